/*
 * Wraps the reader's int value in a new AtomicInteger on every call, so two decoded values never
 * share one counter; Factories maps AtomicInteger to INSTANCE.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

import jsonrpc.json.JsonReader;

final class AtomicIntegerFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new AtomicIntegerFactory();

    @Override
    public final Object create(JsonReader json, Class rawType, Type type) throws IOException {
        // Builds a new AtomicInteger from json.readIntValue(); rawType and type are ignored.
        return new AtomicInteger(json.readIntValue());
    }
}
