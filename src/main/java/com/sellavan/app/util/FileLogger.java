/*
 * Writes a timestamp line and the throwable's stack trace to tag.log in the cyc/log cache folder,
 * using the application instance as the Context. A failed write is only printed to standard error
 * and does not reach the caller.
 */
package com.sellavan.app.util;

import com.sellavan.app.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Appends a throwable's stack trace, with the time, to cyc/log/TAG.log.
 */
public class FileLogger {
    public static void write(String tag, Throwable throwable) {
        File logDir = StorageHelper.getCacheDirFile(MyApplication.getInstance(), "cyc" + File.separator + "log");
        PrintWriter writer = null;
        try {
            // The true argument opens the file in append mode, so each call adds to the file
            // instead of overwriting it.
            writer = new PrintWriter(new FileWriter(new File(logDir, tag + ".log"), true));
            writer.println(DateUtils.formatDateTime(System.currentTimeMillis()));
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
