package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

final class x implements ao {
    public static final ao a = new x();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        // Returns json.t() unchanged; clazz and type are not consulted.
        return json.t();
    }
}
