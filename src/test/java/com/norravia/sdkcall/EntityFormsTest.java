/*
 * Checks that each listed entity's toString prints JSON in the form noted above the test, with
 * every printed value equal to its field. Gson makes each type from an empty object, and
 * reflection gives its String, int, long and boolean fields distinct values. The output is then
 * parsed, its single outer key is compared with the class name, and each inner key is compared
 * with the field of that name.
 */
package com.norravia.sdkcall;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.norravia.sdkcall.tools.entity.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class EntityFormsTest {

    // {"ClassName":{"field":"value",...}}
    @Test
    public void toStringIsJsonOfTheFields() throws Exception {
        Class<?>[] types = {AiriLoginEntity.class, CertEntity.class, CreateLoginParams.class, GoogleServerEntity.class,
                LoginResult.class, PGSAuthResult.class, ProductBeans.ProductsBean.class, PurchaseInfo.class,
                SkuDatas.class, SurveyEntity.class, TanscodeRequestParams.class};
        for (Class<?> type : types) {
            // Gson builds the instance from "{}", so the test needs no constructor from the
            // entity.
            Object entity = new Gson().fromJson("{}", type);
            int n = 0;
            for (Field f : type.getDeclaredFields()) {
                f.setAccessible(true);
                // n counts every declared field, including types left unset, so the third field
                // gets int 3 or long 1003.
                n++;
                if (f.getType() == String.class) f.set(entity, "v" + f.getName());
                else if (f.getType() == int.class) f.setInt(entity, n);
                else if (f.getType() == long.class) f.setLong(entity, 1000L + n);
                else if (f.getType() == boolean.class) f.setBoolean(entity, n % 2 == 0);
            }
            JSONObject outer = new JSONObject(entity.toString());
            String name = type.getSimpleName();
            assertEquals(name, outer.keys().next());
            JSONObject inner = outer.getJSONObject(name);
            for (Iterator<String> keys = inner.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every key in the output must name a declared field, or getDeclaredField throws
                // and the test fails.
                Field f = type.getDeclaredField(key);
                f.setAccessible(true);
                assertEquals(name + "." + key, String.valueOf(f.get(entity)), String.valueOf(inner.get(key)));
            }
        }
    }
}
