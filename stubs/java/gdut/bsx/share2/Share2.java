/*
 * Stand-in for gdut.bsx.share2.Share2 (Share2, not served): builds the system share intent
 * (ACTION_SEND with the file's content URI, read permission granted) and starts the system
 * chooser with the given title.
 */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class Share2 {
    private static final String TAG = "Share2";

    private final Activity activity;
    private final String contentType;
    private final String title;
    private final Uri shareFileUri;
    private final String contentText;
    private final String componentPackageName;
    private final String componentClassName;
    private final int requestCode;
    private final boolean forcedUseSystemChooser;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.title = builder.title;
        this.shareFileUri = builder.shareFileUri;
        this.contentText = builder.textContent;
        this.componentPackageName = builder.componentPackageName;
        this.componentClassName = builder.componentClassName;
        this.requestCode = builder.requestCode;
        this.forcedUseSystemChooser = builder.forcedUseSystemChooser;
    }

    /** Opens the system chooser; does nothing when the content is incomplete. */
    public void shareBySystem() {
        Intent shareIntent = createShareIntent();
        if (shareIntent == null) {
            Log.e(TAG, "shareBySystem cancel.");
            return;
        }
        Intent toStart = forcedUseSystemChooser ? Intent.createChooser(shareIntent, title) : shareIntent;
        try {
            if (requestCode != -1) {
                activity.startActivityForResult(toStart, requestCode);
            } else {
                activity.startActivity(toStart);
            }
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private Intent createShareIntent() {
        if (activity == null || TextUtils.isEmpty(contentType)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(componentPackageName) && !TextUtils.isEmpty(componentClassName)) {
            intent.setClassName(componentPackageName, componentClassName);
        }
        intent.setType(contentType);
        if (ShareContentType.TEXT.equals(contentType)) {
            if (contentText == null) {
                return null;
            }
            intent.putExtra(Intent.EXTRA_TEXT, contentText);
        } else {
            if (shareFileUri == null) {
                return null;
            }
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = ShareContentType.FILE;
        private String title;
        private String componentPackageName;
        private String componentClassName;
        private Uri shareFileUri;
        private String textContent;
        private int requestCode = -1;
        private boolean forcedUseSystemChooser = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setShareToComponent(String componentPackageName, String componentClassName) {
            this.componentPackageName = componentPackageName;
            this.componentClassName = componentClassName;
            return this;
        }

        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder forcedUseSystemChooser(boolean enable) {
            this.forcedUseSystemChooser = enable;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
