/*
 * Tests JsBridgeInterface, the object web pages call through the JS bridge. It covers which
 * feature names the object claims and how callJava and onPptError turn JSON into EventBus
 * MessageEvents. It also covers the token and student id read from EduApplication. Every posted
 * event is recorded, and Global.API_URL points at a local port during each test. The last test
 * opens WebViewActivity and calls a method by name through the bridge registered on its web view,
 * as a page would.
 */
package io.drew.education.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wendu.dsbridge.DWebView;

import io.drew.base.event.MessageEvent;
import io.drew.base.Global;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.logic.LocaleMan;
import io.drew.education.service.bean.response.AuthInfo;

/** What the web pages get from the app through the JS bridge, and the events their calls post. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeInterfaceTest {

    private final JsBridgeInterface bridge = new JsBridgeInterface(null, null);
    private final List<MessageEvent> events = new ArrayList<>();
    private String savedApiUrl;

    @Subscribe
    public void on(MessageEvent event) {
        events.add(event);
    }

    @Before
    public void listen() {
        savedApiUrl = Global.API_URL;
        if (!Global.API_URL.startsWith("http://127.0.0.1")) {
            Global.API_URL = "http://127.0.0.1:9/"; // listeners this test wakes must not reach any real server
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        Global.API_URL = savedApiUrl;
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void featuresAreImplementedOnlyWhenAllAreKnown() {
        // The argument may be a bare name or a JSON array. The answer is "true" only when every
        // listed name is known, so a single unknown name makes the whole array "false".
        assertEquals("true", bridge.implementedFeatures("facebookshare"));
        assertEquals("true", bridge.implementedFeatures("[\"facebookshare\"]"));
        assertEquals("false", bridge.implementedFeatures("[\"facebookshare\",\"wechatpay\"]"));
        assertEquals("false", bridge.implementedFeatures("wechatpay"));
    }

    @Test
    public void callJavaPostsTheEventNameWithItsParams() {
        // Each call posts code 10050 with the eventName as the message and the params object as a
        // Map. A call without params gets a null object message.
        bridge.callJava("{\"eventName\":\"openCourse\",\"params\":{\"id\":\"42\"}}");
        bridge.callJava("{\"eventName\":\"close\"}");
        assertEquals(2, events.size());
        assertEquals(10050, events.get(0).getCode());
        assertEquals("openCourse", events.get(0).getMessage());
        assertEquals("42", ((Map<?, ?>) events.get(0).getObjectMessage()).get("id"));
        assertEquals("close", events.get(1).getMessage());
        assertNull(events.get(1).getObjectMessage());
    }

    @Test
    public void callsWithoutAnEventNameOrJsonPostNothing() {
        // A missing eventName or text that is not JSON posts nothing and throws nothing. A
        // courseware error without "msg" also posts nothing.
        bridge.callJava("{\"params\":{}}");
        bridge.callJava("not json");
        bridge.onPptError("{\"type\":\"load\"}");
        assertTrue(events.isEmpty());
    }

    @Test
    public void aCoursewareErrorPostsItsTypeAndMessage() {
        // The error posts code 10051 with its type as the message and the parsed JSON, including
        // "msg", as the object message.
        bridge.onPptError("{\"type\":\"load\",\"msg\":\"404 page.html\"}");
        assertEquals(10051, events.get(0).getCode());
        assertEquals("load", events.get(0).getMessage());
        assertEquals("404 page.html", ((Map<?, ?>) events.get(0).getObjectMessage()).get("msg"));
    }

    @Test
    public void tokenAndStudentAreEmptyUntilLoggedIn() {
        // Before any login both answers are empty strings rather than null, and the null argument
        // is not used.
        assertEquals("", bridge.getToken(null));
        assertEquals("", bridge.getCurrentStudentId(null));
        EduApplication app = EduApplication.instance;
        // The application's fields are set directly rather than through UserMan, because the
        // bridge reads EduApplication's authInfo and currentKid.
        app.authInfo = new Gson().fromJson("{\"token\":\"t9\",\"user\":{\"studentList\":[{\"id\":\"stu_5\"}]}}", AuthInfo.class);
        app.currentKid = app.authInfo.getUser().getStudentList().get(0);
        assertEquals("t9", bridge.getToken(null));
        assertEquals("stu_5", bridge.getCurrentStudentId(null));
    }

    @Test
    public void aPageGetsTheAppsLanguageThroughTheBridge() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", Global.API_URL + "h5/page.html");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // "_dsbridge" is the name under which DWebView adds its bridge to the web view, and
        // Robolectric's shadow records each added interface.
        DWebView.Bridge js = (DWebView.Bridge) shadowOf((WebView) page.findViewById(R.id.wv)).getJavascriptInterface("_dsbridge");
        // Methods are named as namespace plus method, the argument is wrapped as {"data":...}, and
        // the reply is JSON whose code 0 marks success.
        JSONObject answer = new JSONObject(js.call("JsBridges.getCurrentLanguage", "{\"data\":null}"));
        assertEquals(0, answer.getInt("code"));
        assertEquals(LocaleMan.getInstance().getCurrentLanguage(), answer.getString("data"));
    }
}
