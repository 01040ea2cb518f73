package example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.norravia.sdkcall.NorraVia;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;

/**
 * Plays the game's part: starts the SDK from the game's activity against the server stand-in and
 * waits for OnInitNotify. The Unity stand-in prints every message the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        SdkServer server = SdkServer.start(18080);
        try {
            int seen = UnityPlayer.messages.size();
            NorraVia.getInstance().init(activity, "Test", "googleplay", false);
            // Volley answers on the main looper: run it until the init message comes, at most 10 s.
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                for (; seen < UnityPlayer.messages.size(); seen++) {
                    if (UnityPlayer.messages.get(seen).contains("\"OnInitNotify\"")) {
                        System.out.println("GameExample: OnInitNotify received");
                        return;
                    }
                }
                Thread.sleep(50);
            }
            System.out.println("GameExample: no OnInitNotify within 10 s");
            fail("no OnInitNotify within 10 s");
        } finally {
            server.stop();
        }
    }
}
