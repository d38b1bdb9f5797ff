/*
 * Static forwarding layer: each method passes its arguments unchanged to the static method of the
 * same name in StringsKt__StringsKt, StringsKt__IndentKt, h, n, o or q, and returns that method's
 * result. No state is kept and no checks are added. Argument rules, results for empty or null
 * input and thrown exceptions are therefore exactly those of the target methods. Because the class
 * extends q, callers can also reach q's other static methods through g.
 */
package kotlin.text;

import java.io.IOException;
import java.util.List;

import unnamed.ElementTransform;

/**
 * Extending q makes this class's o0 hide q's static o0 of the same signature, which is why that
 * method below must name q explicitly.
 */
public final class g extends q {
    /**
     * The trailing int and Object parameters, here and in every other method that takes them, are
     * handed on as given; this class never reads them.
     */
    public static int D(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.D(text, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int J(CharSequence text, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.J(text, ch, startIndex, ignoreCase, mask, marker);
    }

    public static int K(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.K(text, string, startIndex, ignoreCase, mask, marker);
    }

    public static String P(String text, int length, char padChar) {
        return StringsKt__StringsKt.P(text, length, padChar);
    }

    public static List Y(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask, Object marker) {
        return StringsKt__StringsKt.Y(text, delimiters, ignoreCase, limit, mask, marker);
    }

    /**
     * The only forward to h; the throws clause lets an IOException raised by h.a reach the caller
     * unchanged.
     */
    public static void a(Appendable appendable, Object element, ElementTransform transform) throws IOException {
        h.a(appendable, element, transform);
    }

    public static String d0(String text, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.d0(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String e(String text) {
        return StringsKt__IndentKt.e(text);
    }

    /**
     * Returns a boxed Long rather than a primitive, passed straight through from n.f.
     */
    public static Long f(String text) {
        return n.f(text);
    }

    public static String f0(String text, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.f0(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static boolean i(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return o.i(text, other, ignoreCase, mask, marker);
    }

    public static String i0(String text, char delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.i0(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static boolean j(String text, String other, boolean ignoreCase) {
        return o.j(text, other, ignoreCase);
    }

    public static String j0(String text, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.j0(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static boolean k(CharSequence text) {
        return o.k(text);
    }

    public static String l0(String text, String delimiter, String missingDelimiterValue, int mask, Object marker) {
        return StringsKt__StringsKt.l0(text, delimiter, missingDelimiterValue, mask, marker);
    }

    public static String m(CharSequence text, int count) {
        return o.m(text, count);
    }

    public static CharSequence m0(CharSequence text) {
        return StringsKt__StringsKt.m0(text);
    }

    /**
     * Qualified as q.o0 on purpose: an unqualified call here would resolve to this same method and
     * recurse until the stack overflows.
     */
    public static String o0(String text, int n) {
        return q.o0(text, n);
    }

    public static String p(String text, char oldChar, char newChar, boolean ignoreCase, int mask, Object marker) {
        return o.p(text, oldChar, newChar, ignoreCase, mask, marker);
    }

    public static String q(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        return o.q(text, oldValue, newValue, ignoreCase, mask, marker);
    }

    public static boolean s(String text, String other, boolean ignoreCase, int mask, Object marker) {
        return o.s(text, other, ignoreCase, mask, marker);
    }

    public static boolean u(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt__StringsKt.u(text, other, ignoreCase);
    }

    public static boolean v(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.v(text, other, ignoreCase, mask, marker);
    }
}
