/*
 * Reads the current JSON value as a Double through the reader; Factories registers it for both
 * Double and double.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

final class DoubleFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new DoubleFactory();

    @Override
    public final Object create(JsonReader json, Class clazz, Type type) throws IOException {
        // Returns json.readDouble() unchanged; clazz and type are not consulted.
        return json.readDouble();
    }
}
