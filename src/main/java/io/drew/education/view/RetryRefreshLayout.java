/*
 * Extends a pull-to-refresh layout with a full-size network error view that stays hidden until a
 * request fails. The error view is built in onFinishInflate, and its retry action calls the
 * refresh listener directly. onRefreshFailed and onRefreshSucc switch between the error view and
 * the content view. setErrorViewTitle, onRefreshFailed and onRefreshSucc cast errorView to
 * NetworkErrorView, so they expect the view from onFinishInflate to be in place.
 */
package io.drew.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RetryRefreshLayout extends SmartRefreshLayout {

    public RetryRefreshLayout(Context context) {
        super(context);
    }

    public RetryRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The Runnable is the error view's retry action; it repeats the refresh through the same
        // listener that a pull gesture would use, and does nothing while no listener is set.
        final View view = new NetworkErrorView(getContext(), new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener!=null){
                    mRefreshListener.onRefresh(RetryRefreshLayout.this);
                }
            }
        });

        view.setVisibility(View.GONE);
        setErrorView(view);
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 1 puts the error view right after the first child, sized to fill the layout.
        super.addView(view, 1, new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setErrorViewTitle(String errorViewTitle) {
        ((NetworkErrorView) errorView).setTitle(errorViewTitle);
    }

    /**
     * 请求失败处理
     */
    public void onRefreshFailed(){
        errorView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE hides the content but keeps its layout space, so showing it
        // again in onRefreshSucc needs no new layout pass for its size.
        mRefreshContent.getView().setVisibility(View.INVISIBLE);
        ((NetworkErrorView) errorView).onRequestFail();
    }

    /**
     * 请求成功处理
     */
    public void onRefreshSucc(){
        errorView.setVisibility(View.GONE);
        ((NetworkErrorView) errorView).onRequestSucc();
        mRefreshContent.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshListener!=null){
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

}
