/*
 * Base FrameLayout for custom views that inflate their own layout, with optional EventBus delivery
 * and optional dragging. Construction inflates getLayoutId() into this view, binds ButterKnife to
 * it, then calls initData and then initView. When isRegisterEventBus returns true, the view
 * subscribes while attached to a window and forwards non-null MessageEvents to receiveEvent on the
 * main thread. When enableDrag is set, touches move the view inside its parent, and a release
 * animates it to the left or right edge.
 */
package io.drew.base.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import io.drew.base.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class MyViewBase extends FrameLayout{
    protected View _innerView;

    public MyViewBase(Context context){
        this(context,null);
    }

    public MyViewBase(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public MyViewBase(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        init(attrs);
    }

    /**
     * This runs inside the superclass constructor, before subclass field initializers. A subclass
     * field that has an initializer is therefore reset by it after initData or initView has
     * assigned it.
     */
    protected void init(AttributeSet attrs){
        _innerView= LayoutInflater.from(getContext()).inflate(getLayoutId(),this);
        ButterKnife.bind(this,_innerView);

        initData();
        initView();
    }

    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void initView();

    /**
     * 默认不注册事件总线
     * @return 如果需要注册事件总线，请 override 这个方法
     */
    protected boolean isRegisterEventBus(){
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(isRegisterEventBus()){
            // The isRegistered check keeps a repeated attach from registering the same instance
            // twice.
            if(!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(isRegisterEventBus()){
            if(EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event){
        if(event!=null){
            receiveEvent(event);
        }
    }

    protected void receiveEvent(MessageEvent event){
    }

    /*****************************************嵌套视图测量合集******************************************/
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /*************************************悬浮移动相关********************************************/

    protected int width;
    protected int height;

    protected int parentWidth;
    protected int parentHeight;

    protected float lastX;
    protected float lastY;
    protected float downX;
    protected float downY;

    /**
     * 是否允许自由拖动
     */
    protected boolean enableDrag=false;

    protected boolean isDrag=false;

    private ViewGroup parent;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // With dragging off or the view disabled the event is reported as not consumed, although
        // the FrameLayout handling has already run.
        if (!isEnabled() || !enableDrag) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag=false;
                setPressed(true);

                // Raw screen coordinates stay valid while the view moves under the finger. The
                // parent size is captured once per gesture and used for clamping.
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //设置位置
                float offsetX = event.getRawX() - lastX;
                float offsetY = event.getRawY() - lastY;
                //简单的计算按控件大小，绝对不会完全出屏幕
                if (!isDrag && (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10)) {
                    isDrag = true;
                }
                if (isDrag) {
                    float x = getX() + offsetX;
                    float y = getY() + offsetY;
                    // x is clamped between 0 and parentWidth minus the view width, and y the same
                    // way with the heights, so the whole view stays inside the parent.
                    if (x < 0) {
                        x = 0;
                    } else if (x > parentWidth - getWidth()) {
                        x = parentWidth - getWidth();
                    }
                    if (y < 0) {
                        y = 0;
                    } else if (y + getHeight() > parentHeight) {
                        y = parentHeight - getHeight();
                    }

                    setX(x);
                    setY(y);

                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                int endX = (int) event.getRawX();
                moveHide(endX);
                break;
                default:
                    break;
        }
        return true;
    }

    private void moveHide(int rightX) {
        int middle = parentWidth / 2;

        // The release's raw screen x is compared with half the parent width, and the snap runs on
        // every release or cancel, even without a drag. At or right of the middle the view slides
        // by its remaining distance to the right edge. Otherwise x animates to 0. Both animations
        // take 500 ms and decelerate.
        if (rightX >= middle) {
            animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .xBy(parentWidth - getWidth() - getX())
                    .start();
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0.0f);
            oa.setInterpolator(new DecelerateInterpolator());
            oa.setDuration(500);
            oa.start();

        }
    }
}
