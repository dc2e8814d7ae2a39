/*
 * Adapts a Kotlin single-argument function into a LiveData Observer: each onChanged value is
 * passed straight to the function. Equality and hashing follow the wrapped function, as
 * FunctionAdapter expects.
 */
package app.spread;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer<Object>, FunctionAdapter {
    // Variant tag; every variant forwards to the same function.
    public final int kind;
    public final Function1 function;

    public FunctionObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object object) {
        // Equal to any Observer that also exposes an equal function delegate. Two wrappers with
        // different kinds but the same function therefore compare equal, and hashCode uses the
        // same function to stay consistent.
        return (object instanceof Observer && (object instanceof FunctionAdapter)) ? Intrinsics.areEqual(this.function, ((FunctionAdapter) object).getFunctionDelegate()) : false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
