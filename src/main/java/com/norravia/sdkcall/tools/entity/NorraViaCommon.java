/*
 * Holds the SDK's shared constant tables: integer action codes, a success value and error codes,
 * login platform numbers, callback names, string keys, and relative request paths. There is no
 * behaviour here; every member is a public static final literal. Integer codes mean something only
 * by value, so two codes that must be told apart need distinct numbers across the whole class, not
 * just within their group. For string constants it is the value, not the field name, that any
 * comparison or lookup sees, and several values differ from their field names.
 */
package com.norravia.sdkcall.tools.entity;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that uses it;
 * after a value changes, callers compiled against the old one keep it until they are rebuilt.
 */
public class NorraViaCommon {

    /**
     * Action codes run from 10000 for query to 10005 for pay in steps of one. ACTION_GOOGLE_PAY
     * (100051) and ACTION_AU_PAY (100052) further down are ACTION_PAY's 10005 with one more digit
     * appended. Those two fall numerically inside the 100000~299999 band marked for errors, though
     * no error code here equals either, so an int alone does not show which table it came from.
     */
    public static final int ACTION_QUERY = 10000;
    public static final int ACTION_LOGIN = 10001;
    public static final int ACTION_LINK = 10002;
    public static final int ACTION_UNLINK = 10003;
    public static final int ACTION_RE_LINK = 10004;
    public static final int ACTION_PAY = 10005;

    /**
     * A string key, separate from the int ACTION_ codes above; its value is the field's own name.
     */
    public static final String ACTION_KEY = "ACTION_KEY";

    /**
     * sdkCallback key Channel ID
     */
    public static final String CHANNEL_ID = "CHANNEL_ID";

    /**
     * sdkCallback key Google Pay has a return
     */
    public static final int ACTION_GOOGLE_PAY = 100051;

    /**
     * google pay sdkCallback
     */
    public static final String GOOGLE_PAY_CALLBACK = "OnBuyNotify";

    /**
     * sdkCallback key Google quary has a return
     */
    public static final String CALLBACK_QUERY = "OnQuerySkuDetailsNotify";

    /**
     * Query remote config unityCallback
     */
    public static final String CALLBACK_QUERY_REMOTE_CONFIG = "OnQueryRemotConfigNotify";

    /**
     * sdkCallback key AU Pay has a return
     */
    public static final int ACTION_AU_PAY = 100052;

    /**
     * Cert unityCallback
     */
    public static final String CALLBACK_CERT = "OnCertNotify";
    /**
     * sdkCallback key get agreement has a return
     */
    public static final String CALLBACK_AGREEMENT = "OnGetAgreementNotify";
    /**
     * unityCallback: push message received
     */
    public static final String CALLBACK_PUSH = "OnPushMsgReceivedNotify";

    /**
     * Delete account CallBack
     */
    public static final String DELETE_CALLBACK = "OnDeleteAccountNotify";

    /**
     * Rebon CallBack
     */
    public static final String REBORN_CALLBACK = "OnRebornAccountNotify";

    /**
     * Reset User CallBack
     */
    public static final String CLEAR_CALLBACK = "OnClearAccountInfoNotify";

    /**
     * Share CallBack
     */
    public static final String CALLBACK_SHARE = "OnSystemShareNotify";

    /**
     * Bind Yostar Pass CallBack
     */
    public static final String CALLBACK_BIND_PASS = "OnBindYostarPassNotify";

    /**
     * amazon platform login call unity
     */
    public static final String CALLBACK_AMAZON = "OnAmazonPrimNotify";

    /**
     * Gets the user's survey data CallBack
     */
    public static final String CALLBACK_SURVEY = "OnUserSurveyNotify";

    /**
     * Every callback name in this class follows the On…Notify pattern, and all are pairwise
     * distinct. Keep each value exactly as written, spelling included, because anything matching
     * on these names compares the string, not the Java field name.
     */
    public static final String CALLBACK_RECEIVED_MSG = "OnMessageReceivedNotify";

    /**
     * Query Shop user protocol message CallBack
     */
    public static final String CALLBACK_SHOP_AGREEMENT = "OnGetShopAgreementNotify";
    /**
     * Query Shop Minor User User Protocol Message CallBack
     */
    public static final String CALLBACK_SHOP_UNDER_AGER_AGREEMENT = "OnGetUnderAgeAgreementNotify";

    /**
     * Login CallBack
     */
    public static final String LOGIN_CALLBACK = "OnLoginNotify";

    /**
     * Link CallBack
     */
    public static final String LINK_CALLBACK = "OnLinkNotify";

    /**
     * Unlink CallBack
     */
    public static final String UNLINK_CALLBACK = "OnUnLinkNotify";

    /**
     * MigrationCode CallBack
     */
    public static final String TRANSCODE_CALLBACK = "OnMigrationCodeNotify";

    /**
     * The field name and its string value share little here, so search for the value as well as
     * the name when tracing this callback.
     */
    public static final String YOSTAR_CODE_REQ_CALLBACK = "OnVerificationCodeNotify";

    /**
     * SetBirth CallBack
     */
    public static final String SETBIRTH_CALLBACK = "OnSetBrithNotify";

    /**
     * Init CallBack
     */
    public static final String INIT_CALLBACK = "OnInitNotify";

    /**
     * SUCCESS is 0 and ERROR_UN is -1; both lie outside every numbered error band in this class,
     * so a success check compares with SUCCESS rather than testing a range.
     */
    public static final int ERROR_UN = -1;
    public static final int SUCCESS = 0;
    // login platforms
    public static final int LOGINPLATFORM_DEVICE = 0;
    /**
     * Platform numbers are 0 to 5, then 8 and 10, with LOGINPLATFROM_QUICK adding 11 further down;
     * 6, 7 and 9 are unassigned here. LOGINPLATFORM_DEVICE shares the value 0 with SUCCESS, so
     * only the context of a comparison tells the two sets apart.
     */
    public static final int LOGINPLATFORM_TRANSCODE = 1;
    public static final int LOGINPLATFORM_TWITTER = 2;
    public static final int LOGINPLATFORM_FACEBOOK = 3;
    public static final int LOGINPLATFORM_YOSTAR = 4;
    public static final int LOGINPLATFORM_GOOGLE_EMAIL = 5;
    public static final int LOGINPLATFORM_GOOGLE_GAME_PLAY = 8;
    public static final int LOGINPLATFROM_AMAZON = 10;


    // 100000~299999
    public static final int ERROR_DEVICE_LOCKED = 100100;
    /**
     * From 100110 to 100116 the codes step by one, unlike the tens used elsewhere in this band,
     * leaving 100117 to 100119 free before ERROR_IP at 100120.
     */
    public static final int ERROR_UID_TOKEN = 100110;
    public static final int ERROR_CRATE = 100111;
    public static final int ERROR_LINK = 100112;
    public static final int ERROR_RELINK_UID_TOKEN = 100113;
    public static final int ERROR_RELINK_IP = 100114;
    public static final int ERROR_RELINK_DEVICE = 100115;
    public static final int ERROR_RELINK_UID = 100116;

    public static final int ERROR_IP = 100120;
    public static final int ERROR_UID = 100130;
    public static final int ERROR_TRANSCODE = 100150;
    public static final int ERROR_BIRTHDAY_DISSATISFY = 100162;
    public static final int ERROR_BIRTHDAY_FORMAT = 100170;
    /**
     * Codes are not kept in numeric order (100140 appears after 100170, for instance), so before
     * adding a code, search the whole class for its value rather than only its neighbours.
     */
    public static final int ERROR_ACCESSTOKEN = 100140;
    public static final int ERROR_LOGIN_FAILED_DELETE = 100233;
    public static final int ERROR_NOT_BIND = 100180;
    public static final int ERROR_FACEBOOK_PARAMS = 100190;
    public static final int ERROR_FACEBOOK_LINK_OTHERS = 100200;
    public static final int ERROR_FACEBOOK_NOT_MATCHS = 100210;
    public static final int ERROR_FACEBOOK_CACNCEL = 100220;
    public static final int ERROR_FACEBOOK_FAILED = 100221;
    public static final int ERROR_TWITTER_LOGIN = 100218;

    //pgs 特有状态
    public static final int ERROR_PGS_LINK_UID = 100201;
    /**
     * These values, with 100205, 100207 and 100202 just below, interleave numerically with the
     * nearby FACEBOOK and TWITTER codes between 100190 and 100222.
     */
    public static final int ERROR_PGS_UID_ALL_LINK = 100203;
    public static final int ERROR_PGS_LINK_GUEST = 100204;
    public static final int ERROR_PGS_CANTUNLINK = 100214;
    public static final int ERROR_PGS_LINK_FIRST_SUCCESS = 100206;

    //pgs 通用状态
    public static final int ERROR_PGS_UNLINK_UNBIND = 100205;
    public static final int ERROR_PGS_TOKEN_FAIL = 100207;

    //pgs 登录失败
    public static final int ERROR_UID_LINK_PGS = 100202;
    /**
     * The birthday codes take 100160, 100161 and 100162 here and below, with ERROR_BIRTHDAY_FORMAT
     * at 100170 declared earlier.
     */
    public static final int ERROR_BIRTHDAY_SETTED = 100160;
    public static final int ERROR_BIRTHDAY_NOT_SET = 100161;
    public static final int ERROR_CANTUNLINK = 100213;
    public static final int ERROR_TWITTER_BIND = 100215;
    public static final int ERROR_TWITTER_OVERRIDEBIND = 100216;
    public static final int ERROR_TWITTER_REGIST = 100217;
    public static final int ERROR_TWITTER_FAILED = 100222;

    public static final int ERROR_GOOGLE_FAILE = 100223;
    /**
     * ERROR_SHARE, together with ERROR_BIND_PASS and the KMC codes further down, uses the 300xxx
     * band.
     */
    public static final int ERROR_SHARE = 300100;

    /**
     * Codes from 100223 to 100235 step by one through sign-in, deletion, init and reborn failures;
     * the missing 100233 is ERROR_LOGIN_FAILED_DELETE, declared earlier.
     */
    public static final int GOOGLE_PLAY_INVALD = 100224;
    public static final int ERROR_GOOGLE_SIGN_IN_CANCELLED = 100225;
    public static final int ERROR_GOOGLE_SIGN_IN_CURRENTLY_IN_PROGRESS = 100226;
    public static final int ERROR_GOOGLE_SIGN_IN_FAILED = 100227;
    public static final int ERROR_USER_DELETE = 100228;
    public static final int ERROR_HAD_DELETE = 100229;

    public static final int ERROR_INIT_FAIL = 100230;
    public static final int ERROR_REBORN_FAILED = 100231;
    public static final int ERROR_REBORN_FAILED_NO_DELETE = 100232;
    public static final int ERROR_LOGIN_FAILED_CANT_LOGIN = 100234;
    public static final int ERROR_EMAIL = 100235;

    /**
     * The 1003xx codes are spread across the class: 100302 to 100305 near the pay block, 100307
     * here, and 100310 and 100311 for GT4.
     */
    public static final int ERROR_ONE_STORE_NEED_LOGIN = 100307;


    // pay
    public static final int ERROR_PAY_BIRTH = 200100;
    /**
     * Pay errors step in tens from 200100 to 200200, then jump to 200380 for the agreement case;
     * the values between come from the store groups below.
     */
    public static final int ERROR_PAY_MAXPAY = 200110;
    public static final int ERROR_PAY_PRODUCT = 200120;
    public static final int ERROR_PAY_CHANNEL = 200130;
    public static final int ERROR_PAY_SERVERTAG = 200140;
    public static final int ERROR_PAY_RECEPTDATA = 200150;
    public static final int ERROR_PAY_REQUEST = 200160;
    public static final int ERROR_PAY_GAME_SERVER = 200170;
    public static final int ERROR_PAY_TIME_OUT = 200180;
    public static final int ERROR_PAY_ORDERID = 200190;
    public static final int ERROR_PAY_SELECT_TIME_OUT = 200200;
    public static final int ERROR_NEED_CONFIRM_AGREMENT = 200380;

    /**
     * ERROR_NET_REQUEST is declared among the pay codes but carries a value from the 100xxx band.
     */
    public static final int ERROR_NET_REQUEST = 100404;

    // google pay
    public static final int ERROR_PAY_CHANNEL_CANCEL = 200230;
    /**
     * The declaration order is 200230, 200220, 200210, and 200231 is a one-step neighbour of the
     * cancel code.
     */
    public static final int ERROR_PAY_CHANNEL_FAIL = 200220;
    public static final int ERROR_PAY_BACKGROUND_PRODUCTID = 200210;
    public static final int ERROR_PAY_CHANNEL_CANCEL_OR_FAIL = 200231;

    /**
     * Store billing failures take 200240 to 200370 in steps of ten.
     */
    public static final int ERROR_GOOGLE_BILLING_UNAVAILABLE = 200240;
    public static final int ERROR_GOOGLE_DEVELOPER_ERROR = 200250;
    public static final int ERROR_GOOGLE_FATAL_ERROR = 200260;
    public static final int ERROR_GOOGLE_FEATURE_NOT_SUPPORTED = 200270;
    public static final int ERROR_GOOGLE_ITEM_ALREADY_OWNED = 200280;
    public static final int ERROR_GOOGLE_ITEM_NOT_OWNED = 200290;
    public static final int ERROR_GOOGLE_ITEM_UNAVAILABLE = 200300;
    public static final int ERROR_GOOGLE_SERVICE_DISCONNECTED = 200310;
    public static final int ERROR_GOOGLE_SERVICE_TIMEOUT = 200320;
    public static final int ERROR_GOOGLE_SERVICE_UNAVAILABLE = 200330;
    public static final int ERROR_GOOGLE_USER_CANCELED = 200340;
    public static final int ERROR_GOOGLE_SDK_GETSKUS_FAILED = 200350;
    public static final int ERROR_GOOGLE_CONNECT_FAILED = 200360;
    public static final int ERROR_GOOGLE_NETWORK_ERROR = 200370;

    /**
     * Consume failures use 200400 and 200401, just past the billing band.
     */
    public static final int ERROR_PAY_CONSUME_QUERY = 200400;
    public static final int ERROR_PAY_CONSUME = 200401;

    public static final int ERROR_MORE_SEND_TIME = 100302;
    public static final int ERROR_REQUEST_TIMEOUT = 100303;
    public static final int ERROR_REQUEST_TEN_TIMES = 100304;
    public static final int ERROR_ACCOUNT = 100305;

    public static final int ERROR_CRETAE_OREDER_REPEAT = 200370;


    // Three party KMC verification
    public static final int ERROR_KMC_UNNECESSARY = 300200;
    /**
     * The KMC codes step in tens from 300200 to 300220.
     */
    public static final int ERROR_KMC_NOT_CERT = 300210;
    public static final int ERROR_KMC_EXPIRED = 300220;
    //GT4
    public static final int ERROR_GTCAPTCHA = 100310;
    //GT4 - Login
    public static final int ERROR_GTCAPTCHA_LOGIN = 100311;

    //BindPass
    public static final int ERROR_BIND_PASS = 300300;

    //Customer Center
    public static final int ERROR_SURVEY_NOT_FOUND = 100802;
    /**
     * The customer-center codes are 100802 and 100803; ERROR_PARAMETERS below uses 100600.
     */
    public static final int ERROR_SURVEY_LENGTH_LIMIT = 100803;

    //param error
    public static final int ERROR_PARAMETERS = 100600;

    /**
     * String keys from here on are plain literals with no shared prefix in their values, so two
     * keys with equal text name the same entry; compare values, not field names, before adding
     * one.
     */
    public static final String SHARED_RETENTION = "retention";
    public static final String SHARED_UPLOAD_7D = "upload_7D";
    public static final String SHARED_UPLOAD_2D = "upload_2D";

    public static final String SHARED_ACCESS_KEY_ID = "access_key_id";
    public static final String SHARED_ACCESS_KEY_SECRET = "access_key_secret";
    public static final String SHARED_ADJUST_TOKEN = "sdk_adjust_token";

    public static final String SHARED_DETECTION_ADDRESS = "detection_address";
    public static final String SHARED_ASSETS_CONFIG = "assets_config";
    public static final String SHARED_LOG_ENABLE = "log_enable";
    public static final String SHARED_DEVICE_UID = "device_uid";
    public static final String SHARED_DECICE_LOGIN_TOKNE = "device_login_token";
    public static final String SHARED_DEVICE_AMAZON_NAME = "SHARED_DEVICE_AMAZON_NAME";
    public static final String SHARED_DEVICE_FACEBOOK_NAME = "SHARED_DEVICE_FACEBOOK_NAME";
    public static final String SHARED_DEVICE_TWITTER_NAME = "SHARED_DEVICE_TWITTER_NAME";
    public static final String SHARED_DEVICE_GOOGLE_NAME = "SHARED_GOOGLE_FACEBOOK_NAME";
    public static final String SHARED_DEVICE_YOSTAR_NAME = "SHARED_DEVICE_YOSTAR_NAME";

    public static final String SHARED_AGREEMENT_VESION = "agreement_version";
    public static final String SHARED_PRODUCTS = "sdk_products";

    public static final String SHARED_ERROR_INFO = "shared_error_info";


    /**
     * Most keys in this group are lower case, but SHARED_FIRETOKEN and SHARED_ACCESSTOKEN use
     * mixed and upper case; string comparison is case-sensitive, so each has to be matched
     * exactly.
     */
    public static final String SHARED_DEVICE_TOKEN = "device_token";
    public static final String SHARED_LOGIN_UID = "login_uid";
    public static final String SHARED_LOGIN_TOKEN = "login_token";
    public static final String SHARED_FIRETOKEN = "FireToken";
    public static final String SHARED_ACCESSTOKEN = "ACCESSTOKEN";


    /**
     * SDK_ keys have upper-case values, and several begin with R_ where the field name has none:
     * SDK_CODE is "R_CODE" and SDK_DEVICE is "R_VIRTUAL". Search by value when tracing one.
     */
    public static final String SHARED_ISNEW = "isNew";
    public static final String SHARED_ISCREATE_NEW = "isCreateNew";
    public static final String SDK_ISNEW = "ISNEW";
    public static final String SDK_HAS_CACHE = "ISCACHE";
    public static final String SDK_ACCESSTOKEN = "ACCESS_TOKEN";
    public static final String SDK_ISCANBIND = "ISCAN_BIND_GUEST";
    public static final String SDK_LOGINPLATFORM = "LOGIN_PLATFORM";
    public static final String SDK_GOOGLE_EMAIL = "GOOGLE_EMAIL";
    public static final String SDK_FACEBOOK_USERNAME = "FACEBOOK_NAME";
    public static final String SDK_TWITTER_USERNAME = "TWITTER_NAME";
    public static final String SDK_EXTRADATA = "EXTRADATA";
    public static final String SDK_AMAZON_USERNAME = "AMAZON_NAME";

    public static final String SDK_BIRTH = "BIRTH";
    public static final String SDK_CACHE_LOGIN_NAME = "LOGIN_NAME";
    public static final String SDK_CACHE_LOGIN_UID = "LOGIN_UID";
    public static final String SDK_CACHE_LOGIN_PLATFROM = "LOGIN_PLATFORM";
    public static final String SDK_PGS_ID = "GOOGLE_PLAY_GAME_ID";
    public static final String SDK_PGS_NAME = "GOOGLE_PLAY_GAME_NAME";
    public static final String SDK_COOL_WAIT_DAY = "R_COOL_WAIT_DAY";
    public static final String SDK_HAS_COOL_DAYS = "HAS_COOL_DAYS";
    public static final String SDK_SOCAIL_NAME = "SOCAIL_NAME";
    /**
     * SDK_TRANSCODE_UID holds only "UID", while SDK_CACHE_LOGIN_UID holds "LOGIN_UID", so the two
     * name different keys.
     */
    public static final String SDK_TRANSCODE_UID = "UID";
    public static final String SDK_TRANSCODE = "MIGRATIONCODE";
    public static final String SDK_DELETE_TIME = "R_DELETETIME";
    public static final String SDK_DEVICE = "R_VIRTUAL";
    public static final String SDK_SHOW = "isSHOW";
    public static final String SDK_CODE = "R_CODE";
    public static final String SDK_MSG = "R_MSG";
    public static final String SDK_SKUS = "R_SKUS";

    public static final String SDK_METHOD_KEY = "METHOD";

    public static final String SDK_CONFIG_KEY = "CONFIG_KEY";
    public static final String SDK_CONFIG_VALUE = "CONFIG_VALUE";

    public static final String SDK_KR_KMC_STATUS = "KR_KMC_STATUS";
    public static final String SDK_AIRI_NAME = "SDK_NAME";
    public static final String SDK_AGREEMENT_INFO = "Agreements";

    /**
     * All three platform keys keep the spelling "platfrom" in their values, so a lookup has to use
     * these constants or that exact text.
     */
    public static final String SHARED_LINKPLATFORM = "link_platfrom";
    public static final String SHARED_LOGINPLATFORM = "login_platfrom";
    public static final String SHARED_SUCCESS_LOGINPLATFORM = "login_success_platfrom";
    public static final String SDK_ORDERID = "ORDERID";
    /**
     * Request paths each begin with "/" and carry no scheme or host, so they form a full address
     * only once joined to a base URL.
     */
    public static final String NET_SERVICE_USER_CREATE = "/user/create";
    public static final String NET_SERVICE_USER_LOGIN = "/user/login";
    public static final String NET_SERVICE_USER_FACEBOOK_CREATE_LOGIN = "/user/facebook_createlogin";
    public static final String NET_SERVICE_USER_YOSTAR_CREATE_LOGIN = "/user/yostar_createlogin";
    public static final String NET_SERVICE_USER_TWITTER_CREATE_LOGIN = "/user/twitter_createlogin";
    public static final String NET_SERVICE_USER_FACEBOOK_LINK = "/user/facebook_link";
    public static final String NET_SERVICE_USER_FACEBOOK_UNLINK = "/user/facebook_unlink";
    public static final String NET_SERVICE_USER_FACEBOOK_RELINK = "/user/facebook_re_link";
    public static final String NET_SERVICE_USER_YOSTAR_LINK = "/user/yostar_link";
    public static final String NET_SERVICE_USER_YOSTAR_RELINK = "/user/yostar_re_link";
    public static final String NET_SERVICE_USER_TWITTER_LINK = "/user/twitter_link";
    public static final String NET_SERVICE_USER_TWITTER_RELINK = "/user/twitter_re_link";
    public static final String NET_SERVICE_USER_TWITTER_UNLINK = "/user/twitter_unlink";
    public static final String NET_SERVICE_USER_TRANSCODE_REQUEST = "/user/transcode_request";
    public static final String NET_SERVICE_USER_TRANSCODE_VERTIFY = "/user/transcode_verify";
    public static final String NET_SERVICE_USER_BIRTH_SET = "/user/birth_set";
    /**
     * Paths are grouped by their first segment: /user, /app, /pay and /account.
     */
    public static final String NET_SERVICE_APP_GETSETTING = "/app/getSettings";
    public static final String NET_SERVICE_PAY_CREATEORDER = "/pay/createOrder";
    public static final String NET_SERVICE_PAY_GETORDERSTATUS = "/pay/getOrderStatus";
    public static final String NET_SERVICE_PAY_CONFIMORDER = "/pay/confirmOrder";
    public static final String NET_SERVICE_PAY_GETPRODUCT = "/pay/getProducts";
    public static final String NET_SERVICE_PAY_SETORDERMETA = "/pay/setOrderMeta";
    public static final String NET_SERVICE_ACCOUNT_YOSTAR_AUTH_REQUEST = "/account/yostar_auth_request";
    public static final String NET_SERVICE_ACCOUNT_YOSTAR_AUTH_SUBMIT = "/account/yostar_auth_submit";


    public static final String SDK_AGREEMENT_LATEST = "IS_POPUP_AGREEMENT";
    public static final String SDK_SHOPAGREEMENT = "SHOP_AGREEMENT";
    public static final String SDK_SHOW_MIGRATE_PAGE = "SHOW_MIGRATE_PAGE";


    public static final String SDK_SHOW_LOG = "SHOW_LOG";


    //PUSH
    public static final String RECEIVED_MSG = "RECEIVED_MSG";
    public static final String SDK_PUSH_EXTRA = "EXTRA";
    public static final String SDK_PUSH_NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * Each value keeps its spelling and case, "demain" included; a lookup by any other spelling
     * names a different entry.
     */
    public static final String META_DATA_HELP_DEMAIN = "aihelp_demain";
    public static final String META_DATA_HELP_APPID = "aihelp_appId";
    public static final String META_DATA_HELP_APIKEY = "aihelp_apiKey";
    public static final String META_DATA_ONE_STORE_PUBLIC_KEY = "oneStore_publicKey";

    /**
     * Continues the platform numbers above at 11, after LOGINPLATFROM_AMAZON's 10.
     */
    public static final int LOGINPLATFROM_QUICK = 11;

    public static final String SHARED_PAY_CHANNEL = "pay_channel";

    //sdk key
    public static final String ACTION_PAY_PRUDUCTID = "PRODUCTID";
    /**
     * The pay key values are PRODUCTID, SERVERNO and EXTRADATA; the field names add ACTION_PAY_,
     * but the strings carry no such prefix.
     */
    public static final String ACTION_PAY_SERVERNO = "SERVERNO";
    public static final String ACTION_PAY_EXTRADATA = "EXTRADATA";

}
