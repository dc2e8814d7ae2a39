/*
 * Adapts a Kotlin two-argument function to java.util.function.BiConsumer, so the function can be
 * passed to Java APIs that take a BiConsumer. accept passes both arguments straight to the
 * function and discards whatever it returns. The function is checked for null on each call, not in
 * the constructor, so a null function only fails when accept runs.
 */
package app.core;

import java.util.function.BiConsumer;

public final class FunctionBiConsumer implements BiConsumer {
    /**
     * Read only by the switch in accept; since no branch differs, the value does not change what
     * happens.
     */
    public final int variant;
    public final kotlin.jvm.functions.Function2 function;

    public FunctionBiConsumer(kotlin.jvm.functions.Function2 function, int variant) {
        this.variant = variant;
        this.function = function;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // Every variant forwards both arguments to the wrapped function
        switch (this.variant) {
            case 0: {
                kotlin.jvm.functions.Function2 function = this.function;
                // Throws NullPointerException at call time if the adapter was built with a null
                // function.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj, obj2);
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function2 function = this.function;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj, obj2);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function2 function = this.function;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj, obj2);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function2 function = this.function;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj, obj2);
                return;
            }
            // Catches any variant outside 0 to 3, such as 7 or -1, with the same forwarding.
            default: {
                kotlin.jvm.functions.Function2 function = this.function;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj, obj2);
                return;
            }
        }
    }
}
