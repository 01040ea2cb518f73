/*
 * Builds one table from NorraViaCommon result codes to short English messages when the class is
 * first loaded, then answers lookups from it. The private constructor fills the map through m, and
 * after that getErrorInfo only reads it, so every caller shares the same entries through
 * getInstance. A code with no entry still gets text: getErrorInfo builds a generic message from
 * the number, so a caller never receives null.
 */
package com.norravia.sdkcall.tools.utils;

import com.norravia.sdkcall.tools.entity.NorraViaCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * Short English messages for the result codes of NorraViaCommon.
 */
public class AiriErrorUtils {
    /**
     * Created eagerly in the static initializer, so the table is full before getInstance can hand
     * it out. There is no lazy path and no reset.
     */
    private static final AiriErrorUtils ourInstance = new AiriErrorUtils();
    /**
     * Keyed by the boxed int code. The field is final, but the map itself is an ordinary HashMap,
     * and in this class only m writes to it.
     */
    private final Map<Integer, String> messages = new HashMap<>();

    /**
     * Returns the instance built at class load; no lock is needed because the JVM finishes the
     * static initializer before any caller can see the instance.
     */
    public static AiriErrorUtils getInstance() {
        return ourInstance;
    }

    /**
     * Runs once per process. Entries are independent, so their order matters only when two
     * constants share a value; then the later m call wins, because HashMap.put replaces the
     * earlier message.
     */
    private AiriErrorUtils() {
        // SUCCESS has an entry like any error code, so getErrorInfo(NorraViaCommon.SUCCESS) gives
        // "Success." rather than the generic fallback.
        m(NorraViaCommon.SUCCESS, "Success.");
        m(NorraViaCommon.ERROR_UN, "Unknown error.");
        m(NorraViaCommon.ERROR_DEVICE_LOCKED, "Device is locked.");
        m(NorraViaCommon.ERROR_UID_TOKEN, "Invalid uid or token.");
        m(NorraViaCommon.ERROR_CRATE, "Failed to create account.");
        m(NorraViaCommon.ERROR_LINK, "Link failed.");
        m(NorraViaCommon.ERROR_RELINK_UID_TOKEN, "Relink failed: invalid uid or token.");
        m(NorraViaCommon.ERROR_RELINK_IP, "Relink failed: IP restricted.");
        m(NorraViaCommon.ERROR_RELINK_DEVICE, "Relink failed: device restricted.");
        m(NorraViaCommon.ERROR_RELINK_UID, "Relink failed: invalid uid.");
        m(NorraViaCommon.ERROR_IP, "IP restricted.");
        m(NorraViaCommon.ERROR_UID, "Invalid uid.");
        m(NorraViaCommon.ERROR_TRANSCODE, "Invalid migration code.");
        m(NorraViaCommon.ERROR_BIRTHDAY_DISSATISFY, "Birthday does not meet the requirement.");
        m(NorraViaCommon.ERROR_BIRTHDAY_FORMAT, "Invalid birthday format.");
        m(NorraViaCommon.ERROR_ACCESSTOKEN, "Invalid access token.");
        m(NorraViaCommon.ERROR_LOGIN_FAILED_DELETE, "Login failed: account is deleted.");
        m(NorraViaCommon.ERROR_NOT_BIND, "Account is not linked.");
        m(NorraViaCommon.ERROR_FACEBOOK_PARAMS, "Invalid Facebook parameters.");
        m(NorraViaCommon.ERROR_FACEBOOK_LINK_OTHERS, "Facebook account is linked to another account.");
        m(NorraViaCommon.ERROR_FACEBOOK_NOT_MATCHS, "Facebook account does not match.");
        m(NorraViaCommon.ERROR_FACEBOOK_CACNCEL, "Facebook login cancelled.");
        m(NorraViaCommon.ERROR_FACEBOOK_FAILED, "Facebook login failed.");
        m(NorraViaCommon.ERROR_TWITTER_LOGIN, "Twitter login failed.");
        // The Play Games group includes ERROR_PGS_LINK_FIRST_SUCCESS, whose message reports
        // success even though it is looked up through the same table as the failures.
        m(NorraViaCommon.ERROR_PGS_LINK_UID, "Play Games account is linked to another account.");
        m(NorraViaCommon.ERROR_PGS_UID_ALL_LINK, "Account is already linked to Play Games.");
        m(NorraViaCommon.ERROR_PGS_LINK_GUEST, "Play Games cannot be linked to a guest account.");
        m(NorraViaCommon.ERROR_PGS_CANTUNLINK, "Play Games cannot be unlinked.");
        m(NorraViaCommon.ERROR_PGS_LINK_FIRST_SUCCESS, "Play Games linked.");
        m(NorraViaCommon.ERROR_PGS_UNLINK_UNBIND, "Play Games is not linked.");
        m(NorraViaCommon.ERROR_PGS_TOKEN_FAIL, "Play Games token failed.");
        m(NorraViaCommon.ERROR_UID_LINK_PGS, "Login failed: account is linked to Play Games.");
        m(NorraViaCommon.ERROR_BIRTHDAY_SETTED, "Birthday is already set.");
        m(NorraViaCommon.ERROR_BIRTHDAY_NOT_SET, "Birthday is not set.");
        m(NorraViaCommon.ERROR_CANTUNLINK, "Cannot unlink the last login method.");
        m(NorraViaCommon.ERROR_TWITTER_BIND, "Twitter account is already linked.");
        m(NorraViaCommon.ERROR_TWITTER_OVERRIDEBIND, "Twitter account is linked to another account.");
        m(NorraViaCommon.ERROR_TWITTER_REGIST, "Twitter account is not registered.");
        m(NorraViaCommon.ERROR_TWITTER_FAILED, "Twitter authorization failed.");
        m(NorraViaCommon.ERROR_GOOGLE_FAILE, "Google request failed.");
        m(NorraViaCommon.ERROR_SHARE, "Share failed.");
        m(NorraViaCommon.GOOGLE_PLAY_INVALD, "Google Play is not available.");
        m(NorraViaCommon.ERROR_GOOGLE_SIGN_IN_CANCELLED, "Google sign-in cancelled.");
        m(NorraViaCommon.ERROR_GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS, "Google sign-in already in progress.");
        m(NorraViaCommon.ERROR_GOOGLE_SIGN_IN_FAILED, "Google sign-in failed.");
        m(NorraViaCommon.ERROR_USER_DELETE, "Account is being deleted.");
        m(NorraViaCommon.ERROR_HAD_DELETE, "Account has been deleted.");
        m(NorraViaCommon.ERROR_INIT_FAIL, "SDK init failed.");
        m(NorraViaCommon.ERROR_REBORN_FAILED, "Account restore failed.");
        m(NorraViaCommon.ERROR_REBORN_FAILED_NO_DELETE, "Account restore failed: account is not deleted.");
        m(NorraViaCommon.ERROR_LOGIN_FAILED_CANT_LOGIN, "Login failed: account cannot log in.");
        m(NorraViaCommon.ERROR_EMAIL, "Invalid email.");
        m(NorraViaCommon.ERROR_ONE_STORE_NEED_LOGIN, "ONE store login required.");
        m(NorraViaCommon.ERROR_PAY_BIRTH, "Birthday must be set before purchase.");
        m(NorraViaCommon.ERROR_PAY_MAXPAY, "Monthly purchase limit reached.");
        m(NorraViaCommon.ERROR_PAY_PRODUCT, "Invalid product.");
        m(NorraViaCommon.ERROR_PAY_CHANNEL, "Invalid pay channel.");
        m(NorraViaCommon.ERROR_PAY_SERVERTAG, "Invalid server tag.");
        m(NorraViaCommon.ERROR_PAY_RECEPTDATA, "Invalid receipt.");
        m(NorraViaCommon.ERROR_PAY_REQUEST, "Pay request failed.");
        m(NorraViaCommon.ERROR_PAY_GAME_SERVER, "Game server failed to deliver the purchase.");
        m(NorraViaCommon.ERROR_PAY_TIME_OUT, "Pay timed out.");
        m(NorraViaCommon.ERROR_PAY_ORDERID, "Invalid order id.");
        m(NorraViaCommon.ERROR_PAY_SELECT_TIME_OUT, "Order query timed out.");
        m(NorraViaCommon.ERROR_NEED_CONFIRM_AGREMENT, "Agreement must be confirmed.");
        m(NorraViaCommon.ERROR_NET_REQUEST, "Network request failed.");
        m(NorraViaCommon.ERROR_PAY_CHANNEL_CANCEL, "Purchase cancelled.");
        m(NorraViaCommon.ERROR_PAY_CHANNEL_FAIL, "Purchase failed.");
        m(NorraViaCommon.ERROR_PAY_BACKGROUND_PRODUCTID, "Product id is not configured.");
        m(NorraViaCommon.ERROR_PAY_CHANNEL_CANCEL_OR_FAIL, "Purchase cancelled or failed.");
        // The GOOGLE_* entries are keyed by NorraViaCommon constants. A raw billing response code
        // passed to getErrorInfo finds one of these messages only if its value equals one of these
        // constants; otherwise it gets the generic text.
        m(NorraViaCommon.ERROR_GOOGLE_BILLING_UNAVAILABLE, "Billing API version is not supported.");
        m(NorraViaCommon.ERROR_GOOGLE_DEVELOPER_ERROR, "Invalid arguments provided to the billing API.");
        m(NorraViaCommon.ERROR_GOOGLE_FATAL_ERROR, "Fatal billing error.");
        m(NorraViaCommon.ERROR_GOOGLE_FEATURE_NOT_SUPPORTED, "Billing feature not supported.");
        m(NorraViaCommon.ERROR_GOOGLE_ITEM_ALREADY_OWNED, "Item already owned or an order is still open.");
        m(NorraViaCommon.ERROR_GOOGLE_ITEM_NOT_OWNED, "Item not owned.");
        m(NorraViaCommon.ERROR_GOOGLE_ITEM_UNAVAILABLE, "Item unavailable.");
        m(NorraViaCommon.ERROR_GOOGLE_SERVICE_DISCONNECTED, "Play Store service disconnected.");
        m(NorraViaCommon.ERROR_GOOGLE_SERVICE_TIMEOUT, "Play Store service timed out.");
        m(NorraViaCommon.ERROR_GOOGLE_SERVICE_UNAVAILABLE, "Play Store service unavailable.");
        m(NorraViaCommon.ERROR_GOOGLE_USER_CANCELED, "User cancelled the purchase.");
        m(NorraViaCommon.ERROR_GOOGLE_SDK_GETSKUS_FAILED, "Failed to get product details.");
        m(NorraViaCommon.ERROR_GOOGLE_CONNECT_FAILED, "Failed to connect to Play services.");
        // ERROR_CRETAE_OREDER_REPEAT has the same value, 200370
        m(NorraViaCommon.ERROR_GOOGLE_NETWORK_ERROR, "Play network error or repeated order.");
        m(NorraViaCommon.ERROR_PAY_CONSUME_QUERY, "Purchase query for consume failed.");
        m(NorraViaCommon.ERROR_PAY_CONSUME, "Purchase consume failed.");
        m(NorraViaCommon.ERROR_MORE_SEND_TIME, "Requests sent too often.");
        m(NorraViaCommon.ERROR_REQUEST_TIMEOUT, "Request timed out.");
        m(NorraViaCommon.ERROR_REQUEST_TEN_TIMES, "Too many requests.");
        m(NorraViaCommon.ERROR_ACCOUNT, "Invalid account.");
        m(NorraViaCommon.ERROR_KMC_UNNECESSARY, "Verification not needed.");
        m(NorraViaCommon.ERROR_KMC_NOT_CERT, "Not verified.");
        m(NorraViaCommon.ERROR_KMC_EXPIRED, "Verification expired.");
        m(NorraViaCommon.ERROR_GTCAPTCHA, "Captcha failed.");
        m(NorraViaCommon.ERROR_GTCAPTCHA_LOGIN, "Login captcha failed.");
        m(NorraViaCommon.ERROR_BIND_PASS, "Failed to bind pass account.");
        m(NorraViaCommon.ERROR_SURVEY_NOT_FOUND, "Survey not found.");
        m(NorraViaCommon.ERROR_SURVEY_LENGTH_LIMIT, "Survey answer too long.");
        m(NorraViaCommon.ERROR_PARAMETERS, "Invalid parameters.");
    }

    /**
     * Wraps messages.put so that each entry fits on one line; a repeated code overwrites the
     * earlier message instead of failing.
     */
    private void m(int code, String msg) {
        messages.put(code, msg);
    }

    /**
     * Accepts any int, including negatives and unmapped values. For example, a code with no entry
     * such as 12345 gives "Error 12345.", while a mapped code gives its message unchanged.
     */
    public String getErrorInfo(int code) {
        // get autoboxes the code to an Integer key. A null result can only mean the code has no
        // entry, because the constructor passes a string literal to every m call.
        String msg = messages.get(code);
        return msg != null ? msg : "Error " + code + ".";
    }
}
