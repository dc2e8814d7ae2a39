package me.lanlavan.tarotnumerology.ui.tarot

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.InstalledDeck
import me.lanlavan.tarotnumerology.tarot.OnDeckSelectedListener
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import resources2.IdResources

/** The host the deck screens need, as MainActivity is to them: it hears which deck was chosen. */
class DeckHostActivity : AppCompatActivity(), OnDeckSelectedListener {
    val selectedDecks = mutableListOf<Int>()
    override fun onDeckSelected(position: Int) {
        selectedDecks.add(position)
    }
}

/** A host activity showing the graph from [start] (the graph's own start when null) with these arguments. */
fun openGraph(graph: Int, start: Int? = null, args: Bundle? = null): Pair<DeckHostActivity, NavHostFragment> {
    val controller = Robolectric.buildActivity(DeckHostActivity::class.java)
    val activity = controller.get()
    activity.setTheme(R.style.Theme_TarotNumerology)
    controller.setup()
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction()
        .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    val navGraph = host.navController.navInflater.inflate(graph)
    if (start != null) navGraph.startDestination = start
    host.navController.setGraph(navGraph, args)
    idle()
    return activity to host
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Makes the user deck "My Deck" through the deck creator (terms accepted) on the deck editor graph. */
fun createUserDeck(): Triple<DeckHostActivity, NavHostFragment, InstalledDeck> {
    val (activity, host) = openGraph(NavGraphIds.nav_graph_deck_editor)
    host.navController.navigate(IdResources.action_deckCreator_to_deckCreateNew)
    idle()
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    activity.findViewById<EditText>(IdResources.UserDeckName).setText("My Deck")
    activity.findViewById<View>(IdResources.create_deck_button).performClick()
    idle()
    return Triple(activity, host, DeckLibrary.getInstance(activity.application).userDecksList.values.single())
}

/** Every view under [root] whose tag is [tag]. */
fun viewsTagged(root: View, tag: Any): List<View> {
    val found = mutableListOf<View>()
    if (root.tag == tag) found.add(root)
    if (root is ViewGroup) for (i in 0 until root.childCount) found.addAll(viewsTagged(root.getChildAt(i), tag))
    return found
}
