// Stand-in (stubs/) for the Adjust SDK (ad attribution): the callback of Adjust.getGoogleAdId.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
