package b.c.b;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * The registry of factories by raw class; a class it lacks goes to z.
 */
public final class a {
    private static final Map b = new HashMap();

    static {
        a(d.a, AtomicInteger.class);
        a(e.a, AtomicLongArray.class);
        a(f.a, AtomicLong.class);
        a(g.a, List.class);
        a(h.a, Comparable.class);
        a(i.a, Object.class);
        a(j.a, String.class);
        a(k.a, Boolean.class, boolean.class);
        a(l.a, Byte.class, byte.class);
        a(m.a, Short.class, short.class);
        a(n.a, Integer.class, int.class);
        a(o.a, Long.class, long.class);
        a(p.a, Float.class, float.class);
        a(q.a, Double.class, double.class);
        a(r.a, Character.class, char.class);
        a(s.a, BigInteger.class);
        a(t.a, BigDecimal.class);
        a(u.a, StringBuilder.class);
        a(v.a, StringBuffer.class);
        a(w.a, AtomicBoolean.class);
        a(x.a, Date.class);
        a(y.a, Map.class);
    }

    private static void a(ao factory, Class... classes) {
        for (Class c : classes) {
            b.put(c, factory);
        }
    }

    public static ao a(Class rawType) {
        ao factory = (ao) b.get(rawType);
        return factory != null ? factory : z.a;
    }
}
