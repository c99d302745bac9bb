/*
 * Header bar for dialogs that inflates a layout holding a title and a close button into itself. It
 * sets the title from the CommonDialogHead XML attribute. The setters and getters give callers
 * direct access to those two views.
 */
package io.drew.education.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.ViewUtil;


public class CommonDialogHeadBar extends FrameLayout {
    protected View btnClose;
    protected TextView title;

    public CommonDialogHeadBar(Context context) {
        // The constructors chain to the three-argument one, so init runs exactly once.
        this(context, null);
    }

    public CommonDialogHeadBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonDialogHeadBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    protected void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout, so the returned view is this bar and
        // the lookups search its children.
        View _root = LayoutInflater.from(context).inflate(LayoutHelper.getLayoutId_common_dialog_head(), this);
        btnClose = _root.findViewById(R.id.iv_close);
        title = _root.findViewById(R.id.title);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonDialogHead);

        // 第一个属性为标题文字
        String ti = a.getString(0);
        // Recycled as soon as the only needed value has been read.
        a.recycle();

        ViewUtil.setText(title, ti);

    }

    public void setTitle(String titleText) {
        ViewUtil.setText(title, titleText);
    }


    public void setOnCloseListener(OnClickListener listener) {
        btnClose.setOnClickListener(listener);
    }

    public TextView getTitleView() {
        return title;
    }
    public View getCloseView() {
        return btnClose;
    }
}
