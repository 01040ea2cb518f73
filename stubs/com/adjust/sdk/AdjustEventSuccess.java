// Stand-in (stubs/) for the Adjust SDK (ad attribution): the success of one tracked event.
package com.adjust.sdk;

public class AdjustEventSuccess {
    public String eventToken;
}
