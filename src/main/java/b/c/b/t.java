package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

final class t implements ao {
    public static final ao a = new t();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        // Returns json.ah() unchanged; clazz and type are not consulted.
        return json.ah();
    }
}
