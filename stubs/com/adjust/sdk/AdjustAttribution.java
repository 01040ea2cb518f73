// Stand-in (stubs/) for the Adjust SDK (ad attribution): the attribution handed to OnAttributionChangedListener
// (the stand-in has no attribution server, so it never makes one).
package com.adjust.sdk;

public class AdjustAttribution {
}
