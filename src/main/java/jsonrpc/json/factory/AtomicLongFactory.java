/*
 * Wraps the reader's long value in a new AtomicLong on every call; Factories maps AtomicLong to
 * the shared stateless INSTANCE.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLong;

import jsonrpc.json.JsonReader;

final class AtomicLongFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new AtomicLongFactory();

    @Override
    public final Object create(JsonReader json, Class rawType, Type type) throws IOException {
        // Builds a new AtomicLong from json.readLongValue(); rawType and type are ignored.
        return new AtomicLong(json.readLongValue());
    }
}
