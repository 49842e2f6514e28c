// Stand-in for R8's desugaring wrapper j$.$r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP: turns a
// java.util.function.ToDoubleFunction into a j$.util.function.ToDoubleFunction.
package j$;

public final class $r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.ToDoubleFunction convert(java.util.function.ToDoubleFunction f) {
        return f == null ? null : f::applyAsDouble;
    }
}
