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

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.title = builder.title;
        this.shareFileUri = builder.shareFileUri;
    }

    /** Opens the system chooser; does nothing when the content is incomplete. */
    public void shareBySystem() {
        if (activity == null || TextUtils.isEmpty(contentType) || shareFileUri == null) {
            Log.e(TAG, "shareBySystem cancel.");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = ShareContentType.FILE;
        private String title;
        private Uri shareFileUri;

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

        public Share2 build() {
            return new Share2(this);
        }
    }
}
