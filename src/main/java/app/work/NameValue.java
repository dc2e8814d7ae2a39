/*
 * Immutable name and value pair; name must be non-null, value may be null.
 */
package app.work;

import kotlin.jvm.internal.Intrinsics;

public final class NameValue {

    public final String name;

    public final String value;

    public NameValue(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.value = value;
    }
}
