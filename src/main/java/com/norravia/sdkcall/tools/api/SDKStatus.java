package com.norravia.sdkcall.tools.api;

/**
 * The operation the SDK is in.
 */
public enum SDKStatus {
    Others, LOGIN, LINK, UNLINK, PAY
}
