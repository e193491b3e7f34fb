/*
 * Fallback that Factories.forClass returns for every class with no entry of its own. It rejects
 * interfaces and abstract classes with a JsonRpcException, so a declared Set fails here. Any other
 * class goes, with its generic type, to the reader's bean decoding.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

import jsonrpc.callback.JsonRpcException;
import jsonrpc.json.JsonReader;

final class BeanFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new BeanFactory();

    @Override
    public final Object create(JsonReader json, Class clazz, Type type) throws IOException {
        // Interfaces and abstract classes cannot be created
        if (Modifier.isInterface(clazz.getModifiers()) || Modifier.isAbstract(clazz.getModifiers())) {
            // The message uses the type, so any generic arguments appear in the text.
            throw new JsonRpcException(type + " is not an instantiable class.");
        }
        // Only concrete classes get here, and both the raw class and the generic type are passed
        // on.
        return json.readBean(clazz, type);
    }
}
