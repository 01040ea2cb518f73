// Stand-in (stubs/) for the ONE store IAP SDK's IapResult: the result codes of the store calls.
package com.onestore.iap.api;

public enum IapResult {
    RESULT_OK(0, "Success"),
    RESULT_USER_CANCELED(1, "User canceled"),
    RESULT_SERVICE_UNAVAILABLE(2, "Service unavailable"),
    RESULT_BILLING_UNAVAILABLE(3, "Billing unavailable"),
    RESULT_ITEM_UNAVAILABLE(4, "Item unavailable"),
    RESULT_DEVELOPER_ERROR(5, "Developer error"),
    RESULT_ERROR(6, "Error"),
    RESULT_ITEM_ALREADY_OWNED(7, "Item already owned"),
    RESULT_ITEM_NOT_OWNED(8, "Item not owned"),
    RESULT_NEED_LOGIN(10, "Login needed"),
    RESULT_NEED_UPDATE(11, "Update needed");

    private final int code;
    private final String description;

    IapResult(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The result of a code; RESULT_ERROR for an unknown one.
     */
    public static IapResult getResult(int code) {
        for (IapResult result : values()) {
            if (result.code == code) {
                return result;
            }
        }
        return RESULT_ERROR;
    }
}
