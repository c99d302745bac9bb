/*
 * Adapts a Retrofit callback into an ICallbackWithUrl, passing each outcome along with the request
 * url cut to the part after ".com". Error bodies, null bodies and bodies whose code differs from
 * the expected code are all reported as failures. Only a matching code reaches onSuccess, which
 * gets the shortened url as its second argument.
 */
package io.drew.base.network;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackWithUrl<T extends ResponseBody> implements Callback<T> {
    ICallbackWithUrl<T> callback;
    /**
     * Expected business code; the builder never changes it, so 0 means success.
     */
    int code = 0;


    private String getUrl(Call<T> call){
        String url = "";
        String urlPath = "";
        try {
            url = call.request().url().toString();
            urlPath = url;
            int indexPos = url.indexOf(".com");
            if(indexPos >= 0) {
                indexPos += 4;//".com"的长度
                urlPath = url.substring(indexPos);
            }
        }catch (Exception e){
        }
        return urlPath;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        String url = getUrl(call);
        if (response.errorBody() != null) {
            try {
                callback.onFailure(new Throwable(response.errorBody().string()), url);
            } catch (IOException e) {
                callback.onFailure(e, url);
            }
        } else {
            T body = response.body();
            if (body == null) {
                callback.onFailure(new Throwable("response body is null"), url);
            } else {
                // A mismatch becomes a BusinessException carrying the server's code and msg.
                if (body.code != code) {
                    callback.onFailure(new BusinessException(body.code, body.msg), url);
                } else {
                    callback.onSuccess(body, url);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        String url = getUrl(call);
        callback.onFailure(t, url);
    }
}
