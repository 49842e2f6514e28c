// Stand-in for j$.util.Spliterator (Android's core-library desugaring, as R8 names it): the members
// the java.util.Spliterator wrapper needs.
package j$.util;

import j$.util.function.Consumer;

public interface Spliterator<T> {
    boolean tryAdvance(Consumer<? super T> action);

    Spliterator<T> trySplit();

    long estimateSize();

    int characteristics();
}
