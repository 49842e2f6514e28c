// Stand-in for R8's desugaring wrapper j$.$r8$wrapper$java$util$function$Consumer$_V_WRP: turns a
// java.util.function.Consumer into a j$.util.function.Consumer.
package j$;

public final class $r8$wrapper$java$util$function$Consumer$_V_WRP {
    private $r8$wrapper$java$util$function$Consumer$_V_WRP() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static j$.util.function.Consumer convert(java.util.function.Consumer f) {
        return f == null ? null : f::accept;
    }
}
