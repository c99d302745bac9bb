/*
 * Turns a Retrofit response wrapped in ResponseBody into a single listener call. That call is
 * onSuccess with the data and msg when code is 0; otherwise it is onFailure with a
 * BusinessException or an OtherNetException. Each failure carries the request url cut after
 * ".com". The url is also kept in the url field until the next callback overwrites it.
 */
package io.drew.base.network;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonCallback<T> implements Callback<ResponseBody<T>> {
    public interface CommonCallbackListener<T> {
        void onSuccess(T data, String msg);
        void onFailure(NetworkExceptionBase exception);
    }

    protected CommonCallbackListener<T> listener;
    protected String url;

    public CommonCallback(CommonCallbackListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ResponseBody<T>> call, Response<ResponseBody<T>> response) {
        url = reportedUrl(call);
        if (response.errorBody() != null) {
            try {
                // Local codes: -100 error body read, -101 reading it threw, -102 no body, -103
                // transport failure.
                listener.onFailure(new OtherNetException(-100, response.errorBody().string(), url));
            } catch (IOException e) {
                listener.onFailure(new OtherNetException(-101, e.getMessage(), url));
            }
            return;
        }

        ResponseBody<T> body = response.body();
        if (body == null) {
            listener.onFailure(new OtherNetException(-102, "response body is null", url));
            return;
        }

        if (body.code != 0) {
            BusinessException exception = new BusinessException(body.code, body.msg);
            exception.url = url;
            listener.onFailure(exception);
        } else {
            listener.onSuccess(body.data, body.msg);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody<T>> call, Throwable t) {//NOTE:此处的异常不一定是NetworkExceptionBase类型
        url = reportedUrl(call);
        if (listener != null) {
            // Only the message of t is kept; its type and cause are dropped.
            listener.onFailure(new OtherNetException(-103, t.getMessage(), url));
        }
    }

    /** Keeps only the part after ".com" for reporting; any exception gives an empty url. */
    private static String reportedUrl(Call<?> call) {
        try {
            String url = call.request().url().toString();
            int indexPos = url.indexOf(".com");
            if(indexPos >= 0) {
                indexPos += 4;
                url = url.substring(indexPos);
            }
            return url;
        }catch (Exception e){
            return "";
        }
    }
}
