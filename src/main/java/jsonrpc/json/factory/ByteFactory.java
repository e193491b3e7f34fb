/*
 * Reads the current JSON value as a Byte through the reader; Factories registers it for both Byte
 * and byte.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

final class ByteFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new ByteFactory();

    @Override
    public final Object create(JsonReader json, Class clazz, Type type) throws IOException {
        // Returns json.readByte() unchanged; clazz and type are not consulted.
        return json.readByte();
    }
}
