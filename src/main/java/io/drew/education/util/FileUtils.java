/*
 * Static file helpers that size and format files, check whether a file exists, split names and
 * extensions from paths, read the bundled district.json asset into AddressData objects, and write
 * a Bitmap into the cache directory as a JPEG. getAddressDatas takes its text from parseJson, and
 * saveBitmap returns the written path for the caller to use.
 */
package io.drew.education.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.drew.base.MyLog;
import io.drew.education.model.AddressData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) throws Exception {
        // A missing file logs an error and reports 0 without throwing. An existing file is opened,
        // the size is whatever FileInputStream.available() reports, and the stream is closed in
        // finally.
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                return fis.available();
            } finally {
                fis.close();
            }
        } else {
            MyLog.e("获取文件大小", "文件不存在!");
            return 0;
        }
    }

    /**
     * 转换文件大小
     */
    public static String toFileSize(long size) {
        // The pattern keeps two decimals, so 1536 becomes 1536/1024 = 1.5 and prints "1.50KB",
        // while 500 prints "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased as "0B". Each later branch divides by the unit of its own range,
        // stepping by 1024.
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        // Any exception while building or checking the File, such as a null path, counts as the
        // file not existing.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static List<AddressData> getAddressDatas(Context ctx) {
        String json = parseJson(ctx);
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<ArrayList<AddressData>>(){}.getType());
    }

    public static String parseJson(Context ctx) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assets = ctx.getAssets();
        BufferedReader bufferedReader = null;
        try {
            // Lines are appended without separators. On an IOException, the text read so far is
            // returned, and it may be empty.
            bufferedReader = new BufferedReader(new InputStreamReader(assets.open("district.json")));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String saveBitmap(Context ctx, Bitmap b) {
        // The current time in milliseconds prefixes the name, so repeated saves get distinct cache
        // files. A file that already has the name is deleted first.
        String path = ctx.getCacheDir() + File.separator + String.valueOf(System.currentTimeMillis()) + "work_index.jpg";
        File f = new File(path);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            // Writes at JPEG quality 100. Success returns the path; either exception is printed,
            // reported to CrashSDKUtil and yields an empty string.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return path;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        } catch (IOException e) {
            e.printStackTrace();
            CrashSDKUtil.recordException(e);
        }
        return "";
    }

    /**
     * @param absolutePath url
     * @return 文件名
     */
    public static String getFileName(String absolutePath) {
        // "a/b/c.png" gives "c.png", a trailing slash gives "", and a path with no slash gives
        // null.
        int start = absolutePath.lastIndexOf("/");
        if (start != -1) {
            return absolutePath.substring(start + 1);
        } else {
            return null;
        }
    }

    /**
     * @param fileName 文件名
     * @return 后缀
     */
    public static String getFileExt(String fileName) {
        // Splits at the last dot, so "c.tar.gz" gives "gz"; a name without a dot gives null.
        int end = fileName.lastIndexOf(".");

        if (end != -1) {
            return fileName.substring(end + 1);
        } else {
            return null;
        }
    }
}
