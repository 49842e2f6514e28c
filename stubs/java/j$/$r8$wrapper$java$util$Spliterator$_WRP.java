// Stand-in for R8's desugaring wrapper j$.$r8$wrapper$java$util$Spliterator$_WRP: presents a
// j$.util.Spliterator as a java.util.Spliterator.
package j$;

import java.util.function.Consumer;

/**
 * Unlike R8's wrapper, forwards only four methods; getComparator falls to the java.util default,
 * which throws IllegalStateException.
 */
public final class $r8$wrapper$java$util$Spliterator$_WRP<T> implements java.util.Spliterator<T> {
    private final j$.util.Spliterator<T> wrapped;

    private $r8$wrapper$java$util$Spliterator$_WRP(j$.util.Spliterator<T> wrapped) {
        this.wrapped = wrapped;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static java.util.Spliterator convert(j$.util.Spliterator s) {
        return s == null ? null : new $r8$wrapper$java$util$Spliterator$_WRP(s);
    }

    @Override
    public boolean tryAdvance(Consumer<? super T> action) {
        return wrapped.tryAdvance(action::accept);
    }

    @Override
    @SuppressWarnings("unchecked")
    public java.util.Spliterator<T> trySplit() {
        return convert(wrapped.trySplit());
    }

    @Override
    public long estimateSize() {
        return wrapped.estimateSize();
    }

    @Override
    public int characteristics() {
        return wrapped.characteristics();
    }
}
