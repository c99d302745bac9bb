/*
 * Lets the user put a border and a background around a picture loaded from a file path, turn it in
 * 90 degree steps and hand the result back. initView reads the path, builds the two horizontal
 * pickers and loads the bitmap through Glide; once it arrives, the plain picture is shown after
 * layout. Picks, clear and rotation change the shared state (mBitmap, the two indexes and cleared)
 * and then redraw through showOriginalImg or showDressedImg. Until the bitmap has loaded, every
 * action returns early. Completing saves either the bitmap or a screenshot of relay_shot and
 * returns its path.
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lihang.ShadowLayout;

import io.drew.base.ToastManager;
import io.drew.education.R;
import io.drew.education.adapters.BgAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.FileUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.ShotUtils;
import io.drew.education.util.SpaceItemDecoration;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ViewUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Phone twin of fragments_pad.WorkDressFragment: frames a work picture with a border and a
 * background and can rotate it. Started for result with the picture under "path"; the finished
 * picture comes back under "path" with RESULT_OK.
 */
public class WorkDressActivity extends BaseActivity {
    @BindView(R.id.iv_container)
    protected ImageView iv_container;
    @BindView(R.id.relay_shot)
    protected RelativeLayout relay_shot;
    @BindView(R.id.iv_center)
    protected ImageView iv_center;
    @BindView(R.id.relay_img)
    protected RelativeLayout relay_img;
    @BindView(R.id.tv_clear)
    protected TextView tv_clear;
    @BindView(R.id.line_clear)
    protected LinearLayout line_clear;
    @BindView(R.id.tv_revolve)
    protected TextView tv_revolve;
    @BindView(R.id.shadow)
    protected ShadowLayout shadow;
    @BindView(R.id.recycleView_border)
    protected RecyclerView recycleView_border;
    @BindView(R.id.recycleView_bg)
    protected RecyclerView recycleView_bg;
    @BindView(R.id.tv_complete)
    protected TextView tv_complete;
    @BindView(R.id.bar)
    protected RelativeLayout bar;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    /**
     * Each adapter shows one of the drawable lists below; check is called with the picked
     * position, and with 0 on clear.
     */
    private BgAdapter borderAdapter;
    private BgAdapter bgAdapter;
    /**
     * File path from the starting intent; when it is null the screen closes before any load is
     * tried.
     */
    private String path;
    /**
     * Null until Glide delivers the picture; revolve replaces it with each rotated copy, and clear
     * does not undo the rotation.
     */
    private Bitmap mBitmap;
    /**
     * The one LayoutParams object of iv_center, taken once and then resized in place by
     * sizeCenter.
     */
    private ViewGroup.LayoutParams params;
    /**
     * Index 0 in both lists is the empty entry: no border, no background.
     */
    private int current_border_index = 0;
    private int current_bg_index = 0;
    /**
     * The same list is handed to the adapter, so a clicked position is a direct index here.
     */
    private final List<Integer> borders = Arrays.asList(R.drawable.border_work_empty, R.drawable.border_work_white, R.drawable.border_work_wood,
            R.drawable.border_work_gold, R.drawable.border_work_blue, R.drawable.border_work_black,
            R.drawable.border_work_pink, R.drawable.border_work_7,
            R.drawable.border_work_8, R.drawable.border_work_9, R.drawable.border_work_10,
            R.drawable.border_work_11, R.drawable.border_work_12);
    private final List<Integer> bgs = Arrays.asList(R.drawable.bg_work_empty, R.drawable.bg_work_oriange, R.drawable.bg_work_white,
            R.drawable.bg_work_blue, R.drawable.bg_work_gray,
            R.drawable.bg_work_green, R.drawable.bg_work_pink,
            R.drawable.bg_work_7, R.drawable.bg_work_8, R.drawable.bg_work_9, R.drawable.bg_work_10, R.drawable.bg_work_11,
            R.drawable.bg_work_12);
    /**
     * True while nothing is picked: completing then saves the (possibly rotated) bitmap itself
     * rather than a screenshot of the framed picture.
     */
    private boolean cleared = true;
    /**
     * rotateBitmap swaps width and height for the new canvas, which fits only a quarter turn.
     */
    private final int rotateRotationAngle = 90;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_work_dress();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        path = getIntent().getStringExtra("path");
        // Read here so sizeCenter can change the same params object and set it back.
        params = iv_center.getLayoutParams();
        title.setText(StringUtil.getTranslate(R.string.decorative_works));

        recycleView_border.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recycleView_bg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        borderAdapter = new BgAdapter(this, LayoutHelper.getLayoutId_item_work_dress_border(), borders);
        bgAdapter = new BgAdapter(this, LayoutHelper.getLayoutId_item_work_dress_bg(), bgs);
        recycleView_border.setAdapter(borderAdapter);
        recycleView_bg.setAdapter(bgAdapter);
        // A 10 pt gap between items, converted to pixels.
        recycleView_border.addItemDecoration(new SpaceItemDecoration(ViewUtil.pt2px(10)));
        recycleView_bg.addItemDecoration(new SpaceItemDecoration(ViewUtil.pt2px(10)));
        borderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too soon after the last one are dropped.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Any pick, even the empty entry at position 0, ends the cleared state. Example:
                // picking border 0 and then background 0 shows the picture at full width with
                // nothing around it, but completing then takes a screenshot rather than saving the
                // bitmap.
                cleared = false;
                current_border_index = position;
                borderAdapter.check(position);
                showDressedImg();
            }
        });
        bgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                cleared = false;
                current_bg_index = position;
                bgAdapter.check(position);
                showDressedImg();
            }
        });

        // Stop here, after the pickers are set up, so Glide is never asked to load a null path.
        if (path == null) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
            finish();
            return;
        }
        Glide.with(this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                mBitmap = resource;
                // Sized after layout, when the container has its width.
                iv_container.post(new Runnable() {
                    @Override
                    public void run() {
                        showOriginalImg();
                    }
                });
            }
        });
    }

    /**
     * Sets iv_center to the bitmap's aspect ratio at percent of the container width. Example: a
     * 1000 px container, 100 percent and an 800x600 bitmap give 1000x750.
     */
    private void sizeCenter(int percent) {
        int imgWidth = mBitmap.getWidth();
        int imgHeight = mBitmap.getHeight();
        int finalWidth;
        int finalHeight;
        // A landscape picture takes the percent of the container width as its width. Any other
        // shape, square included, takes it as its height. Example: 600x800 in a 1000 px container
        // at 100 gives height 1000 and width ceil(750) = 750.
        if (imgWidth > imgHeight) {
            finalWidth = iv_container.getWidth() * percent / 100;
            // The float cast keeps the division from truncating to zero, and ceil rounds any
            // fraction of a pixel up.
            finalHeight = (int) Math.ceil((float) finalWidth * imgHeight / imgWidth);
        } else {
            finalHeight = iv_container.getWidth() * percent / 100;
            finalWidth = (int) Math.ceil((float) finalHeight * imgWidth / imgHeight);
        }
        params.width = finalWidth;
        params.height = finalHeight;
        // Setting the params back is what makes the view lay out again at the new size.
        iv_center.setLayoutParams(params);
        iv_center.setImageBitmap(mBitmap);
    }

    private void showOriginalImg() {
        if (mBitmap == null) {
            return;
        }
        sizeCenter(100);
        // Removing the border background and the padding lets the picture fill its whole box.
        iv_center.setBackground(null);
        iv_center.setPadding(0, 0, 0, 0);
        // Resource id 0 clears the container's image, which is where a background is shown.
        iv_container.setImageResource(0);
        shadow.setShadowHidden(true);
        tv_clear.setTextColor(Color.parseColor("#33FFFFFF"));
        // Nothing to clear, so the clear entry is dimmed and disabled.
        line_clear.setEnabled(false);
    }

    /**
     * With both a border and a background the picture shrinks to 70% so the background shows
     * around it, and the shadow is drawn; otherwise it fills the width.
     */
    private void showDressedImg() {
        if (mBitmap == null) {
            return;
        }
        // Example: border 2 with background 0 keeps 100 percent and hides the shadow, so only the
        // border frames the picture.
        boolean both = current_bg_index > 0 && current_border_index > 0;
        sizeCenter(both ? 70 : 100);
        shadow.setShadowHidden(!both);
        if (current_border_index > 0) {
            // The border is the view's background, drawn behind the bitmap, so it shows only where
            // the bitmap does not cover the view.
            iv_center.setBackground(getResources().getDrawable(borders.get(current_border_index)));
        } else {
            iv_center.setBackground(null);
            iv_center.setPadding(0, 0, 0, 0);
        }
        if (current_bg_index > 0) {
            iv_container.setImageResource(bgs.get(current_bg_index));
        } else {
            iv_container.setImageResource(0);
        }
        tv_clear.setTextColor(Color.WHITE);
        line_clear.setEnabled(true);
    }

    private void clear() {
        // Completing after a clear saves the bitmap itself, in whatever rotation it has by then.
        cleared = true;
        current_bg_index = 0;
        current_border_index = 0;
        borderAdapter.check(0);
        bgAdapter.check(0);
        showOriginalImg();
    }

    @OnClick({R.id.line_clear, R.id.tv_revolve, R.id.tv_complete, R.id.relay_back})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.relay_back:
                finish();
                break;
            case R.id.line_clear:
                clear();
                break;
            case R.id.tv_complete:
                completeDress();
                break;
            case R.id.tv_revolve:
                revolve();
                break;
        }
        // Every handled click is logged after its action runs. That includes back, where finish
        // has already been called.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    private void completeDress() {
        if (mBitmap == null) {
            return;
        }
        if (cleared) {
            // The path from saveBitmap goes straight on, and finishWithPath deals with a null one.
            finishWithPath(FileUtils.saveBitmap(this, mBitmap));
        } else {
            // The screenshot of relay_shot carries the chosen border and background.
            ShotUtils.viewShot(relay_shot, new ShotUtils.ShotCallback() {
                @Override
                public void onShotComplete(String shotPath, Bitmap bitmap) {
                    finishWithPath(shotPath);
                }
            });
        }
    }

    private void finishWithPath(String resultPath) {
        // On a failed save the user gets a toast and the screen stays open, so the user can try
        // again.
        if (resultPath == null) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.save_fail));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("path", resultPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void revolve() {
        if (mBitmap == null) {
            return;
        }
        // Each press turns the picture a further 90 degrees.
        mBitmap = rotateBitmap(mBitmap);
        // Redraw in the current mode, since a quarter turn swaps the aspect ratio and sizeCenter
        // has to work out the size again.
        if (cleared) {
            showOriginalImg();
        } else {
            showDressedImg();
        }
    }

    /**
     * New bitmap turned by rotateRotationAngle (90) about its centre and moved back to the origin,
     * so a 400x300 picture becomes 300x400.
     */
    private Bitmap rotateBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotateRotationAngle, width / 2f, height / 2f);
        float[] values = new float[9];
        // Reads the translation that the centred rotation built in. Example: for 400x300 the turn
        // about (200, 150) maps (x, y) to (350 − y, x − 50), so MTRANS_X is 350 and MTRANS_Y is
        // −50. The shift below, (300 − 350, 50), leaves (300 − y, x), which covers 0..300 by
        // 0..400.
        matrix.getValues(values);
        // After a 90 degree turn the picture covers x from -height to 0 around the origin
        // corner; shifting by the height fills the new width.
        matrix.postTranslate(height - values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
        // The canvas takes the swapped size (height by width), and ARGB_8888 keeps any
        // transparency in the picture.
        Bitmap canvasBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(origin, matrix, new Paint());
        return canvasBitmap;
    }
}
