package io.drew.education.base;

import io.drew.base.Callback;
import io.drew.base.MyLog;
import io.drew.base.network.ResponseBody;
import io.drew.base.network.RetrofitManager;
import io.drew.education.util.RetrofitUtil;

/**
 * Unwraps the ResponseBody so callers receive only its data payload, never the wrapper.
 */
public class BaseCallback<T> extends RetrofitManager.Callback<ResponseBody<T>> {

    public interface SuccessCallback<T> {

        void onSuccess(T result);
    }

    public interface FailureCallback {

        void onFailure(Throwable t);
    }

    /**
     * With this constructor, failures go only to RetrofitUtil.checkError and the caller is never
     * told a request failed.
     */
    public BaseCallback(SuccessCallback<T> callback) {
        super(0);
        this.callback = new Callback<ResponseBody<T>>() {
            @Override
            public void onSuccess(ResponseBody<T> data) {
                callback.onSuccess(data.data);
            }

            @Override
            public void onFailure(Throwable t) {
                RetrofitUtil.checkError(t, url);
            }
        };
    }

    /**
     * failure may be null; errors are then only logged and passed to checkError.
     */
    public BaseCallback(SuccessCallback<T> success, FailureCallback failure) {
        super(0);
        this.callback = new Callback<ResponseBody<T>>() {

            @Override
            public void onSuccess(ResponseBody<T> data) {
                success.onSuccess(data.data);
            }

            @Override
            public void onFailure(Throwable t) {
                MyLog.d("onFailure-----" + t.getMessage());
                RetrofitUtil.checkError(t, url);
                if (failure != null) {
                    failure.onFailure(t);
                }
            }

        };
    }

}
