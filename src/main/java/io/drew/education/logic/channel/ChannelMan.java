/*
 * Picks and holds the single IChannel for the running app, built on first use from the channel
 * name AppUtil reads from the application. getChannel creates it lazily, and isChannel matches
 * against the stored name.
 */
package io.drew.education.logic.channel;

import io.drew.education.EduApplication;
import io.drew.education.util.AppUtil;

public class ChannelMan {

    private static volatile IChannel channel = null; // 这里需要双重锁机制, 而且引用需要使用volatile
    public static String CHANNEL_DEFAULT = "android_mr";
    public static String CHANNEL_HUAWEI = "huawei";
    public static String CHANNEL_XIAOMI = "xiaomi";
    public static String CHANNEL_OPPO = "oppo";
    public static String CHANNEL_SAMSUNG = "sanxing";
    public static String CHANNEL_YINGYONGBAO = "yyb";
    public static String CHANNEL_ZTE = "zte";
    public static String CHANNEL_VIVO = "vivo";
    public static String CHANNEL_MEIZHU = "meizu";
    public static String CHANNEL_GOOGLE = "google_play";
    public static String CHANNEL_360 = "qh360";
    public static String CHANNEL_SOGOU = "sogou";
    public static String CHANNEL_NUBIYA = "nubiya";
    public static String CHANNEL_NOKIA = "nuojiya";
    public static String CHANNEL_LENOVO = "lianxiang";
    public static String CHANNEL_ANZHI = "anzhi";
    public static String CHANNEL_BAIDU = "bdsjzs";
    public static String CHANNEL_CHUIZI = "chuizi";

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock ensure
     * that concurrent first callers create only one channel and all see it fully built.
     */
    public static IChannel getChannel(){
        if(channel == null) {
            synchronized (ChannelMan.class) {
                if (channel == null) {
                    channel = createChannel();
                }
            }
        }
        return channel;
    }

    /**
     * Substring match, not equality: for a channel named "huawei_pad", both isChannel("huawei")
     * and isChannel("wei") are true.
     */
    public static boolean isChannel(String channelStr){
        return getChannel().getName().indexOf(channelStr) >= 0;
    }

    /**
     * Prefix match on the raw name: "yyb..." gives ChannelYingyongbao, "huawei..." gives
     * ChannelHuawei, and anything else gives ChannelBase; init then stores the full name.
     */
    private static IChannel createChannel(){
        IChannel channelObj = null;
        String channelName = AppUtil.getChannel(EduApplication.instance);
        if (channelName.indexOf(ChannelMan.CHANNEL_YINGYONGBAO) == 0){
            channelObj = new ChannelYingyongbao();
        } else if (channelName.indexOf(ChannelMan.CHANNEL_HUAWEI) == 0){
            channelObj = new ChannelHuawei();
        } else {
            channelObj = new ChannelBase();
        }
        channelObj.init(channelName);
        return channelObj;
    }
}
