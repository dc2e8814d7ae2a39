package app.tabs;

/**
 * The view a gesture state acts on (GestureState.tracker): the rotation of two fingers turns it.
 */
public final class CustomTabsColorParams {
    public final Object target;
    public final int kind;

    public CustomTabsColorParams(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
