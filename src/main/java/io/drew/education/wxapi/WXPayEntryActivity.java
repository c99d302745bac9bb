/*
 * Receives WeChat's callback intents, turns a payment response into an EventBus MessageEvent
 * carrying whether the payment succeeded, and then finishes. Both onCreate and onNewIntent pass
 * the current intent to the IWXAPI, which calls back onReq or onResp on this activity.
 */
package io.drew.education.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;

/**
 * WeChat opens this after a payment: the pay response's success goes to the order screen as
 * event 10022, and this closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest callback when the activity is reused rather than
        // recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        MyLog.d("WeChat pay result " + resp.errCode);
        // Only pay responses post the event, but every response closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            MessageEvent event = new MessageEvent(ConfigConstant.EB_WX_PAYED);
            // True only for ERR_OK; cancelled or failed payments send false.
            event.setObjectMessage(resp.errCode == BaseResp.ErrCode.ERR_OK);
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
