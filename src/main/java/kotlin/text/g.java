package kotlin.text;

import java.io.IOException;
import java.util.List;

import unnamed.ElementTransform;

/**
 * Every method here is a static forwarder that adds no logic of its own, so behaviour changes
 * belong in the target class, not in this one.
 */
public final class g extends q {
    /**
     * The trailing int and Object arguments are passed through unchanged, as in the other
     * forwarders with the same parameter shape.
     */
    public static int D(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringsKt__StringsKt.D(charSequence, c, i, z, i2, obj);
    }

    public static int J(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringsKt__StringsKt.J(charSequence, c, i, z, i2, obj);
    }

    public static int K(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringsKt__StringsKt.K(charSequence, str, i, z, i2, obj);
    }

    public static String P(String str, int i, char c) {
        return StringsKt__StringsKt.P(str, i, c);
    }

    public static List Y(CharSequence charSequence, char[] cArr, boolean z, int i, int i2, Object obj) {
        return StringsKt__StringsKt.Y(charSequence, cArr, z, i, i2, obj);
    }

    /**
     * This is the only forwarder that goes to h, and it passes the transform through as given.
     */
    public static void a(Appendable appendable, Object element, ElementTransform transform) throws IOException {
        h.a(appendable, element, transform);
    }

    public static String d0(String str, String str2, String str3, int i, Object obj) {
        return StringsKt__StringsKt.d0(str, str2, str3, i, obj);
    }

    public static String e(String str) {
        return StringsKt__IndentKt.e(str);
    }

    public static Long f(String str) {
        return n.f(str);
    }

    public static String f0(String str, char c, String str2, int i, Object obj) {
        return StringsKt__StringsKt.f0(str, c, str2, i, obj);
    }

    public static boolean i(String str, String str2, boolean z, int i, Object obj) {
        return o.i(str, str2, z, i, obj);
    }

    public static String i0(String str, char c, String str2, int i, Object obj) {
        return StringsKt__StringsKt.i0(str, c, str2, i, obj);
    }

    public static boolean j(String str, String str2, boolean z) {
        return o.j(str, str2, z);
    }

    public static String j0(String str, String str2, String str3, int i, Object obj) {
        return StringsKt__StringsKt.j0(str, str2, str3, i, obj);
    }

    public static boolean k(CharSequence charSequence) {
        return o.k(charSequence);
    }

    public static String l0(String str, String str2, String str3, int i, Object obj) {
        return StringsKt__StringsKt.l0(str, str2, str3, i, obj);
    }

    public static String m(CharSequence charSequence, int i) {
        return o.m(charSequence, i);
    }

    public static CharSequence m0(CharSequence charSequence) {
        return StringsKt__StringsKt.m0(charSequence);
    }

    /**
     * This calls q.o0 by class name even though g extends q, so it does not depend on dispatch
     * through the superclass.
     */
    public static String o0(String str, int i) {
        return q.o0(str, i);
    }

    public static String p(String str, char c, char c2, boolean z, int i, Object obj) {
        return o.p(str, c, c2, z, i, obj);
    }

    public static String q(String str, String str2, String str3, boolean z, int i, Object obj) {
        return o.q(str, str2, str3, z, i, obj);
    }

    public static boolean s(String str, String str2, boolean z, int i, Object obj) {
        return o.s(str, str2, z, i, obj);
    }

    public static boolean u(CharSequence charSequence, CharSequence charSequence2, boolean z) {
        return StringsKt__StringsKt.u(charSequence, charSequence2, z);
    }

    public static boolean v(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return StringsKt__StringsKt.v(charSequence, charSequence2, z, i, obj);
    }
}
