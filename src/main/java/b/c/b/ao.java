package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Builds a value of one type from the reader's current JSON value.
 */
public interface ao {

    Object a(b.c.i json, Class rawType, Type type) throws IOException;
}
