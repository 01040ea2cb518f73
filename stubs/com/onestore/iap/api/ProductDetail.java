// Stand-in (stubs/) for the ONE store IAP SDK's ProductDetail: a product of the stand-in's catalog
// (PurchaseClient.addProduct) with its price as the store shows it.
package com.onestore.iap.api;

public class ProductDetail {
    private final String productId;
    private final String price;

    ProductDetail(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
