/*
 * Lists background image choices and marks the one at the selected index with a check overlay;
 * check moves the selection.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;

import java.util.List;

public class BgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Starts at 0, so the first item shows as selected until check is called.
     */
    private int position_checked = 0;
    private Context mContext;

    public BgAdapter(Context context, int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void check(int position) {
        this.position_checked = position;
        // A full refresh rebinds every row, which clears the old mark and draws the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        ImageView imgView = (ImageView) holder.getView(R.id.iv_img);
        ImageView check = (ImageView) holder.getView(R.id.iv_checked);

        if (holder.getAdapterPosition() == position_checked) {
            check.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the overlay's space, so rows don't shift when the selection moves.
            check.setVisibility(View.INVISIBLE);
        }

        imgView.setImageResource(item);
    }

}
