/*
 * Stand-in for com.bun.miitmdid.interfaces.IIdentifierListener of the MIIT/MSA OAID SDK
 * (the <= 1.0.25 API, with the capital O).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
