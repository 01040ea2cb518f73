/*
 * Holds one account's token, uid, guest-binding flag, virtual flag and social names, filled
 * through setters. It renders as JSON-like text for logging.
 */
package com.norravia.sdkcall.tools.entity;

/**
 * The logged-in account as ToUnityResult keeps it for customer service (AiHelpPlugin).
 */
public class AiriLoginEntity {

    private String accessToken;
    /**
     * The only field here with both a getter and a setter.
     */
    private String airiUID;
    /**
     * Stays false until setCanBindGuest is called. No getter reads it here.
     */
    private boolean canBindGuest;
    private String facebook_username;
    private String twitter_username;
    private String yostar_username;
    /**
     * No setter: nothing fills it yet, so it reads null.
     */
    private String google_username;
    /**
     * Stays false until setVirtual is called. Only toString reads it here.
     */
    private boolean virtual;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAiriUID() {
        return airiUID;
    }

    public void setAiriUID(String airiUID) {
        this.airiUID = airiUID;
    }

    public void setCanBindGuest(boolean canBindGuest) {
        this.canBindGuest = canBindGuest;
    }

    public String getFacebook_username() {
        return facebook_username;
    }

    public void setFacebook_username(String facebook_username) {
        this.facebook_username = facebook_username;
    }

    public String getTwitter_username() {
        return twitter_username;
    }

    public void setTwitter_username(String twitter_username) {
        this.twitter_username = twitter_username;
    }

    public String getYostar_username() {
        return yostar_username;
    }

    public void setYostar_username(String yostar_username) {
        this.yostar_username = yostar_username;
    }

    public String getGoogle_username() {
        return google_username;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    /**
     * The access token is left out of this text, which goes to the log.
     */
    @Override
    public String toString() {
        // Every value, booleans included, is wrapped in quotes, and a null field prints as "null".
        // For example, airiUID "42" with nothing else set gives
        // {"AiriLoginEntity":{"airiUID":"42", "canBindGuest":"false", "facebook_username":"null",
        // ... "virtual":"false"}}.
        return "{\"AiriLoginEntity\":{" +
                "\"airiUID\":" + "\"" + airiUID + "\"" +
                ", \"canBindGuest\":" + "\"" + canBindGuest + "\"" +
                ", \"facebook_username\":" + "\"" + facebook_username + "\"" +
                ", \"twitter_username\":" + "\"" + twitter_username + "\"" +
                ", \"yostar_username\":" + "\"" + yostar_username + "\"" +
                ", \"google_username\":" + "\"" + google_username + "\"" +
                ", \"virtual\":" + "\"" + virtual + "\"" +
                "}}";
    }
}
