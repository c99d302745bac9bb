package io.drew.education.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;


import butterknife.ButterKnife;

import io.drew.education.R;

/**
 * Base of the app's plain dialogs: on first show it sets getLayoutResId as content, binds its
 * views (ButterKnife), then runs initData and initView. Subclass fields set in the subclass
 * constructor are therefore ready when initView runs.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        this(context, R.style.mdialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initData();
        initView();
    }
}
