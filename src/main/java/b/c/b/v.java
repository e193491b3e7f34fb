package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

final class v implements ao {
    public static final ao a = new v();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        // Returns json.U() unchanged; clazz and type are not consulted.
        return json.U();
    }
}
