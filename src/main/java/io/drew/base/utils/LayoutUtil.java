/*
 * Reads and sets a view's margins through its layout params, doing nothing when the view is null
 * or its params carry no margins.
 */
package io.drew.base.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * description: 关于常用的布局属性设置封装
 */
public class LayoutUtil {

    public static ViewGroup.MarginLayoutParams getMarginInfo(View whichView){
        ViewGroup.MarginLayoutParams params = null;
        if(whichView != null){
            ViewGroup.LayoutParams lpObj =whichView.getLayoutParams();
            if(lpObj!=null && (lpObj instanceof ViewGroup.MarginLayoutParams)){
                params = (ViewGroup.MarginLayoutParams)lpObj;
            }
        }
        return params;
    }

    public static void setMargins(View v,float left,float top,float right,float bottom){
        ViewGroup.MarginLayoutParams params = getMarginInfo(v);
        if(params!=null){
            // Floats are truncated toward zero (12.7 becomes 12) and written into the view's own
            // params; nothing here requests a new layout.
            params.setMargins((int)left,(int)top,(int)right,(int)bottom );
        }
    }
}
