/*
 * Checks JsonHelper's lookups on one small JSON fixture: where a default replaces a missing value
 * and where an error surfaces instead. It also covers how a wrapper around null behaves, how
 * arrays are accessed, and that child helpers are reused.
 */
package com.norrolio.zhuimeng.base;

import com.google.gson.JsonNull;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class JsonHelperTest {

    /**
     * Holds a number, an explicit null, a two-element array whose second element is an object, and
     * a nested object.
     */
    private final JsonHelper h = JsonHelper.from("{\"n\":12,\"nul\":null,\"arr\":[1,{\"k\":\"v\"}],\"o\":{\"x\":1}}");

    @Test
    public void defaultOnlyForAbsentKey() {
        assertEquals(7, h.getInt("missing", 7));
        assertEquals(12, h.getInt("n", 7));
        // A number is also readable as text.
        assertEquals("12", h.getString("n"));
        assertEquals("", h.getString("missing"));
        assertNull(h.getElement("missing"));
        // An explicit null is kept as JsonNull rather than read as absent.
        assertEquals(JsonNull.INSTANCE, h.getElement("nul"));
        assertTrue(h.isNull("nul") && h.isNull("missing"));
        try {
            // Gson's JsonNull does not convert to an int, so the default is bypassed and the call
            // throws.
            h.getInt("nul", 7);
            fail("explicit null must not fall back to the default");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void wrappedNullGivesDefaults() {
        JsonHelper nul = JsonHelper.from(null);
        assertTrue(nul.isNull());
        assertNull(nul.asObject());
        assertEquals(5, nul.getInt("a", 5));
        // A null wrapper also gives defaults for indexed reads, and a size of 0.
        assertEquals(3, nul.getIntAt(0, 3));
        assertEquals(0, nul.getArraySize());
    }

    @Test
    public void arrayAccess() {
        JsonHelper arr = h.getAsJsonHelper("arr");
        assertEquals(2, arr.getArraySize());
        assertEquals(0, h.getArraySize("missing"));
        assertEquals(1, arr.getIntAt(0, 9));
        assertEquals("v", arr.getJsonHelperAt(1).getString("k"));
        try {
            // Unlike the null wrapper, a real array does not guard its bounds.
            arr.getIntAt(2, 9);
            fail("an index past the end throws instead of giving the default");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // Element 0 is the number 1, which cannot be wrapped as an object.
            arr.getJsonHelperAt(0);
            fail("a primitive element is not wrapped");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void childHelpersAreCached() {
        assertSame(h.getAsJsonHelper("o"), h.getAsJsonHelper("o"));
        assertEquals(1, h.getAsJsonHelper("o").getInt("x"));
        JsonHelper arr = h.getAsJsonHelper("arr");
        assertSame(arr.getJsonHelperAt(1), arr.getJsonHelperAt(1));
        // Even an absent key yields a helper, wrapping null and cached like the others.
        JsonHelper missing = h.getAsJsonHelper("missing");
        assertTrue(missing.isNull());
        assertSame(missing, h.getAsJsonHelper("missing"));
    }
}
