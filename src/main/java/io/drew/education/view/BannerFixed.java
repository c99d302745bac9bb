/*
 * Banner whose auto-scroll is driven by its own self-reposting Runnable, using the loop time
 * stored here. start clears any pending task and posts a new one. Each run then advances one page
 * and reposts itself until stop removes it.
 */
package io.drew.education.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

import java.lang.ref.WeakReference;

/**
 * 使用自定义的自动轮播任务替换 Banner 的开始/停止轮播
 */
public class BannerFixed extends Banner {

    protected long loopTime;
    protected MyAutoLoopTask myAutoLoopTask;

    public BannerFixed(Context context) {
        super(context);
        init();
    }

    public BannerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public BannerFixed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        myAutoLoopTask = new MyAutoLoopTask(this);
    }


    @Override
    public Banner start() {
        // Clearing first keeps at most one task queued, so repeated start calls don't speed up the
        // scroll.
        stop();
        postDelayed(myAutoLoopTask, loopTime);
        return this;
    }

    @Override
    public Banner stop() {
        removeCallbacks(myAutoLoopTask);
        return this;
    }

    @Override
    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }


    static class MyAutoLoopTask implements Runnable {
        /**
         * Weak so that a queued task doesn't keep the banner alive.
         */
        private final WeakReference<BannerFixed> reference;

        MyAutoLoopTask(BannerFixed banner) {
            reference = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            BannerFixed banner = reference.get();
            final int itemCount = banner.getItemCount();
            if (itemCount == 0) {
                //没有数据时不再轮播
                return;
            }
            // Wraps to the first page: with current page 2 of 3 items, (2+1)%3 = 0.
            final int next = (banner.getCurrentItem() + 1) % itemCount;
            banner.setCurrentItem(next);
            banner.postDelayed(banner.myAutoLoopTask, banner.loopTime);
        }
    }
}
