/*
 * Holds payment-session state in a lazily created singleton: the created order params, an
 * AuPaySuccessBean, and the selected product id, which getPayProductBean resolves against the
 * product list from NorraViaUtils.
 */
package com.norravia.sdkcall.tools.plugin.PayEvent;

import com.norravia.sdkcall.tools.entity.AuPaySuccessBean;
import com.norravia.sdkcall.tools.entity.PayCreateOrderParams;
import com.norravia.sdkcall.tools.entity.ProductBeans;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.norravia.sdkcall.tools.utils.LogUtil;

import java.util.List;

public class PayUtils {
    private static PayUtils instance;
    private PayCreateOrderParams payCreateOrderParams;
    private AuPaySuccessBean auPaySuccessBean;

    private String productId;

    private PayUtils() {
    }

    public static PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    /**
     * Resets the session by clearing only the success bean; the order params and product id keep
     * their values.
     */
    public void setInitPayPlugin() {
        setAuPaySuccessBean(null);
    }

    public void setAuPaySuccessBean(AuPaySuccessBean auPaySuccessBean) {
        this.auPaySuccessBean = auPaySuccessBean;
    }

    public AuPaySuccessBean getAuPaySuccessBean() {
        return auPaySuccessBean;
    }

    /**
     * Returns "" until setPayCreateOrderParams has stored params.
     */
    public String getPayOrderId() {
        if (payCreateOrderParams == null) {
            return "";
        }
        return payCreateOrderParams.getOrderId();
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
    /**
     * Never returns null. A null list gives an empty bean; otherwise the last bean whose id equals
     * productId wins. With no match the first bean is used, so ids [a, b] with productId "c" give
     * a. An empty list makes get(0) throw, which is caught and yields an empty bean.
     */
    public ProductBeans.ProductsBean getPayProductBean() {
        ProductBeans.ProductsBean productsBean = null;
        List<ProductBeans.ProductsBean> productsBeanList = NorraViaUtils.getInstance().getProductsBeanList();
        if (productsBeanList == null) {
            return new ProductBeans.ProductsBean();
        }
        for (ProductBeans.ProductsBean bean : productsBeanList) {
            // A null productId matches no bean here, so the first bean is used.
            if (bean.getProductId().equals(productId)) {
                productsBean = bean;
            }
        }
        if (productsBean == null) {
            try {
                productsBean = productsBeanList.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                productsBean = new ProductBeans.ProductsBean();
            }
        }else {
            LogUtil.e(productsBean+"~~~~~~~~~~~~~~~~~~~~~~~~");
        }
        return productsBean;

    }

    public void setPayCreateOrderParams(PayCreateOrderParams payCreateOrderParams) {
        this.payCreateOrderParams = payCreateOrderParams;
    }
}
