// Stand-in (stubs/) for the Adjust SDK (ad attribution): the log level of AdjustConfig.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
