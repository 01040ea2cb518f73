// Stand-in (stubs/) for the Amazon Appstore IAP SDK's UserDataResponse.
package com.amazon.device.iap.model;

public class UserDataResponse {
    /**
     * The SDK also has NOT_SUPPORTED, which this stub never gives.
     */
    public enum RequestStatus {
        SUCCESSFUL, FAILED
    }

    private final RequestStatus requestStatus;
    private final UserData userData;

    public UserDataResponse(RequestStatus requestStatus, UserData userData) {
        this.requestStatus = requestStatus;
        this.userData = userData;
    }

    public RequestStatus getRequestStatus() {
        return requestStatus;
    }

    public UserData getUserData() {
        return userData;
    }
}
