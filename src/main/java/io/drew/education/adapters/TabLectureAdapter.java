/*
 * Binds lecture records of a paged list into cards with name, theme, cover image and an optional
 * language tag. convert stores the row's tag TextView in a field and then calls setLanguage, which
 * reads that field. The field must therefore be set before setLanguage runs.
 */
package io.drew.education.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.service.bean.response.Lectures;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.ViewUtil;

import java.util.List;

public class TabLectureAdapter extends BaseQuickAdapter<Lectures.RecordsBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    /**
     * Holds only the tag view of the most recently bound row, so a call to setLanguage outside
     * convert acts on that row.
     */
    private TextView languageTagText;

    public TabLectureAdapter(Context context, int layoutResId, List<Lectures.RecordsBean> data) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, Lectures.RecordsBean lecturesRecordsBean) {
        languageTagText = holder.getView(R.id.tv_type);
        //你可以在这里对holder和bean对象进行数据绑定
        ImageView imageView = holder.getView(R.id.iv_img);
        holder.setText(R.id.tv_name, lecturesRecordsBean.getName());
        // tv_name and tv_theme both show getName.
        holder.setText(R.id.tv_theme, lecturesRecordsBean.getName());
        holder.setText(R.id.tv_des, LocaleUtil.getTranslate(R.string.which_theme, lecturesRecordsBean.getLectureTheme()));
        GlideUtils.loadRoundCornerImg(mContext, lecturesRecordsBean.getCoverImage(), imageView, ViewUtil.pt2dp(10.0F));
        setLanguage(holder,lecturesRecordsBean.getLectureLanguage());
    }

    protected void setLanguage(BaseViewHolder holder,String language){
        if (languageTagText != null) {
            // An empty or null language makes the tag INVISIBLE, which keeps its space in the
            // layout, rather than GONE.
            if(TextUtils.isEmpty(language)) {
                languageTagText.setVisibility(View.INVISIBLE);
            } else {
                languageTagText.setVisibility(View.VISIBLE);
                languageTagText.setText(language);
            }
        }
    }

}
