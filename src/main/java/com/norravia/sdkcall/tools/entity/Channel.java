/*
 * Maps each pay store name to a fixed integer index. UNKNOW, with index -1 and an empty name, is
 * the fallback for lookups that match nothing.
 */
package com.norravia.sdkcall.tools.entity;

import android.text.TextUtils;

/**
 * 渠道包列表
 */
public enum Channel {
    /**
     * Each stored index is the ordinal minus one, but lookups read the stored index, not
     * ordinal(), so reordering the constants keeps every index.
     */
    UNKNOW(-1, ""),
    GOOGLEPLAY(0, "googleplay"),
    APPSTORE(1, "appstore"),
    AU(2, "au"),
    AMAZON(3, "amazon"),
    ONESTORE(4, "onestore"),
    SAMSUNG(5, "samsung"),
    NINTENDO(6, "nintendo"),
    PC(7, "pc"),
    STEAM(8, "steam");


    private int index;
    private String payStore;

    Channel(int index, String payStore) {
        this.index = index;
        this.payStore = payStore;
    }


    public int getIndex() {
        return this.index;
    }


    public String getPayStore() {
        return this.payStore;
    }


    // Index of the channel with the given pay store, or UNKNOW's index if none matches.
    public static int getIndex(String payStore) {
        // The loop scans every constant without breaking, so with duplicate names the last match
        // would win. TextUtils.equals is case-sensitive: "steam" gives 8 and "Steam" gives -1.
        // Null matches no constant, so it also gives -1.
        int indexS = UNKNOW.getIndex();
        for (Channel channel : Channel.values()) {
            if (TextUtils.equals(channel.getPayStore(), payStore)) {
                indexS = channel.getIndex();
            }
        }
        return indexS;
    }
}
