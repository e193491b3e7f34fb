package b.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    static class Sample {
        String name;
        int count;
        List<Long> ids;
    }

    public List<Integer> listOfIntegers;

    @Test
    public void registeredTypesAreReadByTheirFactories() throws Exception {
        Type type = ReaderTest.class.getField("listOfIntegers").getGenericType();
        assertEquals(List.of(1, 2, 3), i.b("[1, \"2\", 3]").a(type));
        assertEquals(5, ((AtomicInteger) i.b("5").a(AtomicInteger.class)).get());
        assertEquals("{\"code\":-1}", i.b("{\"code\":-1}").a(Object.class).toString());
    }

    @Test
    public void aConcreteClassIsBuiltFieldByField() throws Exception {
        Sample sample = (Sample) i.b("{\"name\":\"x\",\"count\":2,\"ids\":[7,8]}").a(Sample.class);
        assertEquals("x", sample.name);
        assertEquals(2, sample.count);
        assertEquals(List.of(7L, 8L), sample.ids);
    }

    @Test
    public void anInterfaceIsRefused() throws Exception {
        try {
            i.b("{}").a(Runnable.class);
        } catch (b.b.c expected) {
            assertTrue(expected.getMessage().contains("not an instantiable class"));
            return;
        }
        throw new AssertionError("no refusal");
    }
}
