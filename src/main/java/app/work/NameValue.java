package app.work;

import runtime.IntrinsicsKt;

public final class NameValue {

    public final String name;

    public final String value;

    public NameValue(String name, String value) {
        // name is checked and must be non-null; value may be null.
        IntrinsicsKt.checkParameter(name, "name");
        this.name = name;
        this.value = value;
    }
}
