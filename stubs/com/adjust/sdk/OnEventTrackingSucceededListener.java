// Stand-in (stubs/) for the Adjust SDK (ad attribution): the listener for events tracked.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
