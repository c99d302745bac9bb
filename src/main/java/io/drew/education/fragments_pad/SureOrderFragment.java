/*
 * Drives the confirm-order dialog for a course purchase, from choosing an address and pay method
 * to handing the order to the WeChat or Alipay SDK. It shows the course and price, loads the
 * user's addresses and preselects the first one. It also fills up to three Huabei instalment rows
 * from the course data. On pay, it creates an order on the server, stores the returned order and
 * sends it to the chosen SDK. The Alipay result returns through mHandler and the WeChat result
 * through the EB_WX_PAYED event, and both open PayResultFragment. The course must be given through
 * the one-argument constructor, because initView, initData and both order builders read it.
 */
package io.drew.education.fragments_pad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.alipay.PayResult;
import io.drew.education.base.BaseCallback;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.AddressList;
import io.drew.education.service.bean.response.AliPayOrder;
import io.drew.education.service.bean.response.RecordCourseInfo;
import io.drew.education.service.bean.response.WxPayOrder;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TagHelper;
import io.drew.education.util.WxShareUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SureOrderFragment extends BaseDialogFragment {

    @BindView(R.id.tv_edit)protected TextView tv_edit;
    @BindView(R.id.tv_user_name)protected TextView tv_user_name;
    @BindView(R.id.tv_user_phone)protected TextView tv_user_phone;
    @BindView(R.id.tv_address_default)protected TextView tv_address_default;

    @BindView(R.id.relay_address)protected RelativeLayout relay_address;

    @BindView(R.id.relay_no_address)protected RelativeLayout relay_no_address;
    @BindView(R.id.tv_create_address)protected TextView tv_create_address;

    @BindView(R.id.tv_name)protected TextView tv_name;

    @BindView(R.id.tv_price)protected TextView tv_price;
    @BindView(R.id.tv_time)protected TextView tv_time;
    @BindView(R.id.tv_price_pay)protected TextView tv_price_pay;//总价

    @BindView(R.id.line_wechat)protected LinearLayout line_wechat;
    @BindView(R.id.line_alipay)protected LinearLayout line_alipay;
    @BindView(R.id.line_alipay_bystages)protected LinearLayout line_alipay_bystages;
    @BindView(R.id.line_bystages_3)protected LinearLayout line_bystages_3;
    @BindView(R.id.line_bystages_6)protected LinearLayout line_bystages_6;
    @BindView(R.id.line_bystages_12)protected LinearLayout line_bystages_12;

    @BindView(R.id.tv_bystages_num3)protected TextView tv_bystages_num3;
    @BindView(R.id.tv_bystages_sum3)protected TextView tv_bystages_sum3;
    @BindView(R.id.tv_bystages_num6)protected TextView tv_bystages_num6;
    @BindView(R.id.tv_bystages_sum6)protected TextView tv_bystages_sum6;
    @BindView(R.id.tv_bystages_num12)protected TextView tv_bystages_num12;
    @BindView(R.id.tv_bystages_sum12)protected TextView tv_bystages_sum12;

    @BindView(R.id.iv_status_wechat)protected ImageView iv_status_wechat;
    @BindView(R.id.iv_status_alipay)protected ImageView iv_status_alipay;
    @BindView(R.id.iv_status_bystages_3)protected ImageView iv_status_bystages_3;
    @BindView(R.id.iv_status_bystages_6)protected ImageView iv_status_bystages_6;
    @BindView(R.id.iv_status_bystages_12)protected ImageView iv_status_bystages_12;

    @BindView(R.id.btn_pay)protected Button btn_pay;
    /**
     * Stays 0 until a row is chosen: 1 is WeChat, 2 is Alipay, and 3, 6 or 12 is an instalment
     * row. The pay button rejects any value below 1.
     */
    private int payType;//支付类型
    /**
     * Holds the icon last marked checked, so choosePayType can reset it when another row is
     * picked.
     */
    private ImageView iv_payType_checked;//当前选中的支付方式视图

    /**
     * Last address list returned by the server; tv_edit passes its entries to the address chooser.
     */
    private AddressList addressList;
    /**
     * Null until an address list with entries arrives or a chooser event sets it; the pay button
     * refuses to continue while it is null.
     */
    private AddressList.Address addressChoosed;
    /**
     * Kept so the EB_WX_PAYED case can pass this order's id and token to the result dialog.
     */
    private WxPayOrder wxPayOrder;
    /**
     * Kept so the Alipay result handler can pass this order's id and token to the result dialog.
     */
    private AliPayOrder aliPayOrder;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Receives the Alipay result posted from the background thread in payByAliPay, so the result
     * dialog is opened on the thread whose Looper this Handler was created with.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // Only the status string "9000" counts as success; any other status opens the
                    // dialog in its failure state, with the same order id, token and course type.
                    new PayResultFragment(TextUtils.equals(resultStatus, "9000"),
                            payType,aliPayOrder.getOrderId(), aliPayOrder.getToken(),recordCourseInfo.getType())
                            .myShow(getParentFragmentManager(),"payResult");

                    break;
                }
            }
        }
    };
    /**
     * Course being bought; it stays null when the no-argument constructor is used.
     */
    private RecordCourseInfo recordCourseInfo;

    public SureOrderFragment() {
    }

    public SureOrderFragment(RecordCourseInfo recordCourseInfo) {
        this.recordCourseInfo = recordCourseInfo;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sure_order;
    }

    @Override
    protected void initData() {
        // The address request is asynchronous and fills the address panel later, while the
        // instalment rows below are filled right away.
        getAddressList();
        //分期
        if(recordCourseInfo.getHuaBeiList() != null && recordCourseInfo.getHuaBeiList().size() > 0){
            // Plans map to rows by list position, not by period count: index 0 fills the "3" row,
            // 1 the "6" row, 2 the "12" row, and any further plans are ignored.
            for (int i = 0; i < recordCourseInfo.getHuaBeiList().size(); i++) {
                RecordCourseInfo.HuaBeiListBean huaBeiListBean = recordCourseInfo.getHuaBeiList().get(i);
                // Formats the per-period amount with a ¥ prefix together with that plan's period
                // count; the second text is the plan's total.
                String price = LocaleUtil.getTranslate(R.string.order_price_per,"¥"+huaBeiListBean.getEachTotalAmountStr(),huaBeiListBean.getFqNum());
                String sum = LocaleUtil.getTranslate(R.string.order_price_total,huaBeiListBean.getTotalFeiStr());
                if(i == 0){
                    tv_bystages_num3.setText(price);
                    tv_bystages_sum3.setText(sum);
                }else if(i == 1){
                    tv_bystages_num6.setText(price);
                    tv_bystages_sum6.setText(sum);
                }else if(i == 2){
                    tv_bystages_num12.setText(price);
                    tv_bystages_sum12.setText(sum);
                }
            }
            // Example: with two plans, the 3 and 6 rows show and the 12 row is hidden; the 3 row
            // stays visible whenever at least one plan exists.
            int planCount = recordCourseInfo.getHuaBeiList().size();
            line_bystages_6.setVisibility(planCount > 1 ? View.VISIBLE : View.GONE);
            line_bystages_12.setVisibility(planCount > 2 ? View.VISIBLE : View.GONE);
        }else {
            // Without plans the whole instalment section is hidden, so payType can only become 1
            // or 2.
            line_alipay_bystages.setVisibility(View.GONE);
        }
    }

    private void getAddressList() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getAddressList(1,100)
                .enqueue(new BaseCallback<AddressList>(result -> {
                    // A null result leaves the previous address state as it was; a failed request
                    // is only logged.
                    if(result != null){
                        addressList = result;
                        if(addressList.getList() != null && addressList.getList().size() > 0){
                            //取第一个地址作为默认地址
                            relay_no_address.setVisibility(View.GONE);
                            relay_address.setVisibility(View.VISIBLE);
                            // Each reload selects the first entry again, replacing any address
                            // picked earlier through EB_ADDRESS_CHOOSE.
                            addressChoosed = addressList.getList().get(0);
                            tv_user_name.setText(addressChoosed.getName());
                            tv_user_phone.setText(addressChoosed.getPhone());
                            tv_address_default.setText(addressChoosed.getDistrict()+addressChoosed.getAddress());
                        }else {
                            relay_no_address.setVisibility(View.VISIBLE);
                            relay_address.setVisibility(View.GONE);
                        }
                    }
                },e -> MyLog.e("收件地址列表获取失败"+e.getMessage())));
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Subscribing to the event bus is what routes address changes, repay requests and the
        // WeChat result into receiveEvent.
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()){
            // All three kinds of address change lead to the same full reload of the list.
            case ConfigConstant.EB_ADDRESS_ADDED:
            case ConfigConstant.EB_ADDRESS_EDITED:
            case ConfigConstant.EB_ADDRESS_REMOVE:
                //重新查询地址
                getAddressList();
                break;
            case ConfigConstant.EB_ADDRESS_CHOOSE:
                //更新下单地址
                relay_no_address.setVisibility(View.GONE);
                relay_address.setVisibility(View.VISIBLE);
                // The chosen address arrives as the event's object payload and becomes the address
                // sent with the next order.
                addressChoosed = (AddressList.Address) event.getObjectMessage();
                tv_user_name.setText(addressChoosed.getName());
                tv_user_phone.setText(addressChoosed.getPhone());
                tv_address_default.setText(addressChoosed.getDistrict()+addressChoosed.getAddress());
                break;
            // The local payType shadows the field, so the field keeps its earlier value;
            // createAliPayOrder still reads the field, so a repay after an instalment choice is
            // sent as an instalment order.
            case ConfigConstant.EB_REPAY: {
                //获得支付类型，创建对应的订单
                int payType = event.getIntMessage();
                //1-微信支付 2-支付宝
                if(payType == 2){
                    //支付宝支付
                    createAliPayOrder();
                }else if(payType == 1){
                    //微信支付
                    createWeChatOrder();
                }
                break;
            }
            // The payload is the boolean outcome; the order id and token come from the wxPayOrder
            // stored when the WeChat order was created.
            case ConfigConstant.EB_WX_PAYED:
                //支付完成
                boolean paySuccess = (boolean) event.getObjectMessage();
                new PayResultFragment(paySuccess ,payType,wxPayOrder.getOrderId(),wxPayOrder.getToken(),recordCourseInfo.getType())
                        .myShow(getParentFragmentManager(),"payResult");
                break;
            // Another screen cancelling the order closes this dialog.
            case ConfigConstant.EB_ORDER_CANCEL:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.confirm_order));
        tv_name.setText(recordCourseInfo.getName());
        tv_price.setText("¥"+recordCourseInfo.getPriceStr());
        // The payable total shown is the plain course price, even when an instalment row is
        // chosen.
        tv_price_pay.setText("¥"+recordCourseInfo.getPriceStr());
        tv_time.setText(LocaleUtil.getTranslate(R.string.lesson_start_time2,recordCourseInfo.getStartTime(),recordCourseInfo.getLectureNum()));
    }

    @OnClick({R.id.tv_edit,R.id.tv_create_address,R.id.btn_pay,
            R.id.line_wechat,R.id.line_alipay,R.id.line_bystages_3,R.id.line_bystages_6,R.id.line_bystages_12})
    public void onClick(View view){

        // Rapid repeat clicks return here, before the switch, so they also skip the click log at
        // the end of this method.
        if(ClickUtils.isFastClick(view)){
            return;
        }

        switch (view.getId()){
            case R.id.tv_create_address:
                //新建收件地址
                new AddAddressDialogFragment().show(getParentFragmentManager(),"addAddress");
                break;
            case R.id.tv_edit:
                //选择收件地址
                if(addressList != null && addressList.getList() != null && addressList.getList().size() > 0){
                    //地址列表
                    new AddressListFragment(addressList.getList()).show(getParentFragmentManager(),"addressList");
                }
                break;
            case R.id.btn_pay:
                //支付
                if(payType < 1){
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_pay_first));
                    break;
                }
                if(addressChoosed == null){
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_address_first));
                    break;
                }

                // Any value other than 1 or 2 (3, 6 or 12) takes the Alipay path, which picks the
                // instalment channel from payType itself.
                if(payType == 1){
                    //微信支付
                    createWeChatOrder();
                }else if(payType == 2){
                    //支付宝支付
                    createAliPayOrder();
                }else {
                    //分期
                    createAliPayOrder();
                }

                // The analytics event is sent once the order request is queued, before and
                // regardless of the server's answer.
                TagHelper.getInstance().submitEvent("btn_pay","pay_page");
                break;
            case R.id.line_wechat:
                choosePayType(1,iv_status_wechat);
                break;
            case R.id.line_alipay:
                choosePayType(2,iv_status_alipay);
                break;
            case R.id.line_bystages_3:
                choosePayType(3,iv_status_bystages_3);
                break;
            case R.id.line_bystages_6:
                choosePayType(6,iv_status_bystages_6);
                break;
            case R.id.line_bystages_12:
                choosePayType(12,iv_status_bystages_12);
                break;
                 default:
                     break;
        }
        // Every click that passes the fast-click check is logged, including pay taps rejected by
        // the checks above.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(),getLocalClassName());
    }

    /**
     * Records the pay type, moves the checked icon from the previous row to this one, and relabels
     * the pay button.
     */
    private void choosePayType(int type,ImageView iv_choose) {
        payType = type;
        if(iv_payType_checked != null){
            //取消上一次的选择
            iv_payType_checked.setImageResource(R.drawable.ic_unchecked);
        }
        iv_payType_checked = iv_choose;
        iv_payType_checked.setImageResource(R.drawable.ic_checked);
        // Uses the same threshold of 3 that createAliPayOrder uses to switch to the instalment
        // channel.
        if(payType >= 3){
            btn_pay.setText(StringUtil.getTranslate(R.string.submit_installment_order));
        }else {
            btn_pay.setText(StringUtil.getTranslate(R.string.to_pay));
        }
    }

    /**
     * 微信支付
     */
    private void createWeChatOrder() {
        WxShareUtil wxShareUtil = WxShareUtil.getInstance();
        // Without the WeChat client no order is created, so no unpaid order is left on the server.
        if(!wxShareUtil.isWxAppInstalled(mContext)){
            //需要安装微信客户端
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.install_wechat_first));
            return;
        }
        //创建订单
        HashMap<String,Object> params = new HashMap<>();
        params.put("categoryId",2);//商品类型；2-课程
        params.put("commodityId",recordCourseInfo.getId());//商品id,课程id
        params.put("paymentChannel",13);//支付渠道；13-微信app支付
        // Reads the current child from the application, which must already be set when paying.
        params.put("studentId", EduApplication.instance.currentKid.getId());//学生id
        params.put("userAddressId",addressChoosed.getId());//用户地址id
        // The map is sent as a JSON body; new JSONObject(params) turns each entry into a JSON
        // field.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .createCourseOrderWxApp(requestBody)
                .enqueue(new BaseCallback<WxPayOrder>(result -> {
                    // Only a non-null order is stored and paid; a failed request is logged and
                    // leaves the dialog as it was.
                    if(result != null){
                        wxPayOrder = result;
                        payByWeChat(result);//微信支付
                    }
                },e -> MyLog.e("创建订单失败"+e.getMessage())));
    }

    private void payByWeChat(WxPayOrder wxPayOrder) {
        // Uses the shared WeChat API instance; this method returns once the request is sent, and
        // completion is handled by the EB_WX_PAYED case.
        IWXAPI api = WxShareUtil.getInstance().api;
        //支付
        PayReq req = new PayReq();
        // Each signed field from the server order is copied unchanged into the request, with
        // getPackageX feeding packageValue.
        req.appId = wxPayOrder.getAppId();
        req.partnerId = wxPayOrder.getPartnerId();
        req.prepayId = wxPayOrder.getPrepayId();
        req.packageValue = wxPayOrder.getPackageX();
        req.nonceStr = wxPayOrder.getNonceStr();
        req.timeStamp = wxPayOrder.getTimeStamp();
        req.sign = wxPayOrder.getPaySign();
        api.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    private void createAliPayOrder() {
        //创建订单
        HashMap<String,Object> params = new HashMap<>();
        params.put("categoryId",2);//商品类型；2-课程
        params.put("commodityId",recordCourseInfo.getId());//商品id,课程id
        params.put("studentId",EduApplication.instance.currentKid.getId());//学生id
        params.put("userAddressId",addressChoosed.getId());//用户地址id
        // A payType of 3 or more means installments; 3, 6 and 12 select the first, second and
        // third instalment row, and the period count of that row's plan is sent.
        if(payType >= 3){
            //分期金额
            params.put("fqNum",recordCourseInfo.getHuaBeiList().get(payType == 3 ? 0 : payType == 6 ? 1 : 2).getFqNum());//分期数
            params.put("paymentChannel",24);//支付渠道；24-支付宝花呗分期
        }else {
            params.put("paymentChannel",23);//支付渠道；23-支付宝APP支付
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new JSONObject(params).toString());
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .createCourseOrder(requestBody)
                .enqueue(new BaseCallback<AliPayOrder>(result -> {
                    // A null order means no payment is started; failures only reach the log.
                    if(result != null){
                        aliPayOrder = result;
                        payByAliPay(result);//支付宝支付
                    }
                },e -> MyLog.e("创建订单失败"+e.getMessage())));
    }

    private void payByAliPay(AliPayOrder aliPayOrder) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map
        // is handed back through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //用 Ans 调起支付宝付款
                PayTask alipay = new PayTask((Activity) mContext);
                // The order string from the server starts the payment; true asks the SDK to show
                // its loading indicator.
                Map<String, String> result = alipay.payV2(aliPayOrder.getAns(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Tagging the message SDK_PAY_FLAG selects the handler branch that reads the map
                // and opens the result dialog.
                mHandler.sendMessage(msg);
            }
        };

        // A fresh thread is started for each payment, and no reference to it is kept.
        Thread thread = new Thread(payRunnable);
        thread.start();
    }
}
