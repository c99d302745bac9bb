package io.drew.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import io.drew.base.MyLog;

/**
 * ViewPager for zoomable pictures: a pinch that ends with one finger makes the platform throw
 * "pointerIndex out of range" from the pager's touch handling; the event is dropped instead.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            MyLog.e("ViewPagerFixed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            MyLog.e("ViewPagerFixed: " + e.getMessage());
            return false;
        }
    }
}
