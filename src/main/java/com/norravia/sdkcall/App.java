/*
 * Holds one Application for the process, set by onCreate or setApplication. When it is still null,
 * the getter fetches it from the NorraVia instance, filling that from UnityTools first if needed.
 */
package com.norravia.sdkcall;

import android.app.Application;

import com.norravia.sdkcall.tools.api.UnityTools;

public class App extends Application {
    private static Application application;
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static void setApplication(Application application) {
        App.application = application;
    }

    public static Application getApplication() {
        if (application != null)
            return application;
        if(NorraVia.instance == null) {
            NorraVia.instance = UnityTools.getUnityInstance();
        }
        // The fetched value is cached, so later calls return it directly.
        application = NorraVia.instance.getApplication();
        return application;
    }
}
