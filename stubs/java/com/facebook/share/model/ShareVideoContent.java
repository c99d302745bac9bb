/*
 * Stand-in for com.facebook.share.model.ShareVideoContent of the Facebook SDK: a video with its
 * title, description and preview photo.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideoContent extends ShareContent {
    private final ShareVideo video;
    private final String contentTitle;
    private final String contentDescription;
    private final SharePhoto previewPhoto;

    private ShareVideoContent(Builder builder) {
        super(builder.contentUrl);
        this.video = builder.video;
        this.contentTitle = builder.contentTitle;
        this.contentDescription = builder.contentDescription;
        this.previewPhoto = builder.previewPhoto;
    }

    public static final class Builder {
        private ShareVideo video;
        private String contentTitle;
        private String contentDescription;
        private SharePhoto previewPhoto;
        private Uri contentUrl;

        public Builder setVideo(ShareVideo video) {
            this.video = video;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setPreviewPhoto(SharePhoto previewPhoto) {
            this.previewPhoto = previewPhoto;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent(this);
        }
    }
}
