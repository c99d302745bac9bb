/*
 * Reports a payment record to the server by id. A loading dialog is shown while the request runs,
 * and the callback receives true or false. The data map passed to the callback is always null.
 */
package io.drew.education.util;

import io.drew.base.Global;
import io.drew.base.network.RetrofitManager;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.service.AppService;

import java.util.HashMap;

public class ServerRequestHelper {


    public static void payRecord(int payId, final ServerRequestHelper.OnRequsetCallback callback) {
        ViewUtil.getTopActivity();
        DialogHelper.showLoadingDialog();

        RetrofitManager.instance().getService(Global.API_URL, AppService.class).payRecord(payId)
                .enqueue(new BaseCallback<Boolean>(data -> {
                    DialogHelper.cancelLoadingDialog();

                    // The server's Boolean becomes the result directly: true reports success,
                    // false reports failure.
                    if (data) {
                        callback.callback(true, null);
                    } else {
                        callback.callback(false, null);
                    }
                }, err -> {
                    // The dialog is also dismissed on error, and false is reported. This way the
                    // callback runs once on either path.
                    DialogHelper.cancelLoadingDialog();
                    callback.callback(false, null);
                }));
    }


    public interface OnRequsetCallback {
        void callback(boolean result, HashMap<String, Object> data);
    }
}
