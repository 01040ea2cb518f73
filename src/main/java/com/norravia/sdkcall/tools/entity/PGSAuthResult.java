/*
 * Carries the outcome of a sign-in: a result code, the pgs_ player fields, Google token, email and
 * id fields with an expires-in number, and an error message and description. Getters and setters
 * pass values straight through with no defaults, so unset strings come back null and the two ints
 * come back 0.
 */
package com.norravia.sdkcall.tools.entity;

public class PGSAuthResult {

    /**
     * A never-set result reads as 0, the same as an explicit 0, so the two cases cannot be told
     * apart from this object.
     */
    private int result;
    private int google_expires_in;

    private String pgs_kind;
    private String pgs_playerId;
    private String pgs_displayName;
    private String pgs_local_token;

    /**
     * The Google token fields sit next to the pgs_ values, so one instance reports both sets, and
     * toString prints both.
     */
    private String google_access_token;
    private String google_id_token;
    private String google_email;
    private String google_id;

    private String err_msg;
    private String err_desc;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getGoogle_expires_in() {
        return google_expires_in;
    }

    public void setGoogle_expires_in(int google_expires_in) {
        this.google_expires_in = google_expires_in;
    }

    public String getPgs_kind() {
        return pgs_kind;
    }

    public void setPgs_kind(String pgs_kind) {
        this.pgs_kind = pgs_kind;
    }

    public String getPgs_playerId() {
        return pgs_playerId;
    }

    public void setPgs_playerId(String pgs_playerId) {
        this.pgs_playerId = pgs_playerId;
    }

    public String getPgs_displayName() {
        return pgs_displayName;
    }

    public void setPgs_displayName(String pgs_displayName) {
        this.pgs_displayName = pgs_displayName;
    }

    public String getPgs_local_token() {
        return pgs_local_token;
    }

    public void setPgs_local_token(String pgs_local_token) {
        this.pgs_local_token = pgs_local_token;
    }

    public String getGoogle_access_token() {
        return google_access_token;
    }

    public void setGoogle_access_token(String google_access_token) {
        this.google_access_token = google_access_token;
    }

    public String getGoogle_id_token() {
        return google_id_token;
    }

    public void setGoogle_id_token(String google_id_token) {
        this.google_id_token = google_id_token;
    }

    public String getGoogle_email() {
        return google_email;
    }

    public void setGoogle_email(String google_email) {
        this.google_email = google_email;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getErr_desc() {
        return err_desc;
    }

    public void setErr_desc(String err_desc) {
        this.err_desc = err_desc;
    }

    @Override
    public String toString() {
        // Uses the same JSON-shaped form as LoginResult.toString, with each value quoted. So
        // result 0 renders as "result":"0" and an unset id token as "google_id_token":"null".
        // Values are inserted as they are, token strings included.
        return "{\"PGSAuthResult\":{" +
                "\"result\":" + "\"" + result + "\"" +
                ", \"google_expires_in\":" + "\"" + google_expires_in + "\"" +
                ", \"pgs_kind\":" + "\"" + pgs_kind + "\"" +
                ", \"pgs_playerId\":" + "\"" + pgs_playerId + "\"" +
                ", \"pgs_displayName\":" + "\"" + pgs_displayName + "\"" +
                ", \"pgs_local_token\":" + "\"" + pgs_local_token + "\"" +
                ", \"google_access_token\":" + "\"" + google_access_token + "\"" +
                ", \"google_id_token\":" + "\"" + google_id_token + "\"" +
                ", \"google_email\":" + "\"" + google_email + "\"" +
                ", \"google_id\":" + "\"" + google_id + "\"" +
                ", \"err_msg\":" + "\"" + err_msg + "\"" +
                ", \"err_desc\":" + "\"" + err_desc + "\"" +
                "}}";
    }
}
