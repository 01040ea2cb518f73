/*
 * Holds a result code and a transcode. getTranscode returns the value as set, without the ""
 * substitution for empty or "NULL" that LoginResult.getTranscode applies, and toString quotes both
 * values.
 */
package com.norravia.sdkcall.tools.entity;

public class TanscodeRequestParams {

    private int result;
    private String transcode;

    @Override
    public String toString() {
        return "{\"TanscodeRequestParams\":{" +
                "\"result\":" + "\"" + result + "\"" +
                ", \"transcode\":" + "\"" + transcode + "\"" +
                "}}";
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTranscode() {
        return transcode;
    }

    public void setTranscode(String transcode) {
        this.transcode = transcode;
    }
}
