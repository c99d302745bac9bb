/*
 * Encodes a string as an 800×800 black-and-white QR code bitmap using ZXing. The encoding uses
 * UTF-8, error level L and a margin of 1. Both overloads read the same static settings. The second
 * overload can also draw a logo in the centre, scaled to a fifth of each side. Empty text returns
 * null. An encoding failure is recorded and also returns null. The singleton returned by
 * getInstance holds no state, and the encoders are static.
 */
package io.drew.education.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeHelper {

    private static QrCodeHelper qrCodeHelper;
    /**
     * These colours and sizes drive the pixel fill. Both overloads produce exactly width_qr ×
     * height_qr pixels.
     */
    private static int color_black = Color.BLACK;
    private static int color_white = Color.WHITE;
    private static int height_qr = 800;
    private static int width_qr = 800;
    private static String character_set = "UTF-8";
    /**
     * ZXing accepts the level by its name, so the string L selects its lowest error-correction
     * level.
     */
    private static String error_correction_level = "L";
    private static String margin = "1";
    /**
     * The share of each QR side the logo covers. At 0.2 on an 800 px code the logo ends up 160 px
     * square.
     */
    private static float logoPercent = 0.2f;


    public static QrCodeHelper getInstance() {
        if (qrCodeHelper == null) {
            qrCodeHelper = new QrCodeHelper();
        }
        return qrCodeHelper;
    }


    /**
     * 1.利用ZXing生成二维码
     *
     * @param url 二维码图片的内容
     * @return 返回生成的二维码图片
     */
    public static Bitmap createQRCodeBitmap(String url) {
        // 字符串内容判空
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            // 声明一个map，用于存放设置的二维码参数
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // 设置字符编码类型
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 设置二维码的错误等级
            if (!TextUtils.isEmpty(error_correction_level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction_level);
            }
            // 设置二维码边框与二维码内容的间距
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is produced at the requested pixel size. Each true bit is a dark pixel.
            BitMatrix encode = writer.encode(url, BarcodeFormat.QR_CODE, width_qr, height_qr, hints);

            // Pixels are stored row by row at index y × width + x. For example, x = 5, y = 2 lands
            // at 2 × 800 + 5 = 1605.
            int[] pixels = new int[width_qr * height_qr];
            // 2.开始利用二维码数据创建Bitmap图片，分别设为黑白两色
            for (int y = 0; y < height_qr; y++) {
                for (int x = 0; x < width_qr; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * width_qr + x] = color_black;
                    } else {
                        pixels[y * width_qr + x] = color_white;
                    }
                }
            }


            Bitmap bitmap = Bitmap.createBitmap(width_qr, height_qr, Bitmap.Config.ARGB_8888);

            // 通过像素数组生成bitmap
            bitmap.setPixels(pixels, 0, width_qr, 0, 0, width_qr, height_qr);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }
        return null;
    }


    /**
     * 1.利用ZXing生成二维码
     *
     * @param url      二维码图片的内容
     * @param logoIcon 二维码中间放置的Logo图片
     * @return 返回生成的二维码图片
     */
    public static Bitmap createQRCodeBitmap(String url, Bitmap logoIcon) {
        // 字符串内容判空
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            // 声明一个map，用于存放设置的二维码参数
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // 设置字符编码类型
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 设置二维码的错误等级
            if (!TextUtils.isEmpty(error_correction_level)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction_level);
            }
            // 设置二维码边框与二维码内容的间距
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix encode = writer.encode(url, BarcodeFormat.QR_CODE, width_qr, height_qr, hints);

            int[] pixels = new int[width_qr * height_qr];
            // 2.开始利用二维码数据创建Bitmap图片，分别设为黑白两色
            for (int y = 0; y < height_qr; y++) {
                for (int x = 0; x < width_qr; x++) {
                    if (encode.get(x, y)) {
                        pixels[y * width_qr + x] = color_black;
                    } else {
                        pixels[y * width_qr + x] = color_white;
                    }
                }
            }


            Bitmap qrBitmap = Bitmap.createBitmap(width_qr, height_qr, Bitmap.Config.ARGB_8888);

            // 通过像素数组生成bitmap
            qrBitmap.setPixels(pixels, 0, width_qr, 0, 0, width_qr, height_qr);

            // Identical to the first overload up to this point. A null logo returns the plain
            // code.
            if (logoIcon != null) {
                //将logo图片和二维码图片合并
                qrBitmap = addLogo(qrBitmap, logoIcon, logoPercent);
            }

            return qrBitmap;


        } catch (WriterException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }
        return null;
    }

    /**
     * 4.将logo图片和二维码图片合并
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        // A share outside 0 to 1 falls back to 0.2, so the logo can never be larger than the code.
        if (logoPercent < 0 || logoPercent > 1) {
            logoPercent = 0.2f;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // 创建画布
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // The scale makes the logo's own size times the factor equal the target share. For
        // example, a 100 px logo on 800 px gets 800 × 0.2 / 100 = 1.6. The pivot at the centre
        // (400, 400) keeps the scaled logo centred.
        canvas.scale(srcWidth * logoPercent / logoWidth, srcHeight * logoPercent / logoHeight, srcWidth / 2, srcHeight / 2);
        // Unscaled, the logo would span 350 to 450. Scaled 1.6 about 400, it spans 320 to 480,
        // which is 160 px. Integer halves are used, so odd sizes shift it by under a pixel.
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);
        return bitmap;
    }


}
