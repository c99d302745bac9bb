// Stand-in for ActionSheet (com.baoyz.actionsheet; not served), in the app's variant of its API
// (createBuilder(Activity), setOtherButtonTitles(List)). A dialog at the bottom of the screen with one
// button per title and a separate cancel button: a title's button calls onOtherButtonClick with its
// index, and every way of closing (button, cancel, back, outside touch) ends in onDismiss, isCancel
// telling whether no title was chosen.
package com.baoyz.actionsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on a plain Dialog over the activity, whereas the library's ActionSheet is a Fragment added
 * through a FragmentManager; colors, corner radii and sizes here are fixed instead of coming from
 * the library's theme attributes.
 */
public class ActionSheet {

    /** Told of the chosen title and of the sheet closing. */
    public interface ActionSheetListener {
        void onOtherButtonClick(ActionSheet actionSheet, int index);

        void onDismiss(ActionSheet actionSheet, boolean isCancel);
    }

    private static final int TITLE_COLOR = 0xFF007AFF;

    private final Dialog mDialog;
    private final ActionSheetListener mListener;
    private boolean mCancel = true;

    public static Builder createBuilder(Activity activity) {
        return new Builder(activity);
    }

    private ActionSheet(Activity activity, String cancelTitle, List<String> titles, ActionSheetListener listener) {
        mListener = listener;
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An outside touch always closes the sheet as a cancel; the library leaves this to its
        // builder's setCancelableOnTouchOutside, which this Builder does not have.
        mDialog.setCanceledOnTouchOutside(true);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        int margin = dp(activity, 10);
        panel.setPadding(margin, margin, margin, margin);

        LinearLayout group = new LinearLayout(activity);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(rounded(activity, Color.WHITE));
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            if (i > 0) {
                View divider = new View(activity);
                divider.setBackgroundColor(0xFFDDDDDD);
                group.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView button = newButton(activity, titles.get(i), TITLE_COLOR);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCancel = false;
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            });
            group.addView(button);
        }
        panel.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = newButton(activity, cancelTitle == null ? "" : cancelTitle, TITLE_COLOR);
        cancel.setBackground(rounded(activity, Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancel = true;
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.topMargin = margin;
        panel.addView(cancel, cancelLp);

        mDialog.setContentView(panel);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss(ActionSheet.this, mCancel);
                }
            }
        });
    }

    private void showDialog() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Closes the sheet (onDismiss follows). */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private static TextView newButton(Context context, String title, int color) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setMinHeight(dp(context, 48));
        int pad = dp(context, 12);
        button.setPadding(pad, pad, pad, pad);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x11000000));
        states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(states);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    private static GradientDrawable rounded(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }

    private static int dp(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Collects the sheet's titles and listener; show() opens it. */
    public static class Builder {

        private final Activity mActivity;
        private String mCancelButtonTitle;
        private final List<String> mOtherButtonTitles = new ArrayList<>();
        private ActionSheetListener mListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(List<String> titles) {
            mOtherButtonTitles.clear();
            if (titles != null) {
                mOtherButtonTitles.addAll(titles);
            }
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(mActivity, mCancelButtonTitle, mOtherButtonTitles, mListener);
            sheet.showDialog();
            return sheet;
        }
    }
}
