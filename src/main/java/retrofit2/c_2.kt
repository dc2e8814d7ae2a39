/*
 * Top-level helpers for the adapter in a_2.kt. a() waits on a call for a given continuation and
 * returns the wrapper's result. b() suspends and passes the continuation and throwable, bundled as
 * a T_2, to B_2.a.M with the continuation's context.
 */
@file:JvmName("c_2")

package retrofit2

import Y5.B_2
import Y5.g_2
import com.google.android.gms.internal.play_billing.T_2
import d7.d_2
import d7.s_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.work.f_2

fun a(call: d_2, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
  val cancellable = g_2(1, f_2.m(continuation))
  cancellable.t()
  cancellable.v(`KotlinExtensions$await$2$1`(call))
  call.f(s_2(cancellable, 0))
  return cancellable.s()
}

suspend fun b(e: Throwable): Nothing {
  suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
    B_2.a.M(continuation.context, T_2(continuation, 22, e))
    // b() never returns a value here; any resumption goes through the continuation held by T_2.
    COROUTINE_SUSPENDED
  }
}
