/*
 * Wraps the AIHelp customer-support SDK in static methods. init starts the SDK, and its
 * initialized callback sets mInitFlag, which showFAQs checks before doing anything. showFAQs and
 * setVIP send user details to AIHelp through UserConfig; both add tags to the caller's list and
 * join them with commas. showFAQs then opens the FAQ sections with a bot or human conversation,
 * chosen by the AIHELP_MODE init param, and fills custom data from the login entity held by
 * NorraViaUtils plus the role fields passed in.
 */
package com.norravia.sdkcall.tools.plugin.AppEvents;

import android.app.Activity;
import android.text.TextUtils;

import com.norravia.sdkcall.NorraVia;
import com.norravia.sdkcall.tools.entity.AiriLoginEntity;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.DeviceUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.config.enums.ShowConversationMoment;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.utils.DeviceUuidFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AiHelp客服中心
 */
public class AiHelpPlugin {


    /**
     * Set by the AIHelp callback, not by init itself. It stays false until AIHelp reports ready,
     * and never becomes true if init skipped the SDK.
     */
    private static boolean  mInitFlag;

    public static void init(Activity activity, String agentId, String key, String domain) {
        // agentId, key and domain must all be non-empty; otherwise the SDK is not started and
        // mInitFlag stays false.
        if (!TextUtils.isEmpty(agentId) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(domain)) {
            AIHelpSupport.init(activity, agentId, key, domain);
            AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {
                @Override
                public void onAIHelpInitialized() {
                    mInitFlag = true;
                }
            });
        }
    }



    /**
     * 设置Firebase推送token
     *
     * @param pushToken token
     */
    public static void setFcmPushToken(String pushToken) {
        LogUtil.d("setPushToken: " + pushToken);
        // Does not check mInitFlag, so the token is handed to AIHelp even before initialization.
        AIHelpSupport.setPushTokenAndPlatform(pushToken, PushPlatform.FIREBASE);
    }

    /**
     * 显示FAQ
     *
     * @param sdkversion 版本号
     * @param serverId   服务器id
     * @param userId     UID
     * @param userName   用户名
     * @param createTime 角色创建时间
     * @param charge     角色累计充值
     * @param tagList    标签列表
     */
    public static void showFAQs(String sdkversion, String serverId, String userId, String userName, String createTime, int charge, ArrayList<String> tagList) {
        if (!mInitFlag) {
            LogUtil.e("AiHelpComponent have not init");
            return;
        }
        // With no user id, the user is sent as anonymous on server "-1" under a device id, with no
        // tags, custom data or push token.
        if (TextUtils.isEmpty(userId)) {
            AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                    .setUserId(DeviceUuidFactory.id(null))
                    .setUserName("anonymous")
                    .setServerId("-1")
                    .build());
        } else {
            // serverId is appended to the caller's list, so the list passed in is changed. For
            // example, tags [vip] with server 1001 give userTags "vip,1001"; a null list starts
            // empty.
            if (tagList == null) tagList=new ArrayList<>();
            tagList.add(serverId);
            String userTags = listToString(tagList, ",");
            // Custom data starts from the login-entity fields and adds the role fields. A
            // JSONException keeps whatever keys were already put.
            JSONObject jsonObject = buildCustomData();
            try {
                jsonObject.put("role-uid",userId);
                jsonObject.put("role-create", createTime);
                jsonObject.put("sdk-version", sdkversion);
                jsonObject.put("purchase", charge);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtil.d("setPushToken: " + NorraVia.SDKGetFirebaseToken());
            AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                    .setUserId(userId)
                    .setUserName(userName)
                    .setServerId(serverId)
                    .setUserTags(userTags)
                    .setCustomData(jsonObject.toString())
                    .setPushPlatform(PushPlatform.FIREBASE)
                    .setPushToken(NorraVia.SDKGetFirebaseToken())
                    .build());
        }
        boolean isBOT=false;
        int AIHELP_MODE = 0;
        try {
            // AIHELP_MODE counts only when stored as a Double equal to 1.0. A missing key, or a
            // value of another type, throws into the catch and leaves the mode at 0, which opens
            // human support.
            if (((Double) NorraViaUtils.getInstance().getInitParams().get("AIHELP_MODE")).doubleValue() == 1.0) AIHELP_MODE = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isBOT starts false, so this picks bot support exactly when the mode is 1.
        if (AIHELP_MODE==1&&!isBOT) isBOT=true;

        ConversationConfig.Builder builder = new ConversationConfig.Builder();
        // The human-support button is shown in the bot page, and the FAQ offers the conversation
        // entry at every moment.
        builder.setAlwaysShowHumanSupportButtonInBotPage(true);
        builder.setConversationIntent(isBOT ? ConversationIntent.BOT_SUPPORT : ConversationIntent.HUMAN_SUPPORT);
        FaqConfig.Builder FaQsbuilder = new FaqConfig.Builder();
        FaQsbuilder.setShowConversationMoment(ShowConversationMoment.ALWAYS).setConversationConfig(builder.build());

        AIHelpSupport.showAllFAQSections(FaQsbuilder.build());
    }


    /**
     * 关联Vip
     *
     * @param userId   UID
     * @param userName 用户名
     * @param tagList  标签列表
     */
    public static void setVIP(Activity activity, String userId, String userName, ArrayList<String> tagList) {
        // Adds the app language and then the SIM country to the end of the caller's list; [gold]
        // gives "gold,<language>,<country>". Unlike showFAQs, this does not check mInitFlag or set
        // a server id, and the activity is used only for the SIM country.
        if (tagList == null) tagList=new ArrayList<>();
        tagList.add(DeviceUtils.getAppLanguage());
        tagList.add(DeviceUtils.getSimCountryIso(activity));
        String userTags = listToString(tagList, ",");
        LogUtil.d("setPushToken: " + NorraVia.SDKGetFirebaseToken());
        AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                .setUserId(userId)
                .setUserName(userName)
                .setUserTags(userTags)
                .setSyncCrmInfo(true)
                .setPushPlatform(PushPlatform.FIREBASE)
                .setPushToken(NorraVia.SDKGetFirebaseToken())
                .build());
    }


    private static String listToString(List<String> list, String separator) {
        // A null or empty list, or a null separator, gives an empty string.
        if (list == null || list.size() == 0 || separator == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : list) stringBuilder.append(str).append(separator);
        // The loop leaves one separator after the last item, and this cuts off that final
        // character: ["a","b"] with "," builds "a,b," and returns "a,b".
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }


    /**
     * 构建客服自定义数据（账号及关联平台信息）
     */
    private static JSONObject buildCustomData() {
        JSONObject jsonObject = new JSONObject();
        // With no login entity the object stays empty, so only the role fields reach AIHelp.
        AiriLoginEntity entity = NorraViaUtils.getInstance().getLoginEntity();
        if (entity != null) {
            try {
                // The empty-string concatenation turns a null field into the text "null" rather
                // than leaving the key out; link-apple is always empty.
                jsonObject.put("sdk-uid", "" + entity.getAiriUID());
                jsonObject.put("link-fb", "" + entity.getFacebook_username()); //关联 Facebook
                jsonObject.put("link-tw", "" + entity.getTwitter_username());//关联 Twitter
                jsonObject.put("link-yostar", "" + entity.getYostar_username());//关联 yostar
                jsonObject.put("link-gmail", "" + entity.getGoogle_username());//关联 google
                jsonObject.put("link-apple", ""); //关联 appleid
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonObject;
    }

}
