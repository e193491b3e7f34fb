/*
 * Checks JsonReader.read on parsed values. Registered types go through their factories, other
 * concrete classes are filled field by field, and interfaces are refused with JsonRpcException.
 */
package jsonrpc.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jsonrpc.callback.JsonRpcException;

@RunWith(RobolectricTestRunner.class)
public class JsonReaderTest {
    static class Sample {
        String name;
        int count;
        List<Long> ids;
    }

    /**
     * Public only so that getField can reach it. Its generic type List<Integer> is what read
     * needs, since a class literal cannot carry the Integer argument.
     */
    public List<Integer> listOfIntegers;

    @Test
    public void registeredTypesAreReadByTheirFactories() throws Exception {
        Type type = JsonReaderTest.class.getField("listOfIntegers").getGenericType();
        // The quoted "2" still reads as the integer 2 in the list.
        assertEquals(List.of(1, 2, 3), JsonReader.parse("[1, \"2\", 3]").read(type));
        assertEquals(5, ((AtomicInteger) JsonReader.parse("5").read(AtomicInteger.class)).get());
        // Object gives back the JSON tree, whose toString is the input without spaces.
        assertEquals("{\"code\":-1}", JsonReader.parse("{\"code\":-1}").read(Object.class).toString());
    }

    @Test
    public void aConcreteClassIsBuiltFieldByField() throws Exception {
        Sample sample = (Sample) JsonReader.parse("{\"name\":\"x\",\"count\":2,\"ids\":[7,8]}").read(Sample.class);
        assertEquals("x", sample.name);
        assertEquals(2, sample.count);
        // The ids array comes back as Long elements, following the field's declared type.
        assertEquals(List.of(7L, 8L), sample.ids);
    }

    @Test
    public void anInterfaceIsRefused() throws Exception {
        try {
            JsonReader.parse("{}").read(Runnable.class);
        } catch (JsonRpcException expected) {
            assertTrue(expected.getMessage().contains("not an instantiable class"));
            return;
        }
        throw new AssertionError("no refusal");
    }
}
