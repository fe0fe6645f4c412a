/*
 * Gathers top-level helpers and extension functions that the app's screens share. They cover
 * lifecycle-gated LiveData observation, navigation that merges a second graph into the current one
 * before navigating, view styling and Glide image loading, permission prompts through bottom
 * sheets, string checks and formatting, and cache helpers that turn bitmaps or content URIs into
 * files. Apart from the request-code constant, the functions keep no shared state. Several are
 * thin wrappers that put the receiver first or use another name and then delegate, so a change in
 * behaviour belongs in the function they call.
 */
package app.ui.util

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Base64
import android.util.LayoutDirection
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.isDigitsOnly
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.imageview.ShapeableImageView
import attachment.AttachmentPicker
import attachment.AttachmentType
import app.common.BaseFragment
import app.consent.ConsentSheet
import app.di.EnvironmentConfig
import app.prefs.AppPreferences
import dagger.hilt.android.EntryPointAccessors
import alraro.esaad.ae.esaad_alraro.MainActivity
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.activities.WebViewActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.regex.Pattern
import kotlin.system.exitProcess
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ui.sheets.LocationPermissionSheet
import ui.sheets.NotificationPermissionSheet

/**
 * Request code that restartApp gives its PendingIntent; with the same intent and code, Android
 * hands back the same PendingIntent rather than a new one.
 */
const val REQ_FOR_MY_CODE = 223

/**
 * The wrapper is registered through observe, so LiveData still delivers in STARTED; the wrapper
 * drops those values unless the owner is RESUMED. A value emitted while only STARTED is lost,
 * because LiveData counts it as delivered and does not send it again on resume.
 */
fun <T : Any> LiveData<T?>.observeLiveData(owner: LifecycleOwner, observer: Observer<in T?>) {
    // Forward changes only while the owner is resumed
    val observerWrapper: (T?) -> Unit = { value ->
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) observer.onChanged(value)
    }
    // Registration is tied to the owner, so LiveData removes the wrapper when the owner reaches
    // DESTROYED.
    this.observe(owner, observerWrapper)
}

/** The same, with the live data first (screens that observe a view model's Any-typed view). */
@JvmName("observeLiveDataOf")
fun <T : Any> observeLiveData(liveData: LiveData<T?>, owner: LifecycleOwner, observer: Observer<T?>) =
    liveData.observeLiveData(owner, observer)

/** Back to the previous screen of the fragment's graph. */
fun Fragment.navigateBack() {
    // navigateUp returns false when the current screen is the start of the graph; that result is
    // ignored here.
    findNavController().navigateUp()
}

/**
 * The callers pass a block with no arguments, so the clicked view is not handed on.
 */
internal fun View.setOnClick(callback: () -> Unit) {
    setOnClickListener { callback.invoke() }
}

/**
 * The cast throws if the view's layout params are not MarginLayoutParams. A null argument leaves
 * that margin as it was.
 */
fun setMargins(tvData: TextView, start: Int? = null, top: Int? = null) {
    val params: ViewGroup.MarginLayoutParams = tvData.layoutParams as ViewGroup.MarginLayoutParams
    start?.let { params.setMarginStart(it) }
    top?.let { params.topMargin = it }
    // Assigning the params back triggers requestLayout; changing them in place would not lay the
    // view out again.
    tvData.layoutParams = params
}

/** setMargins on the field itself, its start margin (the change e-mail or mobile screen). */
fun TextView.setMargins(start: Int) = setMargins(this, start)

/**
 * mutate gives this drawable its own state, so later changes to this view's background do not
 * reach other users of the same resource. A null drawable leaves the background unchanged.
 */
fun View.setDrawableBackground(@DrawableRes res: Int) {
    ContextCompat.getDrawable(context, res)?.apply {
        mutate()
        background = this
    }
}

/** The same, with the view first (the OTP boxes' focus listeners). */
@JvmName("setDrawableBackgroundOf")
fun setDrawableBackground(view: View, @DrawableRes res: Int) = view.setDrawableBackground(res)

/**
 * The flag lets the window draw the status bar background, so the color set next takes effect.
 * Decor-fits keeps the content below the bar, and the window background is replaced by the shape
 * drawable.
 */
fun FragmentActivity.setStatusBarColor(@ColorRes color: Int, isLight: Boolean) {
    val window = window
    val drawable: Drawable? = ContextCompat.getDrawable(
        this.applicationContext, R.drawable.shape_solid_sharp_corner
    )

    window.addFlags(
        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
    )
    window.setStatusBarColor(ContextCompat.getColor(this.applicationContext, color))
    window.setStatusBarColor(getColor(color))
    WindowCompat.setDecorFitsSystemWindows(window, true)
    window.setBackgroundDrawable(drawable)
    // When isLight is true, the status bar icons turn dark so they show on a light bar.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLight
}


/**
 * playWhenReady lets playback start as soon as the media item set below is prepared.
 */
fun PlayerView.playRawResource(exoPlayer: ExoPlayer, rawId: Int) {
    this.player = exoPlayer
    exoPlayer.playWhenReady = true
    exoPlayer.prepare()
    // REPEAT_MODE_ALL loops the single item without end.
    exoPlayer.repeatMode = Player.REPEAT_MODE_ALL

    val uri = Uri.parse(
        ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator + File.separator + File.separator +
                context.packageName + File.separator + rawId
    )

    val mediaItem = MediaItem.Builder()
        .setUri(uri)
        .build()

    exoPlayer.setMediaItem(mediaItem)
    exoPlayer.prepare()
    exoPlayer.play()
}

fun openUrl(context: Context?, url: String, onError: (Boolean) -> Unit) {
    context ?: return
    if (url.isNotEmpty()) {
        if (url.startsWith("https://") || url.startsWith("http://"))
            context.startActivity(Intent(Intent.ACTION_VIEW, url.parseUri()))
        else
            onError(true)
    } else
        onError(true)
}

/**
 * The bundle's extras are copied into the intent, so the caller sets every key the web view screen
 * reads.
 */
fun FragmentActivity.openWebView(bundle: Bundle) {
    val intent = Intent(this, WebViewActivity::class.java)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * Any exception from Uri.parse becomes null. Uri.parse does little validation, so most strings
 * still give a Uri.
 */
fun String.parseUri(): Uri? {
    return try {
        Uri.parse(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * The sheet is shown in the child fragment manager, so it belongs to this fragment's lifecycle;
 * the sheet's class name is its tag.
 */
fun showDialog(fragment: BaseFragment<*>, callback: (Boolean) -> Unit) {
    ConsentSheet(FragmentBooleanHandler(fragment, callback))
        .show(fragment.childFragmentManager, ConsentSheet::class.java.name)
}

/**
 * Trims first, then drops every dash; inner spaces stay, so " 784-1234-5 " becomes "78412345".
 */
fun String.stripDashes(): String = this.trim().replace("-", "")
fun String.stripPercent(): String = this.replace("%", "")

/**
 * "</br>" is rewritten to "<br/>" so the parser turns it into a line break. The parsed result is
 * trimmed, so "<b>Hi</b></br>" gives "Hi".
 */
fun String.fromHtmlToText(): String {
    val sourceString: String = this.replace("</br>", "<br/>")
    val mString = HtmlCompat.fromHtml(sourceString, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
    return mString.toString()
}

/**
 * A null receiver's toString is "null", so null gives false. Only the exact strings "1" and "true"
 * give true; "TRUE" gives false.
 */
fun String?.parseBoolean(): Boolean {
    return toString() == "1" || toString() == "true"
}

/**
 * CLEAR_TASK together with NEW_TASK starts MainActivity in a fresh task and drops the existing
 * activities. If sending fails, the error is logged and the process exits with status 0.
 */
fun restartApp(context: Context) {
    try {
        val mStartActivity = Intent(context, MainActivity::class.java)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val mPendingIntentId = REQ_FOR_MY_CODE
        val mPendingIntent = PendingIntent.getActivity(
            context,
            mPendingIntentId, mStartActivity,
            PendingIntent.FLAG_IMMUTABLE
        )
        mPendingIntent.send()
    } catch (ex: Exception) {
        Log.d("Process_Exception", "restartApp: ${ex.message}")
        exitProcess(0)
    }
}

/**
 * With a null file, the body is built as the builder stands and no part is added. Otherwise the
 * file becomes a form-data part under paramName, with its own file name and the "image/jpg" media
 * type. Both paths end in build().
 */
fun MultipartBody.Builder.buildImagePart(file: File?, paramName: String): MultipartBody {
    return file?.let {
        this.addFormDataPart(paramName, it.name, it.asRequestBody("image/jpg".toMediaTypeOrNull()))
            .build()
    } ?: build()
}

/** The same, with the body's builder first (the profile picture's upload). */
@JvmName("buildImagePartOf")
fun buildImagePart(builder: MultipartBody.Builder, file: File?, paramName: String) = builder.buildImagePart(file, paramName)

/**
 * Keeps a number (an Emirates ID, a mobile number) left to right, also in Arabic: what the account
 * details screen does with those two fields once their text is set.
 */
fun dummy(view: TextView) {
    // Only the text direction is set; gravity and the view's layout direction stay as they are.
    view.textDirection = View.TEXT_DIRECTION_LTR
}

/**
 * Hands the location permissions of AttachmentType.LOCATION to the picker, which handles the
 * request and its result.
 */
fun Fragment.requestLocationPermission(permissionManager: AttachmentPicker) {
    val array: Array<String> = AttachmentType.LOCATION.permissions
    permissionManager.requestPermissions(array)
}

/**
 * Each callback call passes true. It runs when the needed permissions are already granted, or from
 * a sheet's onAccept. Notification is asked before location, and location is asked from inside the
 * notification sheet's accept handler.
 */
fun Fragment.requestPermissions(callback: (Boolean) -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
        // versions check location alone.
        if (!AttachmentType.POST_NOTIFICATION.permissions.hasPermissions(requireActivity())) {
            NotificationPermissionSheet(onAccept = {
                if (!AttachmentType.LOCATION.permissions.hasPermissions(requireActivity())) {
                    LocationPermissionSheet(onAccept = {
                        callback.invoke(true)
                    }).show(childFragmentManager, LocationPermissionSheet::class.java.name)
                } else {
                    callback.invoke(true)
                }
            }).show(childFragmentManager, NotificationPermissionSheet::class.java.name)
        } else if (!AttachmentType.LOCATION.permissions.hasPermissions(requireActivity())) {
            LocationPermissionSheet(onAccept = {
                callback.invoke(true)
            }).show(childFragmentManager, LocationPermissionSheet::class.java.name)
        } else {
            callback.invoke(true)
        }
    } else {
        if (!AttachmentType.LOCATION.permissions.hasPermissions(requireActivity())) {
            LocationPermissionSheet(onAccept = {
                callback.invoke(true)
            }).show(childFragmentManager, LocationPermissionSheet::class.java.name)
        } else {
            callback.invoke(true)
        }
    }
}

/**
 * all returns true for an empty array, so asking for no permissions counts as granted; otherwise
 * every entry must be granted.
 */
fun Array<String>.hasPermissions(context: Context) = all {
    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
}

/** The same, asked of the context (the account screens' camera and picture checks). */
fun Context.hasPermissions(permissions: Array<String>) = permissions.hasPermissions(this)

/**
 * Reaches Hilt's singleton graph through the application behind any Context and returns its
 * AppPreferences.
 */
fun Context.getAppComponent(): AppPreferences {
    val hiltEntryPoint = EntryPointAccessors.fromApplication(
        this,
        MainActivity.AppEntryPoint::class.java
    )
    return hiltEntryPoint.appPreferences()
}

/**
 * Maps a home section id to a view type. Any other id, including an empty one, gives 3; for
 * example, "featured_brands" gives 4.
 */
fun getSectionType(id: String): Int {
    return when (id) {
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

/**
 * True when either the lowercased manufacturer or the lowercased brand contains the literal;
 * lowercasing uses the default locale.
 */
fun isHuaweiDevice(): Boolean {
    return Build.MANUFACTURER.lowercase(Locale.getDefault())
        .contains("huawei") || Build.BRAND.lowercase(
        Locale.getDefault()
    )
        .contains("huawei")
}

/**
 * Both this and isLtr read the default locale, not a view's direction.
 * getLayoutDirectionFromLocale gives only LTR or RTL, so isLtr equals !isRtl.
 */
fun isRtl(): Boolean {
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL
}

fun isLtr(): Boolean {
    return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.LTR
}

/**
 * Returns the integer status from BiometricManager.canAuthenticate(), such as BIOMETRIC_SUCCESS or
 * BIOMETRIC_ERROR_NONE_ENROLLED.
 */
fun computeBadgeCount(context: Context) = BiometricManager.from(context).canAuthenticate()

fun ShapeableImageView.loadFlag(flagCode: String) {
    if (flagCode.isEmpty())
        return
    Glide.with(this.context)
        .asDrawable()
        .load(Uri.parse(String.format("file:///android_asset/flags/%s.png", flagCode.lowercase(Locale.ROOT))))
        .into(this)

}

/** Puts the text of this view on the clipboard (a redemption's reference code). */
fun TextView.copyText() {
    // The view's text serves as both the clip label and its content; copyToClipboard below does
    // the same.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text))
}

/**
 * Glide decodes the resource as an animated GIF and ties the request to the view's context.
 */
fun ImageView.loadGif(res: Int) {
    Glide.with(this.context)
        .asGif()
        .load(res)
        .into(this)
}

/**
 * The rectangle placeholder shows until the resource has loaded.
 */
fun ShapeableImageView.loadDrawableResource(res: Int) {
    Glide.with(this.context)
        .asDrawable()
        .load(res)
        .placeholder(R.drawable.ic_placeholder_rectangle)
        .into(this)
}

@DrawableRes
fun fillImageViewFromUrl(
    imageview: ImageView,
    url: String,
    @DrawableRes defaultImage: Int,
    isBase64: Boolean
) {
    // An empty URL returns at once, so the view keeps its current image and no placeholder is
    // shown.
    if (url.isEmpty()) return
    if (isBase64) {
        runCatching {
            // Invalid Base64 throws here and leads to the no-profile fallback. Bytes that decode
            // but are not an image give a null bitmap instead, which clears the view without
            // reaching the fallback.
            val decodedString: ByteArray = Base64.decode(url, Base64.DEFAULT)
            imageview.setImageBitmap(
                BitmapFactory.decodeByteArray(
                    decodedString,
                    0,
                    decodedString.size
                )
            )
        }.onFailure {
            Glide.with(imageview.context)
                .asDrawable()
                .load(R.drawable.ic_no_profile)
                .placeholder(defaultImage)
                .into(imageview)
        }
    } else {
        // The string goes to Glide as it is, and defaultImage shows while the load runs.
        Glide.with(imageview.context)
            .asDrawable()
            .load(url)
            .placeholder(defaultImage)
            .into(imageview)
    }
}
@DrawableRes
fun ImageView.loadImage(imageUrl: String, @DrawableRes placeHolder:Int = R.drawable.ic_placeholder_rectangle, isBase64: Boolean = false) {
    // By default the rectangle placeholder is used and the string is treated as a URL, not Base64.
    fillImageViewFromUrl(this, imageUrl, placeHolder, isBase64)
}


fun String.isValidEmail() = trim().isNotEmpty() && Pattern.compile(
    "[a-zA-Z0-9+._%\\-]{1,256}" +
            "[a-zA-Z0-9+_\\-]{1,1}" +
            "@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+"
).matcher(this).matches()

fun String.maskEmail(): String {
    if (!isValidEmail()) return this
    return with(split("@")) {
        val localPart = get(0)
        val domain = get(1)
        val firstCharacter = localPart.substring(0, 1)
        val remainingCharacters = "*".repeat((localPart.length - 1))
        "$firstCharacter$remainingCharacters@$domain"
    }
}

/**
 * A missing "#" is added, so "FF0000" parses as red. Null becomes "#null", which throws, and any
 * parse error returns opaque white.
 */
fun parseColorOrDefault(colorString: String?): Int {
    return try {
        if (colorString?.startsWith("#") == true) {
            Color.parseColor(colorString)
        } else {
            Color.parseColor("#$colorString")
        }
    } catch (e: Throwable) {
        Color.parseColor("#FFFFFF")
    }
}

/**
 * Returns a one-element array, so setting it as an EditText's filters replaces any others, such as
 * a length limit.
 */
fun createInputFilters(pattern: String): Array<InputFilter> {
    return arrayOf(AllowedCharsFilter(pattern))
}

/**
 * cardNumber defaults to the receiver. The dash also advances position, so dashes come after the
 * 3rd, 7th and 14th characters: "784123412345671" gives "784-1234-1234567-1".
 */
fun String.formatCardNumber(cardNumber: String = this): String {
    val builder = StringBuilder()
    var position = 0

    for (i in cardNumber.indices) {
        if (position == 3 || position == 8 || position == 16) {
            builder.append("-")
            position++
        }
        builder.append(cardNumber[i])
        position++
    }

    return builder.toString()
}

/**
 * After trimming, only digits are allowed and the length must be 9 to 11. "0501234567" passes;
 * "+971501234567" fails on the "+".
 */
fun String.isValidPhoneNumber(): Boolean {
    val phoneNumber = this.trim()
    return phoneNumber.isDigitsOnly() && phoneNumber.length in 9..11
}


// Function to dial a phone number
fun dialPhone(view: View, phoneNumber: String) {
    val context = view.context
    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than placing
    // the call, so no CALL_PHONE permission is needed.
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("tel:$phoneNumber")
    }
    context.startActivity(intent)
}

fun isGpsEnabled(context: Context): Boolean {
    val locationManager: LocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Only the GPS provider is checked; network location being on does not count.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun saveBitmapToCache(context: Context, bitmap: Bitmap): Uri {
    val cacheDir = context.cacheDir
    // The name comes from the current time in milliseconds. When creating or writing fails, the
    // stack trace is printed and the URI of the possibly empty file is still returned.
    val file = File(cacheDir, "${System.currentTimeMillis()}.png")
    try {
        file.createNewFile()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    val stream = ByteArrayOutputStream()
    // PNG is lossless, so compress ignores the quality value of 100.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    val bitmapData = stream.toByteArray()

    try {
        val fileOutputStream = FileOutputStream(file)
        fileOutputStream.write(bitmapData)
        fileOutputStream.flush()
        fileOutputStream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return Uri.fromFile(file)
}

fun copyUriToCacheFile(context: Context, uri: Uri): File {
    // Create a unique temp file in cache dir
    val tempFile = File(context.cacheDir, "temp_${System.currentTimeMillis()}.jpg")

    // When openInputStream returns null, use still closes nothing and copyTo is skipped, so an
    // empty file comes back.
    context.contentResolver?.openInputStream(uri).use { input ->
        tempFile.outputStream().use { output ->
            input?.copyTo(output)
        }
    }
    return tempFile
}

/**
 * Navigates by an action id. If the current root graph lacks the action, the nodes of the graph
 * graphId are merged in first. clearBackStack pops back to homeFragment, keeping it, both before
 * the merge and as part of the navigation.
 */
inline fun NavController.navigateSafely(
    destinationId: Int,
    graphId: Int,
    bundle: Bundle? = null,
    clearBackStack: Boolean = false
): Unit { try {
    // Resolves destinationId as an action of the root graph to the id of the screen it leads to;
    // the result is null when the graph does not define it.
    var destination: Int? = (graph.getAction(destinationId)?.destinationId)
    if (destination == null) {
        if (clearBackStack)
            popBackStack(R.id.homeFragment, false)
        val inflater = this.navInflater
        val navGraph = this.graph
        val appGraph = inflater.inflate(graphId)
        // Move every node of the inflated graph into the current graph
        val it = appGraph.iterator()
        while (it.hasNext()) {
            val node = it.next()
            // The node is removed before adding because a destination may belong to only one
            // graph, and addDestination rejects one that still has a parent. A node whose id is
            // already present replaces the old one.
            it.remove()
            navGraph.addDestination(node)
        }
        // Removing nodes leaves the inflated graph's own actions in place, so the action is looked
        // up there.
        destination = appGraph.getAction(destinationId)?.destinationId
    }
    if (destination != null) {
        // Without clearBackStack, navOptions is null and the back stack stays as it is.
        val navOptions: NavOptions? = if (clearBackStack) {
            NavOptions.Builder().setPopUpTo(R.id.homeFragment, inclusive = false, saveState = false).build()
        } else {
            null
        }

        navigate(destination, bundle, navOptions)
    }
} catch (t: Throwable) {
    // Any throwable is swallowed, including navigate's error for an unknown destination; its
    // message is logged only when logging is enabled.
    val message = t.message
    if (EnvironmentConfig.isLoggingEnabled) {
        Log.e("Esaad Card", message ?: "")
    }
} }

/** navigateSafely under the name and argument names its callers use. */
fun NavController.navigateWithDefaults(
    actionId: Int,
    navGraphId: Int,
    args: Bundle? = null,
    clear: Boolean = false
) = navigateSafely(actionId, navGraphId, args, clear)

/** navigateSafely as the deep-link router calls it, with the controller first. */
@JvmName("navigateSafelyFrom")
fun navigateSafely(navController: NavController, destinationId: Int, graphId: Int, bundle: Bundle?, clearBackStack: Boolean) =
    navController.navigateSafely(destinationId, graphId, bundle, clearBackStack)

/** navigateWithDefaults as the deep-link router calls it: the controller first; [defaults] marks the arguments left at their defaults (4: the bundle). */
fun navigateWithDefaults(navController: NavController, actionId: Int, navGraphId: Int, args: Bundle?, clear: Boolean, defaults: Int) =
    navController.navigateSafely(actionId, navGraphId, args, clear)

/** Back to the previous screen of the fragment's graph. */
fun Fragment.navigateUp() = androidx.navigation.fragment.NavHostFragment.findNavController(this).navigateUp()

/** Observes [this] for the owner's lifetime, handing each value to [onChange]. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, onChange: (T) -> Unit) = observe(owner) { onChange(it) }

/** Before a screen leaves for another graph: the keyboard goes. */
fun app.common.BaseFragment<*>.prepareForNavigation() = hideKeyboard()

/**
 * Takes a color int, unlike highlight below, which takes a colour resource.
 */
fun TextView.applyTextColor(color: Int) = setTextColor(color)

/** Puts the text shown (a redemption's discount code) on the clipboard. */
fun TextView.copyToClipboard() {
    // Same behaviour as copyText: the visible text is both the label and the content.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text))
}

/** Moves the focus (and the cursor, after the text) to this field, as the PIN boxes pass it on. */
fun EditText.focus() = EditTextFocus.focusEditText(this)

/** Puts the cursor after the text (after a search tile filled the field). */
fun EditText.setCursorAtEnd() = setSelection(text.length)

/**
 * Marks each occurrence of the given words (case ignored) in the text with the color (a colour
 * resource) and, with isBold, bold; a word's action runs when it is tapped.
 */
fun TextView.highlight(words: Map<String, () -> Unit>, highlightTextColor: Int, isBold: Boolean) {
    // Spans are placed at offsets in the current text, and the search ignores case. In "Read the
    // Terms", the word "terms" is found at 9 and marked up to 14. Taps reach a ClickableSpan only
    // when the view has a movement method such as LinkMovementMethod; this function does not set
    // one.
    val spannable = android.text.SpannableString(text)
    for ((word, action) in words) {
        if (word.isEmpty()) continue
        var start = text.indexOf(word, ignoreCase = true)
        while (start >= 0) {
            val end = start + word.length
            spannable.setSpan(android.text.style.ForegroundColorSpan(context.getColor(highlightTextColor)), start, end, 0)
            if (isBold) spannable.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, end, 0)
            spannable.setSpan(object : android.text.style.ClickableSpan() {
                override fun onClick(widget: View) = action()
            }, start, end, 0)
            // The next search starts at the end of the previous match, so matches never overlap:
            // "aa" in "aaa" marks only 0 to 2.
            start = text.indexOf(word, end, ignoreCase = true)
        }
    }
    // setText replaces the view's text with the spannable copy, so its spans come from this pass
    // and from any spans the old text already carried.
    setText(spannable)
}

/**
 * Styles the parts of the text that each pair names (its first) with the pair's span factory, in
 * the color (a colour resource); empty parts are skipped.
 */
fun TextView.setHighlightedText(parts: List<Pair<String, (() -> Any)>>, highlightTextColor: Int, isClickable: Boolean, ignoreCase: Boolean) {
    // The color span is added after the factory's span on the same range.
    val spannable = android.text.SpannableString(text)
    for ((part, span) in parts) {
        if (part.isEmpty()) continue
        var start = text.indexOf(part, ignoreCase = ignoreCase)
        while (start >= 0) {
            val end = start + part.length
            // The factory is called once per occurrence, because a single span object attached
            // twice to one Spannable would just move to the later range.
            spannable.setSpan(span(), start, end, 0)
            spannable.setSpan(android.text.style.ForegroundColorSpan(context.getColor(highlightTextColor)), start, end, 0)
            start = text.indexOf(part, end, ignoreCase = ignoreCase)
        }
    }
    setText(spannable)
}

/** The outlet map's settings: a normal map in the app's style (raw/map_style). */
fun Context.setMapWithAllSettings(googleMap: GoogleMap) {
    // Map styles apply only to the normal map type, so the type is set to normal after the style.
    googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))
    googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
}

/**
 * A marker icon from this image URL, fetched on the calling thread and scaled to 100 px square as the Huawei map
 * does its icons; null when it can't be had, which leaves the map's default marker.
 */
fun String.toBitmapDescriptor(): BitmapDescriptor? = runCatching {
    // Permitting everything on the calling thread stops network access on the main thread from
    // throwing; the policy stays in force for that thread afterwards.
    android.os.StrictMode.setThreadPolicy(android.os.StrictMode.ThreadPolicy.Builder().permitAll().build())
    // decodeStream returns null for data that is not an image; createScaledBitmap then throws, and
    // runCatching turns that into null.
    val bitmap = java.net.URL(this).openStream().use { BitmapFactory.decodeStream(it) }
    // The image is scaled to 100 by 100 without keeping its aspect ratio, so a 200 by 100 image is
    // squeezed; false selects unfiltered scaling.
    BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, 100, 100, false))
}.getOrNull()
