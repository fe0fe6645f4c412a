/*
 * Every helper only forwards. The imports are renamed so that the local functions of the same
 * names call the app/ui/util ones rather than themselves.
 */
package util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import alraro.esaad.ae.esaad_alraro.R
import app.ui.util.getSectionType as getSectionKind
import app.ui.util.hasPermissions as allGranted

/**
 * The helpers the home feed's holders and adapters import from package util: app/ui/util's rules in the
 * call shapes these callers use, and the home image loader.
 */

/** The section kind of a section id (app/ui/util's getSectionType). */
fun String.getSectionType(): Int = getSectionKind(this)

/** Whether every permission is granted (app/ui/util's hasPermissions). */
fun hasPermissions(context: Context, permissions: Array<String>) = permissions.allGranted(context)

/**
 * Loads the URL with the home placeholder (the no-profile drawable for a profile picture) shown while
 * loading and kept on an empty or failed URL.
 */
fun ImageView.loadImageWithDefaults(imageUrl: String, isProfile: Boolean = false) {
    val placeholder = if (isProfile) R.drawable.ic_no_profile else R.drawable.bg_home_placeholder
    // ifEmpty turns "" into null. For a null model Glide shows the error drawable, because no
    // fallback is set, and here that is the placeholder.
    Glide.with(context)
        .load(imageUrl.ifEmpty { null })
        .placeholder(placeholder)
        .error(placeholder)
        .into(this)
}
