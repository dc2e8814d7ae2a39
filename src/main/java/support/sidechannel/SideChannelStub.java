/*
 * Abstract Binder base for implementing the side-channel interface, with a zero transaction
 * constant.
 */
package support.sidechannel;

import android.os.Binder;

public abstract class SideChannelStub extends Binder implements SideChannel {

    public static final int NO_TRANSACTION = 0;
}
