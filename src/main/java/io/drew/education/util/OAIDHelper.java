/*
 * Holds the three identifier strings oaid, vaid and aaid obtained through MdidSdkHelper. init
 * registers this single eagerly created instance as the SDK's listener, and the SDK later calls
 * OnSupport, which stores the values. The getters return "" until that callback has delivered a
 * non-null supplier, and they turn a null value into "".
 */
package io.drew.education.util;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import io.drew.base.MyLog;
import io.drew.education.EduApplication;

/**
 * 获取OAID、VAID、AAID工具类
 */
public class OAIDHelper implements IIdentifierListener {
    private static OAIDHelper s_instance = new OAIDHelper();
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";

    public static OAIDHelper getInstance() {
        return s_instance;
    }

    public void init() {
        try {
            // Any Throwable from the SDK is caught and only printed, which leaves the identifiers
            // at "".
            int ret = MdidSdkHelper.InitSdk(EduApplication.instance.getApplicationContext(), true, this);
            MyLog.d("MdidSdkHelper.InitSdk ret:" + ret);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getOAID() {
        return oaid == null ? "" : oaid;
    }

    public String getVaid() {
        return vaid == null ? "" : vaid;
    }

    public String getAaid() {
        return aaid == null ? "" : aaid;
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_supplier == null) {
            return;
        }

        oaid = _supplier.getOAID();
        vaid = _supplier.getVAID();
        aaid = _supplier.getAAID();
    }
}
