/*
 * Shows coloured error and success bars with a custom layout, placed at the top or bottom of the
 * screen. showError and showSuccess pick the colour and icon and decide whether the progress bar
 * shows, then call showSnackbar. showSnackbar finds a host parent, puts the custom view into the
 * bar, positions and shows it, then starts a timer that fills the progress bar and dismisses the
 * bar after 3.5 seconds. The singleton keeps the last created snackbar and a persistent flag that
 * both entry points set on each call.
 */
package app.snackbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.ProgressBinding
import alraro.esaad.ae.esaad_alraro.R
import androidx.appcompat.content.res.AppCompatResources

object SnackbarUtils {

    var currentSnackbar: Snackbar? = null
    var persistent = true

    fun showError(view: View, message: String, topMargin: Boolean = false, persistent: Boolean = true, bottom: Boolean = false) {
        this.persistent = persistent
        // A message equal to the session-expired text is dropped silently, so no bar appears for
        // it.
        if (message == view.context.getString(R.string.session_expired)) return
        showSnackbar(view, message, view.context.getColor(R.color.color_red_cc2727), AppCompatResources.getDrawable(view.context, R.drawable.ic_alert), showIndicator = false, topMargin = topMargin, bottom = bottom)
    }

    fun showSuccess(rootView: View, message: String, persistent: Boolean = true, bottom: Boolean = false) {
        this.persistent = persistent
        showSnackbar(rootView, message, rootView.context.getColor(R.color.color_green_00613d), AppCompatResources.getDrawable(rootView.context, R.drawable.ic_round_checked), showIndicator = true, topMargin = false, bottom = bottom)
    }

    @SuppressLint("RestrictedApi")
    fun showSnackbar(rootView: View, message: String, color: Int, drawable: Drawable?, showIndicator: Boolean,
                     topMargin: Boolean, bottom: Boolean) {

        //binding custom layout
        lateinit var binding: ProgressBinding

        // Find the nearest suitable parent from the view, falling back to the last plain FrameLayout passed
        var fallback: ViewGroup? = null
        // A CoordinatorLayout or the window content frame ends the walk. If neither is met, the
        // outermost other FrameLayout is used: a view in frame A inside frame B, with no match
        // above, lands in B. With no candidate at all, it throws.
        val suitableParent = generateSequence(rootView, { it.parent as? View }).firstOrNull { parent ->
            if (parent is FrameLayout && parent.id != android.R.id.content) fallback = parent
            parent is CoordinatorLayout || parent is FrameLayout && parent.id == android.R.id.content
        } as ViewGroup? ?: fallback ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

        // CREATE NEW INSTANCE
        val context: Context = suitableParent.context
        val inflater = LayoutInflater.from(context)

        // The bar's own text stays empty because the message goes into the custom view, and the
        // length is indefinite because the timer below does the dismissing.
        val snackbar = Snackbar.make(suitableParent, "", Snackbar.LENGTH_INDEFINITE)


        snackbar.duration = Snackbar.LENGTH_INDEFINITE
        currentSnackbar = snackbar
        val snackbarLayout : Snackbar.SnackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        // Zero padding lets the custom view fill the bar edge to edge with its own background
        // colour.
        snackbarLayout.setPadding(0, 0, 0, 0)

        binding = ProgressBinding.inflate(LayoutInflater.from(context))

        binding.progressBar.visibility = when(showIndicator) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        binding.root.setBackgroundColor(color)
        binding.root.setPadding(0, 0, 0, 0)

        val mParams = snackbarLayout.layoutParams as ViewGroup.MarginLayoutParams
        if (topMargin) {
            mParams.setMargins(0, rootView.context.resources.getDimension(R.dimen.d_35).toInt(), 0, 0)
        } else {
            mParams.setMargins(0,0,0,0)
        }

        snackbarLayout.layoutParams = mParams

        binding.tvMessage.text = message.trim()
        binding.ivIcon.setImageDrawable(drawable)

        // Index 0 places the custom view ahead of the bar's own text and action views.
        snackbarLayout.addView(binding.root, 0)

        snackbarLayout.setOnClickListener {
            snackbar.dismiss()
        }


        val params = snackbar.view.layoutParams
        // Placement depends on the host's params type. Frame and linear layouts use gravity, and a
        // ConstraintLayout pins the top or bottom to the parent. A CoordinatorLayout always gets
        // top gravity whatever bottom says, and any other type is left as it is.
        when (params) {
            is FrameLayout.LayoutParams -> {
                (snackbar.view.layoutParams as FrameLayout.LayoutParams).gravity =
                    when (bottom) {
                        false -> Gravity.TOP
                        else -> Gravity.BOTTOM
                    }
            }

            is LinearLayout.LayoutParams -> {
                (snackbar.view.layoutParams as LinearLayout.LayoutParams).gravity =
                    when (bottom) {
                        false -> Gravity.TOP
                        else -> Gravity.BOTTOM
                    }
            }

            is ConstraintLayout.LayoutParams -> {
                when(bottom) {
                    false -> (snackbar.view.layoutParams as ConstraintLayout.LayoutParams).topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    else -> (snackbar.view.layoutParams as ConstraintLayout.LayoutParams).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

            is CoordinatorLayout.LayoutParams -> {
                (snackbar.view.layoutParams as CoordinatorLayout.LayoutParams).gravity = Gravity.TOP
            }
            else -> {}
        }
        // Reassigning the changed params makes the view apply the new gravity or constraints.
        snackbar.view.layoutParams = params
        snackbar.setAnimationMode(
            BaseTransientBottomBar.ANIMATION_MODE_SLIDE
        )

        // Queue the snackbar with the manager so that it gets shown
        snackbar.show()

        // Create a progress bar that fills up while the timer runs
        val duration = 3500
        val progressInterval = 15L // Update the progress every 15 milliseconds

        val timer = object : CountDownTimer(duration.toLong(), progressInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Calculate the progress percentage
                val progress = ((duration - millisUntilFinished) / duration.toFloat() * 100).toInt()
                binding.progressBar.progress = progress
            }

            // Runs about 3.5 seconds after start whether or not a tap already dismissed the bar,
            // since the click listener does not cancel the timer.
            override fun onFinish() {
                // The timer has finished, and the progress bar is full
                snackbar.dismiss()
            }
        }

        timer.start()
    }
}
