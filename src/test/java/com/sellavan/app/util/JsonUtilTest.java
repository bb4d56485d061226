/*
 * Checks JsonUtil's Gson-based helpers. parseProductListItems maps snake_case keys onto
 * ProductListItemBean fields, skips unknown keys and leaves absent ones at Java defaults.
 * toJsonMap writes a map in its iteration order.
 */
package com.sellavan.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonSyntaxException;
import com.sellavan.app.bean.product.ProductListItemBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JsonUtilTest {

    @Test
    public void keysMapToFieldsUnknownKeysAreIgnoredMissingOnesKeepDefaults() {
        List<ProductListItemBean> items = JsonUtil.parseProductListItems(
                "[{\"channel_id\":3,\"brief\":\"warm\",\"sell_time_end\":99,\"no_such\":1},{}]");
        assertEquals(2, items.size());
        assertEquals(3, items.get(0).getChannel_id());
        assertEquals("warm", items.get(0).getBrief());
        assertEquals(99L, items.get(0).getSell_time_end());
        // The empty object {} still yields an item, with 0 and null fields, rather than being
        // skipped.
        assertEquals(0, items.get(1).getChannel_id());
        assertNull(items.get(1).getBrief());
    }

    @Test
    public void emptyNullAndMalformedInput() {
        assertTrue(JsonUtil.parseProductListItems("[]").isEmpty());
        // null input gives null rather than an empty list, while malformed JSON surfaces as Gson's
        // JsonSyntaxException instead of being swallowed.
        assertNull(JsonUtil.parseProductListItems(null));
        try {
            JsonUtil.parseProductListItems("{\"channel_id\":");
            fail();
        } catch (JsonSyntaxException expected) {
        }
        Map<String, String> map = new LinkedHashMap<>();
        map.put("sku", "1");
        map.put("num", "2");
        assertEquals("{\"sku\":\"1\",\"num\":\"2\"}", JsonUtil.toJsonMap(map));
    }
}
