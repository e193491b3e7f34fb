/*
 * Decodes a JSON array into a list, taking the element type from the declared generic argument, so
 * List<Long> asks the reader for Long elements. The element's raw class comes from
 * Types.getRawType, while the full element type passed alongside keeps nested generics such as
 * List<List<String>>.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;
import jsonrpc.json.Types;

final class ListFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new ListFactory();

    @Override
    public final Object create(JsonReader json, Class rawType, Type type) throws IOException {
        // Element type comes from the generic argument, Object otherwise
        if (type instanceof ParameterizedType) {
            // Only the first actual type argument is used, and any further arguments are ignored.
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return json.readList(Types.getRawType(elementType), elementType);
        }
        return json.readList(Object.class, Object.class);
    }
}
