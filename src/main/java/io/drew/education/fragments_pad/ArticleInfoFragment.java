/*
 * Reads an article id from its arguments and hands the page's views to
 * ArticleInfoActivity.ArticleInfoPage, which loads and drives the article. The back row and the
 * page's Runnable both dismiss the dialog, and a tap outside also closes it.
 */
package io.drew.education.fragments_pad;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.drew.education.R;
import io.drew.education.activitys.ArticleInfoActivity;

/**
 * Pad article detail dialog; same page as the phone ArticleInfoActivity.
 */
public class ArticleInfoFragment extends BaseDialogFragment {

    private int articleId;

    public ArticleInfoFragment() {
    }

    /**
     * articleId is kept in the arguments, so a copy the system rebuilds shows the same article.
     */
    public ArticleInfoFragment(int articleId) {
        Bundle args = new Bundle();
        args.putInt("articleId", articleId);
        setArguments(args);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_info;
    }

    @Override
    protected void initData() {
        // The base class runs initData before initView, so the id is set before the page is built.
        articleId = getArguments().getInt("articleId");
    }

    @Override
    protected void initView() {
        // The back row dismisses the dialog directly.
        View back = view.findViewById(R.id.relay_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recycleView_comment = view.findViewById(R.id.recycleView_comment);
        EditText et_input = view.findViewById(R.id.et_input);
        ImageView iv_like = view.findViewById(R.id.iv_like);
        ImageView iv_collection = view.findViewById(R.id.iv_collection);
        ImageView iv_delect = view.findViewById(R.id.iv_delect);
        ImageView iv_share = view.findViewById(R.id.iv_share);
        // The views are found in this dialog's root and passed in, and the Runnable lets the page
        // close this dialog.
        ArticleInfoActivity.ArticleInfoPage page = new ArticleInfoActivity.ArticleInfoPage(getActivity(), articleId,
                recycleView_comment, et_input, iv_like, iv_collection, iv_delect, iv_share, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
        // Loading starts only after every view and the close action are handed over.
        page.load();
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // True lets a tap outside the window cancel the dialog; the base class default is false.
        return true;
    }
}
