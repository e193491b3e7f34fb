package b.c.b;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicLongArray;

final class e implements ao {
    public static final ao a = new e();

    @Override
    public final Object a(b.c.i json, Class rawType, Type type) throws IOException {
        // Builds a new AtomicLongArray from json.Y(); rawType and type are ignored.
        return new AtomicLongArray(json.Y());
    }
}
