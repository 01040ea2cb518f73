/*
 * Tests NetCheckComponent, which sets SLS credentials from settings and sends network probes; each
 * probe's request lands in the shared NetworkDiagnosis responses list in call order. autoCheck
 * runs http, ping, tcpping, dns and mtr against the settings addresses and tags them with user,
 * event, channel and env. Single probes take host and port from a URL, and text that does not
 * parse is kept as given.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.*;

import com.aliyun.sls.android.core.SLSAndroid;
import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis.*;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;
import com.norravia.sdkcall.tools.entity.InitParams;
import com.norravia.sdkcall.tools.plugin.net.NetCheckComponent;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetCheckJobTest extends SdkTestBase {
    /**
     * One list shared by every probe, cleared before each test.
     */
    private final List<Response> responses = NetworkDiagnosis.getInstance().responses;
    private final NetCheckComponent net = NetCheckComponent.getInstance();

    @Before
    public void reset() {
        responses.clear();
        SLSAndroid.userInfos.clear();
        SLSAndroid.credentials = null;
        initSdk("googleplay");
        // This uid becomes the sdk_uid tag.
        NorraViaUtils.getInstance().getSp().put("login_uid", "u9");
    }

    private Request request(int i) {
        return (Request) responses.get(i).context;
    }

    @Test
    public void autoCheckProbesSettingsAddressesTaggedWithUser() throws Exception {
        net.init(activity);
        var c = SLSAndroid.credentials.getNetworkDiagnosisCredentials();
        assertEquals("http://127.0.0.1:18082 norravia-net placeholder-access-key-id placeholder-secret-key",
                c.endpoint + " " + c.project + " " + c.accessKeyId + " " + c.secretKey);
        assertTrue(SLSAndroid.configuration.enableNetworkDiagnosis);

        net.autoCheck("login");
        // Probes finish on other threads, so this polls every 20 ms for up to ten seconds until
        // five arrive.
        for (long end = System.currentTimeMillis() + 10000; responses.size() < 5 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(5, responses.size());
        String[] probes = {"http http://127.0.0.1:18080/", "ping 127.0.0.1", "tcpping 127.0.0.1", "dns localhost", "mtr 127.0.0.1"};
        for (int i = 0; i < 5; i++) {
            // Each line is the probe type, its domain and a null error.
            assertEquals(probes[i] + " null", responses.get(i).type.value + " " + request(i).domain + " " + responses.get(i).error);
        }
        // The tcpping port comes from the 18080 in the settings URL.
        assertEquals(18080, ((TcpPingRequest) request(2)).port);
        // The fifth recorded user info holds the tags.
        Map<String, String> tag = SLSAndroid.userInfos.get(4).ext;
        assertEquals("u9 login googleplay http://127.0.0.1:18080/",
                tag.get("sdk_uid") + " " + tag.get("event_type") + " " + tag.get("channel") + " " + tag.get("env"));
    }

    @Test
    public void hostsAndPortsWorkedOutMalformedKeptAsGiven() {
        net.tcpping("https://game.example.com/x", "f");
        net.tcpping("http://127.0.0.1", "f");
        net.tcpping("127.0.0.1", "f");
        net.tcpping("http//bad", "f");
        net.ping("not a url", "f");
        net.dns("http://localhost:8080/a", "f");
        // https without a port gives 443 and http gives 80; no scheme gives -1, a malformed URL is
        // kept whole with -1, ping keeps plain text, and dns drops port and path.
        String[] probes = {"game.example.com 443", "127.0.0.1 80", "127.0.0.1 -1", "http//bad -1", "not a url", "localhost"};
        for (int i = 0; i < probes.length; i++) {
            Request r = request(i);
            assertEquals(probes[i], r.domain + (r instanceof TcpPingRequest ? " " + ((TcpPingRequest) r).port : ""));
        }
    }

    @Test
    public void addressesFromThirdPartOnlyWithoutSettings() {
        // With no settings the address is the env URL without its trailing slash.
        assertEquals("[http://127.0.0.1:18080]", net.getTcpPingURL(null).toString());
        // Settings present but empty give no http addresses; the env URL is not used there.
        assertTrue(net.getHttpURL(new InitParams.SettingsBean.DETECTIONADDRESS()).isEmpty());
    }
}
