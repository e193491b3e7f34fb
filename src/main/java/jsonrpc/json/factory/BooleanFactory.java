/*
 * Reads the current JSON value as a Boolean through the reader; Factories registers it for both
 * Boolean and boolean.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

final class BooleanFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new BooleanFactory();

    @Override
    public final Object create(JsonReader json, Class clazz, Type type) throws IOException {
        // Returns json.readBoolean() unchanged; clazz and type are not consulted.
        return json.readBoolean();
    }
}
