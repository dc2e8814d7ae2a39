package me.lanlavan.tarotnumerology.ui.numerology

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import me.lanlavan.tarotnumerology.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * An app-themed activity whose NavHostFragment shows [graphId] from [destination] with [args], as
 * the app reaches that screen.
 */
class ScreenHost(graphId: Int, destination: Int, args: Bundle?, activityClass: Class<out AppCompatActivity> = AppCompatActivity::class.java) {
    private val controller = Robolectric.buildActivity(activityClass)
    val activity: AppCompatActivity = controller.get()
    val nav: NavController

    init {
        // MainActivity keeps its manifest theme (no action bar: it sets its own toolbar).
        if (activityClass == AppCompatActivity::class.java) activity.setTheme(R.style.Theme_TarotNumerology)
        controller.setup()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        nav = host.navController
        val graph = nav.navInflater.inflate(graphId)
        graph.setStartDestination(destination)
        nav.setGraph(graph, args)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the view and lets the navigation it starts finish. */
    fun tap(id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        idle()
    }

    fun text(id: Int): String = activity.findViewById<android.widget.TextView>(id).text.toString()
}
