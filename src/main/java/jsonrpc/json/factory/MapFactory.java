/*
 * Reads the current JSON value through readMap. The declared key and value types are never passed
 * on, so Map<String, Long> gets whatever readMap builds.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

final class MapFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new MapFactory();

    @Override
    public final Object create(JsonReader json, Class clazz, Type type) throws IOException {
        // Returns json.readMap() unchanged; clazz and type are not consulted.
        return json.readMap();
    }
}
