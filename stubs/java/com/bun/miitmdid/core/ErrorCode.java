/*
 * Stand-in for com.bun.miitmdid.core.ErrorCode of the MIIT/MSA OAID SDK: what InitSdk returns.
 */
package com.bun.miitmdid.core;

public class ErrorCode {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
}
