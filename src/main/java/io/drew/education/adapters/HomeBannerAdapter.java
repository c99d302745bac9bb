/*
 * Turns the home banner entries into pages. Each holder is a bare ImageView built in code rather
 * than inflated from a layout. Each bind loads the entry's image into it through GlideUtils, using
 * the context given to the constructor.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import io.drew.education.service.bean.response.HomeInfo;
import io.drew.education.util.GlideUtils;

import java.util.List;

/**
 * Pages of the home banner: each one the banner's picture, filling the page with rounded corners
 * (the page is clicked through the Banner's own listener).
 */
public class HomeBannerAdapter extends BannerAdapter<HomeInfo.BannerListBean, HomeBannerAdapter.BannerViewHolder> {

    private final Context mContext;

    public HomeBannerAdapter(Context context, List<HomeInfo.BannerListBean> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // MATCH_PARENT on both sides makes the picture fill the whole banner page.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and crops whatever is left over, rather than leaving empty
        // bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeInfo.BannerListBean data, int position, int size) {
        // The image comes from the entry's getImage value, with 8 as the corner value.
        GlideUtils.loadRoundCornerImg(mContext, data.getImage(), holder.imageView, 8);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
