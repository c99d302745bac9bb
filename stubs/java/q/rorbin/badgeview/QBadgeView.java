// Stand-in for QBadgeView (q.rorbin.badgeview, BadgeView; not served): a View that, once bound to a
// target, sits in the target parent's overlay over the target's bounds and draws a round badge with the
// number or text (a plain dot for a negative number or empty text) at its gravity corner; number 0
// draws nothing. It follows the target's layout and is hidden while the target is not visible.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {

    private View mTarget;
    private ViewGroup mTargetParent;
    private int mBadgeNumber;
    private String mBadgeText;
    private int mGravity = Gravity.END | Gravity.TOP;
    private int mTextColor = Color.WHITE;
    private int mBackgroundColor = 0xFFE84E40;
    private float mPadding;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mShowShadow = true;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();

    private final OnLayoutChangeListener mTargetLayoutListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            followTarget();
        }
    };

    public QBadgeView(Context context) {
        super(context);
        mPadding = dp(5);
        mOffsetX = mOffsetY = dp(1);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (!(targetView.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("targetView must have a parent");
        }
        // The library's QBadgeView takes the target out of its parent and puts it, with the badge,
        // into a new container view at the same index. This stub leaves the view tree as it is and
        // draws from the parent's overlay instead, so the target keeps its parent and layout
        // params.
        unbind();
        mTarget = targetView;
        mTargetParent = (ViewGroup) targetView.getParent();
        mTargetParent.getOverlay().add(this);
        // A parent that skips its own draw() also skips its overlay when drawn in software (e.g. into
        // a Bitmap); make it draw.
        mTargetParent.setWillNotDraw(false);
        mTarget.addOnLayoutChangeListener(mTargetLayoutListener);
        followTarget();
        return this;
    }

    private void unbind() {
        if (mTarget != null) {
            mTarget.removeOnLayoutChangeListener(mTargetLayoutListener);
        }
        if (mTargetParent != null) {
            mTargetParent.getOverlay().remove(this);
        }
        mTarget = null;
        mTargetParent = null;
    }

    /** Lays this view over the target (overlay children are not laid out by the parent). */
    private void followTarget() {
        if (mTarget == null) {
            return;
        }
        int w = mTarget.getWidth();
        int h = mTarget.getHeight();
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        layout(mTarget.getLeft(), mTarget.getTop(), mTarget.getLeft() + w, mTarget.getTop() + h);
        invalidate();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        mBadgeNumber = badgeNumber;
        mBadgeText = null;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here. In the library, hide(true) plays its explosion
        // animation before the badge goes; this stub clears the number and text at once, with or
        // without it.
        mBadgeNumber = 0;
        mBadgeText = null;
        invalidate();
    }

    /** What the badge shows: null for nothing, "" for a dot, else the text. */
    private String shownText() {
        if (mBadgeText != null) {
            return mBadgeText;
        }
        if (mBadgeNumber == 0) {
            return null;
        }
        if (mBadgeNumber < 0) {
            return "";
        }
        return mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = shownText();
        if (text == null || (mTarget != null && mTarget.getVisibility() != VISIBLE)) {
            return;
        }
        float width;
        float height;
        if (text.isEmpty()) {
            width = height = mPadding * 2;
        } else {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;
            float textWidth = mTextPaint.measureText(text);
            height = textHeight + mPadding;
            width = text.length() == 1 ? height : Math.max(height, textWidth + mPadding * 2);
        }
        int gravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
        float cx;
        float cy;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                cx = mOffsetX + width / 2;
                break;
            case Gravity.CENTER_HORIZONTAL:
                cx = getWidth() / 2f;
                break;
            case Gravity.RIGHT:
            default:
                cx = getWidth() - mOffsetX - width / 2;
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                cy = getHeight() - mOffsetY - height / 2;
                break;
            case Gravity.CENTER_VERTICAL:
                cy = getHeight() / 2f;
                break;
            case Gravity.TOP:
            default:
                cy = mOffsetY + height / 2;
                break;
        }
        mBadgeRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2);
        mBackgroundPaint.setColor(mBackgroundColor);
        if (mShowShadow) {
            mBackgroundPaint.setShadowLayer(dp(1), dp(0.5f), dp(1), 0x33000000);
        } else {
            mBackgroundPaint.clearShadowLayer();
        }
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBackgroundPaint);
        if (!text.isEmpty()) {
            mTextPaint.setColor(mTextColor);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = cy - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, cx, baseline, mTextPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
