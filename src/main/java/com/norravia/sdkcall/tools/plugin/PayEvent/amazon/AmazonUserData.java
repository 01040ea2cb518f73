package com.norravia.sdkcall.tools.plugin.PayEvent.amazon;

/**
 * The Amazon user of the purchases and their marketplace.
 */
public class AmazonUserData {
    private final String amazonUserId;
    private final String amazonMarketplace;

    public AmazonUserData(String amazonUserId, String amazonMarketplace) {
        this.amazonUserId = amazonUserId;
        this.amazonMarketplace = amazonMarketplace;
    }

    public String getAmazonUserId() {
        return amazonUserId;
    }
}
