/*
 * Wraps a Kotlin no-argument function as AppBarConfiguration's up-navigation callback, so the
 * function's Boolean result reports whether up navigation was handled.
 */
package app.resources2;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;

public final class NavigateUpFunctionAdapter
implements AppBarConfiguration.OnNavigateUpListener,
FunctionAdapter {
    public final Function0 function;

    public NavigateUpFunctionAdapter(Function0 completionHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "function");
        this.function = completionHandler;
    }

    /**
     * Two adapters are equal when the other object is also such a listener and a FunctionAdapter
     * wrapping an equal function; hashCode uses the same function, so the two stay consistent.
     */
    @Override
    public final boolean equals(Object object) {
        boolean equal = object instanceof AppBarConfiguration.OnNavigateUpListener && object instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)object).getFunctionDelegate()) : false;
        return equal;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final boolean onNavigateUp() {
        // The result is cast to Boolean and unboxed, so a function that returns null or a
        // non-Boolean throws here.
        return ((Boolean)this.function.invoke()).booleanValue();
    }
}
