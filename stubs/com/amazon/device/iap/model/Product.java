// Stand-in (stubs/) for the Amazon Appstore IAP SDK's Product: a catalog SKU.
package com.amazon.device.iap.model;

public class Product {
    private final String sku;

    public Product(String sku) {
        this.sku = sku;
    }
}
