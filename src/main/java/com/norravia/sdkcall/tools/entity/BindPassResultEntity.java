package com.norravia.sdkcall.tools.entity;

/**
 * A message from the pass binding page, e.g. {"type":"isBindPassNew","message":"1"} or
 * {"type":"close"}.
 */
public class BindPassResultEntity {

    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
