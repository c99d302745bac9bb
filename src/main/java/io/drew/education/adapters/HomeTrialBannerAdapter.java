/*
 * Feeds a Banner carousel with picture URLs. onCreateHolder builds a bare full-size ImageView for
 * each page and wraps it in TrialViewHolder. onBindView then loads that page's URL into the view
 * through GlideUtils with rounded corners. No layout is inflated, so the holder keeps the
 * ImageView itself instead of looking up an id.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import io.drew.education.util.GlideUtils;

import java.util.List;

/**
 * Pages of the home screen's trial-lesson carousel: each one the cover picture of a trial video,
 * given by its URL.
 */
public class HomeTrialBannerAdapter extends BannerAdapter<String, HomeTrialBannerAdapter.TrialViewHolder> {

    private final Context mContext;

    public HomeTrialBannerAdapter(Context context, List<String> imageUrls) {
        super(imageUrls);
        this.mContext = context;
    }

    @Override
    public TrialViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and cuts off any overflow, so pictures of any aspect
        // ratio cover the carousel without empty bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new TrialViewHolder(imageView);
    }

    @Override
    public void onBindView(TrialViewHolder holder, String url, int position, int size) {
        GlideUtils.loadRoundCornerImg(mContext, url, holder.imageView, 10);
    }

    static class TrialViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        TrialViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
