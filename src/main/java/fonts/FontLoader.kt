/*
 * Resolves a font resource id to a nullable Typeface through ResourcesCompat; getFont only
 * forwards to loadFont with the same arguments.
 */
package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** A font resource as a typeface (the delete reasons' checked and other rows). */
object FontLoader {
    fun loadFont(res: Int, context: Context): Typeface? = ResourcesCompat.getFont(context, res)

    /** The same, under the name `CheckChangeListener`'s delete reasons use. */
    fun getFont(res: Int, context: Context): Typeface? = loadFont(res, context)
}
