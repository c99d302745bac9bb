package io.drew.education.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.logic.ShareMan;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;

/**
 * Row (or grid, see {@link #setColumnCount(int)}) of share targets: WeChat, Moments, save to the
 * phone, Facebook and the system share sheet. On a tap the content comes from the
 * {@link IShareContentCallback} and goes to {@link ShareMan} for that target; the result callback
 * then hears the code (0 = handed over, -1 = nothing to share) and the target.
 */
public class ShareView extends GridLayout {

    /** Content kinds of {@link MyShareContent#contentType}. */
    public static final int CONTENT_BITMAP = 1;
    public static final int CONTENT_VIEW = 2;
    public static final int CONTENT_VIDEO = 3;

    private static final int DEFAULT_COLUMNS = 5;
    private static final int[] BUTTON_IDS = {R.id.share_btn_wechat, R.id.share_btn_moments,
            R.id.share_btn_local, R.id.share_btn_facebook, R.id.share_btn_system};
    private static final int[] PLATFORMS = {ShareMan.PLATFORM_WECHAT, ShareMan.PLATFORM_PENGYOUQUAN,
            ShareMan.PLATFORM_LOCAL, ShareMan.PLATFORM_FACEBOOK, ShareMan.PLATFORM_SYSTEM};
    private static final int[] LABELS = {R.string.share_wechat, R.string.share_moments,
            R.string.share_save_local, R.string.share_facebook, R.string.share_more};

    private IShareContentCallback shareContentCallback;
    private ICommonResultCallback shareResultCallback;

    /** Supplies what to share when a target is tapped. */
    public interface IShareContentCallback {
        MyShareContent getShareContent();
    }

    /** What to share. */
    public static class MyShareContent {
        /** {@link #CONTENT_BITMAP}, {@link #CONTENT_VIEW} or {@link #CONTENT_VIDEO}. */
        public int contentType;
        /** A Bitmap, a View (shared as a screenshot) or a {@link ShareVideoContent}. */
        public Object content;

        public MyShareContent() {
        }

        public MyShareContent(int contentType, View view) {
            this.contentType = contentType;
            this.content = view;
        }
    }

    /** A video given by its URL, with a thumbnail URL for the share card. */
    public static class ShareVideoContent {
        public String thumbUrl;
        public String videoUrl;
    }

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        if (getColumnCount() == UNDEFINED || getColumnCount() <= 0) {
            super.setColumnCount(DEFAULT_COLUMNS);
        }
        LayoutInflater.from(context).inflate(R.layout.view_share, this, true);
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            View button = findViewById(BUTTON_IDS[i]);
            final int platform = PLATFORMS[i];
            TextView label = button.findViewWithTag("label");
            if (label != null) {
                label.setText(StringUtil.getTranslate(LABELS[i]));
            }
            // The cells share out the width of the row.
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) button.getLayoutParams();
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.columnSpec = GridLayout.spec(UNDEFINED, 1f);
            button.setLayoutParams(lp);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    share(platform);
                }
            });
        }
    }

    public void setShareContentCallback(IShareContentCallback callback) {
        this.shareContentCallback = callback;
    }

    public void setShareResultCallback(ICommonResultCallback callback) {
        this.shareResultCallback = callback;
    }

    /** Hides the button of a target, given as a ShareMan.PLATFORM_* code. */
    public void hideShareBtn(int platform) {
        for (int i = 0; i < PLATFORMS.length; i++) {
            View button = findViewById(BUTTON_IDS[i]);
            if (PLATFORMS[i] == platform && button != null) {
                // Taken out of the grid, so the other cells close up (a GONE cell keeps its slot).
                button.setVisibility(GONE);
                removeView(button);
            }
        }
    }

    private void share(int platform) {
        MyShareContent shareContent = shareContentCallback == null ? null : shareContentCallback.getShareContent();
        boolean handed = false;
        if (shareContent != null && shareContent.content != null) {
            switch (shareContent.contentType) {
                case CONTENT_BITMAP:
                    if (shareContent.content instanceof Bitmap) {
                        ShareMan.getIntance().shareImage((Bitmap) shareContent.content, platform);
                        handed = true;
                    }
                    break;
                case CONTENT_VIEW:
                    if (shareContent.content instanceof View) {
                        ShareMan.getIntance().shareView((View) shareContent.content, platform);
                        handed = true;
                    }
                    break;
                case CONTENT_VIDEO:
                    if (shareContent.content instanceof ShareVideoContent) {
                        ShareVideoContent video = (ShareVideoContent) shareContent.content;
                        ShareMan.getIntance().shareVideo(video.thumbUrl, video.videoUrl, platform);
                        handed = true;
                    }
                    break;
                default:
                    break;
            }
        }
        if (shareResultCallback != null) {
            if (handed) {
                shareResultCallback.onResult(0, "", platform);
            } else {
                shareResultCallback.onResult(-1, "nothing to share", platform);
            }
        }
    }
}
