/*
 * Shows the AI reading for one saved spread, or for a sample spread when the navigation argument
 * spreadID is 0. onAttach stores safeContext and onCreateView stores rootView. onViewCreated then
 * reads the navigation arguments, gets the AIServicesManager and loads the spread. Only after that
 * does it call addSpreadSubView and displayReadingOrTerms. When no reading is stored yet,
 * displayReadingOrTerms leads the user through the guide dialog and the terms dialog to
 * showReadingOptions, whose buttons hand this fragment to listener classes. onPause can ask a
 * one-time question about retrospective readings and keeps the answer in preferences.
 */
package me.lanlavan.tarotnumerology.ui.ai

import bralaria.BralaRiaArgs
import bralaria.BralaRiaDialogListener
import bralaria.ReadingBackCallback
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.SessionPreferences
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.core.ActionClickListener
import app.core.ActionDialogClickListener
import app.core.ActionDismissListener
import app.core.ClickDispatcher
import app.core.DialogHelper
import app.core.ThemeColors
import kotlin.jvm.internal.Ref
import io.noties.markwon.Markwon
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.ui.tarot.SpreadSubView
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import preferences.AppPreferences
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

class BralaRia : Fragment() {
   lateinit var rootView: View
   /**
    * 0 selects the bundled sample spread in onViewCreated; any other value is looked up in the
    * saved spreads.
    */
   @JvmField var spreadId: Long = 0L
   lateinit var cartomancyType: TarotDeckCartomancyType
   /**
    * Stays unset until the spread loads, so code that can run earlier must check
    * this::spread.isInitialized first.
    */
   lateinit var spread: Spread
   lateinit var aiServices: AIServicesManager
   lateinit var safeContext: Context
   /**
    * Registered in onViewCreated against viewLifecycleOwner, so it is removed when the view is
    * destroyed.
    */
   val backPressCallback = ReadingBackCallback(this)

   /**
    * The subtitle depends on credit state. For example, remainingCredits 5 with remainingReadings
    * 0 gives the top-up count, and credits 0 with an active subscription on a 2-card spread gives
    * the small-spread warning.
    */
   fun showReadingOptions() {
      val dialog = Dialog(safeContext)
      val progressBar = ProgressBar(rootView.context)
      dialog.setContentView(LayoutIds.dialog_ai_reading_options)
      // Colour 0 is fully transparent, so only the layout's own background shows.
      dialog.window?.setBackgroundDrawable(ColorDrawable(0))
      // This mutable flag is shared by the user guide, edit, cancel and dismiss listeners, while
      // the submit listener gets the progress bar instead.
      val optionChosen = Ref.BooleanRef()
      var message: String
      if (aiServices.remainingCredits != 0) {
         if (aiServices.remainingReadings == 0) {
            message = "You have " + aiServices.remainingTopUps + " Top Up AI readings remaining"
         } else {
            message = "You have " + aiServices.remainingCredits + " AI readings remaining this billing period"
         }
      } else if (aiServices.hasActiveSubscription) {
         if (spread.size < 3) {
            message = "Make sure to read the User Guide before proceeding.\n\nAre you sure you want to use your free reading on this small and simple spread?\n\nAI works best with most spreads up to 12 cards in size.\n\nTry it with something larger to really test it!"
         } else {
            message = "Make sure to read the User Guide before proceeding.\n\nAre you sure you want to use your free reading on this spread?"
         }
      } else {
         message = "Submit spread for reading?"
      }

      val schema = SpreadSchema.getInstance(safeContext, spread.type)
      val question = spread.question
      // The no-question note is added when the question is null or blank, or when it equals the
      // schema's format name.
      if (!question.isNullOrBlank()) {
         if (spread.question == schema.format?.name) {
            message = message + "\n\nThis spread has no question. AI works best with a question to focus it on what you are looking for and have in your mind."
         }
      } else {
         message = message + "\n\nThis spread has no question. AI works best with a question to focus it on what you are looking for and have in your mind."
      }

      dialog.findViewById<TextView>(ResourceIds.bralaRiaOptionsSubTitle).text = message
      dialog.findViewById<Button>(ResourceIds.bralaRiaOptionSubmitForReading).setOnClickListener(BralaRiaOptionClickListener(dialog, progressBar, this))
      dialog.findViewById<Button>(ResourceIds.bralaRiaOptionUserGuide).setOnClickListener(BralaRiaOptionClickListener(optionChosen, dialog, this))
      // The trailing int tells the shared listener class which button it serves: 0 for edit
      // question, 1 for edit addendum and 2 for cancel.
      dialog.findViewById<Button>(ResourceIds.bralaRiaOptionEditQuestion).setOnClickListener(BralaRiaDialogListener(optionChosen, dialog, this, 0))
      dialog.findViewById<Button>(ResourceIds.bralaRiaOptionEditAddendum).setOnClickListener(BralaRiaDialogListener(optionChosen, dialog, this, 1))
      dialog.findViewById<Button>(ResourceIds.bralaRiaOptionsCancelBtn).setOnClickListener(BralaRiaDialogListener(optionChosen, dialog, this, 2))
      // Dismissing the dialog passes the same code 2 as the cancel button.
      dialog.setOnDismissListener(ActionDismissListener(optionChosen, this, 2))
      dialog.show()
   }

   /**
    * Order is reading, then user guide, then terms, then options. The guide counts only if it was
    * seen after the current monthly reading date. With no monthly reading date, any earlier view
    * of the guide counts.
    */
   fun displayReadingOrTerms() {
      val bralaRia = spread.bralaRia
      // A non-empty stored reading is rendered straight away; a null or empty one starts the
      // guide, terms and options sequence.
      if (bralaRia != null && bralaRia.length > 0) {
         val readingTextView = rootView.findViewById<TextView>(ResourceIds.ai_reading_text)
         val readingMd: String
         // Only the sample spread gets the italic preamble that presents it as an example.
         if (spreadId == 0L) {
            readingMd = "_This example reading was generated by our AI Reader._ \n\n_We recommend this spread, The Celtic Cross, as the one to use for your free, sample reading._\n\n**Question:** " +
               (spread.question?.trim()?.let { "_${it}_" } ?: "") + "\n\n" + spread.bralaRia
         } else {
            readingMd = "**Question:** " + (spread.question?.trim()?.let { "_${it}_" } ?: "") + "\n\n" + spread.bralaRia
         }

         Markwon.create(safeContext).setMarkdown(readingTextView, readingMd)
      } else {
         val monthlyReadingDate = aiServices.monthlyReadingDate ?: Calendar.getInstance().apply { timeInMillis = 0L }
         if (monthlyReadingDate != null) {
            val currentReadingTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
               timeZone = TimeZone.getDefault()
            }.format(Date(monthlyReadingDate.timeInMillis))
            // The default 0 stands for never seen, and 0 can never be later than the monthly date.
            val lastGuideSeenOn = AIServicesManager.preferences!!.getLong("UserGuideSeenOn", 0L)
            val lastGuideSeenTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).apply {
               timeZone = TimeZone.getDefault()
            }.format(Date(lastGuideSeenOn))
            // The user guide has to be seen again once a new monthly reading period begins.
            if (lastGuideSeenOn > monthlyReadingDate.timeInMillis) {
               val termsAcknowledgedAt = aiServices.termsAcknowledgedAt
               // Ask for the terms again unless the acknowledgement is newer than their last update.
               if (termsAcknowledgedAt != null) {
                  // Only the first line of the bundled terms file is read; firstLine!! throws if
                  // the file is empty.
                  val firstLine = aiServices.context.assets.open("htmldocs/TermsConditions.html").bufferedReader().use { it.readLine() }
                  // Group 1 captures the bracketed "yyyy-MM-dd HH:mm:ss" stamp inside the HTML
                  // comment.
                  val lastUpdated = Regex("<!-- Last Updated: \\[(\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2})] -->")
                     .find(firstLine!!)?.groups?.get(1)?.value
                  // Without a stamp there is nothing to compare, so the terms dialog is skipped.
                  if (lastUpdated == null) {
                     showReadingOptions()
                     return
                  }

                  val termsUpdatedOn = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastUpdated)
                  if (termsUpdatedOn == null) {
                     Objects.toString(termsUpdatedOn)
                     Objects.toString(aiServices.termsAcknowledgedAt)
                     showReadingOptions()
                     return
                  }

                  // An acknowledgement at or after the update time skips the terms dialog; only a
                  // strictly older one goes on to it.
                  if (!aiServices.termsAcknowledgedAt!!.before(termsUpdatedOn)) {
                     Objects.toString(termsUpdatedOn)
                     Objects.toString(aiServices.termsAcknowledgedAt)
                     showReadingOptions()
                     return
                  }

                  termsUpdatedOn.toString()
                  Objects.toString(aiServices.termsAcknowledgedAt)
               }

               // Accepting records the acknowledgement and then opens the options dialog.
               // Declining pops back to spreadView, which stays on the stack.
               DialogHelper.showTermsConditionsDialog(safeContext) { accepted: Boolean ->
                  if (accepted) {
                     aiServices.sendTermsAcknowledgement()
                     showReadingOptions()
                  } else {
                     findNavController().popBackStack(ResourceIds.spreadView, false)
                  }
               }
               // This return keeps the guide dialog below from opening on top of the terms dialog.
               return
            }
         }

         // The guide is reached when it has not been seen since the monthly reading date, and
         // aiServices.readingText is shown as its body.
         val readingText = aiServices.readingText
         // Stamping the current time and calling this method again makes the next pass clear the
         // guide check and move on to the terms check.
         val onGuideClosed: () -> Unit = {
            AIServicesManager.preferences!!.edit().putLong("UserGuideSeenOn", System.currentTimeMillis()).apply()
            displayReadingOrTerms()
         }
         val dialogView = LayoutInflater.from(safeContext).inflate(LayoutIds.dialog_scrollable_text, null)
         val dialogText = dialogView.findViewById<TextView>(ResourceIds.dialog_text_view)
         Markwon.create(safeContext).setMarkdown(dialogText, readingText)
         MaterialAlertDialogBuilder(safeContext)
            .setView(dialogView)
            .setPositiveButton(safeContext.getString(StringResources.close), ActionClickListener(onGuideClosed, 1))
            .create()
            .show()
      }
   }

   fun addSpreadSubView() {
      // This guard stops a second SpreadSubView from being added when the method runs again.
      if (childFragmentManager.findFragmentById(ResourceIds.spread_ai_read_spread_sub_view) == null) {
         val type = cartomancyType
         val id = spreadId
         val bundle = Bundle()
         bundle.putLong("spreadID", id)
         bundle.putSerializable("cartomancy", type)
         val subView: Fragment = SpreadSubView()
         subView.arguments = bundle
         val transaction = childFragmentManager.beginTransaction()
         transaction.replace(ResourceIds.spread_ai_read_spread_sub_view, subView, null)
         transaction.commit()
      }
   }

    override fun onAttach(context: Context) {
      super.onAttach(context)
      // Kept so the dialogs and preferences code below have a context without calling
      // requireContext.
      safeContext = context
   }

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Without this call onCreateOptionsMenu is never invoked and the rate-reading item never
      // appears.
      setHasOptionsMenu(true)
   }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
      super.onCreateOptionsMenu(menu, inflater)
      inflater.inflate(MenuIds.menu_toolbar_ai_reading, menu)
   }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      val view = inflater.inflate(LayoutIds.fragment_ai_reading, container, false)
      rootView = view
      return rootView
   }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
      // Before the spread loads, the rating item falls through to the default handling.
      if (item.itemId == ResourceIds.ai_reading_rate_reading && this::spread.isInitialized) {
         val view = LayoutInflater.from(safeContext).inflate(LayoutIds.dialog_rating_popup, null)
         val ratingBar: RatingBar = view.findViewById<MaterialRatingBar>(ResourceIds.dialogRatingBar)
         // A stored rating of 0 counts as unrated, so the bar keeps its layout default.
         if (spread.bralaRiaRating != 0.0F) {
            ratingBar.rating = spread.bralaRiaRating
         }

         view.findViewById<TextView>(ResourceIds.dialogRatingText).text = getString(StringResources.ai_reading_rating_popup_title)
         MaterialAlertDialogBuilder(safeContext)
            .setView(view)
            .setPositiveButton("Submit", ActionDialogClickListener(ratingBar, 4, this))
            .setNegativeButton("Cancel", null)
            .show()
         return true
      } else {
         return super.onOptionsItemSelected(item)
      }
   }

    override fun onPause() {
      super.onPause()
      val oneTimeEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)
      // The prompt reappears on every pause until an answer is given, because only the answer
      // callback stores the event name.
      if (oneTimeEvents == null || !oneTimeEvents.contains("SubscriberPromptedForStatsAnalysis")) {
         DialogHelper.showYesNoDialog(
            safeContext,
            getString(StringResources.ai_retrospective_reading),
            getString(StringResources.ai_subscriber_ask_retro_readings_yes_no),
            ThemeColors.colorPink,
            ThemeColors.colorPurple,
            ThemeColors.colorBlue
         ) { accepted: Boolean ->
            val storedEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet()
            // The set is copied because the set returned by getStringSet must not be changed in
            // place.
            val updatedEvents = HashSet(storedEvents)
            updatedEvents.add("SubscriberPromptedForStatsAnalysis")
            SessionPreferences.sharedPreferences.edit().putStringSet("oneTimeEvents", updatedEvents).apply()
            val editor = AppPreferences.sharedPreferences.edit()
            // Both answers are saved, but only yes sets up the retrospective reading service.
            editor.putBoolean("CardStatsRetroBralaRia", accepted)
            editor.apply()
            if (accepted) {
               RetroReadingsManager.setupRetroAnalysisReadingService(safeContext)
            }
         }
      }
   }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
      val toolbar = activity?.findViewById<Toolbar>(ResourceIds.toolbar)
      if (toolbar != null) {
         // The fragment and code 9 are handed to ClickDispatcher for toolbar navigation clicks.
         toolbar.setNavigationOnClickListener(ClickDispatcher(this, 9))
      }

      val args: BralaRiaArgs by navArgs()
      val savedDatabase = SavedSpreadsManager.getInstance(safeContext)
      spreadId = args.spreadID
      cartomancyType = args.cartomancy
      (activity as? AppCompatActivity)?.supportActionBar?.setTitle(getString(StringResources.ai_reading))

      aiServices = AIServicesManager.getInstance(safeContext)
      val id = spreadId
      if (id == 0L) {
         // If no sample spread is found, the method returns early and spread stays unset.
         // Otherwise the guide dialog opens on top of whatever displayReadingOrTerms has shown.
         val sampleSpread = savedDatabase.loadSampleBralaRiaSpread() ?: return
         spread = sampleSpread
         addSpreadSubView()
         displayReadingOrTerms()
         val readingText = aiServices.readingText
         val dialogView = LayoutInflater.from(safeContext).inflate(LayoutIds.dialog_scrollable_text, null)
         val dialogText = dialogView.findViewById<TextView>(ResourceIds.dialog_text_view)
         Markwon.create(safeContext).setMarkdown(dialogText, readingText)
         MaterialAlertDialogBuilder(safeContext)
            .setView(dialogView)
            .setPositiveButton(safeContext.getString(StringResources.close), ActionClickListener(null, 1))
            .create()
            .show()
      } else {
         // The spread is delivered through a callback, so the isAdded check and the view-identity
         // check drop results that arrive after the fragment is detached or its view is recreated.
         savedDatabase.getSpreadForID(cartomancyType, id) { loadedSpread: Spread? ->
            if (loadedSpread != null && isAdded && this.view === view) {
               spread = loadedSpread
               displayReadingOrTerms()
               addSpreadSubView()
            }
         }
      }
   }
}
