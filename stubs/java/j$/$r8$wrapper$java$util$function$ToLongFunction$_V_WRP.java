// Stand-in for R8's desugaring wrapper j$.$r8$wrapper$java$util$function$ToLongFunction$_V_WRP: turns a
// java.util.function.ToLongFunction into a j$.util.function.ToLongFunction.
package j$;

public final class $r8$wrapper$java$util$function$ToLongFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToLongFunction$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.ToLongFunction convert(java.util.function.ToLongFunction f) {
        return f == null ? null : f::applyAsLong;
    }
}
