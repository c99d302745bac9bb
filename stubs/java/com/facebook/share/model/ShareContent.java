/*
 * Stand-in for com.facebook.share.model.ShareContent of the Facebook SDK: what a share dialog
 * shares (link, photos or video).
 */
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    private final Uri contentUrl;

    protected ShareContent(Uri contentUrl) {
        this.contentUrl = contentUrl;
    }
}
