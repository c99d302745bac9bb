package io.drew.base.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services the app talks to its server with. One Retrofit (Gson converter,
 * shared OkHttp client) is kept per base URL, because callers pass the base URL on every call and
 * Global.API_URL can change while the app runs.
 * <p>
 * instance(token) sets the auth token that every later request carries in the "token" header
 * (no header while the token is empty, e.g. after logout). The header is read when each request
 * is sent, so services made before a login also carry the new token.
 * <p>
 * Responses are delivered on the main thread.
 */
public class RetrofitManager {
    /** Request header that carries the auth token. */
    public static final String HEADER_TOKEN = "token";

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_TIMEOUT_SECONDS = 30;
    private static final long WRITE_TIMEOUT_SECONDS = 30;

    private static volatile RetrofitManager sInstance;
    private static volatile String sToken = "";

    private final OkHttpClient okHttpClient;
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private final Executor mainExecutor = new MainThreadExecutor();

    private RetrofitManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .build();
    }

    public static RetrofitManager instance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets the token later requests carry; null or "" sends none.
     */
    public static RetrofitManager instance(String token) {
        sToken = token == null ? "" : token;
        return instance();
    }

    public static String getToken() {
        return sToken;
    }

    /**
     * The service of the given interface on baseUrl; made once per base URL and interface.
     */
    @SuppressWarnings("unchecked")
    public <S> S getService(String baseUrl, Class<S> serviceClass) {
        String url = normalize(baseUrl);
        String key = url + "|" + serviceClass.getName();
        Object service = services.get(key);
        if (service == null) {
            service = getRetrofit(url).create(serviceClass);
            services.put(key, service);
        }
        return (S) service;
    }

    private Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .callbackExecutor(mainExecutor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Retrofit resolves relative paths against a base URL that ends in "/".
     */
    private static String normalize(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalArgumentException("baseUrl is empty");
        }
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    private static class TokenInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = sToken;
            if (token != null && !token.isEmpty() && request.header(HEADER_TOKEN) == null) {
                request = request.newBuilder().header(HEADER_TOKEN, token).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Posts to the main looper; without one (a plain JVM) the callback runs on the calling thread.
     */
    private static class MainThreadExecutor implements Executor {
        private volatile Handler handler;

        @Override
        public void execute(Runnable command) {
            Handler h = handler;
            if (h == null) {
                Looper mainLooper = Looper.getMainLooper();
                if (mainLooper == null) {
                    command.run();
                    return;
                }
                h = new Handler(mainLooper);
                handler = h;
            }
            h.post(command);
        }
    }

    /**
     * Unwraps the ResponseBody envelope: body.code equal to successCode goes to callback.onSuccess
     * with the whole body, any other code to callback.onFailure as a BusinessException carrying
     * code and msg. Local failures use CommonCallback's codes: -100 HTTP error (non-2xx),
     * -101 unreadable error body, -102 no body, -103 transport failure. url holds the request's
     * path once a response or failure has arrived.
     */
    public static class Callback<R extends ResponseBody> implements retrofit2.Callback<R> {
        protected final int successCode;
        public io.drew.base.Callback<R> callback;
        public String url;

        public Callback(int successCode) {
            this.successCode = successCode;
        }

        @Override
        public void onResponse(Call<R> call, Response<R> response) {
            url = pathOf(call);
            if (!response.isSuccessful()) {
                okhttp3.ResponseBody errorBody = response.errorBody();
                String text = "HTTP " + response.code();
                try {
                    if (errorBody != null) {
                        text = errorBody.string();
                    }
                } catch (IOException e) {
                    fail(new OtherNetException(-101, e.getMessage(), url));
                    return;
                }
                fail(new OtherNetException(-100, text, url));
                return;
            }
            R body = response.body();
            if (body == null) {
                fail(new OtherNetException(-102, "response body is null", url));
                return;
            }
            if (body.code != successCode) {
                BusinessException exception = new BusinessException(body.code, body.msg);
                exception.url = url;
                fail(exception);
                return;
            }
            if (callback != null) {
                callback.onSuccess(body);
            }
        }

        @Override
        public void onFailure(Call<R> call, Throwable t) {
            url = pathOf(call);
            if (t instanceof NetworkExceptionBase) {
                fail((NetworkExceptionBase) t);
            } else {
                OtherNetException exception = new OtherNetException(-103, messageOf(t), url);
                if (t != null) {
                    exception.initCause(t);
                }
                fail(exception);
            }
        }

        private void fail(NetworkExceptionBase exception) {
            if (callback != null) {
                callback.onFailure(exception);
            }
        }

        private static String messageOf(Throwable t) {
            if (t == null) {
                return "request failed";
            }
            return t.getMessage() != null ? t.getMessage() : t.toString();
        }

        private static String pathOf(Call<?> call) {
            try {
                return call.request().url().encodedPath();
            } catch (Exception e) {
                return "";
            }
        }
    }
}
