/*
 * Holds the fields of a login result and renders them as JSON-like text. These are a uid, a token,
 * an int result code, isNew stored as an int, and a username/id pair for each linked account kind.
 * There are only plain getters and setters, and nothing is validated.
 */
package com.norravia.sdkcall.tools.entity;

public class CreateLoginParams {

    /**
     * All string fields start as null and the two ints as 0 until set, so an unset isNew cannot be
     * told apart from an explicit 0.
     */
    private String uid;
    private int result;
    private String token;
    private int isNew;
    /**
     * The accounts come in name and id pairs, except one pair whose id field ends in _uid. Its
     * getter and setter follow that spelling.
     */
    private String twitter_username;
    private String twitter_id;
    private String facebook_username;
    private String facebook_id;
    private String yostar_username;
    private String yostar_uid;
    private String google_username;
    private String google_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getTwitter_username() {
        return twitter_username;
    }

    public void setTwitter_username(String twitter_username) {
        this.twitter_username = twitter_username;
    }

    public String getTwitter_id() {
        return twitter_id;
    }

    public void setTwitter_id(String twitter_id) {
        this.twitter_id = twitter_id;
    }

    public String getFacebook_username() {
        return facebook_username;
    }

    public void setFacebook_username(String facebook_username) {
        this.facebook_username = facebook_username;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public String getYostar_username() {
        return yostar_username;
    }

    public void setYostar_username(String yostar_username) {
        this.yostar_username = yostar_username;
    }

    public String getYostar_uid() {
        return yostar_uid;
    }

    public void setYostar_uid(String yostar_uid) {
        this.yostar_uid = yostar_uid;
    }

    public String getGoogle_username() {
        return google_username;
    }

    public void setGoogle_username(String google_username) {
        this.google_username = google_username;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    /**
     * Every value is quoted, ints included, and nulls appear as the quoted text null. For example,
     * uid 42 with everything else unset yields {"CreateLoginParams":{"uid":"42", "result":"0",
     * "token":"null", "isNew":"0", ...}}, and the remaining eight fields are also "null". The
     * token is written out in full.
     */
    @Override
    public String toString() {
        return "{" +
                "\"CreateLoginParams\":" + "{" +
                "\"uid\":\"" + uid + "\"" +
                ", \"result\":\"" + result + "\"" +
                ", \"token\":\"" + token + "\"" +
                ", \"isNew\":\"" + isNew + "\"" +
                ", \"twitter_username\":\"" + twitter_username + "\"" +
                ", \"twitter_id\":\"" + twitter_id + "\"" +
                ", \"facebook_username\":\"" + facebook_username + "\"" +
                ", \"facebook_id\":\"" + facebook_id + "\"" +
                ", \"yostar_username\":\"" + yostar_username + "\"" +
                ", \"yostar_uid\":\"" + yostar_uid + "\"" +
                ", \"google_username\":\"" + google_username + "\"" +
                ", \"google_id\":\"" + google_id + "\"" +
                "}" + "}";
    }
}
