package com.norravia.sdkcall.tools.entity;

/**
 * The last successful payment result PayUtils holds. No store here fills it yet.
 */
public class AuPaySuccessBean {
}
