package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

final class d implements ao {
    public static final ao a = new d();

    @Override
    public final Object a(b.c.i json, Class rawType, Type type) throws IOException {
        // Builds a new AtomicInteger from json.z(); rawType and type are ignored.
        return new AtomicInteger(json.z());
    }
}
