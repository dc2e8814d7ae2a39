/*
 * Acts as a flow collector whose emit action depends on mode. Mode 0 takes subscription pricing
 * from product details into the PurchaseManager, and mode 1 passes window layout info to a
 * SlidingPaneLayout with a transition. Mode 2 stores a value on the owner, mode 3 captures one
 * value and aborts collection, and any other mode unwraps DataStore states, passing data
 * downstream or throwing their errors.
 */
package app.core

import androidx.slidingpanelayout.widget.SlidingPaneLayout
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.utils.PurchaseManager

class StateCollector(
    val owner: Any?,
    val mode: Int
) : b6.c_2 {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val productDetailsList = value as List<H1.n_2>
                for (productDetails in productDetailsList) {
                    // Only the first product with this id is used; the break ignores any later
                    // matches.
                    if (productDetails.c == "tarot_numerology_pro") {
                        val purchaseManager = owner as PurchaseManager
                        purchaseManager.subsProductDetails = productDetails
                        val offers = productDetails.h
                        if (offers != null) {
                            // The offer loop does not break, so when several offers match, the
                            // last one's values remain.
                            for (offer in offers) {
                                if (!offer.a.isNullOrEmpty() && offer.a == "tarot-numerology-pro-base") {
                                    val intro = offer.b
                                    purchaseManager.introPrice = intro
                                    // Only the first pricing phase is used
                                    val phases = offer.c.a.iterator()
                                    // An offer with no pricing phases still sets introPrice but
                                    // leaves planName and price as they were.
                                    if (phases.hasNext()) {
                                        val priceDetails = phases.next() as H1.l
                                        purchaseManager.planName = priceDetails.a
                                        purchaseManager.price = priceDetails.c
                                    }
                                }
                            }
                        }
                        break
                    }
                }
            }
            1 -> {
                val info = value as androidx.window.layout.h_2
                val activity = (owner as U0.c_2).d
                // If the activity is gone, the layout info is dropped and nothing is laid out.
                if (activity != null) {
                    val slider = activity.D as SlidingPaneLayout
                    slider.a0 = info
                    // Smooth animation when slider changes layout
                    val transitionSet = b1.g_2().apply {
                        E = 300L
                        F = b0.a_2.b(0.2f, 0.0f, 0.0f, 1.0f)
                    }
                    b1.E_2.a(slider, transitionSet)
                    slider.requestLayout()
                }
            }
            2 -> {
                val result = value as V4.j_2
                val remoteConfig = owner as com.google.firebase.sessions.c_2
                remoteConfig.c.set(result)
            }
            3 -> {
                // Keeps the value and stops the flow
                value.let {
                    val result = (owner as Ref.ObjectRef<Any?>)
                    result.element = it
                    // Throwing right after storing the value ends collection, so only the first
                    // emitted value reaches the ObjectRef.
                    throw AbortFlowException(this)
                }
            }

            else -> {
                val state = value as m0.j_2
                // States f_2 and e_2 rethrow their wrapped throwable, b_2 passes its value to the
                // downstream collector held in owner, and k_2 raises an IllegalStateException
                // through error.
                when (state) {
                    is m0.f_2 -> throw state.a
                    is m0.e_2 -> throw state.a
                    is m0.b_2 -> (owner as b6.c_2).emit(state.a)
                    is m0.k_2 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
