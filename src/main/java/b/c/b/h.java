package b.c.b;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class h implements ao {
    public static final ao a = new h();

    @Override
    public final Object a(b.c.i json, Class rawType, Type type) throws IOException {
        // Passes the first generic type argument to json.a, or Object when type is a raw class.
        if (type instanceof ParameterizedType) {
            return json.a(((ParameterizedType) type).getActualTypeArguments()[0]);
        }
        return json.a((Type) Object.class);
    }
}
