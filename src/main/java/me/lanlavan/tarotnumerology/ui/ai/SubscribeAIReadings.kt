/*
 * Shows the AI-readings plan screen and runs the steps to buy a subscription or a top-up. onCreate
 * reads the AIServicesManager state once into hasUpgradePlan, a "subscribed but out of credits"
 * flag. That flag picks the toolbar menu, what the menu items do and which branch of onCreateView
 * sets up the views. selectedProduct is shared by onCreateView, displayProductDetails and the
 * click callbacks. After a purchase starts, the processingDialog stays up until
 * listenForAIServicePurchaseEvent takes the first purchase result. On success it navigates to the
 * reading destination, passing the spreadId and cartomancy taken from the navigation arguments.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.noties.markwon.Markwon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

import app.core.ActionViewClickListener
import unnamed.SwitchClickListener

import bralaria.DialogDismissListener
import bralaria.SubscribeAIReadingsArgs
import bralaria.SubscribeAIReadingsClickListener

import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.aiservices.AIServicesManagerFactory
import me.lanlavan.tarotnumerology.aiservices.AISubscriptionProduct
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.utils.BillingUtils as PurchaseManager
import me.lanlavan.tarotnumerology.utils.UserAccount

/**
 * A fragment whose lateinit fields are filled in lifecycle order: safeContext in onAttach,
 * aiServices in onCreate, then rootView and the navigation arguments in onCreateView.
 */
class SubscribeAIReadings : Fragment() {

    /**
     * Fragment lifecycle runs onAttach before onCreate, so safeContext is set before onCreate
     * reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    /**
     * Reading this before onAttach throws UninitializedPropertyAccessException.
     */
    lateinit var safeContext: Context

    lateinit var rootView: View

    /**
     * Set from the navigation arguments in onCreateView and forwarded in every navigation bundle
     * to the reading destination.
     */
    lateinit var cartomancy: TarotDeckCartomancyType

    lateinit var aiServices : AIServicesManager

    /**
     * Starts at 0 and is overwritten with the spreadID navigation argument in onCreateView.
     */
    var spreadId: Long = 0L

    /**
     * Computed once in onCreate and never updated, so the menu and views reflect the state at
     * creation time.
     */
    private var hasUpgradePlan : Boolean = false

    /**
     * Null when no product matched; displayProductDetails and the purchase callback may overwrite
     * its price with the "unavailable" text.
     */
    var selectedProduct : AISubscriptionProduct? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        aiServices = AIServicesManagerFactory.getInstance(safeContext)
        // Example: subscribed with 0 credits gives true; subscribed with 3 credits, or not
        // subscribed at all, gives false.
        hasUpgradePlan = (aiServices.subscribed && aiServices.remainingCredits == 0)
        // Without this call onCreateOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        if (hasUpgradePlan) {
            inflater.inflate(R.menu.menu_toolbar_upgrade_plan, menu)
        } else {
            inflater.inflate(R.menu.menu_toolbar_ai_subscriptions, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // While product-detail queries are disabled, selecting any item only shows this dialog and
        // returns true, so no item is handled further.
        if (!PurchaseManager.getInstance(this.safeContext).productDetailsQueryEnabled) {
            val builder = MaterialAlertDialogBuilder(this.safeContext)
            builder.setTitle(getString(R.string.play_store))
            builder.setMessage(getString(R.string.play_store_billing_required))
            builder.setPositiveButton(safeContext.getString(R.string.ok), null)
            builder.create().show()
            return true
        }
        if (hasUpgradePlan) {
            if (item.itemId == R.id.ai_reading_upgrade_plan) {
                // Points to the Play Store subscriptions page for this app's own package.
                val url = "https://play.google.com/store/account/subscriptions?package=${requireActivity().packageName}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                // resolveActivity returns null when no installed app handles the VIEW intent; the
                // toast replaces a startActivity call that would throw.
                if (intent.resolveActivity(safeContext.packageManager) != null) {
                    safeContext.startActivity(intent)
                } else {
                    Toast.makeText(context, getString(R.string.google_play_store_is_not_available), Toast.LENGTH_LONG).show()
                }
                return true
            }
        } else {
            if (item.itemId == R.id.change_ai_subscription_plan_button) { // change plan button

                    val aiServicesManager : AIServicesManager = AIServicesManagerFactory.getInstance(safeContext)
                    val opaqueDialog = Dialog(safeContext)
                    opaqueDialog.setContentView(R.layout.dialog_opaque_popup_item_list)
                    opaqueDialog.findViewById<TextView>(R.id.opaquePopUpOptionsTitle).text = getString(R.string.subscription_plans)
                    opaqueDialog.findViewById<TextView>(R.id.opaquePopUpOptionsSubTitle).text = getString(R.string.choose_an_option_that_better_suits_your_usage_needs)

                    val popupOptionslist = opaqueDialog.findViewById<LinearLayout>(R.id.opaquePopUpOptionsList)
                    val popupOptionscancelBtn = opaqueDialog.findViewById<Button>(R.id.opaquePopUpOptionsCancelBtn)
                    opaqueDialog.window?.setBackgroundDrawableResource(R.drawable.opaque_grey_background)
                    opaqueDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // Lists every known product; the sort below orders them by price, cheapest
                    // first.
                    val availableProductsList = aiServicesManager.productsById.values
                    // Example: "1,99 €" becomes "1.99 €" after the comma swap, then "1.99" once
                    // characters other than digits, '+' and '.' are removed, which sorts as 1.99f.
                    val myList = availableProductsList.sortedBy { val productFinalPrice = it.price.replace(",", ".").replace("[^0-9+\\.]".toRegex(), "")
                        productFinalPrice.toFloat()
                    }

                    for (item in myList) {

                        // Top-ups are left out, so the dialog offers only subscription plans.
                        if (!item.topup) {
                            val opaquePopupItem = LayoutInflater.from(safeContext).inflate(R.layout.item_opaque_popup, popupOptionslist, false) as LinearLayout
                            val renewSubPlanBtn = opaquePopupItem.findViewById<Button>(R.id.item_opaque_popup_btn)
                            val label = "${item.title}\n${item.price}"
                            renewSubPlanBtn.text = label
                            // Each button gets the product it shows and the dialog, so the
                            // listener has both.
                            renewSubPlanBtn.setOnClickListener(ActionViewClickListener(this, item, opaqueDialog, 1))
                            popupOptionslist.addView(opaquePopupItem)
                        }
                    }

                    popupOptionscancelBtn.setOnClickListener(DialogDismissListener(opaqueDialog, 0))
                    opaqueDialog.show()

                return true
            }
        }
        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Built in onCreateView but not shown there; the purchase callback shows it and
     * listenForAIServicePurchaseEvent dismisses it.
     */
    var processingDialog: AlertDialog? = null
    private lateinit var progressBar : ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {

        // rootView must be assigned before displayProductDetails runs, because that method looks
        // up its views through it.
        rootView = inflater.inflate(R.layout.fragment_subscribe_a_i_readings, container, false)

        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.ai_readings)

        // Read on every view creation, so spreadId and cartomancy are refreshed each time the view
        // is rebuilt.
        val args by navArgs<SubscribeAIReadingsArgs>()
        spreadId = args.spreadID
        cartomancy = args.cartomancy

        // Top-up mode: the example button is hidden and the screen shows the top-up product.
        if (hasUpgradePlan) {
            rootView.findViewById<Button>(R.id.ai_sub_example_btn).visibility = View.GONE
            // The dialog's OK button pops back, but setup continues meanwhile; the ?. accesses
            // below leave the title and info unset when no product is found.
            if (aiServices.topUpSubscriptionId == null) {
                val builder = MaterialAlertDialogBuilder(safeContext)
                builder.setTitle(getString(R.string.products_unavailable))
                builder.setMessage(getString(R.string.topups_unavailable_tips))
                builder.setPositiveButton(safeContext.getString(R.string.ok)) { _, _ -> findNavController().popBackStack() }
                builder.create().show()
            }
            selectedProduct = aiServices.productsById[aiServices.topUpSubscriptionId]

            val purchaseButton = rootView.findViewById<Button>(R.id.ai_sub_purchase_btn)
            purchaseButton.setOnClickListener(TopUpPurchaseClickListener(this))
            rootView.findViewById<TextView>(R.id.ai_sub_title_text).text = selectedProduct?.title

            val infoText = rootView.findViewById<TextView>(R.id.ai_sub_info_text)
            val markwon = Markwon.create(safeContext)
            selectedProduct?.info?.let { markwon.setMarkdown(infoText, it) }

            // A price label is shown only when both the product and topUpOffer exist; otherwise
            // the button shows the "unavailable" text.
            if (selectedProduct != null && aiServices.topUpOffer != null) {
                purchaseButton.text = "${selectedProduct?.purchaseButton} ${selectedProduct?.price}"
            } else {
                purchaseButton.text = getString(R.string.play_store_purchasing_unavailable)
            }

            // Purchasing stays disabled until a session exists. Stored credentials are tried
            // first, and the button is enabled again only if that login succeeds; otherwise the
            // login options dialog appears.
            if (!UserAccount.getInstance(safeContext).isLoggedIn()) {
                purchaseButton.isEnabled = false

                if (UserAccount.getInstance(safeContext).hasStoredCredentials()) {
                    // The callback can run after onCreateView has returned, so the button is
                    // enabled later.
                    UserAccount.getInstance(safeContext).loginWithStoredCredentials { success, _ ->
                        if (success) {
                            purchaseButton.isEnabled = true
                        } else {
                            displayLoginOptions()
                        }
                    }
                } else {
                    displayLoginOptions()
                }

            }
        } else {
            // When aiServices.productId is set, it selects the product directly as a key into
            // productsById.
            val pendingPurchaseToken = aiServices.productId
            val productsById = aiServices.productsById

            if (pendingPurchaseToken != null) {
                selectedProduct = productsById[pendingPurchaseToken]
                if (selectedProduct != null) {
                    displayProductDetails()
                }
            } else {
                // Pick the subscription (not a top-up) with the smallest allowance
                productsById.forEach { _, item ->
                    if (!item.topup) {
                        // Example: non-top-up allowances 50, 20 and 100 select the product with
                        // 20; on a tie, the product met first in map iteration order is kept.
                        selectedProduct = if (selectedProduct == null) {
                            item
                        } else if (item.allowance < selectedProduct!!.allowance) {
                            item
                        } else {
                            selectedProduct
                        }
                    }
                }
                // If the map held only top-ups, or nothing at all, the views keep their layout
                // defaults.
                if ((selectedProduct != null)) {
                    displayProductDetails()
                }
            }

            rootView.findViewById<Button>(R.id.ai_sub_example_btn).setOnClickListener(SubscribeAIReadingsClickListener(this, 0))

            val purchaseButton = rootView.findViewById<Button>(R.id.ai_sub_purchase_btn)
            // The subscribe listener is attached only when product queries work. An active
            // subscription or a needed paywall relabels the button as a free reading.
            if (PurchaseManager.getInstance(this.safeContext).productDetailsQueryEnabled){
                purchaseButton.setOnClickListener(SubscribeClickListener(this, purchaseButton))
                if (aiServices.hasActiveSubscription || aiServices.isPaywallNeeded) {
                    purchaseButton.text = getString(R.string.free_reading_try_it)
                }
            }
            else{
                purchaseButton.text = getString(R.string.play_store_purchasing_unavailable)
                purchaseButton.setOnClickListener(SubscribeAIReadingsClickListener(this, 1))
            }

        }

        // Progress bar shown inside the processing dialog.
        progressBar = ProgressBar(rootView.context)
        // Build the base dialog.
        val builder = MaterialAlertDialogBuilder(rootView.context)
        // The dialog is created once per view with a spinner as its content and is shown later by
        // the purchase callback.
        builder.setTitle(getString(R.string.processing_purchase))
        builder.setMessage(getString(R.string.please_wait))
        // Set the custom view (our progress bar) into the dialog.
        builder.setView(progressBar)
        // Create (but do not show yet) the dialog.
        processingDialog = builder.create()

        return rootView
    }

    /**
     * Offers login, register and cancel. It is called when there is no session and either no
     * stored credentials exist or logging in with them failed.
     */
    private fun displayLoginOptions() {
        val opaqueDialog = Dialog(safeContext)
        opaqueDialog.setContentView(R.layout.dialog_opaque_login_options)

        val opaqueLoginBtn = opaqueDialog.findViewById<Button>(R.id.opaqueLoginOptionLogin)
        opaqueLoginBtn.setOnClickListener(SubscribeClickListener(opaqueDialog, this))

        val opaqueLogRegBtn = opaqueDialog.findViewById<Button>(R.id.opaqueLoginOptionRegister)
        opaqueLogRegBtn.setOnClickListener(SwitchClickListener(this, 2, opaqueDialog))

        val cancelBtn = opaqueDialog.findViewById<Button>(R.id.opaqueLoginOptionsCancelBtn)
        cancelBtn.setOnClickListener(DialogDismissListener(opaqueDialog, 1))

        opaqueDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        opaqueDialog.show()

    }

    /**
     * Fills the title, the markdown info and the purchase label from selectedProduct. Without an
     * offer token, it also writes the "unavailable" text into the product's price, so later reads
     * of that price show the text instead of an amount.
     */
    fun displayProductDetails() {

        rootView.findViewById<TextView>(R.id.ai_sub_title_text).text = selectedProduct?.title

        val infoText = rootView.findViewById<TextView>(R.id.ai_sub_info_text)
        val markwon = Markwon.create(safeContext)
        selectedProduct?.info?.let { markwon.setMarkdown(infoText, it) }

        val exampleButton = rootView.findViewById<Button>(R.id.ai_sub_example_btn)
        val purchaseButton = rootView.findViewById<Button>(R.id.ai_sub_purchase_btn)
        exampleButton.text = getString(R.string.example_ai_reading)
        if ((selectedProduct != null) && (selectedProduct?.selectedOfferToken != null)) {
            // The label is the billing-period text from BillingUtils followed by the price; an
            // empty string is passed when the billing period is null.
            purchaseButton.text = "${PurchaseManager.getBillingPeriodLabel(
                safeContext,
                (selectedProduct?.billingPeriod
                    ?: "" ))
            } ${selectedProduct?.price}"
        } else {
            selectedProduct?.price = getString(R.string.play_store_purchasing_unavailable)
            purchaseButton.text = getString(R.string.play_store_purchasing_unavailable)
        }

    }

    /**
     * Waits for only the first value of purchaseUpdateFlow, then updates the UI on the main
     * dispatcher.
     */
    suspend fun listenForAIServicePurchaseEvent() {
        try {
            val result = aiServices.purchaseUpdateFlow.first()
            withContext(Dispatchers.Main) {
                // A Result is either a success or a failure, so at most one of this block and the
                // exceptionOrNull block below runs.
                if (result.isSuccess) {
                    processingDialog?.dismiss()

                    findNavController().navigate(
                        R.id.action_subscribeAIReadings_to_nav_graph_ai_reading,
                        Bundle().apply {
                            // Uses the same bundle keys as the login and subscription callbacks.
                            putLong("spreadID", spreadId)
                            putSerializable("cartomancy", cartomancy)
                        }
                    ) }

                result.exceptionOrNull()?.also {

                    it.toString()
                    processingDialog?.dismiss()

                    // Falls back to a fixed message when the exception carries none.
                    val errorMessage = it.message ?: "Unknown Failure"
                    val builder = MaterialAlertDialogBuilder(safeContext)
                    builder.setTitle("Purchase Error")
                    builder.setMessage(errorMessage)
                    // Accepting the error leaves this screen.
                    builder.setPositiveButton(safeContext.getString(R.string.ok)) { _, _ -> findNavController().popBackStack() }
                    builder.create().show()
                }
            }
        } catch (e: Exception) {
            // Any exception while waiting or updating the UI only dismisses the processing dialog;
            // no message is shown.
            e.toString()
            processingDialog?.dismiss()
        }
    }


}
