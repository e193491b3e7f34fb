/*
 * Copies the long array the reader returns into a new AtomicLongArray of the same length;
 * Factories registers this stateless INSTANCE as the handler for AtomicLongArray.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLongArray;

import jsonrpc.json.JsonReader;

final class AtomicLongArrayFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new AtomicLongArrayFactory();

    @Override
    public final Object create(JsonReader json, Class rawType, Type type) throws IOException {
        // Builds a new AtomicLongArray from json.readLongArray(); rawType and type are ignored.
        return new AtomicLongArray(json.readLongArray());
    }
}
