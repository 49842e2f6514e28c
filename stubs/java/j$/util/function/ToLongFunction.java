// Stand-in for j$.util.function.ToLongFunction (Android's core-library desugaring, as R8 names it): only
// what the two desugared Firestore util files in src/main/java use.
package j$.util.function;

public interface ToLongFunction<T> {
    long applyAsLong(T t);
}
