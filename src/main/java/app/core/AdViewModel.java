package app.core;

import androidx.lifecycle.Z_2;

/**
 * ViewModel holding a single flag that starts out true.
 */
public final class AdViewModel extends Z_2 {
    /**
     * Public and mutable; every new instance starts with the flag set to true.
     */
    public boolean enabled = true;
}
