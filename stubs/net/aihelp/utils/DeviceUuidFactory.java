// Stand-in (stubs/) for the AIHelp SDK (customer service; its server cannot be had here): its device id: a random UUID made on
// the first call and kept for the process.
package net.aihelp.utils;

import android.content.Context;

import java.util.UUID;

public class DeviceUuidFactory {
    private static String uuid;

    public static synchronized String id(Context context) {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }
}
