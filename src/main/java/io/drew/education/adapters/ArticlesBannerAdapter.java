/*
 * Supplies banner pages, each a full-size, center-cropped ImageView created in code. Binding loads
 * the banner image as a bitmap through Glide into that view.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.adapter.BannerAdapter;

import io.drew.education.service.bean.response.HomeInfo;

import java.util.List;

public class ArticlesBannerAdapter extends BannerAdapter<HomeInfo.BannerListBean, ArticlesBannerAdapter.BannerViewHolder> {

    private Context mContext;

    public ArticlesBannerAdapter(Context context, List<HomeInfo.BannerListBean> mDatas) {
        super(mDatas);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated; the holder wraps this ImageView directly, so every page is one
        // plain image.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeInfo.BannerListBean data, int position, int size) {
        // The custom target puts the decoded bitmap into the holder's view once Glide delivers it.
        // The request is tied to the context passed to the constructor.
        Glide.with(mContext).asBitmap().load(data.getImage()).into(new BitmapImageViewTarget(holder.imageView) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int bitmapWidth = resource.getWidth();
                int bitmapHeight = resource.getHeight();
                holder.imageView.setImageBitmap(resource);
            }
        });
    }

    /**
     * A non-static inner holder keeps the page view so onBindView can reach it without a view
     * lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
