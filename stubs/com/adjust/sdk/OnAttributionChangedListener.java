// Stand-in (stubs/) for the Adjust SDK (ad attribution): the attribution listener of AdjustConfig.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
