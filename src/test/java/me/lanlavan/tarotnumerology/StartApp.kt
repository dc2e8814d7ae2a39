package me.lanlavan.tarotnumerology

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test (surefire's name patterns leave it out of `mvn test`):
 * starts the app as Android does, with the stand-in servers up, prints what the first screen shows
 * and writes it to target/start-screen.png.
 *
 *     mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = StandInServer().apply { start(0); pointAppHere() }
        try {
            val screen = startApp().get()
            val content = screen.findViewById<View>(android.R.id.content)
            println("The screen shows:")
            visibleTexts(content).forEach { println("  $it") }
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                println("Over it, a dialog:")
                visibleTexts(dialog.window!!.decorView).forEach { println("  $it") }
            }
            val bitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
            content.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Wrote ${png.path}")
        } finally {
            server.stop()
        }
    }
}

/**
 * What Android does at a start from the launcher, after Robolectric has made the Application: it
 * starts the manifest's content providers (WorkManager's and the lifecycle's initializers, Picasso,
 * the file provider), launches the launcher activity and, when that starts the next one and
 * finishes (the splash screen, after 2 s), shows the next one. Returns the controller of the activity on screen.
 */
@Suppress("UNCHECKED_CAST")
fun startApp(): ActivityController<Activity> {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    var shown = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    while (shown.get().isFinishing) {
        val next = shadowOf(app).nextStartedActivity ?: break
        val previous = shown.pause()
        shown = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        previous.stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
    return shown
}

/** The texts a user sees in the view's tree, top to bottom. */
fun visibleTexts(view: View): List<String> = when {
    !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    else -> emptyList()
}
