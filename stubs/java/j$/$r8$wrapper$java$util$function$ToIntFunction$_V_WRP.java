// Stand-in for R8's desugaring wrapper j$.$r8$wrapper$java$util$function$ToIntFunction$_V_WRP: turns a
// java.util.function.ToIntFunction into a j$.util.function.ToIntFunction.
package j$;

public final class $r8$wrapper$java$util$function$ToIntFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToIntFunction$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.ToIntFunction convert(java.util.function.ToIntFunction f) {
        return f == null ? null : f::applyAsInt;
    }
}
