/*
 * Wraps Glide image loading for ImageViews with shared placeholders and transforms, plus a
 * callback-based bitmap fetch. Each ImageView loader first asks canLoad, which refuses a null
 * context or a finishing or destroyed Activity, and builds a request only after that check passes.
 * The variants differ in placeholder, in circle or rounded-corner cropping, and in a quality query
 * appended to the URL for lighter thumbnails.
 */
package io.drew.education.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.m7.imkfsdk.utils.DensityUtil;

import io.drew.education.R;

public class GlideUtils {
    public static void loadCircleImg(final Context context, String url, ImageView imageView, int placeholderId) {
        if (canLoad(context)) {
            // Circle cropping is applied as a bitmap transform, and the caller's drawable shows
            // until the image arrives.
            Glide.with(context)
                    .load(url)
                    .placeholder(placeholderId)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }
    }

    public static void loadRoundCornerImg(final Context context, String url, ImageView imageView, float radius) {
        if (canLoad(context)) {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.ic_placeholder_mywork)
                    .transform(new CenterCrop(),
                            new RoundedCorners(DensityUtil.dip2px(radius))
                    )
                    .into(imageView);
        }
    }

    public static void loadImg(final Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.ic_placeholder_mywork)
                    .into(imageView);
        }
    }

    public static void loadImg(final Context context, String url, ImageView imageView, int placeholderId) {
        if (canLoad(context)) {
            Glide.with(context).load(url)
                    .placeholder(placeholderId)
                    .into(imageView);
        }
    }

    public static void loadBabyHead(final Context context, String url, ImageView imageView, int gender) {
        if (canLoad(context)) {
            int resId = R.drawable.ic_baby_unknown;
            // Genders 1 and 2 each pick their own placeholder, and every other value keeps the
            // unknown one.
            if (gender == 1) {
                resId = R.drawable.ic_baby_man;
            } else if (gender == 2) {
                resId = R.drawable.ic_baby_girl;
            }
            Glide.with(context).load(url)
                    .placeholder(resId)
                    .into(imageView);
        }
    }

    public static void loadBabyHead(final Context context, ImageView imageView) {
        if (canLoad(context)) {
            // Loads a fixed bundled drawable instead of any URL.
            Glide.with(context).load(R.drawable.head_cat).into(imageView);
        }
    }

    public static void loadUserHead(final Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.head_login)
                    .into(imageView);
        }
    }

    public static void loadThumbnail_20(final Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            // The quality query is appended to the URL as given, so "x.jpg" becomes
            // "x.jpg?x-oss-process=image/quality,q_20", and the default placeholder is used.
            loadImg(context, url + "?x-oss-process=image/quality,q_20", imageView);
        }
    }

    public static void loadThumbnail_50(final Context context, String url, ImageView imageView, int placeId) {
        if (canLoad(context)) {
            // Works like the 20 variant, but at quality 50 and with a placeholder the caller
            // chooses.
            Glide.with(context).load(url + "?x-oss-process=image/quality,q_50")
                    .placeholder(placeId)
                    .into(imageView);
        }
    }

    public static boolean canLoad(final Context context) {
        if (context != null) {
            // Only an Activity is checked for lifecycle state; any other non-null context, such as
            // an Application, passes.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                //如果Activity被销毁了，不加载Icon
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 获取位图Bitmap
     */
    public static void loadBitmap(Context context, String url, IBitmapLoaded bitmapLoaded) {
        // The callback is reached only from onResourceReady, so a failed load invokes nothing, and
        // a null callback is skipped.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (bitmapLoaded != null) {
                    bitmapLoaded.onLoaded(resource);
                }
            }

            // Nothing is held here to release, because the bitmap goes straight to the callback.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /**
     * Receives the decoded bitmap from loadBitmap.
     */
    public interface IBitmapLoaded {
        void onLoaded(Bitmap bitmap);
    }
}
