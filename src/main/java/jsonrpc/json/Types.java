/*
 * Maps any reflective Type to the Class it erases to, so factories can choose a registry entry or
 * an element class from a generic type. It recurses through parameterized, array, wildcard and
 * variable types until it reaches a Class.
 */
package jsonrpc.json;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Type helpers for the reader.
 */
public final class Types {

    /**
     * The raw class of a type: List for List&lt;String&gt;, the upper bound of a wildcard or
     * type variable, Object when nothing else fits.
     */
    public static Class getRawType(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return getRawType(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            // The component class is resolved first, and an empty array of it supplies the array
            // class, so List<String>[] gives List[].
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof WildcardType) {
            // A wildcard such as ? super String has Object as its upper bound, so it resolves to
            // Object.class.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return getRawType(((TypeVariable) type).getBounds()[0]);
        }
        return Object.class;
    }
}
