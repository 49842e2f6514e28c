/*
 * Comparator whose compare casts both arguments to Map.Entry and hands them, with a stored
 * comparator, to Util._lambda$firstNEntries$3, which decides the ordering. reversed and each
 * thenComparing variant come from the j$ Comparator default implementations, so they build on this
 * compare. Every overload taking a java.util.function key extractor converts it to the j$ type and
 * forwards to the matching j$ overload. As a result, both interface families produce the same
 * composed comparator.
 */
package com.google.firebase.firestore.util;

import j$.$r8$wrapper$java$util$function$Function$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP;
import j$.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP;
import j$.util.Comparator$_CC;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import java.util.Map;

public final class _$$Lambda$Util$vVg30zPgltEO_QqMBRAa6_orKKc implements Comparator {
    /**
     * Comparator passed through to Util on every compare; set once in the constructor and never
     * replaced.
     */
    public final Comparator f$0;

    public _$$Lambda$Util$vVg30zPgltEO_QqMBRAa6_orKKc(Comparator comparator) {
        this.f$0 = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Arguments that are not Map.Entry instances fail this cast with a ClassCastException
        // before Util is called.
        return Util._lambda$firstNEntries$3(this.f$0, (Map.Entry) obj, (Map.Entry) obj2);
    }

    @Override
    public Comparator reversed() {
        // The default flips the sign of this compare, so the result depends only on what Util
        // returns.
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(j$.util.function.Function function1) {
        // Applies this compare first; the extracted key is compared only when this one returns 0.
        return Comparator$_CC.$default$thenComparing(this, function1);
    }

    public Comparator thenComparing(j$.util.function.Function function1, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function1, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function1) {
        // Converts the platform Function and delegates to the j$ overload, so both paths build the
        // same comparator.
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function1));
    }

    @Override
    public Comparator thenComparing(java.util.function.Function function1, Comparator comparator) {
        return thenComparing($r8$wrapper$java$util$function$Function$_V_WRP.convert(function1), comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction function1) {
        // Used as a tie-breaker only when this compare returns 0, comparing the extracted double
        // values.
        return Comparator$_CC.$default$thenComparingDouble(this, function1);
    }

    @Override
    public Comparator thenComparingDouble(java.util.function.ToDoubleFunction function1) {
        return thenComparingDouble($r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP.convert(function1));
    }

    public Comparator thenComparingInt(ToIntFunction function1) {
        return Comparator$_CC.$default$thenComparingInt(this, function1);
    }

    @Override
    public Comparator thenComparingInt(java.util.function.ToIntFunction function1) {
        return thenComparingInt($r8$wrapper$java$util$function$ToIntFunction$_V_WRP.convert(function1));
    }

    public Comparator thenComparingLong(ToLongFunction function1) {
        return Comparator$_CC.$default$thenComparingLong(this, function1);
    }

    @Override
    public Comparator thenComparingLong(java.util.function.ToLongFunction function1) {
        return thenComparingLong($r8$wrapper$java$util$function$ToLongFunction$_V_WRP.convert(function1));
    }
}
