package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

final class w implements ao {
    public static final ao a = new w();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        // Returns json.u() unchanged; clazz and type are not consulted.
        return json.u();
    }
}
