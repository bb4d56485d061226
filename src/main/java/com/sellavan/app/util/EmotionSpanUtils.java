/*
 * Turns bracketed emotion codes in text into image spans on a SpannableString. Both methods scan
 * with the same pattern: one or more CJK ideographs or word characters inside square brackets.
 * replaceEmotionTextWithImages draws a scaled bitmap only for codes that EmojiResources maps to a
 * drawable, while buildEmotionSpan puts an EmojiSpan on every match.
 */
package com.sellavan.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sellavan.app.ui.emotion.EmojiSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionSpanUtils {

    public static SpannableString replaceEmotionTextWithImages(
            Context context, TextView txt, String content) {

        SpannableString spannableString = new SpannableString(content);

        // Any exception, including one from a null context or TextView, ends the scan and returns
        // the string with the spans set so far.
        try {
            Resources res = context.getResources();

            Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
            Matcher matcher = pattern.matcher(spannableString);

            while (matcher.find()) {
                String key = matcher.group();

                int start = matcher.start();
                int end = start + key.length();

                boolean isCartoon = key.contains("cf_");

                // Codes with no drawable are left as plain text.
                Integer imgRes = EmojiResources.getDrawableId(key);
                if (imgRes != null) {
                    int imgSize;
                    // The height is 1.4 times the text size, truncated to int first: 30.5px text
                    // gives 30 * 14 / 10 = 42, and keys containing cf_ get a width of 42 * 10 / 8
                    // = 52, while other keys stay square.
                    int imageSpanSize = (int) txt.getTextSize() * 14 / 10;

                    if (isCartoon) {
                        imgSize = imageSpanSize * 10 / 8;
                    } else {
                        imgSize = imageSpanSize;
                    }

                    Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                    if (bitmap != null) {
                        Bitmap ad = Bitmap.createScaledBitmap(bitmap, imgSize,
                                imageSpanSize, true);
                        spannableString.setSpan(new ImageSpan(context, ad), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        } catch (Exception e) {
        }

        return spannableString;
    }

    public static SpannableString buildEmotionSpan(Context context, String content, int textSize) {
        SpannableString spannableString = new SpannableString(content);

        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        Matcher matcher = pattern.matcher(spannableString);

        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            int end = start + key.length();
            // Every match gets a span whether or not EmojiResources knows the code, and each span
            // is built only from context and textSize.
            EmojiSpan emojiSpan = new EmojiSpan(context, textSize);
            spannableString.setSpan(emojiSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }


}
