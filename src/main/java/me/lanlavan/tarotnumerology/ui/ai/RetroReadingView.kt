/*
 * Displays one retrospective reading, chosen by a navigation argument, and lets the user rate it.
 * onAttach stores the context, and onCreateView inflates and keeps the root view. onViewCreated
 * then looks up the reading by id, renders its markdown text, marks it read and saves it. The
 * toolbar rate item opens a dialog that writes the chosen rating into the same shared retroReading
 * object and saves it again. Rating does nothing until onViewCreated has loaded a reading.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import dialogs.AlertDialogBuilder as DialogBuilder
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.aiservices.RetroReading
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager as RetroReadingRepository
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import bralaria.RetroReadingViewArgs
import io.noties.markwon.Markwon

class RetroReadingView : Fragment() {
    /**
     * Set in onAttach and used for every repository call, so those calls need the fragment to be
     * attached.
     */
    lateinit var safeContext: Context
    private lateinit var rootView: View
    /**
     * Null until onViewCreated finds a reading. It stays null when the id is 0 or the lookup
     * returns null, and the rate action then does nothing.
     */
    var retroReading: RetroReading? = null
    lateinit var aiServices: AIServicesManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_toolbar_ai_reading, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in rootView because onViewCreated looks up the title and text views through it.
        rootView = inflater.inflate(R.layout.fragment_retro_reading_view, container, false)
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ai_reading_rate_reading -> {
                // Returning true consumes the click even though no dialog opens.
                if (retroReading == null) return true
                val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rating_popup, null)
                val ratingBar = dialogView.findViewById<MaterialRatingBar>(R.id.dialogRatingBar)
                // A stored rating of 0 counts as unrated, so the bar keeps its layout default. For
                // example, a saved 3.5 preselects three and a half stars.
                if (retroReading!!.rating != 0f) ratingBar.rating = retroReading!!.rating

                val ratingTitle = dialogView.findViewById<TextView>(R.id.dialogRatingText)
                ratingTitle.text = getString(R.string.ai_reading_rating_popup_title)

                val alertDialogBuilder =
                    DialogBuilder(requireContext())
                alertDialogBuilder.setView(dialogView)
                // The rating is copied into the shared reading only on Submit. Cancel leaves it
                // unchanged and saves nothing.
                alertDialogBuilder.setPositiveButton("Submit") { _, _ ->
                    retroReading!!.rating = ratingBar.rating
                    RetroReadingRepository.saveRetroReading(safeContext, retroReading!!)
                }
                alertDialogBuilder.setNegativeButton("Cancel", null)
                alertDialogBuilder.show()

                true
            }
            else -> {
                // Items other than the rate action go to the default handling.
                super.onOptionsItemSelected(item)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // navArgs reads the arguments passed when navigating to this fragment.
        val args: RetroReadingViewArgs by navArgs()
        val readingId = args.readingID

        // An id of 0 stops all setup, leaving retroReading null and the title unchanged.
        if (readingId == 0) return

        retroReading = RetroReadingRepository.findReadingById(safeContext, readingId)

        val supportActionBar = activity as? BaseActivity
        supportActionBar?.supportActionBar?.setTitle("Retrospective Reading")

        aiServices = AIServicesManager.getInstance(requireContext())

        if (retroReading != null) {
            // A reading with null or empty text is not displayed, and it is neither marked read
            // nor saved.
            if (retroReading!!.reading != null && retroReading!!.reading!!.isNotEmpty()) {
                rootView.findViewById<TextView>(R.id.ai_retro_reading_title).text =
                    retroReading!!.title
                val readingTextView =
                    rootView.findViewById<TextView>(R.id.ai_retro_reading_text)

                // Renders the reading as markdown, so its formatting shows as styled text instead
                // of raw markup.
                Markwon.create(requireContext())
                    .setMarkdown(readingTextView, retroReading!!.reading!!)

                // The reading is marked only after its text is shown, and the save that follows
                // stores the updated reading.
                retroReading!!.markAsRead()
                RetroReadingRepository.saveRetroReading(safeContext, retroReading!!)
            }
        }
    }
}
