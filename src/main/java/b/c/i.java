package b.c;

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

/**
 * The JSON reader: holds one value as org.json parsed it (JSONObject, JSONArray, String,
 * Number, Boolean or null) and reads it into a requested type through the factories of b.c.b.
 */
public final class i {
    private final Object a;

    public i(Object value) {
        a = value == JSONObject.NULL ? null : value;
    }

    /** Parses JSON text into a reader. */
    public static i b(String text) throws IOException {
        try {
            return new i(new JSONTokener(text).nextValue());
        } catch (JSONException ex) {
            throw new b.b.c(ex.getMessage());
        }
    }

    /** Reads the current value into the given type. */
    public Object a(Type type) throws IOException {
        return a(f.a(type), type);
    }

    private Object a(Class rawType, Type type) throws IOException {
        if (a == null) {
            return null;
        }
        return b.c.b.a.a(rawType).a(this, rawType, type);
    }

    /** Reads the current array into a list, each element read as the element type. */
    public List b(Class elementClass, Type elementType) throws IOException {
        JSONArray array = (JSONArray) ad(JSONArray.class);
        List list = new ArrayList();
        for (int k = 0; k < array.length(); k++) {
            list.add(new i(array.opt(k)).a(elementClass, elementType));
        }
        return list;
    }

    /** Builds an instance of a concrete class from the current object, field by field. */
    public Object c(Class clazz, Type type) throws IOException {
        JSONObject object = (JSONObject) ad(JSONObject.class);
        try {
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || !object.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(bean, new i(object.opt(field.getName())).a(field.getGenericType()));
                }
            }
            return bean;
        } catch (ReflectiveOperationException ex) {
            throw new b.b.c(type + " can't be built: " + ex);
        }
    }

    private Object ad(Class expected) throws IOException {
        if (!expected.isInstance(a)) {
            throw new b.b.c("Expected " + expected.getSimpleName() + " but was " + a);
        }
        return a;
    }

    private Number aa() throws IOException {
        if (a instanceof Number) {
            return (Number) a;
        }
        try {
            return new BigDecimal(((String) ad(String.class)).trim());
        } catch (NumberFormatException ex) {
            throw new b.b.c("Not a number: " + a);
        }
    }

    public int z() throws IOException {
        return aa().intValue();
    }

    public long B() throws IOException {
        return aa().longValue();
    }

    public long[] Y() throws IOException {
        JSONArray array = (JSONArray) ad(JSONArray.class);
        long[] values = new long[array.length()];
        for (int k = 0; k < values.length; k++) {
            values[k] = new i(array.opt(k)).B();
        }
        return values;
    }

    public Object ai() {
        return a;
    }

    public String O() {
        return String.valueOf(a);
    }

    public Boolean ac() throws IOException {
        if (a instanceof String) {
            return Boolean.valueOf((String) a);
        }
        return (Boolean) ad(Boolean.class);
    }

    public Byte I() throws IOException {
        return aa().byteValue();
    }

    public Short T() throws IOException {
        return aa().shortValue();
    }

    public Integer s() throws IOException {
        return z();
    }

    public Long r() throws IOException {
        return B();
    }

    public Float V() throws IOException {
        return aa().floatValue();
    }

    public Double w() throws IOException {
        return aa().doubleValue();
    }

    public Character v() throws IOException {
        String text = O();
        if (text.length() != 1) {
            throw new b.b.c("Not a character: " + text);
        }
        return text.charAt(0);
    }

    public BigInteger an() throws IOException {
        return ah().toBigInteger();
    }

    public BigDecimal ah() throws IOException {
        return new BigDecimal(aa().toString());
    }

    public StringBuilder N() {
        return new StringBuilder(O());
    }

    public StringBuffer U() {
        return new StringBuffer(O());
    }

    public AtomicBoolean u() throws IOException {
        return new AtomicBoolean(ac());
    }

    /** A date from its milliseconds since the epoch. */
    public Date t() throws IOException {
        return new Date(B());
    }

    /** The current object as a map, each member read as Object. */
    public Map am() throws IOException {
        JSONObject object = (JSONObject) ad(JSONObject.class);
        Map map = new LinkedHashMap();
        for (Iterator keys = object.keys(); keys.hasNext(); ) {
            String key = (String) keys.next();
            map.put(key, new i(object.opt(key)).ai());
        }
        return map;
    }
}
