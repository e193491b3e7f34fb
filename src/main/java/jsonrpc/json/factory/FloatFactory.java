/*
 * Reads the current JSON value as a Float through the reader; Factories registers it for both
 * Float and float.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

final class FloatFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new FloatFactory();

    @Override
    public final Object create(JsonReader json, Class clazz, Type type) throws IOException {
        // Returns json.readFloat() unchanged; clazz and type are not consulted.
        return json.readFloat();
    }
}
