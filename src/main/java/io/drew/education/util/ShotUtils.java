/*
 * Turns views into bitmaps and writes bitmaps and videos where other apps or the user can reach
 * them: a cache JPEG handed to a callback, a cache JPEG shared through a FileProvider content URI,
 * or the shared gallery. Gallery saves take one of two paths by API level: from Android Q a
 * MediaStore row is inserted as pending, filled through the resolver and then published by
 * clearing IS_PENDING, or deleted if writing fails; before Q the file is written into a public
 * Pictures or Movies folder and handed to the media scanner. saveImageTemp and the two gallery
 * savers report failure as null or false, recording caught exceptions through CrashSDKUtil instead
 * of throwing.
 */
package io.drew.education.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import io.drew.base.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Screenshots of views and saving pictures and videos where the user (or another app) can reach
 * them: the system gallery, or a temporary shareable file.
 */
public class ShotUtils {

    /** Folder (under Pictures / Movies) the gallery copies go to. */
    private static final String GALLERY_FOLDER = "DrewEducation";

    /**
     * Receives the result of viewShot; it is not called at all when the view has no size even
     * after measuring.
     */
    public interface ShotCallback {
        /**
         * @param shotPath the screenshot saved as a JPEG in the cache ("" if it could not be written)
         * @param bitmap   the screenshot
         */
        void onShotComplete(String shotPath, Bitmap bitmap);
    }

    /**
     * Draws {@code view} as it is on screen (on a white ground) once it is laid out, saves the
     * picture in the cache and hands both to {@code callback} on the UI thread.
     */
    public static void viewShot(final View view, final ShotCallback callback) {
        // A null view gets no shot and no callback.
        if (view == null) {
            return;
        }
        // Posting defers the drawing until the view's queue runs it, after a layout already
        // requested, and keeps both the drawing and the callback on the UI thread.
        view.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = drawView(view);
                if (bitmap == null) {
                    MyLog.e("viewShot: view has no size");
                    return;
                }
                // The name comes from the current milliseconds, so two shots in the same
                // millisecond share one file; a null path from a failed write reaches the callback
                // as "".
                String path = saveToCache(view.getContext(), bitmap, "shot_" + System.currentTimeMillis() + ".jpg");
                if (callback != null) {
                    callback.onShotComplete(path == null ? "" : path, bitmap);
                }
            }
        });
    }

    private static Bitmap drawView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that is not yet laid out reports 0 by 0, so it is measured here instead.
        if (width <= 0 || height <= 0) {
            // Not laid out (e.g. not attached): lay it out at its natural size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            // Width is at most the screen width and height is unbounded, so, for example, a tall
            // content view is measured and drawn at its full height rather than clipped to the
            // screen.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            // Without this layout call the view keeps zero bounds and draw() would paint nothing
            // at the measured size.
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so areas the view leaves transparent come out white in the JPEG,
        // which has no alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private static String saveToCache(Context context, Bitmap bitmap, String fileName) {
        File dir = new File(context.getCacheDir(), "shots");
        // The exists check keeps mkdirs from reporting failure for a folder that is already there.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Only IOException is caught here; the result is then null, which viewShot turns into
            // "".
            CrashSDKUtil.recordException(e);
            return null;
        }
    }

    /**
     * Writes {@code bitmap} as a JPEG into the cache and returns a content URI other apps may
     * read (through the app's file provider), or null if it could not be written.
     */
    public static Uri saveImageTemp(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The authority must match a provider declared as the package name plus
            // ".fileprovider"; getUriForFile throws IllegalArgumentException for a file outside
            // that provider's configured paths, which ends in the catch below and returns null.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            CrashSDKUtil.recordException(e);
            return null;
        }
    }

    /** Saves {@code bitmap} into the system gallery; true on success. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        ContentResolver resolver = context.getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + GALLERY_FOLDER);
                // While IS_PENDING is 1 the new item is hidden from other apps, so no one sees a
                // half-written picture.
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream os = resolver.openOutputStream(uri)) {
                    // A null stream or a failed compress deletes the inserted row, so no empty
                    // pending entry stays in the gallery.
                    if (os == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                        resolver.delete(uri, null, null);
                        return false;
                    }
                } catch (IOException | RuntimeException e) {
                    resolver.delete(uri, null, null);
                    // The row is removed first and the error rethrown to the outer catch, which
                    // records it and returns false.
                    throw e;
                }
                // Cleared so the update changes only IS_PENDING and leaves the name and path as
                // inserted.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
                return true;
            } else {
                // Before Q the picture goes straight into the public Pictures folder; without
                // write access there mkdirs or the stream fails and the method returns false.
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_FOLDER);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                File file = new File(dir, fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        return false;
                    }
                    fos.flush();
                }
                // The scan makes the new file show up in the gallery; it runs asynchronously, so
                // true is returned before it finishes.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                return true;
            }
        } catch (Exception e) {
            CrashSDKUtil.recordException(e);
            return false;
        }
    }

    /**
     * Copies the video at {@code videoPath} into the system gallery; true on success.
     *
     * @param displayName name in the gallery; null keeps the file's name
     * @param mimeType    e.g. "video/mp4"; null takes it from the file's extension
     */
    public static boolean saveVideoToGallery(Context context, String videoPath, String displayName, String mimeType) {
        if (context == null || TextUtils.isEmpty(videoPath)) {
            return false;
        }
        File source = new File(videoPath);
        if (!source.isFile()) {
            return false;
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = source.getName();
        }
        if (TextUtils.isEmpty(mimeType)) {
            // For example "clip.MP4" gives "MP4", lowercased to "mp4" and mapped to "video/mp4";
            // an extension with no known type also falls back to "video/mp4".
            String ext = MimeTypeMap.getFileExtensionFromUrl(source.getName());
            mimeType = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "video/mp4";
            }
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/" + GALLERY_FOLDER);
                values.put(MediaStore.Video.Media.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                // Both streams are closed by the try block whether the copy succeeds or throws.
                try (InputStream in = new FileInputStream(source); OutputStream os = resolver.openOutputStream(uri)) {
                    if (os == null) {
                        resolver.delete(uri, null, null);
                        return false;
                    }
                    copy(in, os);
                } catch (IOException | RuntimeException e) {
                    resolver.delete(uri, null, null);
                    throw e;
                }
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                resolver.update(uri, values, null, null);
                return true;
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), GALLERY_FOLDER);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                // The target is named by displayName, so an existing file of that name in the
                // folder is overwritten.
                File target = new File(dir, displayName);
                try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(target)) {
                    copy(in, os);
                }
                MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
                return true;
            }
        } catch (Exception e) {
            CrashSDKUtil.recordException(e);
            return false;
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1 and flushes, but leaves both streams open for
     * the caller to close.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }
}
