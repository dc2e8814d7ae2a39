package me.lanlavan.tarotnumerology.ui

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.ui.tarot.idle
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.PurchaseManager
import me.lanlavan.tarotnumerology.utils.UserAccount
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.util.concurrent.Executors

/**
 * The stand-in server up, and what App.onCreate starts (billing, WorkManager) made afresh, with
 * the account and AI singletons of an earlier test dropped, as they hold its server's address.
 */
fun servicesForScreens(app: Application): StandInServer {
    val server = StandInServer().apply { start(0); pointAppHere() }
    UserAccount.instance = null
    AIServicesManager.instance = null
    PurchaseManager.instance = null
    val executor = Executors.newSingleThreadExecutor()
    // Robolectric leaves ApplicationInfo.processName null: named here, WorkManager runs work in this process.
    WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setDefaultProcessName(app.packageName).setExecutor(executor).setTaskExecutor(executor).build(),
        WorkManagerTaskExecutor(executor)))
    BillingUtils.getInstance(app)
    idle()
    return server
}

/** Registers an account on the stand-in, which also logs it in. */
fun signedUp(app: Application, email: String = "ann@mail.example", password: String = "secret") =
    awaitCallback<Boolean> { done -> UserAccount.getInstance(app).registerUser(email, password, email, "Ann", "Lee") { ok, _ -> done(ok) } }

/** The dialog shown last, once the main looper has shown it. */
fun latestDialog(): Dialog {
    idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()
}

/** Taps a button of the last alert. */
fun tapAlertButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
    (latestDialog() as AlertDialog).getButton(which).performClick()
    idle()
}
