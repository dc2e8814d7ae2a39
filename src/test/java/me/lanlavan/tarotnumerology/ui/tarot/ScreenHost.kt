package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import me.lanlavan.tarotnumerology.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An activity in the app's theme showing one of the app's navigation graphs, started with these arguments. */
fun hostGraph(graph: Int, args: Bundle? = null): NavHostFragment {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.Theme_TarotNumerology)
    val activity = controller.setup().get()
    val host = NavHostFragment.create(graph, args)
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return host
}
