package me.lanlavan.tarotnumerology.ui.numerology

import android.os.Looper
import app.resources2.StringResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.startApp
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.utils.BillingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import resources2.IdResources

/**
 * Another person's profile is added from the numerology drawer, a Pro feature: unpaid, the drawer
 * item shows the subscribe sheet (once the store's details are in) and the user's own profile stays;
 * paid (set here by the test), it opens a new, empty profile.
 */
@RunWith(RobolectricTestRunner::class)
class AddProfileProGateTest {

    @Test
    fun addingAnotherPersonsProfileNeedsPro() {
        val activity = startApp().get() as MainActivity
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavView.selectedItemId = IdResources.numerologyUserProfile
        idle()
        fun addProfile() {
            activity.binding.navViewDrawer.menu.performIdentifierAction(IdResources.nav_item_drawer_add_new_profile, 0)
            idle()
        }

        // The sheet offers the store's subscription, so its details are asked for first, as the
        // drawer's other Pro items do (without them the gate says purchasing is unavailable).
        val billing = BillingUtils.getInstance(activity)
        billing.checkSubscription()
        idleUntil { billing.price != null }
        addProfile()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is BottomSheetDialog && sheet.isShowing)
        assertEquals(IdResources.numerologyUserProfile, activity.navController.currentDestination!!.id)
        assertEquals(false, activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("newProfile"))
        sheet.dismiss()

        AppPreferences.setProUser(activity, true)
        addProfile()
        assertEquals(true, activity.navController.currentBackStackEntry!!.arguments!!.getBoolean("newProfile"))
        assertEquals(activity.getString(StringResources.add_new_person_profile), activity.supportActionBar!!.title)
    }
}
