/*
 * Stand-in for com.facebook.share.Sharer of the Facebook SDK: what a finished share reports.
 */
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
