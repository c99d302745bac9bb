/*
 * Lists border image choices and draws a check overlay on the row whose adapter position matches
 * the selected index.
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

public class BorderAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Defaults to 0, so the first border appears selected before any call to check.
     */
    private int position_checked = 0;
    private Context mContext;

    public BorderAdapter(Context context, int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void check(int position) {
        this.position_checked = position;
        // Every row is rebound, not just the two affected ones, so the previous mark is always
        // removed.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        ImageView check = (ImageView) holder.getView(R.id.iv_checked);
        ImageView imgView = (ImageView) holder.getView(R.id.iv_img);

        if (holder.getAdapterPosition() == position_checked) {
            check.setVisibility(View.VISIBLE);
        } else {
            // Unselected rows keep the overlay's space by using INVISIBLE rather than GONE.
            check.setVisibility(View.INVISIBLE);
        }

        imgView.setImageResource(item);
    }

}
