package com.norravia.sdkcall.tools.entity;

import java.util.List;

/**
 * The server's answer to /pay/getProducts: the products of the asked pay store.
 */
public class ProductBeans {

    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * One product: the SDK product id, the pay store it is sold in, its id in that store, and its
     * price with an ISO 4217 numeric currency code (e.g. "840"), as SDKSkudetails reads it.
     */
    public static class ProductsBean {

        private String productId;
        private String storeId;
        private String storeProductId;
        private String price;
        private String currency;

        public String getProductId() {
            return productId;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreProductId() {
            return storeProductId;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        @Override
        public String toString() {
            return "{\"ProductsBean\":{" +
                    "\"productId\":" + "\"" + productId + "\"" +
                    ", \"storeId\":" + "\"" + storeId + "\"" +
                    ", \"storeProductId\":" + "\"" + storeProductId + "\"" +
                    ", \"price\":" + "\"" + price + "\"" +
                    ", \"currency\":" + "\"" + currency + "\"" +
                    "}}";
        }
    }
}
