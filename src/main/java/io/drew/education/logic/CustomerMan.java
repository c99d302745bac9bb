package io.drew.education.logic;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.requesturl.RequestUrl;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.fragments_pad.CustomerDialogFragment;
import io.drew.education.util.AppUtil;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.OtherUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: CustomerMan
 * @Description: 客户相关
 */

public class CustomerMan {

    private static class LazyHolder {
        private static CustomerMan s_instance = new CustomerMan();
    }

    /**
     * Checked by getUnReadCountAsync so that unread counts are not refreshed while the pad dialog
     * is open.
     */
    private boolean customerDialogFragmentShowing = false;

    public boolean isCustomerDialogFragmentShowing() {
        return customerDialogFragmentShowing;
    }

    public void setCustomerDialogFragmentShowing(boolean customerDialogFragmentShowing) {
        this.customerDialogFragmentShowing = customerDialogFragmentShowing;
    }

    public static CustomerMan getInstance() {
        return LazyHolder.s_instance;
    }


    private KfStartHelper helper;
    private Peer peer;
    private boolean init7mSuccess = false; // 是否初始化七米成功

    public boolean isInit7mSuccess() {
        return init7mSuccess;
    }

    public Peer getPeer() {
        return peer;
    }

    /**
     * This runs only once: later calls are ignored while helper is set, so the pad dialog is
     * always shown on the first activity passed in.
     */
    public void init(FragmentActivity activity) {
        if (helper == null) {
            helper = new KfStartHelper(activity);
            // 关闭日志
            helper.closeLog();

            KfStartHelper.setSSLErrorHandler(new KfStartHelper.ISSLErrorHandler() {
                @Override
                public void processSSLError(WebView view, SslErrorHandler handler, SslError error) {
                    Global.globalInterface.processSSLError(view, handler, error);
                }
            });

            // 注意一定要初始化请求域名
            RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
            // 设置用户头像回调，该方法用来更换用户头像
            KfStartHelper.setUserAvatarUpdateCallback(new KfStartHelper.IUserAvatarUpdateCallback() {
                @Override
                public void updateCallback(ImageView imageView) {
                    if (UserMan.getInstance().hasLogined()) {
                        // The avatar is only replaced for logged-in users: the default drawable
                        // shows first, then the loaded image with a corner radius of 5.
                        imageView.setImageDrawable(imageView.getResources().getDrawable(R.drawable.head_login));
                        GlideUtils.loadRoundCornerImg(imageView.getContext(),
                                UserMan.getInstance().getUserAvatar(), imageView,
                                5);
                    }
                }
            });

            KfStartHelper.localeCallback = new KfStartHelper.ILocaleCallback() {
                @Override
                public Context attachBaseContext(Context baseContext) {
                    // The SDK's screens get the app's locale through LocaleMan.
                    return LocaleMan.getInstance().attachBaseContext(baseContext);
                }
            };

            // 设置拨打电话的业务处理
            KfStartHelper.setCallUsCallback(new KfStartHelper.ICallUsCallback() {
                @Override
                public void callUsCallback() {
                    OtherUtil.call400();
                }
            });

            // On pads the SDK does not open its own dialog at init; the app shows
            // CustomerDialogFragment once at least one peer is connected.
            if (AppUtil.isPad()) {
                helper.setOpenDialogWhenInitSDK(false); // 初始化时不弹出对话框
                helper.setPeerConnectCallback(new KfStartHelper.IPeerConnectCallback() {
                    @Override
                    public void peerConnect(List<Peer> list) {
                        if (list.size() > 0) {
                            // The activity captured at init may have finished by the time this
                            // callback runs, and showing a fragment on it then would fail.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                new CustomerDialogFragment().show(activity.getSupportFragmentManager(), "customer");
                            }
                        } else {
                            ToastManager.showDiyShort("技能组无坐席");
                        }
                    }
                });
            }
        }
    }


    /**
     * init must have run first, since helper is used without a null check. A user who is not
     * logged in is sent to login instead.
     */
    public void gotoCustomUI() {
        if (UserMan.getInstance().hasLogined()) {
            String userName = UserMan.getInstance().getNickName();
            String userId = UserMan.getInstance().getUserInfo().getId(); //必填

            if (AppUtil.isPad()) {
                // On pads any earlier SDK session is quit before a new chat starts.
                quitCustomService();
            }
            helper.initSdkChat("YOUR_7MOOR_ACCESS_ID", userName, userId);
        } else {
            UserMan.getInstance().goLogin();
        }
    }

    public void quitCustomService() {
        IMChatManager.getInstance().quitSDk();
    }

    /**
     * The result is posted on the EventBus as MessageEvent 10062 carrying the unread count.
     * Nothing is posted when logged out, or on a pad while the customer dialog is showing.
     */
    public void getUnReadCountAsync() {
        if (!UserMan.getInstance().hasLogined()) {
            return;
        }

        if (AppUtil.isPad() && isCustomerDialogFragmentShowing()) {
            MyLog.e("当前正在客服界面，不刷新未读消息");
            return;
        }


        String userName = UserMan.getInstance().getNickName();
        String userId = UserMan.getInstance().getUserInfo().getId(); //必填
        IMChatManager.getInstance().getMsgUnReadCountFromService("YOUR_7MOOR_ACCESS_ID", userName, userId, new IMChatManager.HttpUnReadListen() {
            @Override
            public void getUnRead(int unRead) {
                MessageEvent msgEvent = new MessageEvent(ConfigConstant.EB_CUSTOMER_UNREAD_COUNT);
                msgEvent.setIntMessage(unRead);
                EventBus.getDefault().post(msgEvent);
            }
        });
    }


    public void resetUnreadCount() {
        IMChatManager.getInstance().resetMsgUnReadCount();
    }

    public interface IUnreadCount {
        void unreadCount(int count);
    }

    public interface IInitCallback {
        void initCallback(int status);
    }
}
