/*
 * Central access point for the signed-in account and the selected child profile, kept as one
 * lazily created instance. The session state itself lives on the application object (authInfo,
 * currentKid, currentKid_index). The getters read it, null-check it and return fallbacks such as
 * null, an empty list, "" or -1 when no one is signed in. setAuthInfo, refreshUserInfo,
 * changeKidIndex and logout write that state, update the cache or network client, and then post an
 * EventBus message so screens can react. goLogin sends signed-out users to a login dialog on
 * tablets or a login activity on phones.
 */
package io.drew.education.logic;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import io.drew.base.event.MessageEvent;
import io.drew.base.network.RetrofitManager;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.activitys.VerticalLoginActivity;
import io.drew.education.base.LocalDataHelper;
import io.drew.education.fragments_pad.VerticalLoginDialogFragment;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.DateUtils;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserMan {

    /**
     * goLogin sets this flag when it opens login, and only setLoginDialogShowing clears it; while
     * it is true, goLogin drops repeat calls made within 2 seconds of the last prompt.
     */
    private boolean loginDialogShowing = false;
    private long lastShowLoginDialogTime = 0;

    public boolean isLoginDialogShowing() {
        return loginDialogShowing;
    }

    public void setLoginDialogShowing(boolean loginDialogShowing) {
        this.loginDialogShowing = loginDialogShowing;
    }

    /**
     * Holder idiom: the JVM initializes LazyHolder on the first getInstance call, so exactly one
     * instance is created even if threads race on that first call.
     */
    private static class LazyHolder {		//内部类单例模式
        private static UserMan s_instance = new UserMan();
    }
    public static UserMan getInstance()		//返回一个实例，如果该实例不存在，则创建该实例
    {
        return UserMan.LazyHolder.s_instance;
    }

    public AuthInfo.UserBean.StudentListBean getCurrentKid(){
        return EduApplication.instance.currentKid;
    }

    public int getCurrentKidIndex(){
        return EduApplication.instance.currentKid_index;
    }

    public boolean hasAuthInfo(){
        return getAuthInfo() != null;
    }

    /**
     * Being signed in is equated with having an AuthInfo object; the token inside it is not
     * checked.
     */
    public boolean hasLogined(){
        return hasAuthInfo();
    }

    public AuthInfo getAuthInfo() {
        return EduApplication.instance.authInfo;
    }

    /**
     * Prefers the nickname and falls back to the real name when the nickname is null or empty;
     * returns null when signed out.
     */
    public String getNickName(){
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null){
            if (!TextUtils.isEmpty(authInfo.getUser().getNickname())){
                return authInfo.getUser().getNickname();
            } else {
                return authInfo.getUser().getRealName();
            }
        } else {
            return null;
        }
    }

    public void setNickName(String newName){
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null){
            authInfo.getUser().setNickname(newName);
        }
    }

    public String getHeadImage(){
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null){
            return authInfo.getUser().getHeadImage();
        } else {
            return null;
        }
    }

    public void setHeadImage(String newHeadImage){
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null){
            authInfo.getUser().setHeadImage(newHeadImage);
        }
    }

    public String getToken(){
        AuthInfo authInfo = getAuthInfo();
        if(authInfo != null){
            return authInfo.getToken();
        } else {
            return null;
        }
    }

    /**
     * When signed out this returns an empty list instead of null, so callers can iterate or call
     * size() without a check.
     */
    public List<AuthInfo.UserBean.StudentListBean> getStudentList(){
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null){
            return authInfo.getUser().getStudentList();
        }
        return new ArrayList<>(0);
    }

    public boolean hasKids(){
        return getKidsCount() != 0;
    }

    public int getKidsCount(){
        if (hasAuthInfo()){
            return getStudentList().size();
        }
        return 0;
    }

    /**
     * The list lookup runs before any state is written, so an out-of-range index or missing auth
     * data throws into the catch and returns false, leaving the stored index, current kid and
     * cache untouched. Example: with 2 kids, changeKidIndex(1) succeeds and posts EB_KID_CHANGE,
     * while changeKidIndex(2) returns false.
     */
    public boolean changeKidIndex(int newIndex){
        try {
            AuthInfo.UserBean.StudentListBean kid = EduApplication.instance.authInfo.getUser().getStudentList().get(newIndex);
            LocalDataHelper.getInstance().setKidIndex(newIndex);
            EduApplication.instance.currentKid = kid;
            EduApplication.instance.currentKid_index = newIndex;
            EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_KID_CHANGE));
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Keeps the selection valid after the user object is replaced: if the old index no longer fits
     * (index 2 but only 2 kids now), it falls back to kid 0 through changeKidIndex, which also
     * posts EB_KID_CHANGE. Otherwise it rebinds currentKid to the fresh object at the same index.
     */
    public void refreshUserInfo(AuthInfo.UserBean userBean){
        if (userBean == null){
            return;
        }
        if (hasAuthInfo()){
            getAuthInfo().setUser(userBean);
            if (getKidsCount() <= getCurrentKidIndex()){
                changeKidIndex(0);
            } else {
                EduApplication.instance.currentKid = getKidByIndex(getCurrentKidIndex());
            }
            LocalDataHelper.getInstance().cacheAll(getAuthInfo());
        }
    }

    /**
     * Order matters here. The network client is rebuilt with the new token first, so requests
     * triggered by EB_LOGIN carry it. authInfo is stored before the kid lookups because
     * getKidsCount and getKidByIndex read it. The event is posted last, after the cache write.
     */
    public void setAuthInfo(AuthInfo authInfo) {
        if (authInfo == null){
            return;
        }
        // 切换user
        RetrofitManager.instance(authInfo.getToken());
        EduApplication.instance.authInfo = authInfo;
        // isCachedKidIndexVersion returns false, so the saved index is never consulted and every
        // login starts on kid 0; an account with no kids leaves currentKid null.
        int kidIndex = 0;
        if (isCachedKidIndexVersion()) {
            kidIndex = LocalDataHelper.getInstance().getKidIndex();
            if (kidIndex >= getKidsCount()) {
                kidIndex = 0;
            }
        }
        EduApplication.instance.currentKid_index = kidIndex;
        EduApplication.instance.currentKid = getKidByIndex(kidIndex);

        // 加入user缓存
        LocalDataHelper.getInstance().cacheAll(authInfo);
        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_LOGIN));
    }

    public static boolean isCachedKidIndexVersion(){
        return false;
    }

    /**
     * Bounds-checked lookup: a negative or too-large index, or missing auth data, gives null
     * instead of throwing.
     */
    public AuthInfo.UserBean.StudentListBean getKidByIndex(int kidIndex){
        AuthInfo authInfo = getAuthInfo();
        if (authInfo == null || kidIndex < 0 || kidIndex >= authInfo.getUser().getStudentList().size()){
            return null;
        }
        return authInfo.getUser().getStudentList().get(kidIndex);
    }

    /**
     * Clears the persisted auth store, rebuilds the network client with an empty token, then
     * resets the in-memory session before posting EB_LOGOUT; index -1 marks no selection.
     */
    public void logout() {
        LocalStorage.getAuthMmkv().clear();
        RetrofitManager.instance("");
        EduApplication.instance.authInfo = null;
        EduApplication.instance.currentKid = null;
        EduApplication.instance.currentKid_index = -1;
        EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_LOGOUT));
    }

    /**
     * Falls back to an empty string, unlike the other kid getters: getKidNo uses -1, getKidGender
     * 0, and the rest null.
     */
    public String getKidId(){
        AuthInfo.UserBean.StudentListBean kid = getCurrentKid();
        if (kid != null){
            return kid.getId();
        } else {
            return "";
        }
    }

    public int getKidNo(){
        AuthInfo.UserBean.StudentListBean kid = getCurrentKid();
        if (kid != null){
            return kid.getNo();
        } else {
            return -1;
        }
    }

    public String getKidRealName(){
        AuthInfo.UserBean.StudentListBean kid = getCurrentKid();
        if (kid != null){
            return kid.getRealName();
        } else {
            return null;
        }
    }

    public String getKidNickName(){
        return getKidRealName();
    }

    public String getKidAvatar(){
        AuthInfo.UserBean.StudentListBean kid = getCurrentKid();
        if (kid != null){
            return kid.getAvatar();
        } else {
            return null;
        }
    }

    public String getKidDirectorName(){
        AuthInfo.UserBean.StudentListBean kid = getCurrentKid();
        if (kid != null){
            return kid.getDirectorName();
        } else {
            return null;
        }
    }

    public int getKidGender(){
        AuthInfo.UserBean.StudentListBean kid = getCurrentKid();
        if (kid != null){
            return kid.getGender();
        } else {
            return 0;
        }
    }

    public AuthInfo.UserBean getUserInfo(){
        AuthInfo authInfo = getAuthInfo();
        if (authInfo != null){
            return authInfo.getUser();
        } else {
            return null;
        }
    }

    public String getUserAvatar(){
        AuthInfo.UserBean userInfo = getUserInfo();
        if (userInfo != null){
            return userInfo.getHeadImage();
        } else {
            return null;
        }
    }

    /**
     * Only the first VIP entry of the current kid counts; an empty list gives null.
     */
    public AuthInfo.UserBean.StudentListBean.VipListBean getVipInfo() {
        AuthInfo.UserBean.StudentListBean kid = getCurrentKid();
        if (kid != null && kid.getVipList().size() > 0){
            return kid.getVipList().get(0);
        }
        return null;
    }

    public Date getVipCreateDate(){
        AuthInfo.UserBean.StudentListBean.VipListBean vip = getVipInfo();
        if (vip != null && vip.getCreateTime() != null){
            return DateUtils.strToDateLong(vip.getCreateTime());
        } else {
            return null;
        }
    }

    public boolean hasAssignedDirector(){
        boolean hasAssignedDirector = false;
        AuthInfo.UserBean.StudentListBean.VipListBean vip = getVipInfo();
        if (vip != null){
            hasAssignedDirector = !StringUtil.isNullOrEmpty(vip.getDirectorId());
        }
        return hasAssignedDirector;
    }

    public void goLogin(){
        goLogin("login");
    }

    /**
     * A repeat call returns early only if the prompt is still flagged as showing and less than
     * 2000 ms have passed. Example: after a prompt at t=10000, a call at 11500 is dropped and a
     * call at 12100 shows login again. The top activity is cast to FragmentActivity, so it must be
     * one.
     */
    public void goLogin(String reason){
        long now = TimeUtil.getCurrentTimeMilliSecs();
        if (now - this.lastShowLoginDialogTime < 2000 && loginDialogShowing){
            return;
        }
        this.lastShowLoginDialogTime = now;
        this.loginDialogShowing = true;
        FragmentActivity currentActivity = (FragmentActivity) ViewUtil.getTopActivity();
        if (AppUtil.isPad()){
            VerticalLoginDialogFragment dialog = new VerticalLoginDialogFragment(reason);
            dialog.myShow(currentActivity.getSupportFragmentManager(), "login");
        } else {
            Intent intent = new Intent();
            intent.setClass(currentActivity, VerticalLoginActivity.class);
            if (reason != null){
                intent.putExtra("reason", reason);
            }
            // SINGLE_TOP reuses the login activity if it is already on top instead of stacking
            // another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            currentActivity.startActivity(intent);
        }
    }

    /**
     * Returns true when it had to open login, so callers stop their action on true.
     */
    public boolean checkNotLoginAndGoLogin(){
        if (!hasAuthInfo()){
            goLogin();
            return true;
        } else {
            return false;
        }
    }

    public boolean isVip(){
        boolean isVipUser = false;
        AuthInfo.UserBean userInfo = getUserInfo();
        if (userInfo != null && userInfo.getHadHuaLeMeVip() == 1){
            isVipUser = true;
        }
        return isVipUser;
    }

}
