package app.spread;

import java.util.function.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lets the wrapped function serve as a Predicate. A non-Boolean result throws ClassCastException,
 * and a null result throws NullPointerException on unboxing.
 */
public final class PredicateAdapter implements Predicate {
    
    public final N5.l function;
    
    public PredicateAdapter(N5.l function) {
        this.function = function;
    }
    
    @Override
    public boolean test(Object $tmp0) {
        N5.l $function = this.function;
        Intrinsics.checkNotNullParameter($function, "$tmp0");
        return ((Boolean)$function.invoke($tmp0)).booleanValue();
    }
}
