/*
 * Tests LogUploadComponent, which builds a LogProducerClient from the log section of the stored
 * settings and sends maps of log contents through it. Before each test the recorded clients, the
 * singleton and its init flag are reset, so init runs again from scratch. Stored keys take the
 * place of the ones in settings, and settings without the log fields leave no client and isInit
 * false.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.*;

import com.aliyun.sls.android.producer.LogProducerClient;
import com.norravia.sdkcall.tools.plugin.log.LogUploadComponent;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LogUploadJobTest extends SdkTestBase {

    @Before
    public void reset() {
        LogProducerClient.clients.clear();
        // Clears the private static instance by reflection, so getInstance makes a new component.
        ReflectionHelpers.setStaticField(LogUploadComponent.class, "instance", null);
        LogUploadComponent.isInit = false;
        initSdk("googleplay");
    }

    @Test
    public void clientFromLogSectionAddsLog() {
        // The device_id tag is read from this preference.
        NorraViaUtils.getInstance().getSp().put("DeviceUuidFactory", "dev1");
        LogUploadComponent.getInstance().init(activity);
        assertTrue(LogUploadComponent.isInit);
        LogProducerClient client = LogProducerClient.clients.get(0);
        var c = client.config;
        assertEquals("http://127.0.0.1:18082 norravia-sdk sdk-log placeholder-access-key-id placeholder-access-key-secret",
                c.endpoint + " " + c.project + " " + c.logstore + " " + c.accessKeyId + " " + c.accessKeySecret);
        // Tags carry SDK version, package name, device id, env URL and channel.
        assertEquals(Map.of("sdk_version", "2.6.1", "bundle_id", activity.getPackageName(), "device_id", "dev1",
                "env", "http://127.0.0.1:18080/", "channel", "googleplay"), c.tags);
        LogUploadComponent.getInstance().sendLog(Map.of("event", "login"));
        // An empty map is not sent, so only the login log is recorded.
        LogUploadComponent.getInstance().sendLog(new HashMap<>());
        assertEquals(1, client.logs.size());
        assertEquals(Map.of("event", "login"), client.logs.get(0).contents);
    }

    @Test
    public void storedKeysWinAndNoLogSectionMeansNoClient() {
        NorraViaUtils.getInstance().getSp().put("access_key_id", "stored-id");
        LogUploadComponent.getInstance().init(activity);
        // A stored access_key_id replaces the key given in settings.
        assertEquals("stored-id", LogProducerClient.clients.remove(0).config.accessKeyId);

        // Starts the second case from clean state.
        reset();
        // An Ali section holding no fields gives init nothing to build a client from.
        NorraViaUtils.getInstance().getSp().put("current_asset_config", "{\"Ali\":{}}");
        LogUploadComponent.getInstance().init(activity);
        LogUploadComponent.getInstance().sendLog(Map.of("event", "login"));
        assertFalse(LogUploadComponent.isInit);
        assertTrue(LogProducerClient.clients.isEmpty());
    }
}
