package io.drew.education.util;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.Map;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.BusinessException;
import io.drew.base.network.NetworkExceptionBase;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.HomeActivity;
import io.drew.education.activitys.SplashActivity;
import io.drew.education.logic.UserMan;
import io.drew.education.service.AppService;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The app's service on the current server (Global.API_URL), JSON request bodies, and the common
 * handling of failed requests: an expired token (401) or a login on another device (440) logs the
 * user out and asks for a new login; a transport failure shows a network error.
 */
public class RetrofitUtil {
    /** Business code: the token is missing, invalid or expired. */
    public static final int CODE_TOKEN_INVALID = 401;
    /** Business code: the account logged in on another device, this token was revoked. */
    public static final int CODE_KICKED_OUT = 440;
    /** Local code of a request that never got an answer (see CommonCallback). */
    public static final int CODE_TRANSPORT_FAILURE = -103;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final long NETWORK_TOAST_INTERVAL_MS = 3000;

    private static final Gson gson = new Gson();
    private static long lastNetworkToastTime;

    /**
     * Read on every call: Global.API_URL changes when the server is switched.
     */
    public static AppService getAppService() {
        return RetrofitManager.instance().getService(Global.API_URL, AppService.class);
    }

    /**
     * The map as a JSON object body; numbers and booleans stay JSON numbers and booleans, null
     * values are left out.
     */
    public static RequestBody convertMapToRequestBody(Map<String, ?> map) {
        return RequestBody.create(JSON, gson.toJson(map, Map.class));
    }

    /**
     * For any failure a BaseCallback receives.
     */
    public static void checkError(Throwable t, String url) {
        MyLog.e("request failed: " + url + " " + t);
        if (t instanceof NetworkExceptionBase) {
            checkNetworkException((NetworkExceptionBase) t);
        }
    }

    /**
     * Handles what every caller would handle alike: token expiry and lost connections. Other
     * business errors are left to the caller (most show the message).
     */
    public static void checkNetworkException(NetworkExceptionBase exception) {
        if (exception == null) {
            return;
        }
        int code = exception.getCode();
        if (exception instanceof BusinessException) {
            if (code == CODE_TOKEN_INVALID || code == CODE_KICKED_OUT) {
                onTokenInvalid(code);
            }
        } else if (code == CODE_TRANSPORT_FAILURE) {
            long now = System.currentTimeMillis();
            if (now - lastNetworkToastTime >= NETWORK_TOAST_INTERVAL_MS) {
                lastNetworkToastTime = now;
                ToastManager.showDiyShort(LocaleUtil.getTranslate(R.string.network_connect_error));
            }
        }
    }

    /**
     * Logs out a logged-in user whose token the server refused and asks for a new login, passing
     * the code as the reason (440 shows the kicked-out notice). On a pad the home screen is
     * brought back first and opens the login dialog itself (HomeActivity.onNewIntent). The start
     * screen goes on as a guest by itself.
     */
    private static void onTokenInvalid(int code) {
        UserMan userMan = UserMan.getInstance();
        if (!userMan.hasAuthInfo()) {
            return;
        }
        MyLog.e("token refused by the server, code " + code);
        userMan.logout();
        Activity top = ViewUtil.getTopActivity();
        if (top == null || top.isFinishing() || top instanceof SplashActivity) {
            return;
        }
        if (AppUtil.isPad()) {
            Intent intent = new Intent(top, HomeActivity.class);
            intent.putExtra("code", code);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            top.startActivity(intent);
        } else {
            userMan.goLogin(String.valueOf(code));
        }
    }
}
