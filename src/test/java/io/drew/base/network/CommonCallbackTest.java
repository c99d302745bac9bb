/*
 * Drives CommonCallback directly with a fake Call and hand-built Retrofit responses, so no network
 * is involved. A Result listener records which callback ran and with what. Code 0 gives data and
 * msg. Any other code gives a BusinessException. An HTTP error gives -100, a missing body -102 and
 * a transport failure -103. Failures carry the request URL cut to what follows ".com", so the fake
 * Call builds a real Request from its URL.
 */
package io.drew.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** How a server answer in the {code, msg, data} envelope reaches the caller. */
public class CommonCallbackTest {

    /**
     * Only request() and clone() do real work; execute and enqueue throw because the tests call
     * CommonCallback's onResponse and onFailure themselves.
     */
    static final class FakeCall<T> implements Call<T> {
        private final String url;

        FakeCall(String url) {
            this.url = url;
        }

        @Override public Response<T> execute() { throw new UnsupportedOperationException(); }
        @Override public void enqueue(Callback<T> callback) { throw new UnsupportedOperationException(); }
        @Override public boolean isExecuted() { return true; }
        @Override public void cancel() { }
        @Override public boolean isCanceled() { return false; }
        @Override public Call<T> clone() { return new FakeCall<>(url); }
        @Override public Request request() { return new Request.Builder().url(url).build(); }
        @Override public Timeout timeout() { return Timeout.NONE; }
    }

    /**
     * Sets the envelope's fields directly, as parsing a server answer would.
     */
    static <T> ResponseBody<T> envelope(int code, String msg, T data) {
        ResponseBody<T> body = new ResponseBody<>();
        body.code = code;
        body.msg = msg;
        body.data = data;
        return body;
    }

    /** Records what the listener got. */
    static final class Result<T> implements CommonCallback.CommonCallbackListener<T> {
        T data;
        String msg;
        NetworkExceptionBase failure;
        /**
         * Counts calls to both callbacks, so a test can check the listener fired exactly once.
         */
        int calls;

        @Override public void onSuccess(T data, String msg) { this.data = data; this.msg = msg; calls++; }
        @Override public void onFailure(NetworkExceptionBase exception) { failure = exception; calls++; }
    }

    /**
     * The URL contains ".com", so failures on this call report only "/bf/my/schedule?kid=1".
     */
    private static final Call<ResponseBody<String>> CALL = new FakeCall<>("https://api.example.com/bf/my/schedule?kid=1");

    @Test
    public void codeZeroDeliversDataAndMessage() {
        Result<String> r = new Result<>();
        new CommonCallback<>(r).onResponse(CALL, Response.success(envelope(0, "ok", "payload")));
        assertEquals("payload", r.data);
        assertEquals("ok", r.msg);
        assertNull(r.failure);
        assertEquals(1, r.calls);
    }

    @Test
    public void anotherCodeIsABusinessFailureWithThePathAfterDotCom() {
        Result<String> r = new Result<>();
        new CommonCallback<>(r).onResponse(CALL, Response.success(envelope(1001, "no such kid", "ignored")));
        assertTrue(r.failure instanceof BusinessException);
        assertEquals(1001, r.failure.getCode());
        assertEquals("no such kid", r.failure.getMessage());
        assertEquals("/bf/my/schedule?kid=1", r.failure.getUrl());
        // The envelope's data is not passed on when the code is not 0.
        assertNull(r.data);
    }

    @Test
    public void aUrlWithoutDotComIsKeptWhole() {
        Result<String> r = new Result<>();
        // An IP address has no ".com", so the whole URL is the one reported.
        new CommonCallback<>(r).onResponse(new FakeCall<>("http://127.0.0.1:8080/bf/x"), Response.success(envelope(5, "m", null)));
        assertEquals("http://127.0.0.1:8080/bf/x", r.failure.getUrl());
    }

    @Test
    public void anHttpErrorIsMinus100WithItsBody() {
        Result<String> r = new Result<>();
        new CommonCallback<>(r).onResponse(CALL,
                Response.error(500, okhttp3.ResponseBody.create(MediaType.parse("text/plain"), "boom")));
        assertTrue(r.failure instanceof OtherNetException);
        assertEquals(-100, r.failure.getCode());
        assertEquals("boom", r.failure.getMessage());
    }

    @Test
    public void noBodyIsMinus102() {
        Result<String> r = new Result<>();
        // A successful HTTP answer whose body is null.
        new CommonCallback<>(r).onResponse(CALL, Response.success((ResponseBody<String>) null));
        assertEquals(-102, r.failure.getCode());
    }

    @Test
    public void aTransportFailureIsMinus103WithItsMessage() {
        Result<String> r = new Result<>();
        new CommonCallback<>(r).onFailure(CALL, new IOException("connection refused"));
        assertEquals(-103, r.failure.getCode());
        assertEquals("connection refused", r.failure.getMessage());
        // Transport failures still report the same trimmed URL as business failures.
        assertEquals("/bf/my/schedule?kid=1", r.failure.getUrl());
    }
}
