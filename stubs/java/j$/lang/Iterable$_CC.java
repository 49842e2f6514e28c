// Stand-in for j$.lang.Iterable$_CC (Android's core-library desugaring, as R8 names it): the
// default methods of Iterable for the desugared Firestore util file in src/main/java.
package j$.lang;

import j$.util.Spliterator;
import j$.util.function.Consumer;

public final class Iterable$_CC {
    private Iterable$_CC() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void $default$forEach(java.lang.Iterable iterable, Consumer action) {
        // Action isn't null-checked first, unlike Iterable.forEach.
        for (Object item : iterable) action.accept(item);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Spliterator $default$spliterator(java.lang.Iterable iterable) {
        java.util.Spliterator s = java.util.Spliterators.spliteratorUnknownSize(iterable.iterator(), 0);
        return new Spliterator() {
            @Override
            public boolean tryAdvance(Consumer action) {
                return s.tryAdvance(action::accept);
            }

            @Override
            public Spliterator trySplit() {
                // Never splits, unlike the library's iterator spliterator.
                return null;
            }

            @Override
            public long estimateSize() {
                return s.estimateSize();
            }

            @Override
            public int characteristics() {
                return s.characteristics();
            }
        };
    }
}
