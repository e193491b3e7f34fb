package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

final class p implements ao {
    public static final ao a = new p();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        // Returns json.V() unchanged; clazz and type are not consulted.
        return json.V();
    }
}
