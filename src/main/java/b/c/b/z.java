package b.c.b;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class z implements ao {
    public static final ao a = new z();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        // Interfaces and abstract classes cannot be created
        if (Modifier.isInterface(clazz.getModifiers()) || Modifier.isAbstract(clazz.getModifiers())) {
            // The message uses type.toString(), so any generic arguments appear in the text.
            throw new b.b.c((new StringBuilder(String.valueOf(type.toString()))).append(" is not an instantiable class.").toString());
        }
        // Only concrete classes get here, and both the raw class and the generic type are passed
        // on.
        return json.c(clazz, type);
    }
}
