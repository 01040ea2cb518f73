// Stand-in (stubs/) for the Adjust SDK (ad attribution): the failure of one tracked event.
package com.adjust.sdk;

public class AdjustEventFailure {
    public String eventToken;
}
