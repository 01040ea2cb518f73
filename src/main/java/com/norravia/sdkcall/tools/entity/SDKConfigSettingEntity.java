/*
 * Maps a configuration JSON object onto typed fields with Gson, and each @SerializedName gives the
 * exact key read, such as "ReleaseURL" or "HS_ApiKey". The fields are an environment value,
 * release and test base URLs with _LB variants, a version string and a pay store id. There are
 * also sandbox and debug-log switches, plus keys, ids and support texts for several outside
 * services. The getters and setters only pass values through, with no checks or defaults.
 */
package com.norravia.sdkcall.tools.entity;

import com.google.gson.annotations.SerializedName;

public class SDKConfigSettingEntity {

    /**
     * These two constants are static, so Gson skips them by default and they never take values
     * from the parsed JSON.
     */
    public final static String URL_TYPE_PROD = "Release";
    public final static String URL_TYPE_TEST = "Test";

    /**
     * Integer and Boolean are boxed, so a key missing from the JSON stays null instead of becoming
     * 0 or false. Unboxing such a getter result directly, as in if (getIsSandbox()), throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("Environment")
    private Integer environment;

    @SerializedName("ReleaseURL")
    private String releaseURL;

    @SerializedName("TestURL")
    private String testURL;

    /**
     * The _LB URLs are separate keys. Nothing in this class chooses between the four URLs or ties
     * them to the environment value.
     */
    @SerializedName("ReleaseURL_LB")
    private String releaseURL_LB;

    @SerializedName("TestURL_LB")
    private String testURL_LB;

    @SerializedName("VERSION")
    private String vERSION;
    @SerializedName("PayStoreID")
    private Integer payStoreID;

    @SerializedName("IdfaTip")
    private String idfaTip;

    @SerializedName("IsSandbox")
    private Boolean isSandbox;

    @SerializedName("FBAppID")
    private String fBAppID;

    @SerializedName("TWKey")
    private String tWKey;

    @SerializedName("HS_ApiKey")
    private String hS_ApiKey;

    @SerializedName("HS_Domain")
    private String hS_Domain;

    @SerializedName("HS_AndroidAppID")
    private String hS_AndroidAppID;

    @SerializedName("HS_IOSAppID")
    private String hS_IOSAppID;

    /**
     * This is also boxed, so a missing "HS_NeedSdCardPermiss" key reads back as null, not false.
     */
    @SerializedName("HS_NeedSdCardPermiss")
    private Boolean hS_NeedSdCardPermiss;

    @SerializedName("Amazon_ApiKey")
    private String amazon_ApiKey;

    @SerializedName("OneStore_PublicKey")
    private String oneStore_PublicKey;

    @SerializedName("CSEmailDesc")
    private String cSEmailDesc;

    @SerializedName("CSWebDesc")
    private String cSWebDesc;



    @SerializedName("IsShowDebugLog")
    private Boolean isShowDebugLog;


    public String getVERSION() {
        return vERSION;
    }

    public void setVERSION(String vERSION) {
        this.vERSION = vERSION;
    }


    public Integer getEnvironment() {
        return environment;
    }

    public void setEnvironment(Integer environment) {
        this.environment = environment;
    }

    public Boolean getIsShowDebugLog() {
        return isShowDebugLog;
    }

    public void setIsShowDebugLog(Boolean isShowDebugLog) {
        this.isShowDebugLog = isShowDebugLog;
    }

    public String getTestURL() {
        return testURL;
    }

    public void setTestURL(String testURL) {
        this.testURL = testURL;
    }

    public String getReleaseURL() {
        return releaseURL;
    }

    public void setReleaseURL(String releaseURL) {
        this.releaseURL = releaseURL;
    }

    public String getTestURL_LB() {
        return testURL_LB;
    }

    public void setTestURL_LB(String testURL_LB) {
        this.testURL_LB = testURL_LB;
    }

    public String getReleaseURL_LB() {
        return releaseURL_LB;
    }

    public void setReleaseURL_LB(String releaseURL_LB) {
        this.releaseURL_LB = releaseURL_LB;
    }

    public Integer getPayStoreID() {
        return payStoreID;
    }

    public void setPayStoreID(Integer payStoreID) {
        this.payStoreID = payStoreID;
    }

    public String getIdfaTip() {
        return idfaTip;
    }

    public void setIdfaTip(String idfaTip) {
        this.idfaTip = idfaTip;
    }

    public Boolean getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(Boolean isSandbox) {
        this.isSandbox = isSandbox;
    }

    public String getFBAppID() {
        return fBAppID;
    }

    public void setFBAppID(String fBAppID) {
        this.fBAppID = fBAppID;
    }

    public String getTWKey() {
        return tWKey;
    }

    public void setTWKey(String tWKey) {
        this.tWKey = tWKey;
    }

    public String getHS_ApiKey() {
        return hS_ApiKey;
    }

    public void setHS_ApiKey(String hS_ApiKey) {
        this.hS_ApiKey = hS_ApiKey;
    }

    public String getHS_Domain() {
        return hS_Domain;
    }

    public void setHS_Domain(String hS_Domain) {
        this.hS_Domain = hS_Domain;
    }

    public String getHS_AndroidAppID() {
        return hS_AndroidAppID;
    }

    public void setHS_AndroidAppID(String hS_AndroidAppID) {
        this.hS_AndroidAppID = hS_AndroidAppID;
    }

    public String getHS_IOSAppID() {
        return hS_IOSAppID;
    }

    public void setHS_IOSAppID(String hS_IOSAppID) {
        this.hS_IOSAppID = hS_IOSAppID;
    }

    public Boolean getHS_NeedSdCardPermiss() {
        return hS_NeedSdCardPermiss;
    }

    public void setHS_NeedSdCardPermiss(Boolean hS_NeedSdCardPermiss) {
        this.hS_NeedSdCardPermiss = hS_NeedSdCardPermiss;
    }

    public String getAmazon_ApiKey() {
        return amazon_ApiKey;
    }

    public void setAmazon_ApiKey(String amazon_ApiKey) {
        this.amazon_ApiKey = amazon_ApiKey;
    }

    public String getOneStore_PublicKey() {
        return oneStore_PublicKey;
    }

    public void setOneStore_PublicKey(String oneStore_PublicKey) {
        this.oneStore_PublicKey = oneStore_PublicKey;
    }

    public String getCSEmailDesc() {
        return cSEmailDesc;
    }

    public void setCSEmailDesc(String cSEmailDesc) {
        this.cSEmailDesc = cSEmailDesc;
    }

    public String getCSWebDesc() {
        return cSWebDesc;
    }

    public void setCSWebDesc(String cSWebDesc) {
        this.cSWebDesc = cSWebDesc;
    }


}
