package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

final class k implements ao {
    public static final ao a = new k();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        // Returns json.ac() unchanged; clazz and type are not consulted.
        return json.ac();
    }
}
