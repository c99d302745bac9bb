package io.drew.base.network;

import static io.drew.base.network.CommonCallbackTest.envelope;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import retrofit2.Call;
import retrofit2.Response;

/** The envelope check of the callback that reports the request path along with the result. */
public class CallbackWithUrlTest {

    static final class Result implements ICallbackWithUrl<ResponseBody<String>> {
        ResponseBody<String> body;
        Throwable failure;
        String url;

        @Override public void onSuccess(ResponseBody<String> obj, String msg) { body = obj; url = msg; }
        @Override public void onFailure(Throwable throwable, String url) { failure = throwable; this.url = url; }
    }

    private static final Call<ResponseBody<String>> CALL = new CommonCallbackTest.FakeCall<>("https://api.example.com/works/like");

    private static CallbackWithUrl<ResponseBody<String>> callback(Result r) {
        return new CallbackWithUrlBuilder<ResponseBody<String>>().withCallback(r).build();
    }

    @Test
    public void codeZeroHandsOverTheWholeBodyAndThePath() {
        Result r = new Result();
        ResponseBody<String> body = envelope(0, "ok", "1");
        callback(r).onResponse(CALL, Response.success(body));
        assertSame(body, r.body);
        assertEquals("/works/like", r.url);
        assertNull(r.failure);
    }

    @Test
    public void anotherCodeIsABusinessFailure() {
        Result r = new Result();
        callback(r).onResponse(CALL, Response.success(envelope(7, "already liked", (String) null)));
        assertTrue(r.failure instanceof BusinessException);
        assertEquals(7, ((BusinessException) r.failure).getCode());
        assertEquals("already liked", r.failure.getMessage());
        assertEquals("/works/like", r.url);
    }

    @Test
    public void missingBodyErrorBodyAndTransportFailureAreFailures() {
        Result r = new Result();
        callback(r).onResponse(CALL, Response.success((ResponseBody<String>) null));
        assertEquals("response body is null", r.failure.getMessage());

        callback(r).onResponse(CALL, Response.error(404, okhttp3.ResponseBody.create(MediaType.parse("text/plain"), "not found")));
        assertEquals("not found", r.failure.getMessage());

        IOException down = new IOException("down");
        callback(r).onFailure(CALL, down);
        assertSame(down, r.failure);
        assertNull(r.body);
    }
}
