/* Stand-in for the MSA OAID SDK's IIdentifierListener (outside device-id SDK, not shipped here). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
