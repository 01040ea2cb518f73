/*
 * Holds a store product's details and converts them when read. getCurrency turns a numeric
 * currency code into a three-letter code. getPrice passes the price text through BigDecimal, and
 * getStore_id turns an empty value into "".
 */
package com.norravia.sdkcall.tools.entity;

import android.text.TextUtils;

import java.math.BigDecimal;

public class SDKSkudetails {

    private String currency;
    private String price;
    private String store_id;
    private String productStoreId;
    private String productId;


    public String getCurrency() {
        // A currency of "392" parses to 392 and gives "JPY". A null or "abc" makes parseInt throw,
        // and the catch falls back to 840, which gives "USD".
        try {
            return getCurrencyWithID(Integer.parseInt(currency));
        }catch (Throwable ex){
            return getCurrencyWithID(840);
        }

    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPrice() {
        if (TextUtils.isEmpty(price)){
            price = "0";
        }
        // An empty price is stored as "0" first. Text BigDecimal cannot parse, such as "1,99",
        // throws NumberFormatException to the caller.
        return new BigDecimal(price).toString();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStore_id() {
        if (TextUtils.isEmpty(store_id)){
            store_id = "";
        }
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getProductStoreId() {
        return productStoreId;
    }

    public void setProductStoreId(String productStoreId) {
        this.productStoreId = productStoreId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 通过币种编码获取币种代码
     */
    public String getCurrencyWithID(int iCurrencyID){
        // Any unlisted code, such as 978, maps to "CNY", the same as 156.
        if(840 == iCurrencyID){
           return "USD";
        } else if(392 == iCurrencyID){
            return "JPY";
        }else if(156 == iCurrencyID){
            return "CNY";
        }else if(410 == iCurrencyID){
            return "KRW";
        }else{
            return "CNY";
        }
    }

}
