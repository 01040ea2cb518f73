// Stand-in (stubs/) for the ONE store IAP SDK's IapEnum: the product type names.
package com.onestore.iap.api;

public class IapEnum {
    public enum ProductType {
        IN_APP("inapp");

        private final String type;

        ProductType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
