// Stand-in for j$.util.function.Consumer (Android's core-library desugaring, as R8 names it): only
// what the two desugared Firestore util files in src/main/java use.
package j$.util.function;

public interface Consumer<T> {
    void accept(T t);
}
