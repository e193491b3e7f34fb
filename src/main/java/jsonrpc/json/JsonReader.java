/*
 * Holds one parsed JSON value and converts it into Java values. read passes the value's raw class
 * and full type to the factory that Factories.forClass picks. The public readX methods convert the
 * current value to specific Java types. readList, readBean and readLongArray recurse by wrapping
 * each nested value in a new JsonReader. JSONObject.NULL becomes null on construction, so read
 * returns null for JSON null whatever the type. Mismatched types surface as JsonRpcException from
 * expect.
 */
package jsonrpc.json;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import jsonrpc.callback.JsonRpcException;
import jsonrpc.json.factory.Factories;

/**
 * The JSON reader: holds one value as org.json parsed it (JSONObject, JSONArray, String,
 * Number, Boolean or null) and reads it into a requested type through the factories of
 * jsonrpc.json.factory.
 */
public final class JsonReader {
    private final Object value;

    public JsonReader(Object value) {
        // Normalising JSONObject.NULL here means every other method only has to handle Java null.
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** Parses JSON text into a reader. */
    public static JsonReader parse(String text) throws IOException {
        try {
            // Only the first value in the text is read. Parse failures become JsonRpcException, so
            // callers only ever see IOException.
            return new JsonReader(new JSONTokener(text).nextValue());
        } catch (JSONException ex) {
            throw new JsonRpcException(ex.getMessage());
        }
    }

    /** Reads the current value into the given type. */
    public Object read(Type type) throws IOException {
        // getRawType reduces a type such as List<String> to List, and the full type is still
        // passed along for element types.
        return read(Types.getRawType(type), type);
    }

    private Object read(Class rawType, Type type) throws IOException {
        // Null is handled before the factory lookup, so no factory ever receives a null value.
        if (value == null) {
            return null;
        }
        return Factories.forClass(rawType).create(this, rawType, type);
    }

    /** Reads the current array into a list, each element read as the element type. */
    public List readList(Class elementClass, Type elementType) throws IOException {
        JSONArray array = (JSONArray) expect(JSONArray.class);
        List list = new ArrayList();
        for (int k = 0; k < array.length(); k++) {
            // Each element gets its own reader and is read as the element type; a value that is
            // not an array fails in expect.
            list.add(new JsonReader(array.opt(k)).read(elementClass, elementType));
        }
        return list;
    }

    /** Builds an instance of a concrete class from the current object, field by field. */
    public Object readBean(Class clazz, Type type) throws IOException {
        JSONObject object = (JSONObject) expect(JSONObject.class);
        try {
            // Needs a no-argument constructor, which may be private. Without one,
            // NoSuchMethodException becomes a JsonRpcException.
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            // Walks up to Object so inherited fields are filled too. Fields are matched by their
            // exact Java name, and keys that are absent leave the field at its default.
            for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || !object.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    // Each field is read with its generic type, so a List<Bean> field gets its
                    // elements converted as beans.
                    field.set(bean, new JsonReader(object.opt(field.getName())).read(field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException ex) {
            throw new JsonRpcException(type + " can't be built: " + ex);
        }
    }

    private Object expect(Class expected) throws IOException {
        // A null value fails here as well, since isInstance(null) is false.
        if (!expected.isInstance(value)) {
            throw new JsonRpcException("Expected " + expected.getSimpleName() + " but was " + value);
        }
        return value;
    }

    private Number readNumber() throws IOException {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            // Numeric strings are accepted after trimming: " 42 " reads as 42. A value that is
            // neither a number nor a string fails in expect.
            return new BigDecimal(((String) expect(String.class)).trim());
        } catch (NumberFormatException ex) {
            throw new JsonRpcException("Not a number: " + value);
        }
    }

    public int readIntValue() throws IOException {
        // Fractions are truncated: "3.9" reads as 3.
        return readNumber().intValue();
    }

    public long readLongValue() throws IOException {
        return readNumber().longValue();
    }

    public long[] readLongArray() throws IOException {
        JSONArray array = (JSONArray) expect(JSONArray.class);
        long[] values = new long[array.length()];
        for (int k = 0; k < values.length; k++) {
            values[k] = new JsonReader(array.opt(k)).readLongValue();
        }
        return values;
    }

    public Object getValue() {
        return value;
    }

    public String readString() {
        // Any value becomes its text; an object or array becomes its JSON text.
        return String.valueOf(value);
    }

    public Boolean readBoolean() throws IOException {
        if (value instanceof String) {
            // Strings are true only for "true" in any case: "yes" and "1" both give false.
            return Boolean.valueOf((String) value);
        }
        return (Boolean) expect(Boolean.class);
    }

    public Byte readByte() throws IOException {
        return readNumber().byteValue();
    }

    public Short readShort() throws IOException {
        return readNumber().shortValue();
    }

    public Integer readInteger() throws IOException {
        return readIntValue();
    }

    public Long readLong() throws IOException {
        return readLongValue();
    }

    public Float readFloat() throws IOException {
        return readNumber().floatValue();
    }

    public Double readDouble() throws IOException {
        return readNumber().doubleValue();
    }

    public Character readCharacter() throws IOException {
        String text = readString();
        // Exactly one character is required: "ab" and "" both fail.
        if (text.length() != 1) {
            throw new JsonRpcException("Not a character: " + text);
        }
        return text.charAt(0);
    }

    public BigInteger readBigInteger() throws IOException {
        // The fraction is dropped: 2.7 gives 2.
        return readBigDecimal().toBigInteger();
    }

    public BigDecimal readBigDecimal() throws IOException {
        // Going through toString keeps a Double 0.1 as exactly 0.1 rather than its binary
        // expansion.
        return new BigDecimal(readNumber().toString());
    }

    public StringBuilder readStringBuilder() {
        return new StringBuilder(readString());
    }

    public StringBuffer readStringBuffer() {
        return new StringBuffer(readString());
    }

    public AtomicBoolean readAtomicBoolean() throws IOException {
        return new AtomicBoolean(readBoolean());
    }

    /** A date from its milliseconds since the epoch. */
    public Date readDate() throws IOException {
        // The value is taken as milliseconds since the epoch; a fractional value is truncated
        // first.
        return new Date(readLongValue());
    }

    /** The current object as a map, each member read as Object. */
    public Map readMap() throws IOException {
        JSONObject object = (JSONObject) expect(JSONObject.class);
        Map map = new LinkedHashMap();
        for (Iterator keys = object.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            // Members are kept in the form org.json parsed them, not converted, and a JSON null
            // member is stored as null.
            map.put(key, new JsonReader(object.opt(key)).getValue());
        }
        return map;
    }
}
