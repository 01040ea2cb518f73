// Stand-in (stubs/) for the Amazon Appstore IAP SDK's PurchaseUpdatesResponse: the user's receipts.
package com.amazon.device.iap.model;

import java.util.List;

/**
 * Has no hasMore, unlike the SDK class, so callers never see further pages.
 */
public class PurchaseUpdatesResponse {
    public enum RequestStatus {
        SUCCESSFUL, FAILED
    }

    private final RequestStatus requestStatus;
    private final UserData userData;
    private final List<Receipt> receipts;

    public PurchaseUpdatesResponse(RequestStatus requestStatus, UserData userData, List<Receipt> receipts) {
        this.requestStatus = requestStatus;
        this.userData = userData;
        this.receipts = receipts;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public UserData getUserData() {
        return userData;
    }

    public List<Receipt> getReceipts() {
        return receipts;
    }
}
