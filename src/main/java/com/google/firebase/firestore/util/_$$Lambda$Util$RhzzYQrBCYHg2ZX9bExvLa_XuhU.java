/*
 * Wraps a stored Iterable so that each call to iterator() builds a fresh iterator from
 * Util._lambda$values$2 over that source. forEach and spliterator use the j$ default
 * implementations. The overloads that take or return java.util.function and java.util types
 * convert to and from their j$ counterparts.
 */
package com.google.firebase.firestore.util;

import j$.$r8$wrapper$java$util$Spliterator$_WRP;
import j$.$r8$wrapper$java$util$function$Consumer$_V_WRP;
import j$.lang.Iterable$_CC;
import j$.util.Spliterator;

import java.util.Iterator;

public final class _$$Lambda$Util$RhzzYQrBCYHg2ZX9bExvLa_XuhU implements Iterable {
    /**
     * Source handed to Util on every iterator() call; set once in the constructor.
     */
    public final Iterable f$0;

    public _$$Lambda$Util$RhzzYQrBCYHg2ZX9bExvLa_XuhU(Iterable iterable) {
        this.f$0 = iterable;
    }

    public void forEach(j$.util.function.Consumer consumer) {
        Iterable$_CC.$default$forEach(this, consumer);
    }

    @Override
    public void forEach(java.util.function.Consumer consumer) {
        // Wraps the platform Consumer as a j$ Consumer so the call reaches the overload above,
        // whose default walks the elements through iterator().
        forEach($r8$wrapper$java$util$function$Consumer$_V_WRP.convert(consumer));
    }

    @Override
    public final Iterator iterator() {
        return Util._lambda$values$2(this.f$0);
    }

    public Spliterator spliterator_2() {
        return Iterable$_CC.$default$spliterator(this);
    }

    @Override
    public java.util.Spliterator spliterator() {
        // Builds the j$ spliterator first, then wraps it back into a java.util.Spliterator for
        // callers of the platform interface.
        return $r8$wrapper$java$util$Spliterator$_WRP.convert(spliterator_2());
    }
}
