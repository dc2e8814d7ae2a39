/*
 * Binder interface type that carries the descriptor string naming it in IPC.
 */
package support.sidechannel;

import android.os.IInterface;

public interface SideChannel extends IInterface {
    public final static String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');
}
