/*
 * Works out what kind of network the device is using from ConnectivityManager and reports it as
 * one of the int codes declared below, or as a short lowercase label. getNetworkState does the
 * real work. It requires an active, available network, then checks the Wi-Fi, mobile and ethernet
 * interfaces in that order and returns the first match. getNetWorkStateString only maps that code
 * to a label. isConnected, isWifi and isMobile are separate one-step checks on the active network
 * alone. Every method is static and keeps no state between calls.
 */
package io.drew.education.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络 工具类
 */
public class NetUtils {
    /**
     * These are plain ints returned by getNetworkState; a new code must also be added to the
     * switch in getNetWorkStateString, which otherwise falls back to "none".
     */
    public final static int NETWORN_NONE = 0;//没网
    public final static int NETWORN_WIFI = 1;
    public final static int NETWORN_2G = 2;
    public final static int NETWORN_3G = 3;
    public final static int NETWORN_4G = 4;
    /**
     * Returned when the mobile interface is connected or connecting but neither the subtype nor
     * its name matches a listed 2G, 3G or 4G value.
     */
    public final static int NETWORN_MOBILE = 5;//无法判断什么网络
    public final static int NETWORN_ETHERNET = 6;
    /**
     * Returned only when the active network is Wi-Fi yet the Wi-Fi interface reports DISCONNECTED;
     * getNetWorkStateString still labels it "wifi".
     */
    public final static int UnCon_WIFI = 7;//WIFI未连接

    /**
     * Without an active, available network this returns NETWORN_NONE at once, even if some
     * interface reports CONNECTING. A connected or connecting Wi-Fi wins over mobile, and mobile
     * wins over ethernet.
     */
    public static int getNetworkState(Context context) {
        // 拿到系统的连接服务
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service there is nothing to check, so the result is NETWORN_NONE.
        if (conManager == null) {
            return NETWORN_NONE;
        }
        // 判断网络
        NetworkInfo activeNetInfo = conManager.getActiveNetworkInfo();
        // 判断3种网络的状态（已经联网 or 正在联网）
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            // 线判断wifi是否连接，因为一般Android设备优先选择wifi
            NetworkInfo wifiNetworkInfo = conManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null Wi-Fi info skips straight to the mobile check, as does any Wi-Fi state not
            // handled below.
            if (wifiNetworkInfo != null) {
                NetworkInfo.State wifiState = wifiNetworkInfo.getState();
                if (wifiState != null) {
                    // Wi-Fi is checked first. A DISCONNECTED Wi-Fi interface gives UnCon_WIFI only
                    // while Wi-Fi is the active network; otherwise mobile and ethernet are checked.
                    if (wifiState == NetworkInfo.State.CONNECTED
                            || wifiState == NetworkInfo.State.CONNECTING) {
                        return NETWORN_WIFI;
                    } else if (wifiState == NetworkInfo.State.DISCONNECTED
                            && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return UnCon_WIFI;
                    }
                }
            }
            // Reached when Wi-Fi is absent, or is in a state other than CONNECTED or CONNECTING
            // that did not produce UnCon_WIFI.
            NetworkInfo netWorkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netWorkInfo != null) {
                NetworkInfo.State mState = netWorkInfo.getState();
                // The subtype name is used only by the default branch below, which matches it by
                // text.
                String NetworkName = netWorkInfo.getSubtypeName();
                if (mState != null) {
                    if (mState == NetworkInfo.State.CONNECTED
                            || mState == NetworkInfo.State.CONNECTING) {
                        // 3G 手机网络状态 3 5 6 8 9 10 12 14 15
                        // 2G 手机网络状态 1 2 4 7 11
                        // 4G 手机网络状态 13
                        switch (activeNetInfo.getSubtype()) {
                            // The generation comes from the active network's subtype, not from the
                            // mobile interface's own info. For example, an active subtype of
                            // NETWORK_TYPE_LTE returns NETWORN_4G.
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                return NETWORN_2G;
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                return NETWORN_3G;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                return NETWORN_4G;
                            default:
                                // Subtypes not listed above end up here. The name match ignores
                                // case, so "wcdma" gives NETWORN_3G and any other name gives
                                // NETWORN_MOBILE. Once mobile is connected or connecting, this
                                // switch always returns, so the ethernet check is never reached.
                                if (NetworkName.equalsIgnoreCase("TD-SCDMA")
                                        || NetworkName.equalsIgnoreCase("WCDMA")
                                        || NetworkName.equalsIgnoreCase("CDMA2000")) {
                                    return NETWORN_3G;
                                } else {
                                    return NETWORN_MOBILE;
                                }
                        }
                    }
                }
            }
            // Reached only when mobile is absent or not connected or connecting. The local named
            // wifiState here holds the ethernet state.
            NetworkInfo ethernetNetworkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (ethernetNetworkInfo != null) {
                NetworkInfo.State wifiState = ethernetNetworkInfo.getState();
                if (wifiState != null) {
                    if (wifiState == NetworkInfo.State.CONNECTED
                            || wifiState == NetworkInfo.State.CONNECTING) {
                        return NETWORN_ETHERNET;
                    }
                }
            }
        }
        // Also the result when a network is active but none of the three interfaces reports
        // CONNECTED or CONNECTING.
        return NETWORN_NONE;
    }

    /**
     * Ethernet shares the label "mobile" with an unrecognised mobile type, and UnCon_WIFI shares
     * "wifi". For example, an active Wi-Fi that reports DISCONNECTED gives code 7 and therefore
     * "wifi".
     */
    public static String getNetWorkStateString(Context context) {
        String networkType = "none";

        int i = getNetworkState(context);

        switch (i) {
            case NETWORN_NONE:
                networkType = "none";
                break;
            case NETWORN_MOBILE:
            case NETWORN_ETHERNET:
                networkType = "mobile";
                break;
            case NETWORN_2G:
                networkType = "2g";
                break;
            case NETWORN_3G:
                networkType = "3g";
                break;
            case NETWORN_4G:
                networkType = "4g";
                break;
            case NETWORN_WIFI:
            case UnCon_WIFI:
                networkType = "wifi";
                break;
        }

        return networkType;

    }

    /**
     * 判断是否有网络连接
     */
    public static boolean isConnected(Context context) {
        // Returns true only when an active network exists, reports isConnected and is in the exact
        // state CONNECTED. Unlike getNetworkState, CONNECTING does not count here.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    /**
     * 判断WIFI网络是否可用
     */
    public static boolean isWifi(Context context) {
        // Checks only the type of the active network, not its connection state, so this can be
        // true while getNetworkState returns UnCon_WIFI.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断MOBILE网络是否可用
     */
    public static boolean isMobile(Context context) {
        // Like isWifi, this tests only the active network's type; its connection state is not
        // checked.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
