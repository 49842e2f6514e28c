// Stand-in for j$.util.function.ToDoubleFunction (Android's core-library desugaring, as R8 names it): only
// what the two desugared Firestore util files in src/main/java use.
package j$.util.function;

public interface ToDoubleFunction<T> {
    double applyAsDouble(T t);
}
