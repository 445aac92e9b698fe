/* Stand-in for the MSA OAID SDK's IdSupplier (outside device-id SDK, not shipped here). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
