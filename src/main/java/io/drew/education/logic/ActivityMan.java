/*
 * Process-wide singleton that starts screens from whichever activity ViewUtil.getTopActivity
 * returns, and keeps one home-screen flag. Each launcher builds an explicit Intent with string
 * extras, mostly a "url", and starts it from that top activity, so callers need no Context of
 * their own. The feedback and replay launchers both add a login token to the URL, but each reads
 * it from a different place.
 */
package io.drew.education.logic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.drew.education.EduApplication;
import io.drew.education.activitys.ActivityVideoPlayer;
import io.drew.education.activitys.ClassFeedBackActivity;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;

/**
 * @ClassName: ActivityMan
 * @Description: 用来启动Activity相关的
 */

public class ActivityMan {

    /**
     * Plain flag, false until setIsInHomeActivity changes it; nothing here reads it except the
     * getter.
     */
    private boolean _isInHomeActivity = false;

    public static ActivityMan getIntance() {
        return LazyHolder.s_instance;
    }

    /**
     * The holder class defers creating the instance until getIntance first runs, and JVM class
     * initialization makes that happen exactly once.
     */
    private static class LazyHolder {
        private static ActivityMan s_instance = new ActivityMan();
    }

    public boolean isInHomeActivity() {
        return _isInHomeActivity;
    }

    public void setIsInHomeActivity(boolean _isInHomeActivity) {
        this._isInHomeActivity = _isInHomeActivity;
    }

    public void goEvaluation(int courseId, RoomInfo roomInfo) {
        Activity activity = ViewUtil.getTopActivity();
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", roomInfo);// 传入的是实现Serializable接口的类

        // Builds the feedback page URL: courseId 42 gives ...class-feedback?id=42&token=<stored
        // token>. The token comes from the shared preferences key "token" and is empty if absent.
        intent.putExtra("url", UrlUtil.getHualemeH5PageUrl("class-feedback") +
                "?id=" + courseId + "&token=" +
                MySharedPreferencesUtils.get(activity, "token", ""));
        intent.putExtras(bundle);
        intent.setClass(activity, ClassFeedBackActivity.class);
        activity.startActivity(intent);
    }

    public void goWatchReplay(String url) {
        Activity activity = ViewUtil.getTopActivity();
        Intent intent = new Intent();
        // Joins with '&', so the given url must already carry a query string; the token is taken
        // from the in-memory auth info.
        intent.putExtra("url", url + "&token=" + EduApplication.instance.authInfo.getToken());
        intent.putExtra("isFullScreen", true);
        intent.putExtra("isVerticalScreen", false);
        intent.setClass(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 一般视频
     */
    public void openVideoUrl(String videoUrl, String title, String thumb) {
        Activity activity = ViewUtil.getTopActivity();
        Intent intent = new Intent();
        intent.setClass(activity, ActivityVideoPlayer.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("title", title);
        intent.putExtra("thumb", thumb);
        activity.startActivity(intent);
    }
}
