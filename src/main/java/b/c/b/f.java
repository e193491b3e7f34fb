package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLong;

final class f implements ao {
    public static final ao a = new f();

    @Override
    public final Object a(b.c.i json, Class rawType, Type type) throws IOException {
        // Builds a new AtomicLong from json.B(); rawType and type are ignored.
        return new AtomicLong(json.B());
    }
}
