/*
 * Reads the current value as a Character, ignoring both class arguments; Factories uses it for
 * Character and char.
 */
package jsonrpc.json.factory;

import java.io.IOException;
import java.lang.reflect.Type;

import jsonrpc.json.JsonReader;

final class CharacterFactory implements ValueFactory {
    public static final ValueFactory INSTANCE = new CharacterFactory();

    @Override
    public final Object create(JsonReader json, Class clazz, Type type) throws IOException {
        return json.readCharacter();
    }
}
