package com.sellavan.app.tool.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sellavan.app.MyApplication;
import com.sellavan.app.util.StorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Temporary image files in the app's image cache folder: compressed copies for upload and the
 * avatar crop target.
 */
public class ImageFileUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public File getTempFile(String name) {
        File dir = new File(StorageHelper.getCacheDirPath(MyApplication.getInstance(), "cyc/image"));
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, name);
    }

    /**
     * Writes a JPEG copy scaled down to at most MAX_SIDE pixels a side and returns its path, or
     * null when the image cannot be read or written.
     */
    public String compressPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File file = getTempFile("compress_" + System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        if (bitmap == null || file == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
