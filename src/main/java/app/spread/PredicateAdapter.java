/*
 * Adapts a Kotlin one-argument function to java.util.function.Predicate.
 */
package app.spread;

import java.util.function.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class PredicateAdapter implements Predicate {
    
    public final kotlin.jvm.functions.Function1 function;
    
    public PredicateAdapter(kotlin.jvm.functions.Function1 function) {
        this.function = function;
    }
    
    @Override
    public boolean test(Object $tmp0) {
        kotlin.jvm.functions.Function1 $function = this.function;
        Intrinsics.checkNotNullParameter($function, "$tmp0");
        // The function must return a Boolean: any other type fails the cast, and null fails
        // unboxing with NullPointerException.
        return ((Boolean)$function.invoke($tmp0)).booleanValue();
    }
}
