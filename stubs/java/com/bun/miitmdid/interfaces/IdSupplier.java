/*
 * Stand-in for com.bun.miitmdid.interfaces.IdSupplier of the MIIT/MSA OAID SDK (not served):
 * the device identifiers, when supported.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
