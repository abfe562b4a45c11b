/*
 * Wraps one Gson JsonElement and reads typed values from it, either by key when it holds an object
 * or by index when it holds an array, returning a caller-chosen default when nothing can be read.
 * Every accessor first unwraps through asObject or asArray, so a helper around a null or JSON-null
 * element answers each read with its default. Nested helpers returned by getAsJsonHelper and
 * getJsonHelperAt are memoised per instance, so repeated walks down the same path reuse the same
 * child wrappers. The wrapped element is assigned only in the constructors.
 */
package com.norrolio.zhuimeng.base;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * 获取 json 数据的帮助类
 * <p/>
 */
public class JsonHelper {

    /**
     * Both are static, so every instance shares one parser and one Gson configuration.
     */
    private static JsonParser jsonParser = new JsonParser();
    private static Gson gson = new Gson();
    private JsonElement jsonElement;
    /**
     * Child helpers keyed by member name, or by "position:N" for array slots; entries are never
     * removed.
     */
    private ArrayMap<String, JsonHelper> cache = new ArrayMap<>();

    public JsonHelper(@NonNull JsonElement e) {
        this.jsonElement = e;
    }

    public JsonHelper(@NonNull String json) {
        this.jsonElement = jsonParser.parse(json);
    }

    /**
     * The String branch parses the text as JSON rather than serialising it, so from("{\"a\":1}")
     * wraps an object with member a; any other value, including null, goes through
     * gson.toJsonTree, which yields JsonNull for null.
     */
    public static JsonHelper from(Object object) {
        return object instanceof JsonElement ? new JsonHelper((JsonElement) object) : object instanceof String ? new JsonHelper((String) object) : new JsonHelper(gson.toJsonTree(object));
    }

    /**
     * Returns null for a missing or JSON-null element; for a non-object element such as an array,
     * Gson's getAsJsonObject throws instead.
     */
    public JsonObject asObject() {
        return isNull() ? null : jsonElement.getAsJsonObject();
    }

    public JsonArray asArray() {
        return isNull() ? null : jsonElement.getAsJsonArray();
    }

    /**
     * Deserialises the whole wrapped element, so the target type must match its shape (object,
     * array or primitive).
     */
    public <T> T as(Type type) {
        return gson.fromJson(jsonElement, type);
    }

    public <T> T as(Class<T> t) {
        return gson.fromJson(jsonElement, t);
    }

    public int getInt(String name) {
        return getInt(name, 0);
    }

    /**
     * Falls back to the default only when this helper is not an object or the key is absent; a
     * present value goes through Gson's conversion, so {"n":"12"} gives 12 and a non-numeric
     * string throws. The other named getters below follow the same pattern.
     */
    public int getInt(String name, int defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsInt() : defaultValue;
    }

    public float getFloat(String name) {
        return getFloat(name, 0);
    }

    public float getFloat(String name, float defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsFloat() : defaultValue;
    }

    public short getShort(String name) {
        return getShort(name, (short) 0);
    }

    public short getShort(String name, short defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsShort() : defaultValue;
    }

    public long getLong(String name) {
        return getLong(name, 0);
    }

    public long getLong(String name, long defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsLong() : defaultValue;
    }

    public Number getNumber(String name) {
        return getNumber(name, 0);
    }

    public Number getNumber(String name, Number defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsNumber() : defaultValue;
    }

    public boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsBoolean() : defaultValue;
    }

    public String getString(String name) {
        return getString(name, "");
    }

    /**
     * With the one-argument overload a missing key yields "", which the Rx layer relies on when a
     * status field is absent.
     */
    public String getString(String name, String defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsString() : defaultValue;
    }

    /**
     * Unlike the typed getters this never returns null: a missing key is wrapped as JsonNull, so
     * chained calls such as getAsJsonHelper("a").getInt("b") yield defaults instead of failing.
     * The first result per name is cached and returned on every later call.
     */
    public JsonHelper getAsJsonHelper(String name) {
        JsonHelper jh = cache.get(name);
        if (jh == null) {
            JsonElement jsonElement = getElement(name);
            jh = new JsonHelper(jsonElement == null ? JsonNull.INSTANCE : jsonElement);
            cache.put(name, jh);
        }
        return jh;
    }

    public JsonObject getObject(String name) {
        return getObject(name, null);
    }

    public JsonObject getObject(String name, JsonObject defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsJsonObject() : defaultValue;
    }

    public JsonArray getArray(String name) {
        return getArray(name, null);
    }

    public JsonArray getArray(String name, JsonArray defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? jsonElement.getAsJsonArray() : defaultValue;
    }

    public JsonElement getElement(String name) {
        return getElement(name, null);
    }

    /**
     * Returns the raw member without conversion, so a JSON null comes back as JsonNull rather than
     * Java null; getAsJsonHelper builds on this.
     */
    public JsonElement getElement(String name, JsonArray defaultValue) {
        JsonObject jo = asObject();
        JsonElement jsonElement = jo == null ? null : jo.get(name);
        return jsonElement != null ? jsonElement : defaultValue;
    }

    public <T> T get(Type type, String name) {
        return get(type, name, null);
    }

    /**
     * Deserialises just the named member with the shared Gson; the Type overload allows generic
     * targets such as lists.
     */
    public <T> T get(Type type, String name, T defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? gson.<T>fromJson(jsonElement, type) : defaultValue;
    }

    public <T> T get(Class<T> cls, String name) {
        return get(cls, name, null);
    }

    public <T> T get(Class<T> cls, String name, T defaultValue) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement != null ? gson.<T>fromJson(jsonElement, cls) : defaultValue;
    }

    public int getIntAt(int position) {
        return getIntAt(position, 0);
    }

    /**
     * The default covers only a wrapped element that is not an array; an index outside 0 to size-1
     * throws from JsonArray.get rather than returning the default. The other positional getters
     * below share this rule.
     */
    public int getIntAt(int position, int defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsInt() : defaultValue;
    }

    public float getFloatAt(int position) {
        return getFloatAt(position, 0);
    }

    public float getFloatAt(int position, float defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsFloat() : defaultValue;
    }

    public short getShortAt(int position) {
        return getShortAt(position, (short) 0);
    }

    public short getShortAt(int position, short defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsShort() : defaultValue;
    }

    public long getLongAt(int position) {
        return getLongAt(position, 0);
    }

    public long getLongAt(int position, long defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsLong() : defaultValue;
    }

    public Number getNumberAt(int position) {
        return getNumberAt(position, 0);
    }

    public Number getNumberAt(int position, Number defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsNumber() : defaultValue;
    }

    public boolean getBooleanAt(int position) {
        return getBooleanAt(position, false);
    }

    public boolean getBooleanAt(int position, boolean defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsBoolean() : defaultValue;
    }

    public String getStringAt(int position) {
        return getStringAt(position, "");
    }

    public String getStringAt(int position, String defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsString() : defaultValue;
    }

    public JsonObject getObjectAt(int position) {
        return getObjectAt(position, null);
    }

    public JsonObject getObjectAt(int position, JsonObject defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsJsonObject() : defaultValue;
    }

    public JsonArray getArrayAt(int position) {
        return getArrayAt(position, null);
    }

    public JsonArray getArrayAt(int position, JsonArray defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? jsonElement.getAsJsonArray() : defaultValue;
    }

    public <T> T getTAt(int position, Class<T> cls) {
        return getTAt(position, cls, null);
    }

    public <T> T getTAt(int position, Class<T> cls, T defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? gson.<T>fromJson(jsonElement, cls) : defaultValue;
    }

    public <T> T getTAt(int position, Type type) {
        return getTAt(position, type, null);
    }

    public <T> T getTAt(int position, Type type, T defaultValue) {
        JsonArray jsArr = asArray();
        JsonElement jsonElement = jsArr == null ? null : jsArr.get(position);
        return jsonElement != null ? gson.<T>fromJson(jsonElement, type) : defaultValue;
    }

    /**
     * Reads the slot via getObjectAt, so each slot is expected to hold an object; the child is
     * cached under "position:" plus the index, e.g. "position:3".
     */
    public JsonHelper getJsonHelperAt(int position) {
        JsonHelper jh = cache.get("position:" + position);
        if (jh == null) {
            JsonElement jsonElement = getObjectAt(position);
            jh = new JsonHelper(jsonElement == null ? JsonNull.INSTANCE : jsonElement);
            cache.put("position:" + position, jh);
        }
        return jh;
    }

    /**
     * 获取 array 长度
     */
    public int getArraySize() {
        // A missing or JSON-null element counts as length 0, so loops over getArraySize and
        // getJsonHelperAt simply skip.
        JsonArray array = asArray();
        return array == null ? 0 : array.size();
    }

    /**
     * 获取 array 长度
     */
    public int getArraySize(String key) {
        // Returns 0 when the key is missing or the helper is not an object.
        JsonArray array = getArray(key);
        return array == null ? 0 : array.size();
    }

    /**
     * True both when the key is absent and when it is present with a JSON null value.
     */
    public boolean isNull(String name) {
        JsonObject jsObj = asObject();
        JsonElement jsonElement = jsObj == null ? null : jsObj.get(name);
        return jsonElement == null || jsonElement.isJsonNull();
    }

    public boolean isArray(String name) {
        JsonObject jsObj = asObject();
        return jsObj != null && jsObj.get(name) != null && jsObj.get(name).isJsonArray();
    }

    public boolean isObject(String name) {
        JsonObject jsObj = asObject();
        return jsObj != null && jsObj.get(name) != null && jsObj.get(name).isJsonObject();
    }

    public boolean isArray() {
        return jsonElement != null && jsonElement.isJsonArray();
    }

    public boolean isObject() {
        return jsonElement != null && jsonElement.isJsonObject();
    }

    public boolean isNull() {
        return jsonElement == null || jsonElement.isJsonNull();
    }

    @Override
    public String toString() {
        return jsonElement == null ? "null" : jsonElement.toString();
    }

    /**
     * Only an object can report members; for arrays, primitives or a null name this is false.
     */
    public boolean has(String name) {
        return name != null && jsonElement != null && !(jsonElement instanceof JsonArray) && jsonElement instanceof JsonObject
                && ((JsonObject) jsonElement).has(name);
    }

}
