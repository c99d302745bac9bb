/*
 * Adapts a Retrofit callback that receives a ResponseBody<T> into simple caller-supplied handlers.
 * On success only the payload in data.data is passed on. On failure the throwable goes to
 * RetrofitUtil.checkError together with url. The two-handler constructor also logs the failure and
 * forwards it to the failure handler. The nested interfaces let callers implement onError,
 * onResponse or onErrorResponse instead, with default methods bridging them to onFailure and
 * onSuccess.
 */
package io.drew.education.base;

import io.drew.base.Callback;
import io.drew.base.MyLog;
import io.drew.base.network.ResponseBody;
import io.drew.base.network.RetrofitManager;
import io.drew.education.util.RetrofitUtil;

/**
 * Each constructor sets the callback field it inherits to an adapter that unwraps ResponseBody;
 * the 0 is passed to the superclass unchanged.
 */
public class BaseCallback<T> extends RetrofitManager.Callback<ResponseBody<T>> {

    public interface SuccessCallback<T> {

        void onSuccess(T result);
    }

    public interface FailureCallback {

        void onFailure(Throwable t);
    }

    /**
     * The gallery's name for SuccessCallback.
     */
    public interface IHttpSuccess<T> extends SuccessCallback<T> {
    }

    /**
     * A FailureCallback that receives the failure as onError.
     */
    public interface IHttpError extends FailureCallback {

        void onError(Throwable t);

        @Override
        default void onFailure(Throwable t) {
            onError(t);
        }
    }

    /**
     * A SuccessCallback that receives the data as onResponse.
     */
    public interface SuccessListener<T> extends SuccessCallback<T> {

        void onResponse(T result);

        @Override
        default void onSuccess(T result) {
            onResponse(result);
        }
    }

    /**
     * A FailureCallback that receives the failure wrapped in a ServiceException.
     */
    public interface ErrorListener extends FailureCallback {

        void onErrorResponse(ServiceException error);

        @Override
        default void onFailure(Throwable t) {
            // Any Throwable is converted through ServiceException.of before it reaches
            // onErrorResponse.
            onErrorResponse(ServiceException.of(t));
        }
    }

    /**
     * A failed request as ErrorListener reports it: its message.
     */
    public static class ServiceException extends Exception {

        public ServiceException(String message, Throwable cause) {
            super(message, cause);
        }

        /**
         * An existing ServiceException is returned as-is. Anything else is wrapped, keeping its
         * message and using it as the cause. A null t yields a null message and a null cause
         * instead of throwing.
         */
        static ServiceException of(Throwable t) {
            if (t instanceof ServiceException) {
                return (ServiceException) t;
            }
            return new ServiceException(t == null ? null : t.getMessage(), t);
        }
    }

    /**
     * With this constructor the caller is never told about failures; they only go to checkError.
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
                // failure may be null, and then only the logging and checkError run.
                if (failure != null) {
                    failure.onFailure(t);
                }
            }

        };
    }

}
