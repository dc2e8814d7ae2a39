/*
 * Proxy that returns the wrapped IBinder as this interface's binder.
 */
package support.sidechannel;

import android.os.IBinder;

public final class SideChannelProxy implements SideChannel {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
