package util

import android.content.Context
import android.content.pm.PackageManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import alraro.esaad.ae.esaad_alraro.R

/**
 * The helpers the home feed's holders and adapters import from package util whose twins in
 * app/ui/util/CommonExtensionsKt have other call shapes: the same rules, in the shapes these callers use.
 */

/** Unknown ids map to 3. Values 4 and 5 are assigned out of order and must stay as they are. */
fun String.getSectionType(): Int {
    return when (this) {
        "banners_section" -> 0
        "categories_section" -> 1
        "nearby_offers" -> 2
        "featured_offers" -> 5
        "featured_brands" -> 4
        "program_section" -> 6
        "news_section" -> 7
        "faq_section" -> 8
        "guest_offers_section" -> 9
        "guest_stat_section" -> 10
        else -> 3
    }
}

/** An empty array gives true, because all() holds for no elements. */
fun hasPermissions(context: Context, permissions: Array<String>) = permissions.all {
    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
}

/** Loads the URL with the home placeholder shown while loading and kept on an empty or failed URL. */
fun ImageView.loadImageWithDefaults(imageUrl: String) {
    Glide.with(context)
        .load(imageUrl.ifEmpty { null })
        .placeholder(R.drawable.bg_home_placeholder)
        .error(R.drawable.bg_home_placeholder)
        .into(this)
}
