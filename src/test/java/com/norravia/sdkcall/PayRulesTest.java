/*
 * Checks the SDK's fixed pay rules with no device or server. These are how Google billing response
 * codes and ONE store IapResult values become SDK result codes, how the product to pay is picked
 * from the product list, how SDKSkudetails reads currency numbers and prices, and how Channel
 * numbers pay store names. The tests set shared singleton state on PayUtils and NorraViaUtils
 * directly.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.norravia.sdkcall.tools.entity.Channel;
import com.norravia.sdkcall.tools.entity.ProductBeans;
import com.norravia.sdkcall.tools.entity.SDKSkudetails;
import com.norravia.sdkcall.tools.plugin.PayEvent.BillingUtils;
import com.norravia.sdkcall.tools.plugin.PayEvent.PayUtils;
import com.norravia.sdkcall.tools.plugin.PayEvent.oneStore.OneStoreIapHelper;
import com.norravia.sdkcall.tools.utils.NorraViaUtils;
import com.onestore.iap.api.IapResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest extends SdkTestBase {

    @Test
    public void billingResponseCodesMapToSdkCodes() {
        // Each pair is a billing response code and its expected R_CODE; 99, a code outside the
        // listed ones, expects 100223 and, below, an empty R_MSG.
        int[][] map = {{0, 0}, {1, 200340}, {2, 200330}, {3, 200240}, {4, 200300}, {5, 200250}, {6, 200260},
                {7, 200280}, {8, 200290}, {12, 200370}, {-1, 200310}, {-2, 200270}, {-3, 200320},
                {8001, 200350}, {8002, 200360}, {99, 100223}};
        for (int[] m : map) {
            // The message names the input code, so a failure shows which pair broke.
            assertEquals("code " + m[0], m[1], BillingUtils.getResponseMessage(m[0]).get("R_CODE"));
        }
        assertEquals("Success.", BillingUtils.getResponseMessage(0).get("R_MSG"));
        assertEquals("", BillingUtils.getResponseMessage(99).get("R_MSG"));
    }

    @Test
    public void oneStoreResultsMapToSdkCodes() {
        // Expected codes in IapResult declaration order; two neighbouring results share 200250.
        int[] codes = {0, 200340, 200330, 200240, 200300, 200250, 200250, 200280, 200290, 100307, 200270};
        IapResult[] results = IapResult.values();
        // Guards the pairing by position: adding or removing an IapResult fails here instead of
        // shifting every later pair.
        assertEquals(codes.length, results.length);
        for (int i = 0; i < codes.length; i++) {
            // getErrorCode is reached through reflection, with the result and a second int
            // argument of 1.
            assertEquals(results[i].name(), codes[i], (int) ReflectionHelpers.callInstanceMethod(new OneStoreIapHelper(), "getErrorCode",
                    ClassParameter.from(IapResult.class, results[i]), ClassParameter.from(int.class, 1)));
        }
    }

    @Test
    public void payProductBeanMatchesFallsBackToFirstOrIsEmpty() {
        // Three products, two of them with productId b, so both the duplicate rule and the
        // fallback can be seen.
        NorraViaUtils.getInstance().setProductsBeanList(new Gson().fromJson("{\"products\":[{\"productId\":\"a\",\"storeId\":\"s1\"},"
                + "{\"productId\":\"b\",\"storeId\":\"s2\"},{\"productId\":\"b\",\"storeId\":\"s3\"}]}", ProductBeans.class).getProducts());
        PayUtils.getInstance().setProductId("b");
        // With two matches for b, the later one (s3) is returned.
        assertEquals("s3", PayUtils.getInstance().getPayProductBean().getStoreId());
        PayUtils.getInstance().setProductId("zzz");
        // An id with no match falls back to the first product, s1.
        assertEquals("s1", PayUtils.getInstance().getPayProductBean().getStoreId());
        NorraViaUtils.getInstance().setProductsBeanList(new ArrayList<>());
        // An empty list still returns a bean, whose productId is null, so the call chain does not
        // throw.
        assertNull(PayUtils.getInstance().getPayProductBean().getProductId());
        NorraViaUtils.getInstance().setProductsBeanList(null);
        assertNull(PayUtils.getInstance().getPayProductBean().getProductId());
    }

    @Test
    public void skuDetailsCurrencyCodesAndPrice() {
        SDKSkudetails d = new SDKSkudetails();
        // 978 expects CNY, and the text yen or null expects USD.
        String[][] map = {{"840", "USD"}, {"392", "JPY"}, {"156", "CNY"}, {"410", "KRW"}, {"978", "CNY"}, {"yen", "USD"}, {null, "USD"}};
        for (String[] m : map) {
            d.setCurrency(m[0]);
            assertEquals(m[1], d.getCurrency());
        }
        // A price never set reads as "0".
        assertEquals("0", d.getPrice());
        d.setPrice("1.50");
        assertEquals("1.50", d.getPrice());
        // The grouping comma makes getPrice throw NumberFormatException, which shows the text is
        // parsed as a number.
        d.setPrice("1,200");
        try {
            d.getPrice();
            // Reached only if getPrice returned without throwing.
            throw new AssertionError("no NumberFormatException");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void channelIndexByPayStore() {
        assertEquals(0, Channel.getIndex("googleplay"));
        assertEquals(4, Channel.getIndex("onestore"));
        assertEquals(8, Channel.getIndex("steam"));
        // Name matching is case-sensitive: Steam is not steam.
        assertEquals(-1, Channel.getIndex("Steam"));
        assertEquals(-1, Channel.getIndex(null));
        assertEquals(-1, Channel.getIndex(""));
    }
}
