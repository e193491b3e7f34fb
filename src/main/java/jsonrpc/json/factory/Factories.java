/*
 * Maps raw classes to the single stateless factory that decodes them, and the static initialiser
 * fills the map once. forClass looks up the exact class it is given. ArrayList or HashMap
 * therefore find no entry and get BeanFactory, and only the List, Map and Comparable classes
 * themselves reach their factories. Callers pass an erased class, such as the one Types.getRawType
 * returns.
 */
package jsonrpc.json.factory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * The registry of factories by raw class; a class it lacks goes to BeanFactory.
 */
public final class Factories {
    /**
     * Keys are Class objects and values are ValueFactory instances. Only register writes to it,
     * and only from the static block below.
     */
    private static final Map factories = new HashMap();

    static {
        register(AtomicIntegerFactory.INSTANCE, AtomicInteger.class);
        register(AtomicLongArrayFactory.INSTANCE, AtomicLongArray.class);
        register(AtomicLongFactory.INSTANCE, AtomicLong.class);
        register(ListFactory.INSTANCE, List.class);
        register(ComparableFactory.INSTANCE, Comparable.class);
        register(ObjectFactory.INSTANCE, Object.class);
        register(StringFactory.INSTANCE, String.class);
        // Primitive and wrapper classes are different keys, so each pair is registered together;
        // int.class on its own would otherwise fall through to BeanFactory.
        register(BooleanFactory.INSTANCE, Boolean.class, boolean.class);
        register(ByteFactory.INSTANCE, Byte.class, byte.class);
        register(ShortFactory.INSTANCE, Short.class, short.class);
        register(IntegerFactory.INSTANCE, Integer.class, int.class);
        register(LongFactory.INSTANCE, Long.class, long.class);
        register(FloatFactory.INSTANCE, Float.class, float.class);
        register(DoubleFactory.INSTANCE, Double.class, double.class);
        register(CharacterFactory.INSTANCE, Character.class, char.class);
        register(BigIntegerFactory.INSTANCE, BigInteger.class);
        register(BigDecimalFactory.INSTANCE, BigDecimal.class);
        register(StringBuilderFactory.INSTANCE, StringBuilder.class);
        register(StringBufferFactory.INSTANCE, StringBuffer.class);
        register(AtomicBooleanFactory.INSTANCE, AtomicBoolean.class);
        register(DateFactory.INSTANCE, Date.class);
        register(MapFactory.INSTANCE, Map.class);
    }

    /**
     * Puts the same factory under each given class; registering a class a second time would
     * replace its earlier factory.
     */
    private static void register(ValueFactory factory, Class... classes) {
        for (Class c : classes) {
            factories.put(c, factory);
        }
    }

    public static ValueFactory forClass(Class rawType) {
        ValueFactory factory = (ValueFactory) factories.get(rawType);
        // A miss returns BeanFactory instead of null, so callers always get a factory;
        // forClass(ArrayList.class), for example, gives BeanFactory.
        return factory != null ? factory : BeanFactory.INSTANCE;
    }
}
