/*
 * Holds the SDK's shared runtime state in one eagerly created instance, together with the
 * preferences wrapper and the Gson that other utilities reach through getInstance. Setters store
 * what they are given without copying or checking it, so a getter returns whatever was last set.
 * Several fields start empty rather than null. A few methods derive their values instead: the
 * event token, the store product id, manifest meta-data, and keys read from preferences on each
 * call.
 */
package com.norravia.sdkcall.tools.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.norravia.sdkcall.tools.entity.AiriLoginEntity;
import com.norravia.sdkcall.tools.entity.InitParams;
import com.norravia.sdkcall.tools.entity.LoginResult;
import com.norravia.sdkcall.tools.entity.NorraViaCommon;
import com.norravia.sdkcall.tools.entity.ProductBeans;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's runtime state: what the server and the logins give, filled where that data arrives.
 */
public class NorraViaUtils {
    private static final NorraViaUtils ourInstance = new NorraViaUtils();
    /**
     * There is one SPUtils and one Gson for the whole SDK; DeviceUuidFactory and GsonUtils reach
     * them through getSp and getGs, so replacing either here changes what every reader uses.
     */
    private final SPUtils sp = new SPUtils();
    private final Gson gs = new Gson();
    /**
     * Starts as an empty map so it can be read before init without a null check, although
     * setInitParams can still store null.
     */
    private Map<String, Object> initParams = new HashMap<>();
    private InitParams.SettingsBean.DETECTIONADDRESS detectionAddress;
    /**
     * The setter can make this null, which is why getEventId checks it before looking up a token.
     */
    private Map<String, Object> adjustEventTokens = new HashMap<>();
    private Map<String, Object> storeSkudetails = new HashMap<>();
    private List<ProductBeans.ProductsBean> productsBeanList;
    private AiriLoginEntity loginEntity;
    /**
     * Starts as an empty LoginResult, so getYostarName works before any login has stored a result.
     */
    private LoginResult loginResult = new LoginResult();
    private Result<TwitterSession> twitterResult;
    private String gsID;
    /**
     * Until their setters run, accessToken and pay_storeId read as "" rather than null.
     */
    private String accessToken = "";
    private String pay_storeId = "";
    private String loacation = "";
    private int loginPlatfrom;
    private int linkPlatfrom;
    private int newAccount;

    public static NorraViaUtils getInstance() {
        return ourInstance;
    }

    private NorraViaUtils() {
    }

    public SPUtils getSp() {
        return sp;
    }

    public Gson getGs() {
        return gs;
    }

    /**
     * The "settings" object of /app/getSettings; empty before init.
     */
    public Map<String, Object> getInitParams() {
        return initParams;
    }

    public void setInitParams(Map<String, Object> initParams) {
        this.initParams = initParams;
    }

    public InitParams.SettingsBean.DETECTIONADDRESS getDetectionAddress() {
        return detectionAddress;
    }

    public void setDetectionAddress(InitParams.SettingsBean.DETECTIONADDRESS detectionAddress) {
        this.detectionAddress = detectionAddress;
    }

    public Map<String, Object> getAdjustEventTokens() {
        return adjustEventTokens;
    }

    public void setAdjustEventTokens(Map<String, Object> adjustEventTokens) {
        this.adjustEventTokens = adjustEventTokens;
    }

    /**
     * The adjust event token for the name, "" when there is none.
     */
    public String getEventId(String eventName) {
        // Example: with tokens {"purchase": "abc"}, getEventId("purchase") gives "abc" and
        // getEventId("login") gives "". A non-string token is turned into text by toString.
        Object token = adjustEventTokens == null ? null : adjustEventTokens.get(eventName);
        return token == null ? "" : token.toString();
    }

    public void setGsID(String gsID) {
        this.gsID = gsID;
    }

    public AiriLoginEntity getLoginEntity() {
        return loginEntity;
    }

    public void setLoginEntity(AiriLoginEntity loginEntity) {
        this.loginEntity = loginEntity;
    }

    public List<ProductBeans.ProductsBean> getProductsBeanList() {
        return productsBeanList;
    }

    public void setProductsBeanList(List<ProductBeans.ProductsBean> productsBeanList) {
        this.productsBeanList = productsBeanList;
    }

    /**
     * The Google Play product id of the SDK product, the product id itself when there is none.
     */
    public String getGoogleStoreProductID(String productId) {
        // Scans the products in list order and returns the storeProductId of the first entry whose
        // product id matches and whose storeId, as text, contains "google". Example: for "p1"
        // listed once under another store and once under "google_play", the second entry's id is
        // returned. With no list, or no match, the SDK id comes back unchanged.
        if (productsBeanList != null) {
            for (ProductBeans.ProductsBean bean : productsBeanList) {
                if (bean.getProductId().equals(productId) && String.valueOf(bean.getStoreId()).contains("google")) {
                    return bean.getStoreProductId();
                }
            }
        }
        return productId;
    }

    /**
     * SDKSkudetails keyed by store product id.
     */
    public Map<String, Object> getStoreSkudetails() {
        return storeSkudetails;
    }

    public void setStoreSkudetails(Map<String, Object> storeSkudetails) {
        this.storeSkudetails = storeSkudetails;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessKeyId() {
        // Read from preferences on every call, with no caching; the cast expects a stored String,
        // and "" is the default when the key is absent.
        return (String) sp.getSharedPreference(NorraViaCommon.SHARED_ACCESS_KEY_ID, "");
    }

    public String getAccessKeySecret() {
        return (String) sp.getSharedPreference(NorraViaCommon.SHARED_ACCESS_KEY_SECRET, "");
    }

    public String getBaseUrl() {
        return HttpClient.getInstance().getBaseUrl();
    }

    public String getPay_storeId() {
        return pay_storeId;
    }

    public void setPay_storeId(String pay_storeId) {
        this.pay_storeId = pay_storeId;
    }

    public void setLoginPlatfrom(int loginPlatfrom) {
        this.loginPlatfrom = loginPlatfrom;
    }

    public String getDeviceUid() {
        return (String) sp.getSharedPreference(NorraViaCommon.SHARED_DEVICE_UID, "");
    }

    /**
     * The manifest meta-data string under key, "" when there is none.
     */
    public String getApplicationMateData(Activity activity, String key) {
        try {
            // GET_META_DATA is required for metaData to be filled. The null check covers apps that
            // declare no meta-data at all.
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception also yields "", so a caller cannot tell a missing key from a
            // failed lookup.
            return "";
        }
    }

    public void setTwitterResult(Result<TwitterSession> twitterResult) {
        this.twitterResult = twitterResult;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    /**
     * Returns the stored int as it is; it is 0 until setNewAccount is called.
     */
    public int isNewAccount() {
        return newAccount;
    }

    public void setNewAccount(int newAccount) {
        this.newAccount = newAccount;
    }

    public int getLinkPlatfrom() {
        return linkPlatfrom;
    }

    public void setLinkPlatfrom(int linkPlatfrom) {
        this.linkPlatfrom = linkPlatfrom;
    }

    public String getLoacation() {
        return loacation;
    }

    /**
     * The pass account name of the current login.
     */
    public String getYostarName() {
        // Reads from whichever LoginResult is current, so after setLoginResult the name comes from
        // the new object; this requires that object to be non-null.
        return loginResult.getYostar_username();
    }
}
