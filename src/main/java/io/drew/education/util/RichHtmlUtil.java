package io.drew.education.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows rich HTML (a lecture or teacher description) in a TextView. Text and links show at once;
 * each {@code <img>} starts as an empty box and is filled when Glide has loaded it, scaled to the
 * width of the TextView with its aspect ratio kept.
 */
public class RichHtmlUtil {

    private final TextView textView;
    private final Context context;

    public RichHtmlUtil(TextView textView, String html) {
        this.textView = textView;
        this.context = textView.getContext();
        if (html == null) {
            return;
        }
        Spanned spanned = ViewUtil.fromHtml(html, new GlideImageGetter(), null);
        if (spanned != null) {
            textView.setText(spanned);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /** Width an image is scaled to: the TextView's content width, or the screen's before layout. */
    private int targetWidth() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels
                    - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        return Math.max(width, 1);
    }

    private class GlideImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable holder = new LevelListDrawable();
            Drawable empty = new ColorDrawable(0x00000000);
            holder.addLevel(0, 0, empty);
            holder.setBounds(0, 0, 1, 1);
            if (TextUtils.isEmpty(source) || !GlideUtils.canLoad(context)) {
                return holder;
            }
            Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), resource);
                    int width = targetWidth();
                    int height = resource.getWidth() > 0
                            ? (int) ((long) resource.getHeight() * width / resource.getWidth())
                            : resource.getHeight();
                    holder.addLevel(1, 1, drawable);
                    holder.setBounds(0, 0, width, height);
                    drawable.setBounds(0, 0, width, height);
                    holder.setLevel(1);
                    // Setting the same text again lays the lines out with the new image size.
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return holder;
        }
    }
}
