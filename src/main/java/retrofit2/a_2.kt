/*
 * Adapts a service call whose last argument is a coroutine continuation. It gets a call object
 * from d, then waits on it in one of two ways: when e is true it builds a cancellable wrapper
 * inline, and otherwise it uses the top-level a() in c_2.kt. A non-fatal throwable is not thrown
 * to the caller; it is handed to b() with the same continuation, and the method then returns
 * COROUTINE_SUSPENDED.
 */
package retrofit2

import D6.i_2
import W2.j_2
import Y5.g_2
import d7.K_2
import d7.d_2
import d7.f_2
import d7.m_2
import d7.q_2
import d7.v_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import retrofit2.b as suspendAndThrow

class a_2(
  requestFactory: K_2,
  callFactory: i_2,
  responseConverter: m_2,
  val d: f_2,
  val e: Boolean
) : q_2(
  requestFactory,
  callFactory,
  responseConverter
) {

  override fun a(v: v_2, args: Array<Any?>): Any? {
    val call = d.a(v) as d_2
    // The continuation of the suspending service method is passed as its last argument.
    val continuation = args[args.size - 1] as kotlin.coroutines.Continuation<Any?>

    return try {
      // Both branches follow the same steps, but this one uses the $await$4$1 lambda and j_2,
      // while a() uses $await$2$1 and s_2.
      if (e) {
        val cancellable = g_2(1, v1.f_2.m(continuation))
        cancellable.t()
        cancellable.v(`KotlinExtensions$await$4$1`(call))
        call.f(j_2(cancellable, 8))
        cancellable.s()
      } else {
        retrofit2.a(call, continuation)
      }
    } catch (e: Throwable) {
      // VirtualMachineError, ThreadDeath and LinkageError propagate at once; only other throwables
      // reach b().
      when (e) {
        is VirtualMachineError,
        is ThreadDeath,
        is LinkageError -> throw e
        else -> {
          // Runs the suspend function with the caller's continuation.
          @Suppress("UNCHECKED_CAST")
          (::suspendAndThrow as (Throwable, kotlin.coroutines.Continuation<Any?>) -> Any?)(e, continuation)
          // Tells the coroutine machinery that the outcome will come later through the
          // continuation.
          COROUTINE_SUSPENDED
        }
      }
    }
  }
}
