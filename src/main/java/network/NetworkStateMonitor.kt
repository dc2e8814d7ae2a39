/*
 * Supplies a network state read from the system ConnectivityManager through d(). g() and h() each
 * pass that manager and one shared callback object to a helper call. Both of those methods swallow
 * IllegalArgumentException and SecurityException.
 */
package network

import X6.q_2

import android.content.Context
import android.net.ConnectivityManager

import com.google.android.gms.internal.ads.s4_2

import m1.o_2

import w1.i_2
import w1.k_2

class NetworkStateMonitor(context: Context, taskExecutor: y1.a_2) : q_2(context, taskExecutor) {

  /**
   * Looked up once, from the context held by the base class as c, when the monitor is built.
   */
  val connectivityManager: ConnectivityManager =
    (c as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

  /**
   * The same instance goes to both g() and h().
   */
  val networkCallback = s4_2(this, 2)

  override fun d(): Any? = NetworkStates.activeNetworkState(connectivityManager)

  override fun g() {

    try {
      o_2.a()
      NetworkStates.TAG
      k_2.a(connectivityManager, networkCallback)
    } catch (e1: IllegalArgumentException) {
      o_2.a()
      NetworkStates.TAG
    } catch (e2: SecurityException) {
      o_2.a()
      NetworkStates.TAG
    }
  }

  override fun h() {

    try {
      o_2.a()
      NetworkStates.TAG
      i_2.c(connectivityManager, networkCallback)
    } catch (e1: IllegalArgumentException) {
      o_2.a()
      NetworkStates.TAG
    } catch (e2: SecurityException) {
      o_2.a()
      NetworkStates.TAG
    }
  }
}
