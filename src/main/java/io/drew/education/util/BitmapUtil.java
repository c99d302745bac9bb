package io.drew.education.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import io.drew.base.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * A picture sent as Base64 text, with or without a "data:image/...;base64," head. Null when
     * the text is not a picture.
     */
    public static Bitmap stringToBitmap(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String data = text;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma > 0) {
            data = data.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            MyLog.e("stringToBitmap: " + e.getMessage());
            return null;
        }
    }

    /**
     * The picture as PNG bytes; needRecycle frees the bitmap afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException ignored) {
        }
        return result;
    }
}
