/*
 * Launches MainActivity with the launcher intent under Robolectric at a fixed 360x640dp xhdpi
 * size, and runs the main looper until the nav host leaves the splash or 20 real seconds pass. It
 * then draws the window's decor view into a bitmap and writes it as target/start/screen.png. It
 * also walks the view tree for visible texts and writes the destination's label or id name,
 * followed by those texts, to target/start/screen.txt. Both paths and the text are printed.
 */
package alraro.esaad.ae.esaad_alraro

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command runs this (tools/start.sh, with the backend stand-in already listening):
 * it launches MainActivity as the launcher intent does, lets the splash run to its decision, and writes
 * a picture of the screen and the texts on it to target/start/. It starts as on a first launch: the splash decides
 * membership activation once its clip reaches 8 seconds (the looper's clock is moved on while the splash shows).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {

    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment
        val deadline = System.currentTimeMillis() + 20_000
        // Each pass moves the looper clock 500 ms and sleeps 100 real ms so the splash's
        // background work can finish. Each pass takes at least 100 ms, so the 20 s deadline allows
        // at most about 200 passes, about 100 s of looper time.
        while (host.navController.currentDestination?.id == R.id.splashFragment && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            Thread.sleep(100)
        }
        // Runs whatever the navigation away from the splash posted, so the drawn screen is the
        // settled destination.
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.window.decorView
        // The decor view fills the window, so at 360x640dp and xhdpi (scale 2) the bitmap is
        // 720x1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/start").apply { mkdirs() }
        val png = File(dir, "screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        // Depth-first walk that stops at any view that is not VISIBLE, so children of an INVISIBLE
        // or GONE parent are never read. Only non-blank TextView texts are kept, in tree order.
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        val txt = File(dir, "screen.txt")
        // A destination without a label falls back to its id's resource entry name. The !! assumes
        // the nav controller has a current destination.
        val screen = host.navController.currentDestination?.label ?: activity.resources.getResourceEntryName(host.navController.currentDestination!!.id)
        txt.writeText("screen: $screen\n" + texts.joinToString("\n") + "\n")
        println("The screen: ${png.absolutePath}\nIts texts: ${txt.absolutePath}\n" + txt.readText())
    }
}
