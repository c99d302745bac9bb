/*
 * Singleton that receives network call failures. It takes the failed request's URL and the error
 * message and, while no error activity is recorded, puts them into an Intent.
 * clearActivityNetworkError resets the recorded activity.
 */
package io.drew.education.logic;

import android.content.Intent;

import io.drew.education.activitys.ActivityNetworkError;

import retrofit2.Call;

public class NetworkMan {

    private static NetworkMan s_instance = new NetworkMan();
    private ActivityNetworkError activityNetworkError;

    public static NetworkMan getInstance() {
        return s_instance;
    }

    public <T> void onNetworkError(Call<T> call, Throwable t) {
        String errorMessage = t.getMessage();
        String url = call.request().url().toString();
        if (activityNetworkError == null) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("message", errorMessage);
        }
    }

    public void clearActivityNetworkError() {
        activityNetworkError = null;
    }
}
