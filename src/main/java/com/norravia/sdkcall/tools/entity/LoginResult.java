/*
 * Holds the fields of a login response: account uid and tokens, per-platform user ids and names,
 * timing values, a transcode, a channel id and a few flags. Getters for the optional text fields
 * turn null or empty into "", while the id and token getters return whatever was set, possibly
 * null. Some of these getters write the "" back into the field and others only return it, so
 * toString output can differ depending on which getters ran first. toString renders everything as
 * a JSON-shaped string.
 */
package com.norravia.sdkcall.tools.entity;

import android.text.TextUtils;

public class LoginResult {
    private String uid;
    private String token;
    private String accessToken;
    private int result;
    private String birth;
    private String twitter_username;
    private String twitter_id;
    private String facebook_username;
    private String facebook_uid;
    private String yostar_username;
    private String yostar_uid;
    private String google_username;
    private String google_id;
    private String reborn_before_ms;
    private long current_timestamp_ms;
    private boolean has_cool_days;
    private int user_destroy_wait_days;
    private String transcode;
    private String amazon_userid;
    private String amazon_username;
    private String pgs_userid;
    private String pgs_username;
    private String channelId;
    private int kr_kmc_status;
    private boolean show_migrate_page;

    @Override
    public String toString() {
        // Every value, numbers and booleans included, is wrapped in double quotes, and a null
        // field appears as null inside quotes. For example, result 0 gives "result":"0" and an
        // unset uid gives "uid":"null". has_cool_days shows as "true" or "false" here, not the 1
        // or 0 from isHas_cool_days.
        return "{\"LoginResult\":{" +
                "\"uid\":" + "\"" + uid + "\"" +
                ", \"token\":" + "\"" + token + "\"" +
                ", \"accessToken\":" + "\"" + accessToken + "\"" +
                ", \"result\":" + "\"" + result + "\"" +
                ", \"birth\":" + "\"" + birth + "\"" +
                ", \"twitter_username\":" + "\"" + twitter_username + "\"" +
                ", \"twitter_id\":" + "\"" + twitter_id + "\"" +
                ", \"facebook_username\":" + "\"" + facebook_username + "\"" +
                ", \"facebook_uid\":" + "\"" + facebook_uid + "\"" +
                ", \"yostar_username\":" + "\"" + yostar_username + "\"" +
                ", \"yostar_uid\":" + "\"" + yostar_uid + "\"" +
                ", \"google_username\":" + "\"" + google_username + "\"" +
                ", \"google_id\":" + "\"" + google_id + "\"" +
                ", \"reborn_before_ms\":" + "\"" + reborn_before_ms + "\"" +
                ", \"current_timestamp_ms\":" + "\"" + current_timestamp_ms + "\"" +
                ", \"has_cool_days\":" + "\"" + has_cool_days + "\"" +
                ", \"user_destroy_wait_days\":" + "\"" + user_destroy_wait_days + "\"" +
                ", \"transcode\":" + "\"" + transcode + "\"" +
                ", \"amazon_userid\":" + "\"" + amazon_userid + "\"" +
                ", \"amazon_username\":" + "\"" + amazon_username + "\"" +
                ", \"pgs_userid\":" + "\"" + pgs_userid + "\"" +
                ", \"pgs_username\":" + "\"" + pgs_username + "\"" +
                ", \"channelId\":" + "\"" + channelId + "\"" +
                ", \"kr_kmc_status\":" + "\"" + kr_kmc_status + "\"" +
                ", \"show_migrate_page\":" + "\"" + show_migrate_page + "\"" +
                "}}";
    }

    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getAccessToken() {
        return accessToken;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
    public int getResult() {
        return result;
    }
    public void setResult(int result) {
        this.result = result;
    }
    public String getBirth() {
        // Replaces a null or empty birth in the field itself, so after the first call toString
        // shows "" instead of null.
        if(TextUtils.isEmpty(birth)){
            birth = "";
        }
        return birth;
    }
    public void setBirth(String birth) {
        this.birth = birth;
    }
    public String getTwitter_username() {
        // Unlike getBirth, this returns "" without touching the field, so toString still shows
        // null for an unset name. The Facebook, Yostar and Google username getters and
        // getPgs_userid follow the same pattern.
        if(TextUtils.isEmpty(twitter_username)){
            return "";
        }
        return twitter_username;
    }
    public void setTwitter_username(String twitter_username) {
        this.twitter_username = twitter_username;
    }
    /**
     * Ids and tokens are returned as set, so callers must handle null themselves.
     */
    public String getTwitter_id() {
        return twitter_id;
    }
    public void setTwitter_id(String twitter_id) {
        this.twitter_id = twitter_id;
    }
    public String getFacebook_username() {
        if(TextUtils.isEmpty(facebook_username)){
            return "";
        }
        return facebook_username;
    }
    public void setFacebook_username(String facebook_username) {
        this.facebook_username = facebook_username;
    }
    public String getFacebook_uid() {
        return facebook_uid;
    }
    public void setFacebook_uid(String facebook_uid) {
        this.facebook_uid = facebook_uid;
    }
    public String getYostar_username() {
        if(TextUtils.isEmpty(yostar_username)){
            return "";
        }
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
        if (TextUtils.isEmpty(google_username)){
            return "";
        }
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
    public String getReborn_before_ms() {
        // Only null is checked, but an empty value already comes back as "", so the result matches
        // the TextUtils.isEmpty form used in the other getters; the field is updated like in
        // getBirth.
        if(reborn_before_ms == null){
            reborn_before_ms = "";
        }
        return reborn_before_ms;
    }
    public void setReborn_before_ms(String reborn_before_ms) {
        this.reborn_before_ms = reborn_before_ms;
    }
    /**
     * Returns the boolean as an int, 1 for true and 0 for false, while the setter takes a boolean.
     */
    public int isHas_cool_days() {
        if (has_cool_days){
            return 1;
        }
        return 0;

    }

    public long getCurrent_timestamp_ms() {
        return current_timestamp_ms;
    }

    public void setCurrent_timestamp_ms(long current_timestamp_ms) {
        this.current_timestamp_ms = current_timestamp_ms;
    }

    public void setHas_cool_days(boolean has_cool_days) {
        this.has_cool_days = has_cool_days;
    }

    public int getUser_destroy_wait_days() {
        return user_destroy_wait_days;
    }
    public void setUser_destroy_wait_days(int user_destroy_wait_days) {
        this.user_destroy_wait_days = user_destroy_wait_days;
    }
    public String getTranscode() {
        // Besides null and empty, the exact upper-case text "NULL" also yields "", because equals
        // is case-sensitive. So "NULL" gives "", "null" gives "null" and "AB12" gives "AB12". The
        // field itself is left unchanged.
        if(TextUtils.isEmpty(transcode)){
            return "";
        }
        if("NULL".equals(transcode)){
            return "";
        }
        return transcode;
    }
    public void setTranscode(String transcode) {
        this.transcode = transcode;
    }

    public String getAmazon_userid() {
        // Writes "" back into the field, as getBirth does, so later toString calls show "" for it.
        if(TextUtils.isEmpty(amazon_userid)){
            amazon_userid = "";
        }
        return amazon_userid;
    }

    public void setAmazon_userid(String amazon_userid) {
        this.amazon_userid = amazon_userid;
    }

    public String getAmazon_username() {
        if(TextUtils.isEmpty(amazon_username)){
            amazon_username = "";
        }
        return amazon_username;
    }

    public String getPgs_userid() {
        if(TextUtils.isEmpty(pgs_userid)){
            return "";
        }
        return pgs_userid;
    }

    public void setPgs_userid(String pgs_userid) {
        this.pgs_userid = pgs_userid;
    }

    /**
     * Unlike getPgs_userid, this returns the raw value, which may be null.
     */
    public String getPgs_username() {
        return pgs_username;
    }

    public void setPgs_username(String pgs_username) {
        this.pgs_username = pgs_username;
    }

    public void setAmazon_username(String amazon_username) {
        this.amazon_username = amazon_username;
    }

    public String getChannelId() {
        // Normalizes in place, like getBirth, so an unset channel id becomes "" permanently once
        // read.
        if (TextUtils.isEmpty(channelId)) channelId = "";
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Holds 0 when never set, since int fields default to 0.
     */
    public int getKr_kmc_status() {
        return kr_kmc_status;
    }

    public void setKr_kmc_status(int kr_kmc_status) {
        this.kr_kmc_status = kr_kmc_status;
    }

    public boolean isShow_migrate_page() {
        return show_migrate_page;
    }

    public void setShow_migrate_page(boolean show_migrate_page) {
        this.show_migrate_page = show_migrate_page;
    }
}
