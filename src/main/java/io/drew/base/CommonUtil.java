package io.drew.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import io.drew.base.utils.LocaleUtil;

import java.util.Locale;

public class CommonUtil {

    /** isValidPhoneNumber: the number is fine. */
    public static final int PHONE_VALID = 0;
    /** isValidPhoneNumber: nothing was entered. */
    public static final int PHONE_EMPTY = 1;
    /** isValidPhoneNumber: the number holds something other than digits. */
    public static final int PHONE_NOT_DIGITS = 2;
    /** isValidPhoneNumber: the number is too short or too long for its area code. */
    public static final int PHONE_BAD_LENGTH = 3;
    /** isValidPhoneNumber: a mainland China mobile number must start with 1. */
    public static final int PHONE_BAD_PREFIX = 4;

    private static volatile String networkType = "unknown";

    /**
     * Null counts as false.
     */
    public static boolean isTrue(Boolean b) {
        return b != null && b;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean nonNull(Object o) {
        return o != null;
    }

    /**
     * Checks a phone number for its calling code. 0 (PHONE_VALID) when it is fine, otherwise one
     * of the PHONE_* reasons. Spaces and dashes are ignored. Mainland China (86) numbers are 11
     * digits starting with 1; others are 4 to 15 digits (the longest an international number
     * can be).
     */
    public static int isValidPhoneNumber(String phone, int areaCode) {
        if (phone == null) {
            return PHONE_EMPTY;
        }
        String digits = phone.replace(" ", "").replace("-", "");
        if (digits.isEmpty()) {
            return PHONE_EMPTY;
        }
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return PHONE_NOT_DIGITS;
            }
        }
        if (areaCode == 86) {
            if (digits.length() != 11) {
                return PHONE_BAD_LENGTH;
            }
            if (digits.charAt(0) != '1') {
                return PHONE_BAD_PREFIX;
            }
            return PHONE_VALID;
        }
        if (digits.length() < 4 || digits.length() > 15) {
            return PHONE_BAD_LENGTH;
        }
        return PHONE_VALID;
    }

    /**
     * The region the device is in: the SIM's country, else the network's, else the region of the
     * system locale. Upper-case two-letter code, e.g. "CN".
     */
    public static String getCountryCodeMoreAccurate() {
        String code = null;
        try {
            if (Global.application != null) {
                TelephonyManager tm = (TelephonyManager) Global.application.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    code = tm.getSimCountryIso();
                    if (TextUtils.isEmpty(code)) {
                        code = tm.getNetworkCountryIso();
                    }
                }
            }
        } catch (Exception e) {
            code = null;
        }
        if (TextUtils.isEmpty(code)) {
            code = LocaleUtil.getDefaultCountryCode();
        }
        return code == null ? "" : code.toUpperCase(Locale.US);
    }

    /**
     * The name of a region in the given language, e.g. ("CN", English) gives "China".
     */
    public static String getCountryNameByCountryCode(String countryCode, Locale displayLocale) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        Locale region = new Locale("", countryCode);
        return region.getDisplayCountry(displayLocale == null ? Locale.getDefault() : displayLocale);
    }

    /**
     * Reads the kind of network in use (wifi, mobile, none) off the main thread and keeps it for
     * getNetworkType().
     */
    public static void getNetworkInfoAsync() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                networkType = readNetworkType();
                MyLog.d("network: " + networkType);
            }
        }, "network-info");
        t.setDaemon(true);
        t.start();
    }

    public static String getNetworkType() {
        return networkType;
    }

    private static String readNetworkType() {
        try {
            if (Global.application == null) {
                return "unknown";
            }
            ConnectivityManager cm = (ConnectivityManager) Global.application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return "unknown";
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            return info.getTypeName();
        } catch (Exception e) {
            return "unknown";
        }
    }
}
