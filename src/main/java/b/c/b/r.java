package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;

final class r implements ao {
    public static final ao a = new r();

    @Override
    public final Object a(b.c.i json, Class clazz, Type type) throws IOException {
        return json.v();
    }
}
