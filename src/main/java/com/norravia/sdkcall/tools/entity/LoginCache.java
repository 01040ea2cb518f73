/*
 * Keeps a user's login uid, current platform and per-platform link values, and mirrors them in the
 * store from NorraViaUtils.getInstance().getSp(). Each key matches its field name, except that
 * login_platfrom is stored as "login_platform". getCache and getLoginCache read the store into an
 * object, unlink and removePlatfrom change fields, and save or loginSave write them back. A
 * platform counts as linked when its field is non-empty, which is why removal writes "" instead of
 * deleting the key.
 */
package com.norravia.sdkcall.tools.entity;

import android.text.TextUtils;

import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;

public class LoginCache {
    public String login_uid;
    public int login_platfrom;
    public String login_facebook;
    public String login_twitter;
    public String login_yostar;
    public String login_google;
    public String login_amazon;

    /**
     * Clears all seven login keys before calling save, so what is stored afterwards comes only
     * from this object's current fields.
     */
    public void loginSave() {
        NorraViaUtils.getInstance().getSp().remove("login_uid");
        NorraViaUtils.getInstance().getSp().remove("login_platform");
        NorraViaUtils.getInstance().getSp().remove("login_facebook");
        NorraViaUtils.getInstance().getSp().remove("login_twitter");
        NorraViaUtils.getInstance().getSp().remove("login_yostar");
        NorraViaUtils.getInstance().getSp().remove("login_google");
        NorraViaUtils.getInstance().getSp().remove("login_amazon");

        save();
    }

    public void save() {
        NorraViaUtils.getInstance().getSp().put("login_uid", login_uid);
        // The platform goes to NorraViaUtils as well as to storage, so both hold the same value
        // after any save.
        NorraViaUtils.getInstance().setLoginPlatfrom(login_platfrom);
        NorraViaUtils.getInstance().getSp().put("login_platform", login_platfrom);
        NorraViaUtils.getInstance().getSp().put("login_facebook", login_facebook);
        NorraViaUtils.getInstance().getSp().put("login_twitter", login_twitter);
        NorraViaUtils.getInstance().getSp().put("login_yostar", login_yostar);
        NorraViaUtils.getInstance().getSp().put("login_google", login_google);
        NorraViaUtils.getInstance().getSp().put("login_amazon", login_amazon);
    }

    /**
     * Treats this login as a guest session when its uid equals the device uid, and then drops the
     * stored device uid and token. login_uid must be non-null here, because equals is called on
     * it.
     */
    public void checkGeust() {
        if (login_uid.equals(NorraViaUtils.getInstance().getDeviceUid())) {
            removeGuest();
        }
    }

    private void removeGuest() {
        NorraViaUtils.getInstance().getSp().remove("device_uid");
        NorraViaUtils.getInstance().getSp().remove("device_token");
    }

    @Override
    public String toString() {
        return "LoginCache{" +
                "login_uid='" + login_uid + '\'' +
                ", login_platfrom='" + login_platfrom + '\'' +
                ", login_facebook='" + login_facebook + '\'' +
                ", login_twitter='" + login_twitter + '\'' +
                ", login_yostar='" + login_yostar + '\'' +
                ", login_google='" + login_google + '\'' +
                ", login_amazon='" + login_amazon + '\'' +
                '}';
    }

    // Picks the next still-linked platform as the current login platform, falling back to 0
    public void unlink(int platfrom){
        // Clearing the field first keeps the unlinked platform out of the choice below. Example:
        // unlinking Twitter while Google and Facebook are still set leaves Google current, since
        // the checks run Yostar, Google, Twitter, Facebook, then Amazon.
        removePlatfrom(platfrom);
        if(!TextUtils.isEmpty(login_yostar)){
            login_platfrom = NorraViaCommon.LOGINPLATFORM_YOSTAR;
        }else if(!TextUtils.isEmpty(login_google)){
            login_platfrom = NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL;
        }else if(!TextUtils.isEmpty(login_twitter)){
            login_platfrom = NorraViaCommon.LOGINPLATFORM_TWITTER;
        }else if(!TextUtils.isEmpty(login_facebook)){
            login_platfrom = NorraViaCommon.LOGINPLATFORM_FACEBOOK;
        }else if(!TextUtils.isEmpty(login_amazon)){
            login_platfrom = NorraViaCommon.LOGINPLATFROM_AMAZON;
        }else{
            login_platfrom = NorraViaCommon.LOGINPLATFORM_DEVICE;
        }
        NorraViaUtils.getInstance().setLoginPlatfrom(login_platfrom);
        save();
    }

    /**
     * Writes "" so TextUtils.isEmpty treats the platform as unlinked. A code matching none of the
     * five constants changes no field but still saves.
     */
    public void removePlatfrom(int platfrom){
        if(platfrom == NorraViaCommon.LOGINPLATFORM_FACEBOOK){
            login_facebook = "";
        }else if(platfrom == NorraViaCommon.LOGINPLATFORM_TWITTER){
            login_twitter = "";
        }else if(platfrom == NorraViaCommon.LOGINPLATFORM_YOSTAR){
            login_yostar = "";
        }else if(platfrom == NorraViaCommon.LOGINPLATFORM_GOOGLE_EMAIL){
            login_google = "";
        }else if(platfrom == NorraViaCommon.LOGINPLATFROM_AMAZON){
            login_amazon = "";
        }
        save();
    }

    /**
     * Returns null when the stored "login_token" is empty or absent, otherwise a new LoginCache
     * filled from storage. This instance's own fields are neither read nor changed.
     */
    public LoginCache getCache(){

        String lo_token = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_token","");

        if(TextUtils.isEmpty(lo_token)){
            return null;
        }

        LoginCache loginCache = new LoginCache();
        loginCache.getLoginCache(loginCache);
        LogUtil.e(loginCache.toString());
        return loginCache;
    }

    /**
     * Uses "" for missing strings and 0 for a missing platform, logs the result and returns the
     * same object it filled. Each cast assumes the key holds the type save wrote.
     */
    public LoginCache getLoginCache(LoginCache cache){
        cache.login_yostar = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_yostar","");
        cache.login_platfrom = (int) NorraViaUtils.getInstance().getSp().getSharedPreference("login_platform",0);
        cache.login_facebook = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_facebook","");
        cache.login_twitter = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_twitter","");
        cache.login_uid = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_uid","");
        cache.login_google  = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_google","");
        cache.login_amazon  = (String)NorraViaUtils.getInstance().getSp().getSharedPreference("login_amazon","");
        LogUtil.e(cache.toString());
        return cache;
    }

}
