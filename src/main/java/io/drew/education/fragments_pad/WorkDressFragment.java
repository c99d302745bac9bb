/*
 * Lets the user decorate an artwork image with a frame and a backdrop, then returns the result
 * over the event bus. Glide loads the image at path into mBitmap. Two horizontal lists pick
 * indices into borders and bgs, and each pick redraws through showDressedImg, while clear resets
 * both indices to 0 and redraws through showOriginalImg. Both draw methods size iv_center from
 * iv_container's width and the bitmap's aspect ratio, and do nothing until the bitmap has loaded.
 * On complete, an undecorated bitmap is saved to a file and a decorated one is captured from
 * relay_shot; either way the path is posted as EB_WORK_DRESSED and the dialog dismisses.
 */
package io.drew.education.fragments_pad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.adapters.BgAdapter;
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

import org.greenrobot.eventbus.EventBus;

public class WorkDressFragment extends BaseDialogFragment {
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
    @BindView(R.id.tv_revolve)
    protected TextView tv_revolve;
    @BindView(R.id.shadow)
    protected ShadowLayout shadow;
    @BindView(R.id.recycleView_border)
    protected RecyclerView recycleView_border;
    @BindView(R.id.recycleView_bg)
    protected RecyclerView recycleView_bg;

    /**
     * Each adapter marks one checked position, which is kept in step with current_border_index or
     * current_bg_index.
     */
    private BgAdapter borderAdapter;
    private BgAdapter bgAdapter;
    private String path;
    /**
     * Null until Glide delivers the image; revolve replaces it with a rotated copy, so later draws
     * and saves use the rotated image.
     */
    private Bitmap mBitmap;
    /**
     * Both draw methods write the computed width and height into this cached object rather than
     * fetching new params.
     */
    private FrameLayout.LayoutParams params;
    /**
     * Index 0 means no border, because entry 0 of borders is the empty drawable. Any other value
     * is used to read borders, so it must stay below the list size of 13.
     */
    private int current_border_index = 0;
    /**
     * Same convention for bgs, whose entry 0 is the empty backdrop and which also has 13 entries.
     */
    private int current_bg_index = 0;
    private List<Integer> borders = Arrays.asList(R.drawable.border_work_empty, R.drawable.border_work_white, R.drawable.border_work_wood,
            R.drawable.border_work_gold, R.drawable.border_work_blue, R.drawable.border_work_black,
            R.drawable.border_work_pink, R.drawable.border_work_7,
            R.drawable.border_work_8,R.drawable.border_work_9,R.drawable.border_work_10,
            R.drawable.border_work_11, R.drawable.border_work_12);
    private List<Integer> bgs = Arrays.asList(R.drawable.bg_work_empty, R.drawable.bg_work_oriange, R.drawable.bg_work_white,
            R.drawable.bg_work_blue, R.drawable.bg_work_gray,
            R.drawable.bg_work_green, R.drawable.bg_work_pink,
            R.drawable.bg_work_7,R.drawable.bg_work_8, R.drawable.bg_work_9,R.drawable.bg_work_10,R.drawable.bg_work_11,
            R.drawable.bg_work_12);
    /**
     * Starts true and becomes false on any pick, even a pick of index 0. completeDress uses it to
     * choose between saving the raw bitmap and taking a screenshot.
     */
    private boolean cleared = true;
    /**
     * Always 90 here, so each revolve turns the image a quarter turn clockwise.
     */
    private int rotateRotationAngle = 90;
    private int type = 3;

    /**
     * @param path 作品的路径 路径为本地路径或者网络路径
     */
    public WorkDressFragment(String path) {
        this.path = path;
    }

    /**
     * Same as the one-argument constructor, but replaces the default screen type returned by
     * getScreenType.
     */
    public WorkDressFragment(String path, int type) {
        this.path = path;
        this.type = type;
    }

    @Override
    protected int getScreenType() {
        return type;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_work_dress();
    }

    @Override
    protected void initData() {
        // The draw methods dereference params, so this must have run before the first Glide
        // callback reaches them.
        params = (FrameLayout.LayoutParams) iv_center.getLayoutParams();
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.decorative_works));

        // Each RecyclerView gets its own LayoutManager, because a LayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager borderManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        LinearLayoutManager bgManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        recycleView_border.setLayoutManager(borderManager);
        recycleView_bg.setLayoutManager(bgManager);
        borderAdapter = new BgAdapter(mContext, LayoutHelper.getLayoutId_item_work_dress_border(), borders);
        bgAdapter = new BgAdapter(mContext, LayoutHelper.getLayoutId_item_work_dress_bg(), bgs);
        recycleView_border.setAdapter(borderAdapter);
        recycleView_bg.setAdapter(bgAdapter);
        recycleView_border.addItemDecoration(new SpaceItemDecoration(ViewUtil.pt2px(10)));
        recycleView_bg.addItemDecoration(new SpaceItemDecoration(ViewUtil.pt2px(10)));
        borderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // Passing true makes the new border appear at once; clear bypasses this and
                // redraws the original itself.
                checkBorder(position, true);
            }
        });
        bgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                checkBg(position, true);
            }
        });
        // The Glide callback stores the bitmap and posts the first draw to iv_container, so the
        // sizing reads the container's width on a later UI-thread pass rather than inside the
        // callback.
        Glide.with(mContext).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, @androidx.annotation.Nullable Transition<? super Bitmap> transition) {
                mBitmap = resource;
                iv_container.post(new Runnable() {
                    @Override
                    public void run() {
                        showOriginalImg();
                    }
                });
            }
        });
    }

    private void showOriginalImg(){
        if (mBitmap == null) {
            return;
        }
        int imgWidth = mBitmap.getWidth();
        int imgHeight = mBitmap.getHeight();
        int containerWidth = 100;
        int containerHeight = 100;
        // Both branches evaluate to 100, so the undecorated image always spans the full container
        // width along its longer side.
        int padding = mBitmap.getWidth() > mBitmap.getHeight() ? (containerWidth * 100 / 100) : (containerHeight * 100 / 100);
        int finalWidth;
        int finalHeight;
        if (imgWidth > imgHeight) {
            // Example: with a container 800 px wide and a 400x300 bitmap, finalWidth is 800 and
            // finalHeight is ceil(800*300/400), which is 600.
            finalWidth = iv_container.getWidth() * padding / 100;
            finalHeight = (int) Math.ceil((float) finalWidth * imgHeight / imgWidth);
        } else {
            // For portrait or square images the longer side is the height, and it is still taken
            // from the container's width. For 300x400 in 800 px, the height is 800 and the width
            // is 600.
            finalHeight = iv_container.getWidth() * padding / 100;
            finalWidth = (int) Math.ceil((float) finalHeight * imgWidth / imgHeight);
        }
        params.height = finalHeight;
        params.width = finalWidth;
        iv_center.setImageBitmap(mBitmap);
        // Removes any frame, padding and backdrop left over from an earlier dressed state.
        iv_center.setBackground(null);
        iv_center.setPadding(0,0,0,0);
        iv_container.setImageResource(0);
        shadow.setShadowHidden(true);
        // With nothing to clear, the clear button is dimmed, shows a different icon and is
        // disabled.
        tv_clear.setTextColor(Color.parseColor("#33FFFFFF"));
        tv_clear.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_item_delect), null, null, null);
        tv_clear.setEnabled(false);
    }


    private void showDressedImg() {
        if (mBitmap == null) {
            return;
        }
        int imgWidth = mBitmap.getWidth();
        int imgHeight = mBitmap.getHeight();
        int containerWidth = 100;
        // The image shrinks to 70 only when a border and a backdrop are both chosen; with just
        // one, or neither, it stays at 100.
        int containerHeight = ((current_bg_index > 0&&current_border_index > 0) ? 70 : 100);
        // In both branches padding ends up 70 when both are chosen and 100 otherwise. Example: in
        // an 800 px container, a 400x300 bitmap with both chosen becomes 560 wide and
        // ceil(560*300/400) high, which is 420.
        int padding = mBitmap.getWidth() > mBitmap.getHeight() ? (containerWidth * ((current_bg_index > 0&&current_border_index > 0) ? 70 : 100) / 100) : (containerHeight * 100 / 100);

        int finalWidth;
        int finalHeight;
        if (imgWidth > imgHeight) {
            finalWidth = iv_container.getWidth() * padding / 100;
            finalHeight = (int) Math.ceil((float) finalWidth * imgHeight / imgWidth);
        } else {
            finalHeight = iv_container.getWidth() * padding / 100;
            finalWidth = (int) Math.ceil((float) finalHeight * imgWidth / imgHeight);
        }
        params.height = finalHeight;
        params.width = finalWidth;
        iv_center.setImageBitmap(mBitmap);
        // The shadow shows only with a border plus a backdrop; a border alone keeps it hidden.
        if (current_border_index>0){
            shadow.setShadowHidden(containerHeight!=70);
        }else {
            shadow.setShadowHidden(true);
        }
        if (current_border_index > 0) {
            // The border drawable is drawn as iv_center's background behind the bitmap.
            iv_center.setBackground(getResources().getDrawable(borders.get(current_border_index)));
        } else {
            iv_center.setBackground(null);
            // With no border, the padding is zeroed so the bitmap fills iv_center.
            iv_center.setPadding(0,0,0,0);
        }
        if (current_bg_index > 0) {
            iv_container.setImageResource(bgs.get(current_bg_index));
        } else {
            // Resource 0 removes any backdrop image from the container.
            iv_container.setImageResource(0);
        }
        // Enabled whenever this path runs, including after the user picks the empty item at index
        // 0.
        tv_clear.setTextColor(Color.parseColor("#FFFFFF"));
        tv_clear.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delect_dress), null, null, null);
        tv_clear.setEnabled(true);

    }

    private void checkBg(int index, boolean showDress) {
        // Marks the work as decorated even for index 0, so completeDress will take a screenshot.
        cleared = false;
        current_bg_index = index;
        // Updates the adapter's checked position before the redraw, keeping the list highlight and
        // current_bg_index in step.
        bgAdapter.check(index);
        if (showDress) {
            showDressedImg();
        }
    }

    private void checkBorder(int index, boolean showDress) {
        cleared = false;
        current_border_index = index;
        borderAdapter.check(index);
        if (showDress) {
            showDressedImg();
        }
    }

    private void clear() {
        // Restores the initial state, so completeDress saves the raw bitmap again instead of a
        // screenshot.
        cleared = true;
        current_bg_index = 0;
        current_border_index = 0;
        borderAdapter.check(0);
        bgAdapter.check(0);
        showOriginalImg();
    }

    @OnClick({R.id.tv_clear, R.id.tv_revolve, R.id.tv_complete, R.id.relay_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relay_back:
                dismiss();
                break;
            case R.id.tv_clear:
                clear();
                break;
            case R.id.tv_complete:
                completeDress();
                break;
            case R.id.tv_revolve:
                revolve();
                break;
        }
        // Every handled click is logged, including relay_back after dismiss has already been
        // called.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(),getLocalClassName());
    }

    private void completeDress() {
        // Without a loaded bitmap nothing is posted and the dialog stays open.
        if (mBitmap == null) {
            return;
        }
        if (cleared) {
            MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_WORK_DRESSED);
            // Saves mBitmap, so any rotation applied by revolve is kept in the saved file.
            messageEvent.setMessage(FileUtils.saveBitmap(mContext, mBitmap));
            EventBus.getDefault().post(messageEvent);
            dismiss();
        } else {
            // The capture is asynchronous; the event is posted and the dialog dismissed only
            // inside the callback, using the screenshot's path.
            ShotUtils.viewShot(relay_shot, new ShotUtils.ShotCallback() {
                @Override
                public void onShotComplete(String shotPath, Bitmap bitmap) {
                    MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_WORK_DRESSED);
                    messageEvent.setMessage(shotPath);
                    EventBus.getDefault().post(messageEvent);
                    dismiss();
                }
            });
        }
    }
    //旋转图片
    private void revolve() {
        if (mBitmap == null) {
            return;
        }
        // Each call rotates the current bitmap again, so four calls bring the image back to its
        // start. cleared is left unchanged.
        mBitmap=rotateBitmap(mBitmap);
        // Redraws in whichever mode matches the current indices, so the frame and backdrop survive
        // the rotation.
        if(current_bg_index>0||current_border_index>0){
            showDressedImg();
        }else {
            showOriginalImg();
        }
    }

    private Bitmap rotateBitmap(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Rotates about the bitmap's centre, which leaves the result partly outside the top-left
        // origin until it is translated.
        matrix.setRotate(rotateRotationAngle, width / (float) 2, height / (float) 2);
        float translateX = 0;
        float translateY = 0;
        int temp;
        if (rotateRotationAngle == 90) {
            // For 90 degrees the output is height wide and width high, and the image must land
            // with its left edge at x equal to the old height.
            translateX = height;
            temp = height;
            height = width;
            width = temp;
        } else if (rotateRotationAngle == 180) {
            translateX = width;
            translateY = height;
        } else if (rotateRotationAngle == 270) {
            translateY = width;
            temp = height;
            height = width;
            width = temp;
        } else {
            // Angles other than 90, 180 and 270 return the input bitmap itself.
            return origin;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        // Subtracting the current translation and adding the target makes the final translation
        // exactly (translateX, translateY). Example: for 400x300 at 90 degrees, the matrix
        // translation is (350, -50), the post-translate is (-50, 50), and the result maps (0,0) to
        // (300,0) and (400,300) to (0,400), filling a 300x400 canvas.
        matrix.postTranslate(translateX - x1, translateY - y1);
        // A new ARGB_8888 bitmap with the possibly swapped size receives the drawing; origin is
        // not modified.
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawBitmap(origin, matrix, paint);
        return canvasBitmap;
    }
}
