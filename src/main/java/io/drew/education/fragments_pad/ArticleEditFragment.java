package io.drew.education.fragments_pad;

import io.drew.education.R;
import io.drew.education.activitys.ArticleEditActivity;

/**
 * Pad dialog for writing a forum post, optionally starting from a work picture url. Same page as
 * the phone ArticleEditActivity.
 */
public class ArticleEditFragment extends BaseDialogFragment {

    private String url;

    public ArticleEditFragment() {
    }

    public ArticleEditFragment(String url) {
        this.url = url;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_article_edit;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ArticleEditActivity.ArticleEditPage page = new ArticleEditActivity.ArticleEditPage(getActivity(), view, url,
                new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
        page.setUp();
    }
}
