/*
 * Walks the phone's ordering screens under Robolectric: buying a course, instalment plans, the
 * order list, delivery addresses and collected lectures. Each test first logs in. It then starts a
 * screen by intent, or follows the intents that taps start, using JobRun.opened to get the next
 * activity. Every step waits with AppRun.waitFor on visible text or on backend rows, so assertions
 * run only after asynchronous loads settle. Several steps change server-side orders or addresses,
 * and a later reopen of a screen checks what the backend kept.
 */
package io.drew.education.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.opensdk.modelpay.PayResp;

import io.drew.base.Global;
import io.drew.education.AppRun;
import io.drew.education.R;
import io.drew.education.activitys.AddAddressActivity;
import io.drew.education.activitys.AddressListActivity;
import io.drew.education.activitys.CollectionLecturesActivity;
import io.drew.education.activitys.LectureInfoActivity;
import io.drew.education.activitys.MyOrdersActivity;
import io.drew.education.activitys.PayResultActivity;
import io.drew.education.activitys.RecordCourseInfoActivity;
import io.drew.education.activitys.SureOrderActivity;
import io.drew.education.service.bean.response.RecordCourseInfo;
import io.drew.education.service.bean.response.WxPayOrder;
import io.drew.education.wxapi.WXPayEntryActivity;

/**
 * Buying a recorded course, orders, delivery addresses and collected lectures on a phone, each
 * screen started by intent as nothing in the current version reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class OrderJobsTest {

    /**
     * Runs before every test, so each screen opens for a logged-in user.
     */
    @Before
    public void loggedIn() {
        RecordCourseJobsTest.logIn();
    }

    /**
     * For screens that need no extras: the shared helper starts them with an empty intent.
     */
    private static <T extends android.app.Activity> T open(Class<T> type) {
        return RecordCourseJobsTest.open(type, new Intent());
    }

    /**
     * Throws if the id is absent under root (findViewById gives null) or if that view is not a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Order a course, pick another address, pay: WeChat is not installed (its pay callback is
     * played by the test), Alipay answers unpaid.
     */
    @Test
    public void buyingACourseEndsUnpaid() throws Exception {
        // The course id extra is what the course screen loads; the same intent reopens the course
        // at the end of the test.
        Intent intent = new Intent();
        intent.putExtra("id", "12");
        RecordCourseInfoActivity course = RecordCourseJobsTest.open(RecordCourseInfoActivity.class, intent);
        // The order button only shows once the course details have loaded, so tapping earlier
        // could hit a hidden view.
        AppRun.waitFor("course", () -> course.findViewById(R.id.btn_order).isShown());
        JobRun.tap(course.findViewById(R.id.btn_order));
        SureOrderActivity order = JobRun.opened(course, SureOrderActivity.class);
        AppRun.waitFor("default address", () -> AppRun.visibleText(order).contains("Lisa Chen"));
        assertTrue(AppRun.visibleText(order).contains("Colour Lab"));

        // The edit control leaves the order screen for the address list, from which another
        // address is picked.
        JobRun.tap(order.findViewById(R.id.tv_edit));
        AddressListActivity addresses = JobRun.opened(order, AddressListActivity.class);
        AppRun.waitFor("addresses", () -> AppRun.visibleText(addresses).contains("Grandma Wang"));
        // Row index 1 is the second address; picking it finishes the list and returns the choice
        // to the order screen.
        RecordCourseJobsTest.tapRow(addresses, R.id.recycle_view, 1);
        assertTrue(addresses.isFinishing());
        // Lets the order screen apply the returned address before its name field is read.
        AppRun.idleFor(100);
        assertEquals("Grandma Wang", text(order.getWindow().getDecorView(), R.id.tv_user_name));

        // With WeChat chosen and the app not installed, paying only raises the install toast; the
        // null next intent proves no screen started.
        JobRun.tap(order.findViewById(R.id.line_wechat));
        JobRun.tap(order.findViewById(R.id.btn_pay));
        assertEquals(Global.application.getString(R.string.install_wechat_first), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).peekNextStartedActivity());
        // Were WeChat here, the screen would have made a WeChat order and WeChat would call back after paying
        // it: the screen is given that order, and the callback's success opens the result for it.
        java.lang.reflect.Field made = SureOrderActivity.class.getDeclaredField("wxPayOrder");
        // setAccessible lets the test write the field whatever its access modifier; the order
        // parsed from JSON carries orderId W1, which the result intent must echo.
        made.setAccessible(true);
        made.set(order, new com.google.gson.Gson().fromJson("{\"orderId\": \"W1\", \"token\": \"T1\"}", WxPayOrder.class));
        WXPayEntryActivity weChat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // A new PayResp keeps the SDK's default error code 0; the paySuccess assertion below shows
        // the callback takes it as success.
        weChat.onResp(new PayResp());
        assertTrue("the callback closes", weChat.isFinishing());
        // getNextStartedActivity consumes this intent, so the later wait on
        // peekNextStartedActivity sees only what the second pay channel starts.
        Intent paid = shadowOf(order).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), paid.getComponent().getClassName());
        assertTrue(paid.getBooleanExtra("paySuccess", false) && "W1".equals(paid.getStringExtra("orderId")));

        JobRun.tap(order.findViewById(R.id.line_alipay));
        // The second pay channel is selected and given time to settle before pay is tapped.
        AppRun.idleFor(1000);
        JobRun.tap(order.findViewById(R.id.btn_pay));
        AppRun.screenshot(order, "order-confirm");
        // Paying on this channel ends asynchronously, so the test polls for the started result
        // screen instead of reading it at once.
        AppRun.waitFor("pay result", () -> shadowOf(order).peekNextStartedActivity() != null);
        PayResultActivity result = JobRun.opened(order, PayResultActivity.class);
        AppRun.idleFor(200);
        // The backend answers this payment as unpaid, so the fail panel shows and the success
        // panel stays hidden.
        assertTrue(result.findViewById(R.id.line_fail).isShown());
        assertTrue(!result.findViewById(R.id.line_success).isShown());
        AppRun.screenshot(result, "order-pay-failed");
        JobRun.tap(result.findViewById(R.id.btn_cancel));
        assertTrue("cancel closes the result and the order page", result.isFinishing() && order.isFinishing());

        // The server's order stays unpaid: the course is still to be bought.
        RecordCourseInfoActivity again = RecordCourseJobsTest.open(RecordCourseInfoActivity.class, intent);
        // A visible order button on a freshly opened course page means the course is still not
        // bought.
        AppRun.waitFor("course again", () -> AppRun.visibleText(again).contains("Colour Lab") && again.findViewById(R.id.btn_order).isShown());
    }

    /** A course with two instalment plans shows two rows; the first row orders its plan's 6 periods. */
    @Test
    public void instalmentRowsFollowTheCoursesPlans() throws Exception {
        Intent intent = new Intent();
        // The course is passed as a ready RecordCourseInfo extra with two huaBeiList plans, fqNum
        // 6 and 12, so the order screen needs no course load.
        intent.putExtra("recordCourseInfo", new com.google.gson.Gson().fromJson("{\"id\": \"12\", \"name\": \"Colour Lab\", \"priceStr\": \"149.00\", "
                + "\"huaBeiList\": [{\"fqNum\": 6, \"eachTotalAmountStr\": \"25.95\", \"totalFeiStr\": \"6.71\"}, "
                + "{\"fqNum\": 12, \"eachTotalAmountStr\": \"13.35\", \"totalFeiStr\": \"11.18\"}]}", RecordCourseInfo.class));
        SureOrderActivity order = RecordCourseJobsTest.open(SureOrderActivity.class, intent);
        AppRun.waitFor("default address", () -> AppRun.visibleText(order).contains("Lisa Chen"));
        // Row ids name slots, not periods: the first plan (fqNum 6) fills line_bystages_3 and the
        // second fills line_bystages_6, so line_bystages_12 has no plan.
        assertTrue(order.findViewById(R.id.line_bystages_6).isShown());
        assertTrue("no third plan, no third row", !order.findViewById(R.id.line_bystages_12).isShown());

        JobRun.tap(order.findViewById(R.id.line_bystages_3));
        JobRun.tap(order.findViewById(R.id.btn_pay));
        // Looks at the last recorded order only, so orders left by earlier steps do not satisfy
        // the wait; paymentChannel 24 is the value this test expects for an instalment order.
        AppRun.waitFor("the instalment order", () -> AppRun.backend().table("recordOrders").size() > 0
                && last(AppRun.backend().table("recordOrders")).get("paymentChannel").getAsInt() == 24);
        // fqNum 6 shows the tap on the first slot ordered the first plan.
        assertEquals(6, last(AppRun.backend().table("recordOrders")).get("fqNum").getAsInt());
    }

    /**
     * On an empty array this asks for index -1 and throws, so callers check the size first, as the
     * wait above does.
     */
    private static com.google.gson.JsonObject last(com.google.gson.JsonArray rows) {
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    /** My orders list the paid recorded course. */
    @Test
    public void myOrdersListThePaidCourse() throws Exception {
        // A paid order must exist on the backend before the list loads.
        RecordCourseJobsTest.boughtCourse();
        MyOrdersActivity orders = open(MyOrdersActivity.class);
        AppRun.waitFor("orders", () -> AppRun.visibleText(orders).contains("Animal Sketchbook"));
        // The string that screenshot returns is searched for the paid price.
        String shown = AppRun.screenshot(orders, "orders-mine");
        assertTrue(shown.contains("199.00"));
    }

    /** Addresses: add one, edit it, delete it; the server holds each change. */
    @Test
    public void addressesAddEditDelete() throws Exception {
        AddressListActivity list = open(AddressListActivity.class);
        AppRun.waitFor("addresses", () -> AppRun.visibleText(list).contains("Grandma Wang"));

        JobRun.tap(list.findViewById(R.id.btn_add));
        AddAddressActivity add = JobRun.opened(list, AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("Uncle Li");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700137000");
        // The region from the picker: province, city, district.
        JobRun.tap(add.findViewById(R.id.tv_address_main));
        // The region picker is a chain of list dialogs, one per level: each pass takes the latest
        // dialog, scans its adapter for the item whose text equals the name, and clicks it. A name
        // not in the list runs the scan past the adapter's end and throws.
        for (String region : new String[]{"Shanghai", "Shanghai", "Pudong New Area"}) {
            AlertDialog level = (AlertDialog) ShadowDialog.getLatestDialog();
            int at = 0;
            while (!region.equals(level.getListView().getAdapter().getItem(at).toString())) {
                at++;
            }
            shadowOf(level).clickOnItem(at);
            // Gives the next level's dialog time to appear before the next pass reads the latest
            // dialog.
            AppRun.idleFor(100);
        }
        ((EditText) add.findViewById(R.id.et_address_else)).setText("12 River Road");
        AppRun.screenshot(add, "address-add");
        JobRun.tap(add.findViewById(R.id.tv_right));
        AppRun.waitFor("saved", add::isFinishing);
        AppRun.waitFor("listed", () -> AppRun.visibleText(list).contains("Uncle Li"));
        // The list shows the three region names joined by spaces, with the street appended
        // directly after them.
        assertTrue(AppRun.visibleText(list).contains("Shanghai Shanghai Pudong New Area12 River Road"));

        // Row 2 is the new address, after the two seeded ones; the same index opens it for the
        // edit and again for the delete.
        RecordCourseJobsTest.tapRow(list, R.id.recycle_view, 2);
        AddAddressActivity edit = JobRun.opened(list, AddAddressActivity.class);
        assertEquals("Uncle Li", text(edit.getWindow().getDecorView(), R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_address_else)).setText("14 River Road");
        JobRun.tap(edit.findViewById(R.id.tv_right));
        AppRun.waitFor("edited", () -> AppRun.visibleText(list).contains("14 River Road"));
        // The old street being gone shows the edit replaced the address rather than adding one.
        assertTrue(!AppRun.visibleText(list).contains("12 River Road"));

        RecordCourseJobsTest.tapRow(list, R.id.recycle_view, 2);
        AddAddressActivity delete = JobRun.opened(list, AddAddressActivity.class);
        JobRun.tap(delete.findViewById(R.id.btn_delect));
        // Deleting asks for confirmation in a dialog, which must be confirmed before the server is
        // called.
        Dialog sure = ShadowDialog.getLatestDialog();
        JobRun.tap(sure.findViewById(R.id.tv_dialog_confirm));
        AppRun.waitFor("deleted", () -> !AppRun.visibleText(list).contains("Uncle Li"));
        AppRun.screenshot(list, "address-list");

        // A fresh list reads the same from the server.
        AddressListActivity again = open(AddressListActivity.class);
        // Waiting for a seeded address first ensures the absence checked next is not just an
        // unloaded list.
        AppRun.waitFor("reloaded", () -> AppRun.visibleText(again).contains("Grandma Wang"));
        assertTrue(!AppRun.visibleText(again).contains("Uncle Li"));
    }

    /** Collected lectures list what the parent collected; a tap opens the lecture. */
    @Test
    public void collectedLecturesOpenTheLecture() throws Exception {
        CollectionLecturesActivity collected = open(CollectionLecturesActivity.class);
        AppRun.waitFor("collected", () -> AppRun.visibleText(collected).contains("Dinosaur Valley")
                && AppRun.visibleText(collected).contains("Under the Sea"));
        AppRun.screenshot(collected, "collected-lectures");
        // Row 0 is expected to be the lecture with id l108, which the started intent must carry.
        RecordCourseJobsTest.tapRow(collected, R.id.article_recycleView, 0);
        Intent next = shadowOf(collected).getNextStartedActivity();
        assertEquals(LectureInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("l108", next.getExtras().getString("lectureId"));
    }
}
