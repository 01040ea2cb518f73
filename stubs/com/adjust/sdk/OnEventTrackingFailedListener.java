// Stand-in (stubs/) for the Adjust SDK (ad attribution): the listener for events that failed to track.
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData);
}
