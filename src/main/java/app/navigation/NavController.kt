@file:JvmName("NavControllerKt2")

package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination knows the action, so a second tap that arrives
 * after the first one has already left the screen is ignored instead of throwing.
 */
fun NavController.safeNavigate(actionId: Int, args: Bundle?) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, args)
    }
}

fun NavController.safeNavigate(directions: NavDirections) {
    safeNavigate(directions.actionId, directions.arguments)
}
