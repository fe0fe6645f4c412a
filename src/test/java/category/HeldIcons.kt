package category

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import backend.BackendServer
import backend.BackendState
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.imageio.ImageIO

/** Map marker icons from a server on this machine that answers only once let go, as a slow network would. */
class HeldIcons : AutoCloseable {
    private val let = CountDownLatch(1)
    private val answered = AtomicBoolean()
    private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/icon.png") { exchange ->
            let.await(10, TimeUnit.SECONDS)
            answered.set(true)
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        start()
    }

    /** The seed's state with this server's icon on every category's outlet and every merchant. */
    fun state(): BackendState {
        val url = "http://127.0.0.1:${server.address.port}/icon.png"
        val seed = JsonParser.parseString(File(BackendServer.DEFAULT_SEED).readText()).asJsonObject
        for (category in seed.getAsJsonArray("categories")) category.asJsonObject.getAsJsonArray("merchants")?.forEach {
            it.asJsonObject.addProperty("mobile_marker_icon", url)
        }
        for (merchant in seed.getAsJsonObject("merchants").getAsJsonArray("list")) merchant.asJsonObject.addProperty("mobile_marker_icon", url)
        return BackendState(seed)
    }

    /** The markers are shown before any icon has come; once let go, each shows its icon. */
    fun letGo(markers: () -> List<ImageView>, waitFor: (() -> Boolean) -> Unit) {
        assertFalse(answered.get())
        let.countDown()
        waitFor { markers().all { it.drawable is BitmapDrawable } }
        assertTrue(markers().all { it.drawable is BitmapDrawable })
    }

    override fun close() {
        let.countDown()
        server.stop(0)
    }
}
