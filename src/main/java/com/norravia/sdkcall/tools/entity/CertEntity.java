/*
 * Holds a numeric result, a numeric kmc_status and a request id string, and renders them as
 * JSON-like text through toString.
 */
package com.norravia.sdkcall.tools.entity;

public class CertEntity {

    private int result;
    private int kmc_status;
    private String kmc_request_id;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getKmc_status() {
        return kmc_status;
    }

    public void setKmc_status(int kmc_status) {
        this.kmc_status = kmc_status;
    }

    public String getKmc_request_id() {
        return kmc_request_id;
    }

    public void setKmc_request_id(String kmc_request_id) {
        this.kmc_request_id = kmc_request_id;
    }

    /**
     * Every value is wrapped in double quotes, numbers included, and a null id prints as the text
     * null inside quotes. For example, result 1, kmc_status 0 and no id give
     * {"CertEntity":{"result":"1", "kmc_status":"0", "kmc_request_id":"null"}}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"CertEntity\":" + "{" +
                "\"result\":\"" + result + "\"" +
                ", \"kmc_status\":\"" + kmc_status + "\"" +
                ", \"kmc_request_id\":\"" + kmc_request_id + "\"" +
                "}" + "}";
    }
}
