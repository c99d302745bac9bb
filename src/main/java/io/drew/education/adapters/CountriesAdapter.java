/*
 * Binds country rows as a grouped list, showing a header title only at the start of each run of
 * rows with the same header. Each row's content reads as the name followed by "+" and the code.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.education.R;
import io.drew.education.service.bean.response.Country;

import java.util.List;

public class CountriesAdapter extends BaseQuickAdapter<Country, BaseViewHolder> {

    public CountriesAdapter(Context context, int layoutResId, List<Country> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Country item) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        View ivLocation = holder.getView(R.id.iv_location);

        // Rows with an empty header hide both the title and the location icon.
        if (!TextUtils.isEmpty(item.header)) {
            tvTitle.setVisibility(View.VISIBLE);
            boolean showHeader;
            // A default entry always shows its header together with the location icon, even when
            // the row above has the same header.
            if (item.isDefault) {
                showHeader = true;
                ivLocation.setVisibility(View.VISIBLE);
            } else {
                // Compares with the previous row, so headers A, A, B show a title on rows 0 and 2
                // only. A single title per group therefore relies on the list being ordered by
                // header.
                int index = holder.getBindingAdapterPosition();
                showHeader = index == 0 || !item.header.equals(this.getData().get(index - 1).header);
                ivLocation.setVisibility(View.GONE);
            }
            if (showHeader) {
                tvTitle.setText(item.header);
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
            ivLocation.setVisibility(View.GONE);
        }
        // For example, name "X" with code 44 reads "X   +44".
        holder.setText(R.id.tv_content, item.name + "   +" + item.code);

    }

}
