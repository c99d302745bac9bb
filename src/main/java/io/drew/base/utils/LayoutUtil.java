package io.drew.base.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * description: 关于常用的布局属性设置封装
 */
public class LayoutUtil {

    /**
     * Null when the view is null or its layout params carry no margins.
     */
    public static ViewGroup.MarginLayoutParams getMarginInfo(View whichView){
        ViewGroup.MarginLayoutParams mli = null;
        if(whichView != null){
            ViewGroup.LayoutParams lpObj =whichView.getLayoutParams();
            if(lpObj!=null && (lpObj instanceof ViewGroup.MarginLayoutParams)){
                mli = (ViewGroup.MarginLayoutParams)lpObj;
            }
        }
        return mli;
    }

    /**
     * Sets all four margins, truncating each float toward zero (2.9f becomes 2).
     */
    public static void setMarginLeft(View whichView,float lp,float tp,float rp,float bp){
        ViewGroup.MarginLayoutParams fli = getMarginInfo(whichView);
        if(fli!=null){
            fli.setMargins((int)lp,(int)tp,(int)rp,(int)bp );
        }
    }
}
