/*
 * Shows a swipeable, full-screen gallery of image urls taken from the launching intent and lets
 * the user save the page on screen to the device album. initView reads the extras first, because
 * the backdrop, the save label's visibility, the adapter's page count and the starting page all
 * depend on them. The index field is set from the extras, then kept in step with the pager by the
 * page listener, and both the counter label and the save action read it. The adapter builds one
 * ImageView per page from the same urls list.
 */
package io.drew.education.activitys;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.ToastManager;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.ShotUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.view.ViewPagerFixed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager. The caller passes a serializable list of image urls under "data" and
 * the page to open under "index". "action" 2 marks class moments; "withBg" false drops the dark
 * backdrop. The bottom-right label saves the current image to the album.
 */
public class ImageActivity extends BaseActivity {

    public static final int ACTION_DEFAULT = 0;
    public static final int ACTION_CLASS_MOMENT = 2;

    @BindView(R.id.viewpager)
    protected ViewPagerFixed viewpager;
    @BindView(R.id.tv_index)
    protected TextView tv_index;
    @BindView(R.id.tv_right_bottom)
    protected TextView tv_right_bottom;

    /**
     * Filled only in readExtras, so the adapter's page count stays fixed for the life of the
     * screen.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Zero-based page on screen; after readExtras it is inside urls, or 0 when urls is empty.
     */
    private int index = 0;
    private int action = ACTION_DEFAULT;
    private boolean withBg = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        // Must run before the steps below, since each of them reads urls, index or withBg.
        readExtras();

        if (withBg) {
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        }
        tv_right_bottom.setText(StringUtil.getTranslate(R.string.save_to_album));
        // Nothing to save when there is no image.
        tv_right_bottom.setVisibility(urls.isEmpty() ? View.GONE : View.VISIBLE);

        viewpager.setAdapter(new ImagePagerAdapter());
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                updateIndex();
            }
        });
        // Jumps without animation to the requested page; updateIndex is also called directly so
        // the counter is set even if no page-selected callback follows.
        viewpager.setCurrentItem(index, false);
        updateIndex();
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Serializable data = extras.getSerializable("data");
        // Callers pass either List<String> or a list of Objects (class moments); every non-null
        // entry is used through its string form.
        if (data instanceof List) {
            for (Object o : (List<?>) data) {
                if (o != null) {
                    urls.add(String.valueOf(o));
                }
            }
        }
        action = extras.getInt("action", ACTION_DEFAULT);
        withBg = extras.getBoolean("withBg", true);
        index = extras.getInt("index", 0);
        // Some callers pass the row position with a one-item list, so the index is clamped.
        if (index < 0 || index >= urls.size()) {
            index = 0;
        }
    }

    /**
     * Shows a one-based counter only when there is more than one image; for 3 urls and index 1 the
     * label reads 2/3.
     */
    private void updateIndex() {
        if (urls.size() > 1) {
            tv_index.setVisibility(View.VISIBLE);
            tv_index.setText((index + 1) + "/" + urls.size());
        } else {
            tv_index.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_right_bottom)
    public void onClick(View view) {
        // Taps too close together are dropped before any save or log happens.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.tv_right_bottom) {
            saveCurrentImage();
        }
        // The click is logged once the save request is queued, whether or not the save later
        // succeeds.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    private void saveCurrentImage() {
        // Guards the empty list, where index is 0 but there is no url to load.
        if (index < 0 || index >= urls.size()) {
            return;
        }
        // The bitmap arrives asynchronously, so the result toast is shown only from the callback.
        GlideUtils.loadBitmap(this, urls.get(index), new GlideUtils.IBitmapLoaded() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A null bitmap and a false result from the gallery write both end in the failure
                // toast.
                if (bitmap != null && ShotUtils.saveImageToGallery(ImageActivity.this, bitmap)) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.succ_save_to_album));
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
                }
            }
        });
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtils.loadImg(ImageActivity.this, urls.get(position), imageView);
            // A tap on the picture closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The view is added to the container before it is returned so the pager has something
            // to show for the page.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page's view when the pager drops it; a page swiped back into range is
            // rebuilt and its image loaded again.
            container.removeView((View) object);
        }
    }
}
