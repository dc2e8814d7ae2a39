package app.core;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel holding a single flag that starts out true.
 */
public final class AdViewModel extends ViewModel {
    /**
     * Public and mutable; every new instance starts with the flag set to true.
     */
    public boolean enabled = true;
}
