/*
 * Builds Java collections from parsed JSON arrays and turns iterables back into plain lists.
 * deserialize accepts only one exact input class, gets a concrete collection for the target type
 * from createCollection, then hands each element to JsonDeserializer.a together with the type's
 * first generic argument. toList passes every element of an Iterable through ValueConverter.b into
 * a new ArrayList. supports claims any Collection subtype, leaving createCollection to decide
 * whether it can actually be built.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

public final class CollectionConverter implements TypeConverter, ObjectConverter {

    /**
     * Picks the first of HashSet, LinkedHashSet, TreeSet, ArrayList or EnumSet that the requested
     * type can hold, so Collection or Set become HashSet, SortedSet becomes TreeSet and List
     * becomes ArrayList; AbstractCollection is special-cased to ArrayList because HashSet would
     * otherwise match it first.
     */
    private static Collection<Object> createCollection(Class<?> type,
                                                       Type actualType) {
        Collection<Object> ret = null;
        if (type == AbstractCollection.class) {
            ret = new ArrayList<Object>();
        } else if (type.isAssignableFrom(HashSet.class)) {
            ret = new HashSet<Object>();
        } else if (type.isAssignableFrom(LinkedHashSet.class)) {
            ret = new LinkedHashSet<Object>();
        } else if (type.isAssignableFrom(TreeSet.class)) {
            ret = new TreeSet<Object>();
        } else if (type.isAssignableFrom(ArrayList.class)) {
            ret = new ArrayList<Object>();
        } else if (type.isAssignableFrom(EnumSet.class)) {
            // EnumSet needs its element class, taken from the first type argument: EnumSet<Color>
            // leads to noneOf(Color.class), and without generics Object is passed.
            Type ty = actualType;
            if (ty instanceof ParameterizedType) {
                ty = ((ParameterizedType) ty).getActualTypeArguments()[0];
            } else {
                ty = Object.class;
            }

            ret = EnumSet.noneOf((Class) ty);
        } else {
            // Unlisted types, such as a concrete subclass or the Queue interface, go through the
            // no-argument constructor; any failure there becomes an IllegalArgumentException.
            try {
                ret = (Collection<Object>) type.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("create instane error, class "
                        + type.getName());
            }
        }

        return ret;
    }

    @Override
    public final Object toList(final Object json) {
        // The input must be an Iterable or this cast throws ClassCastException; the result keeps
        // the iterator's order.
        Iterable<?> iterable = (Iterable<?>) json;
        List<Object> jsonarray = new ArrayList<Object>();
        for (Object o : iterable) {
            jsonarray.add(ValueConverter.b(o));
        }
        return jsonarray;
    }


    @Override
    public final Object deserialize(final Object json, final Type type) {
        // Equality, not instanceof, is checked, so subclasses of that class are rejected and give
        // null as well.
        if (!json.getClass().equals(org.json.alipay.a.class))
            return null;

        Class<?> clazz = TypeUtils.a(type);
        org.json.alipay.a jsonArray = null;
        jsonArray = (org.json.alipay.a) json;
        Collection<Object> collection = createCollection(clazz, type);
        Type t;
        // A raw target such as List.class is rejected, but only after the collection has already
        // been created.
        if (type instanceof ParameterizedType) {
            t = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            throw new IllegalArgumentException(
                    "Does not support the implement for generics.");
        }

        for (int i = 0; i < jsonArray.a(); i++) {
            collection.add(JsonDeserializer.a(jsonArray.a(i), t));
        }
        return collection;
    }

    /**
     * Returns true for interfaces and abstract types too, such as Queue, which createCollection
     * cannot instantiate.
     */
    @Override
    public final boolean supports(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

}
