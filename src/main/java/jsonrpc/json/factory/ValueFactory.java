/*
 * Contract for every factory: given the reader, the erased class and the full generic type, it
 * returns the decoded value.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

/**
 * Builds a value of one type from the reader's current JSON value.
 */
public interface ValueFactory {

    Object create(JsonReader json, Class rawType, Type type) throws IOException;
}
