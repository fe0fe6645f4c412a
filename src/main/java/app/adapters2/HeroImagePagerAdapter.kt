package app.adapters2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.ImageOnlyBinding
import app.ui.util.isRtl
import app.ui.util.setOnClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.transition.Transition
import java.util.ArrayList

/**
 * Each page shows one image URL. When its bitmap loads, the page also recolours the host window's
 * status bar icons to suit that image.
 */
class HeroImagePagerAdapter(
    private val mContext: Activity,
    private val imageList: ArrayList<String>,
    private val onGalleryClick: (String, Int) -> Unit
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key object is always the root view returned from instantiateItem, so this cast
        // holds.
        container.removeView(`object` as View)
    }

    override fun getCount() = imageList.size

    private var primaryPosition = -1
    private val darkPages = HashMap<Int, Boolean>()

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        if (position != primaryPosition) {
            primaryPosition = position
            darkPages[position]?.let { applyStatusBarIcons(it) }
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val mLayoutInflater = LayoutInflater.from(mContext)
        val binding: ImageOnlyBinding = ImageOnlyBinding.inflate(mLayoutInflater, container, false)
        val imageView = binding.image

        // Detect brightness of the hero and flip the status bar icon color.
        Glide.with(mContext.applicationContext).asBitmap().load(imageList[position])
            .into(object: com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    // Count the dark pixels of the image and choose the
                    // appropriate status bar icon appearance.
                    var darkCount = 0
                    var total = 0
                    for (x in 0 until bitmap.width) {
                        for (y in 0 until bitmap.height) {
                            val c = bitmap.getPixel(x, y)
                            // Channel average runs 0..255. Below 128 counts as dark, e.g. RGB
                            // (200, 100, 30) averages 110, so it is dark.
                            val avg = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3
                            if (avg < 128) darkCount++
                            total++
                        }
                    }
                    // A strict majority is needed. With 100 pixels, exactly 50 dark gives a light
                    // result.
                    val isDarkImage = darkCount > total / 2
                    darkPages[position] = isDarkImage
                    if (position == primaryPosition) applyStatusBarIcons(isDarkImage)
                    // Check if the layout direction is RTL
                    imageView.apply {
                        if (isRtl()) {
                            // Mirror the hero image to match RTL direction.
                            rotationY = 180f
                            rotationY = 180f
                        }
                        // ViewPager also builds neighbouring pages, so their loads run this
                        // callback too. Only the primary page's load sets the status bar icons;
                        // the others are applied when their page becomes the primary one.
                        setImageBitmap(bitmap)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // no-op
                }
            })

        binding.root.setOnClick {
            // Reports this page's URL together with the position it was instantiated for.
            onGalleryClick.invoke(imageList[position], position)
        }

        // PagerAdapter expects the page view to be attached here. isViewFromObject then matches it
        // by identity.
        container.addView(binding.root)
        return binding.root
    }

    private fun applyStatusBarIcons(isDarkImage: Boolean) {
        mContext.window.let { window ->
            // Draw the status bar visually on top of the hero.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // A transparent bar over a non-fitting decor lets the hero image show
            // behind the status bar.
            window.statusBarColor = Color.TRANSPARENT
            if (isDarkImage) {
                // Image is dark -> light system icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Value 0 under this mask clears the light-bars flag, which gives
                    // light icons.
                    window.insetsController?.let { controller ->
                        controller.setSystemBarsAppearance(
                            0,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    }
                } else {
                    @Suppress("DEPRECATION")
                    run {
                        // Clear only the light status bar flag, keeping the layout
                        // flags.
                        window.decorView.systemUiVisibility =
                            window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            } else {
                // Image is light -> dark system icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window.insetsController?.let { controller ->
                        controller.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                        )
                    }
                } else {
                    @Suppress("DEPRECATION")
                    run {
                        // Add the flag, keeping any other systemUiVisibility
                        // flags already set.
                        window.decorView.systemUiVisibility =
                            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
    }

    /**
     * The page view itself is the key object, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, anyObject: Any) =
        view === anyObject
}
