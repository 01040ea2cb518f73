/*
 * Checks how results travel through ToUnityResult to the game. After a login result,
 * NorraVia.status goes back to Others and the open content activity finishes. R_MSG is rewritten
 * from R_CODE. A registered SdkInfoCallback receives the JSON in place of UnityPlayer. The server
 * started by the base class answers the login and order calls.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norravia.sdkcall.tools.api.SDKStatus;
import com.norravia.sdkcall.tools.api.ToUnityResult;
import com.norravia.sdkcall.tools.net.HttpClient;
import com.norravia.sdkcall.tools.net.PayHttpClient;
import com.norravia.sdkcall.tools.utils.AiriErrorUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResultDeliveryJobTest extends SdkTestBase {

    @Test
    public void loginResultReachesTheGameRebuiltAndClosesTheActivity() throws Exception {
        initSdk("googleplay");
        // Opened before the login so the test can see that delivering the result finishes it.
        NorraViaContentActivity open = Robolectric.buildActivity(NorraViaContentActivity.class, new Intent()).setup().get();
        HttpClient.getInstance().service_device_twitter_create_login("42", "bob", "at", "rt");
        // Status is LOGIN while the request waits; the looper has not yet run the answer.
        assertEquals(SDKStatus.LOGIN, NorraVia.status);
        JSONObject login = await("OnLoginNotify");
        assertEquals(0, login.getInt("R_CODE"));
        assertEquals(AiriErrorUtils.getInstance().getErrorInfo(0), login.getString("R_MSG"));
        assertTrue(login.has("BIRTH") && login.has("ISNEW"));
        // Delivering the login result resets the status.
        assertEquals(SDKStatus.Others, NorraVia.status);
        assertTrue(open.isFinishing());

        // A result of another operation leaves the status alone; R_MSG follows R_CODE.
        NorraVia.status = SDKStatus.LOGIN;
        Map<String, Object> link = ToUnityResult.getInstance().linkResult();
        link.put("R_CODE", 100222);
        // This text is replaced: setCallbackInfo writes the error text for 100222 into R_MSG.
        link.put("R_MSG", "caller text");
        ToUnityResult.getInstance().setCallbackInfo(link);
        assertEquals(AiriErrorUtils.getInstance().getErrorInfo(100222), await("OnLinkNotify").getString("R_MSG"));
        // A link result does not reset a LOGIN status.
        assertEquals(SDKStatus.LOGIN, NorraVia.status);

        // A null map sends nothing to the game.
        ToUnityResult.getInstance().setCallbackInfo(null);
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void failedPurchaseSetsOrderMetaAndRegisteredCallbackGetsIt() throws Exception {
        initSdk("googleplay");
        HttpClient.getInstance().service_device_twitter_create_login("43", "ann", "at", "rt");
        await("OnLoginNotify");
        // An array, so the anonymous callback can hand the id back.
        final String[] orderId = new String[1];
        PayHttpClient.getInstance().service_create_order("gem_100", "x1", "gem_100", "s1", new PayHttpClient.CreateCallback() {
            @Override
            public void onSuccess(String id, String extra) {
                orderId[0] = id;
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        // Lets the order request finish, so orderId[0] is set before it is used.
        settle();
        final List<String> received = new ArrayList<>();
        NorraVia.getInstance().setSdkInfoCallback(received::add);
        Map<String, Object> buy = ToUnityResult.getInstance().payResult(200340);
        buy.put("ORDERID", orderId[0]);
        ToUnityResult.getInstance().setCallbackInfo(buy);
        settle();
        // With a callback registered, the message goes only to it and none goes to UnityPlayer.
        assertEquals(1, received.size());
        assertEquals(200340, new JSONObject(received.get(0)).getInt("R_CODE"));
        assertTrue(UnityPlayer.messages.isEmpty());
        // A failed purchase stores the error text for its R_CODE as the order's meta on the
        // server.
        assertEquals(AiriErrorUtils.getInstance().getErrorInfo(200340), server.getOrders().get(orderId[0]).meta);
        assertEquals(SDKStatus.Others, NorraVia.status);
    }
}
