/*
 * Mutable set of view settings: two flags, an index, an offset, a lock, a mode, a visibility flag
 * and a callback. The copy constructor takes over every field of another instance.
 */
package view.state;

import config.ConfigCallback;

public final class ConfigState {

    public boolean enabled = false;
    public int selectedIndex = -1;
    public int offset = 0;
    public boolean locked = false;
    public int mode = 1;
    public ConfigCallback callback;
    public boolean visible = false;

    public ConfigState(ConfigState base) {
        enabled = base.enabled;
        selectedIndex = base.selectedIndex;
        offset = base.offset;
        locked = base.locked;
        mode = base.mode;
        // The callback reference is shared with the source rather than copied.
        callback = base.callback;
        visible = base.visible;
    }

    public ConfigState() {
    }
}
