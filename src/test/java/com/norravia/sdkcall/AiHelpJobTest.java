/*
 * Robolectric tests of AiHelpPlugin against an AIHelpSupport whose static fields hold what the
 * plugin passed in. resetAiHelp clears those fields, the plugin's init flag and the login entity
 * before each test, so one test's init or user config cannot leak into the next. The first test
 * checks that a logged-in user's ids, tags, push token and custom data reach AiHelp; the second
 * checks what happens before a complete init and with no role data.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.*;

import com.norravia.sdkcall.tools.entity.AiriLoginEntity;
import com.norravia.sdkcall.tools.plugin.AppEvents.AiHelpPlugin;
import com.norravia.sdkcall.tools.plugin.AppEvents.NorraViaAnalyticsPlugin;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AiHelpJobTest extends SdkTestBase {

    @Before
    public void resetAiHelp() {
        AIHelpSupport.initialized = false;
        AIHelpSupport.initializedCallback = null;
        AIHelpSupport.userConfig = null;
        AIHelpSupport.faqConfig = null;
        // The plugin's private static init flag is reset through reflection, as it would otherwise
        // survive from the previous test.
        ReflectionHelpers.setStaticField(AiHelpPlugin.class, "mInitFlag", false);
        NorraViaUtils.getInstance().setLoginEntity(null);
    }

    @Test
    public void userFaqVipAndPushReachAiHelp() throws Exception {
        initSdk("googleplay");
        // Push token and login entity are set before init and showFAQs, which the assertions below
        // expect to read them from.
        NorraViaAnalyticsPlugin.getInstance().pushToken("ft");
        NorraViaUtils.getInstance().setLoginEntity(NorraViaUtils.getInstance().getGs()
                .fromJson("{\"airiUID\":\"9\",\"twitter_username\":\"tw\"}", AiriLoginEntity.class));
        AiHelpPlugin.init(activity, "app", "key", "d.aihelp.net");
        assertEquals("app key d.aihelp.net", AIHelpSupport.appId + " " + AIHelpSupport.appKey + " " + AIHelpSupport.domain);

        AiHelpPlugin.showFAQs("2.6.1", "s1", "r1", "Role", "2024", 5, new ArrayList<>(Arrays.asList("vip")));
        var u = AIHelpSupport.userConfig;
        // Expected: userId is the role id r1, userName the role name, serverId s1, tags the given
        // vip followed by the server id, push token ft.
        assertEquals("r1 Role s1 vip,s1 ft", u.userId + " " + u.userName + " " + u.serverId + " " + u.userTags + " " + u.pushToken);
        JSONObject custom = new JSONObject(u.customData);
        // customData is JSON: sdk-uid and link-tw come from the login entity, role-uid from the
        // role id, purchase from the 5 passed to showFAQs.
        assertEquals("9 tw r1 5", custom.get("sdk-uid") + " " + custom.get("link-tw") + " " + custom.get("role-uid") + " " + custom.get("purchase"));
        // With role data the conversation opens on BOT_SUPPORT; the role-less case in the next
        // test gets HUMAN_SUPPORT.
        assertEquals(ConversationIntent.BOT_SUPPORT, AIHelpSupport.faqConfig.conversationConfig.conversationIntent);

        AiHelpPlugin.setVIP(activity, "r1", "Role", new ArrayList<>(Arrays.asList("gold")));
        // setVIP turns on CRM sync and rebuilds the tags so they start with gold,en.
        assertTrue(AIHelpSupport.userConfig.syncCrmInfo && AIHelpSupport.userConfig.userTags.startsWith("gold,en"));
        AiHelpPlugin.setFcmPushToken("fcm");
        assertEquals("fcm FIREBASE", AIHelpSupport.pushToken + " " + AIHelpSupport.pushPlatform);
    }

    @Test
    public void faqBeforeInitReturnsAndAnonymousGetsHumanSupport() {
        NorraViaUtils.getInstance().setInitParams(new HashMap<>());
        // With an empty app key, showFAQs configures nothing, so faqConfig stays null.
        AiHelpPlugin.init(activity, "app", "", "d.aihelp.net");
        AiHelpPlugin.showFAQs("2.6.1", "s1", "", "", "", 0, null);
        assertNull(AIHelpSupport.faqConfig);

        AiHelpPlugin.init(activity, "app", "key", "d.aihelp.net");
        AiHelpPlugin.showFAQs("2.6.1", "s1", "", "", "", 0, null);
        var u = AIHelpSupport.userConfig;
        // No role given: userName falls back to anonymous, serverId to -1 and tags to null even
        // though s1 was passed.
        assertEquals("anonymous -1 null", u.userName + " " + u.serverId + " " + u.userTags);
        assertEquals(ConversationIntent.HUMAN_SUPPORT, AIHelpSupport.faqConfig.conversationConfig.conversationIntent);
    }
}
