/*
 * Acts as the picture picker's image loader: one shared instance, built lazily, turns each picker
 * request into a Glide load, and every method first returns without loading when
 * GlideUtils.canLoad rejects the context. Plain previews go straight into the ImageView. The
 * preview with a long-image view decodes to a Bitmap, reports loading to the picker's callback and
 * then routes the bitmap to one of the two views. Folder covers and grid thumbnails are requested
 * at fixed small sizes with a placeholder.
 */
package io.drew.education.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import io.drew.education.R;
import io.drew.education.util.GlideUtils;

/**
 * Loads the picture picker's images (preview, folder covers, grid thumbnails) with Glide. Very
 * long pictures are shown in the picker's long-image view so they can be scrolled at full width.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // The check is repeated inside the lock so two threads arriving together still create only
        // one engine.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /** Preview image. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!GlideUtils.canLoad(context)) return;
        // No size is given, so Glide sizes the load to the ImageView.
        Glide.with(context).load(url).into(imageView);
    }

    /** Preview image that may be a long picture, with the picker's loading indicator. */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        if (!GlideUtils.canLoad(context)) return;
        // Decoded as a Bitmap rather than a Drawable, so its pixel width and height can be tested
        // and the same bitmap handed to either view.
        Glide.with(context).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                super.onResourceLoading(placeholder);
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // On failure the spinner is only hidden; both views keep whatever they showed.
                if (callback != null) callback.onHideLoading();
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onHideLoading();
                // Whether the picture counts as long is decided by the picker's MediaUtils rule
                // from its pixel size.
                boolean isLong = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImageView != null) {
                    longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
                }
                // The long view is used only when the picture is long and a long view was given;
                // otherwise the plain ImageView stays visible and receives the bitmap.
                imageView.setVisibility(isLong && longImageView != null ? View.GONE : View.VISIBLE);
                if (isLong && longImageView != null) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // ImageSource.cachedBitmap wraps the bitmap Glide already decoded, so the view
                    // shows it without reading the file again.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Cover of an album folder: a small rounded square. */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!GlideUtils.canLoad(context)) return;
        // 180 by 180 times the 0.5 multiplier asks Glide for a 90 by 90 px bitmap. CenterCrop runs
        // before RoundedCorners(8), so the corners are cut on the cropped square.
        Glide.with(context).asBitmap().load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }

    /** Thumbnail in the picker's grid. */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!GlideUtils.canLoad(context)) return;
        // Thumbnails are decoded at 200 by 200 px and centre-cropped to fill the cell; the
        // placeholder shows until they arrive.
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
