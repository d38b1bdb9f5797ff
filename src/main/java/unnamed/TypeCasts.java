/*
 * Runtime cast checks for collections and function objects. castToMutableCollection rejects
 * objects marked as read-only collections. castToFunction accepts only null or an object that both
 * carries FunctionWithArityCheck and reports the requested arity. Every rejection throws a
 * ClassCastException whose stack trace has first been passed through
 * ExceptionUtils.sanitizeStackTrace along with this class's name.
 */
package unnamed;

import java.util.Collection;

public class TypeCasts {
    public static ClassCastException recoverCastException(ClassCastException e) {
        // This method never returns normally. The return type lets callers write "throw
        // recoverCastException(...)" so the compiler treats that path as ending.
        throw recoverStackTrace(e);
    }

    public static void throwCannotCast(Object obj, String typeName) {
        // A null object gives the message "null cannot be cast to " followed by the type name.
        throwClassCast((obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to " + typeName);
    }

    public static void throwClassCast(String message) {
        throw recoverCastException(new ClassCastException(message));
    }

    public static Collection castToMutableCollection(Object obj) {
        // Only objects with CollectionMarker but without MutableCollectionMarker are refused. An
        // object carrying neither marker goes straight to the plain cast.
        if (!(obj instanceof MutableCollectionMarker)
                && (obj instanceof CollectionMarker)) {
            throwCannotCast(obj, "kotlin.collections.MutableCollection");
        }
        return castToCollection(obj);
    }

    public static Collection castToCollection(Object obj) {
        try {
            // null passes the cast and is returned. A non-Collection object throws, and the
            // exception is rethrown after its stack trace is processed.
            return (Collection) obj;
        } catch (ClassCastException e) {
            throw recoverCastException(e);
        }
    }

    public static int getFunctionArity(Object obj) {
        // FunctionWithArity is checked first, so its reported arity wins. Among the interface
        // checks, the first match in order decides. An object matching none gives -1.
        if (obj instanceof FunctionWithArity) {
            return ((FunctionWithArity) obj).getArity();
        }
        if (obj instanceof Function0) {
            return 0;
        }
        if (obj instanceof Function1) {
            return 1;
        }
        if (obj instanceof Function2) {
            return 2;
        }
        if (obj instanceof Function3) {
            return 3;
        }
        if (obj instanceof Function4) {
            return 4;
        }
        if (obj instanceof Function5) {
            return 5;
        }
        if (obj instanceof Function6) {
            return 6;
        }
        if (obj instanceof Function7) {
            return 7;
        }
        if (obj instanceof Function8) {
            return 8;
        }
        if (obj instanceof Function9) {
            return 9;
        }
        // Arity 10 is detected through TenParamFunction.
        if (obj instanceof TenParamFunction) {
            return 10;
        }
        if (obj instanceof Function11) {
            return 11;
        }
        if (obj instanceof Function12) {
            return 12;
        }
        if (obj instanceof Function13) {
            return 13;
        }
        if (obj instanceof Function14) {
            return 14;
        }
        if (obj instanceof Function15) {
            return 15;
        }
        if (obj instanceof Function16) {
            return 16;
        }
        if (obj instanceof Function17) {
            return 17;
        }
        if (obj instanceof Function18) {
            return 18;
        }
        if (obj instanceof Function19) {
            return 19;
        }
        if (obj instanceof Function20) {
            return 20;
        }
        if (obj instanceof Function21) {
            return 21;
        }
        if (obj instanceof Function22) {
            return 22;
        }
        return -1;
    }

    public static Object castToFunction(Object obj, int arity) {
        // null is accepted for any arity. For example, a Function1 without FunctionWithArityCheck
        // fails castToFunction(obj, 1).
        if (obj == null || isFunctionOfArity(obj, arity)) {
            return obj;
        }
        throwCannotCast(obj, "kotlin.jvm.functions.Function" + arity);
        // This line is reached only if throwCannotCast returned, and it always throws.
        return obj;
    }

    public static boolean isFunctionOfArity(Object obj, int arity) {
        return (obj instanceof FunctionWithArityCheck) && getFunctionArity(obj) == arity;
    }

    private static <T extends Throwable> T recoverStackTrace(T throwable) {
        return ExceptionUtils.sanitizeStackTrace(throwable, TypeCasts.class.getName());
    }
}
