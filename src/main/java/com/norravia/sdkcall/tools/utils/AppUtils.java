package com.norravia.sdkcall.tools.utils;

import android.app.Activity;
import android.view.View;

public class AppUtils {

    /**
     * Immersive full screen: hides the navigation bar until the user swipes it in.
     */
    public static void hideBottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
