package com.norravia.sdkcall.tools.plugin.LoginEvents;

/**
 * Holds the extra data and server tag of the pay request NorraViaContentActivity was opened with.
 */
public class PayPlugin {
    private static final PayPlugin ourInstance = new PayPlugin();

    public static PayPlugin getInstance() {
        return ourInstance;
    }

    private PayPlugin() {
    }

    private String extraData;
    private String serverTag;

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setServerTag(String serverTag) {
        this.serverTag = serverTag;
    }
}
