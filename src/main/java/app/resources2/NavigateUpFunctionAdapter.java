package app.resources2;

import androidx.navigation.ui.AppBarConfiguration;

import app.functions.CompletionHandler;
import app.intrinsics.FunctionDelegate;
import kotlin.jvm.internal.Intrinsics;
import app.unsigned.InvokeFunction;

/**
 * Wraps a function as an up-navigation listener. Equality and hash code follow the wrapped
 * function, so two adapters around the same function are equal and hash alike.
 */
public final class NavigateUpFunctionAdapter
implements AppBarConfiguration.OnNavigateUpListener,
FunctionDelegate {
    public final CompletionHandler function;

    public NavigateUpFunctionAdapter(CompletionHandler completionHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "function");
        this.function = completionHandler;
    }

    @Override
    public final boolean equals(Object object) {
        // The other object must implement both interfaces; anything else is unequal.
        boolean equal = object instanceof AppBarConfiguration.OnNavigateUpListener && object instanceof FunctionDelegate ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionDelegate)object).getFunctionDelegate()) : false;
        return equal;
    }

    @Override
    public final InvokeFunction getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final boolean onNavigateUp() {
        // A result that is not a Boolean fails the cast, and a null result fails on unboxing.
        return ((Boolean)this.function.invoke()).booleanValue();
    }
}
