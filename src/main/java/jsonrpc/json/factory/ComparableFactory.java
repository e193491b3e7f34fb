/*
 * Decodes a value declared as Comparable by reading it as the Comparable's own type argument. For
 * example, Comparable<Integer> calls json.read(Integer.class), and a raw Comparable reads as
 * Object. Factories maps Comparable to INSTANCE.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

final class ComparableFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new ComparableFactory();

    @Override
    public final Object create(JsonReader json, Class rawType, Type type) throws IOException {
        // Passes the first generic type argument to json.read, or Object when type is a raw class.
        if (type instanceof ParameterizedType) {
            return json.read(((ParameterizedType) type).getActualTypeArguments()[0]);
        }
        return json.read(Object.class);
    }
}
