/*
 * Stand-in for com.bun.miitmdid.core.MdidSdkHelper of the MIIT/MSA OAID SDK (not served; the
 * real one needs the vendor's system services). This device is not supported: the listener
 * hears OnSupport(false, null) and InitSdk returns INIT_ERROR_DEVICE_NOSUPPORT.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
