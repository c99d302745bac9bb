package io.drew.education.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;

/**
 * The app's load-more footer for BRVAH lists: a spinner while a page loads, a tap-to-retry line
 * after a failure and a "no more" line at the end of the list.
 */
public class CustomLoadView extends BaseLoadMoreView {

    /** When true the footer shows nothing once the whole list is loaded. */
    private final boolean hideLoadEnd;

    public CustomLoadView(boolean hideLoadEnd) {
        this.hideLoadEnd = hideLoadEnd;
    }

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_load_more, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.load_more_fail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, int position, @NonNull LoadMoreStatus loadMoreStatus) {
        super.convert(holder, position, loadMoreStatus);
        if (hideLoadEnd && loadMoreStatus == LoadMoreStatus.End) {
            getLoadEndView(holder).setVisibility(View.GONE);
        }
    }
}
