/*
 * Builds objects from maps of strings by reflection. For each field the class itself declares
 * whose name is a map key, it calls the matching public setter with the value converted to the
 * field's type. toBeanList applies this to every map in a list, such as the lists JsonUtils.toList
 * produces.
 */
package cn.pc.android.lib.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeanMapper {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object toBean(Class clazz, Map map) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (map == null || map.size() <= 0) {
            // A null or empty map throws a plain checked Exception, even though no method here
            // declares it.
            throw sneakyThrow(new Exception());
        }

        final Field[] fields = clazz.getDeclaredFields();
        // Requires a public no-argument constructor, otherwise NoSuchMethodException; inherited
        // fields are not mapped.
        Constructor constructor = clazz.getConstructor();
        Object object = constructor.newInstance();
        for (Field field : fields) {
            final String name = field.getName();
            if (map.containsKey(name)) {
                // Setter name comes from capitalising the first letter, e.g. field price gives
                // setPrice taking the field's exact type; getMethod finds only public setters.
                final String prefix = name.substring(0, 1).toUpperCase();
                final Class<?> type = field.getType();

                final Method method = clazz.getMethod("set" + prefix + name.substring(1), new Class[]{type});

                // Values are expected as strings, as JsonUtils.toMap stores them: "12" becomes 12
                // for an int field, and non-numeric text throws NumberFormatException. Fields of
                // other types keep their defaults.
                if (type == int.class) {
                    method.invoke(object, Integer.parseInt((String) map.get(name)));
                } else if (type == String.class) {
                    method.invoke(object, map.get(name));
                } else if (type == double.class) {
                    method.invoke(object, Double.parseDouble((String) map.get(name)));
                }
            }
        }
        return object;
    }

    /**
     * list<Map<String,Object>>转对应对象的list集合
     */
    @SuppressWarnings({"rawtypes"})
    public static List toBeanList(Class clazz, List list) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // An empty list is rejected the same way as an empty map; each element must be a Map, or
        // the cast throws ClassCastException.
        if (list == null || list.size() <= 0) {
            throw sneakyThrow(new Exception());
        }
        final List objList = new ArrayList();
        for (Object m : list) {
            objList.add(toBean(clazz, (Map) m));
        }
        return objList;
    }

    // Throws a checked exception without declaring it in the caller's signature
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
