/*
 * Lists the user's saved tarot spreads, rebuilt from UserSpreadsManager on every resume, and opens
 * the spread editor for a tapped row. A toolbar button switches rows between UserSpreadItem and
 * UserSpreadEditItem, and the editing flag keeps that mode when rows are reloaded. Users who are
 * not pro get a subscription prompt when spreads exist; promptShown limits it to once per view,
 * and onDestroyView clears it.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dialogs.AlertDialogBuilder
import app.core.ActionClickListener as DialogActionListener
import app.core.ConfirmClickListener as DialogChoiceListener
import listitems.ListItem
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.UserSpreadsManager
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.UserAccount
import app.navigation.safeNavigate as navigateSafely
import app.tarot.adapter.UserSpreadEditItem
import app.tarot.adapter.UserSpreadItem
import app.tarot.adapter.UserSpreadListener
import compat.AlertDialogParams
import preferences.AppPreferences
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

class UserSpreads : Fragment(), UserSpreadListener {
    /**
     * Backing list for the adapter; onResume and the edit toggle replace its contents wholesale.
     */
    val spreadList = ItemAdapter<ListItem>()
    val adapter = FastAdapter.with(spreadList)
    lateinit var recyclerView: RecyclerView
    /**
     * Set in onAttach so dialogs, billing and preference checks share the context captured at
     * attach time.
     */
    lateinit var safeContext: Context
    lateinit var editButton: MenuItem
    lateinit var safeNavController: NavController
    /**
     * True while rows are shown as UserSpreadEditItem; onResume reads it so reloaded rows keep the
     * current mode.
     */
    var editing: Boolean = false
    /**
     * Guards the subscription prompt so it appears at most once until onDestroyView clears it.
     */
    var promptShown: Boolean = false

    /**
     * The first call shows a yes/no dialog; later calls, until the flag resets, just run
     * completion. No runs completion; yes opens the billing sheet, which runs completion when it
     * reports ready, or else shows a purchasing-unavailable dialog whose OK runs completion.
     */
    fun promptUserToSubscriberToPro(completion: () -> Unit) {
        if (!promptShown) {
            // The flag is set before the dialog appears, so a second call while it is open goes
            // straight to completion.
            promptShown = true
            val context = safeContext
            val title = getString(R.string.pro_feature_function)
            val message = "${getString(R.string.spread_creator_pro_subscription_notice)}\n\n${getString(R.string.subscribe_now)}"
            val onChoice: (Boolean) -> Unit = { confirm ->
                if (confirm) {
                    BillingUtils.getInstance(safeContext).showSubscribeSheet(requireActivity()) { isReady ->
                        if (!isReady) {
                            val unavailableContext = safeContext
                            val builder = AlertDialogBuilder(unavailableContext)
                            val params = builder.params as AlertDialogParams
                            params.title = getString(R.string.purchasing_unavailable)
                            params.message = getString(R.string.check_your_play_account_billing)
                            builder.setPositiveButton(unavailableContext.getString(R.string.ok), DialogActionListener({ completion() }, 0))
                            builder.create().show()
                        } else completion()
                    }
                } else completion()
            }
            val builder = AlertDialogBuilder(context)
            val params = builder.params as AlertDialogParams
            params.title = title
            params.message = message
            builder.setPositiveButton(context.getString(R.string.yes), DialogChoiceListener(3, onChoice))
            builder.setNegativeButton(context.getString(R.string.no), DialogChoiceListener(4, onChoice))
            builder.create().show()
        } else completion()
    }

    fun showProFeaturePrompt(completion: () -> Unit) = promptUserToSubscriberToPro(completion)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_toolbar_spread_creator, menu)
        editButton = menu.findItem(R.id.action_edit)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(R.string.spread_creator))
        val view = inflater.inflate(R.layout.fragment_user_spreads, container, false)
        // The FAB opens a new spread (spreadID 0) for subscribers only; others get the pro prompt.
        view.findViewById<FloatingActionButton>(R.id.user_spreads_fab).setOnClickListener(TarotButtonClickHandler(this, 6))
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // A row's tag holds the spread id set in onResume, so a tap opens the editor for that
        // spread; the cast expects an Int tag, and returning true marks the click handled.
        adapter.onClickListener = { _, _, item, _ ->
            safeNavController.navigate(R.id.action_userSpreads_to_spreadEditor, Bundle().apply { putInt("spreadID", item.tag as Int) })
            true
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag lets the next view show the subscription prompt again.
        promptShown = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            // Each toggle rebuilds the rows, copying name, status and tag; mapNotNull drops any
            // row not of the type being converted from.
            editing = !editing
            if (editing) {
                editButton.setIcon(R.drawable.ic_done)
                spreadList.set(spreadList.adapterItems.mapNotNull { listItem ->
                    (listItem as? UserSpreadItem)?.let { spreadItem ->
                        UserSpreadEditItem(this).apply {
                            name = spreadItem.name
                            status = spreadItem.status
                            tag = spreadItem.tag
                        }
                    }
                })
            } else {
                editButton.setIcon(R.drawable.ic_edit)
                spreadList.set(spreadList.adapterItems.mapNotNull { listItem ->
                    (listItem as? UserSpreadEditItem)?.let { editItem ->
                        UserSpreadItem().apply {
                            name = editItem.name
                            status = editItem.status
                            tag = editItem.tag
                        }
                    }
                })
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Spreads are reloaded on every resume, so the list matches what is stored each time the
        // fragment returns to the front. A spread with no name is listed as "<Incomplete>", and
        // its status text follows its complete flag.
        val spreadItems = UserSpreadsManager().loadSpreads(safeContext)?.values?.map { spreadLayout ->
            UserSpreadItem().apply {
                name = spreadLayout.name ?: "<Incomplete>"
                status = if (spreadLayout.complete) getString(R.string.complete) else getString(R.string.incomplete)
                tag = spreadLayout.id
            }
        }
        // When nothing loads, whether null or empty, the list is cleared, so no earlier rows
        // remain visible.
        spreadList.clear()
        if (!spreadItems.isNullOrEmpty()) {
            // In edit mode the fresh rows are converted to edit rows, just as the toggle would
            // produce.
            spreadList.add(if (editing) spreadItems.map { spreadItem ->
                UserSpreadEditItem(this).apply {
                    name = spreadItem.name
                    status = spreadItem.status
                    tag = spreadItem.tag
                }
            } else spreadItems)
            adapter.notifyDataSetChanged()
            // The pro check runs only when at least one spread is listed; its empty completion
            // means nothing follows the prompt.
            if (!AppPreferences.isProUser(safeContext)) { promptUserToSubscriberToPro {} }
        }
    }
}
