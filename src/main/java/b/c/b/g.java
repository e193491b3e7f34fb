package b.c.b;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class g implements ao {
    public static final ao a = new g();

    @Override
    public final Object a(b.c.i json, Class rawType, Type type) throws IOException {
        // Element type comes from the generic argument, Object otherwise
        if (type instanceof ParameterizedType) {
            // Only the first actual type argument is used, and any further arguments are ignored.
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return json.b(b.c.f.a(elementType), elementType);
        }
        return json.b(Object.class, Object.class);
    }
}
