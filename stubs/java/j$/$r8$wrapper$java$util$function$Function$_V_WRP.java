// Stand-in for R8's desugaring wrapper j$.$r8$wrapper$java$util$function$Function$_V_WRP: turns a
// java.util.function.Function into a j$.util.function.Function.
package j$;

public final class $r8$wrapper$java$util$function$Function$_V_WRP {
    private $r8$wrapper$java$util$function$Function$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.Function convert(java.util.function.Function f) {
        return f == null ? null : f::apply;
    }
}
