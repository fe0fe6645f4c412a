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
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.material.snackbar.SnackbarManager
import app.ui.binding.ProgressBinding
import alraro.esaad.ae.esaad_alraro.R
import r3.a_2

object SnackbarUtils {

    var currentSnackbar: Snackbar? = null
    var persistent = true

    fun showError(view: View, message: String, topMargin: Boolean = false, persistent: Boolean = true, bottom: Boolean = false) {
        // Stored on the shared object, so the most recent show call decides the value for every
        // caller.
        this.persistent = persistent
        // A message equal to the session-expired string is never shown, so that case produces no
        // snackbar.
        if (message == view.context.getString(R.string.session_expired)) return
        showSnackbar(view, message, view.context.getColor(R.color.color_red_cc2727), a_2.getDrawable(view.context, R.drawable.ic_alert), showIndicator = false, topMargin = topMargin, bottom = bottom)
    }

    fun showSuccess(rootView: View, message: String, persistent: Boolean = true, bottom: Boolean = false) {
        this.persistent = persistent
        showSnackbar(rootView, message, rootView.context.getColor(R.color.color_green_00613d), a_2.getDrawable(rootView.context, R.drawable.ic_round_checked), showIndicator = true, topMargin = false, bottom = bottom)
    }

    @SuppressLint("RestrictedApi")
    fun showSnackbar(rootView: View, message: String, color: Int, drawable: Drawable?, showIndicator: Boolean,
                     topMargin: Boolean, bottom: Boolean) {

        //binding custom layout
        lateinit var binding: ProgressBinding

        // Find the nearest suitable parent from the view, falling back to the last plain FrameLayout passed
        var fallback: ViewGroup? = null
        // Walks from the view up through its parents. The first CoordinatorLayout or the android
        // content FrameLayout wins. Any other FrameLayout passed on the way is remembered, and the
        // last one seen becomes the fallback.
        val suitableParent = generateSequence(rootView, { it.parent as? View }).firstOrNull { parent ->
            if (parent is FrameLayout && parent.id != android.R.id.content) fallback = parent
            // If nothing matches and no FrameLayout was seen, an IllegalArgumentException is
            // thrown, so callers must pass a view that is attached under such a parent.
            parent is CoordinatorLayout || parent is FrameLayout && parent.id == android.R.id.content
        } as ViewGroup? ?: fallback ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

        // CREATE NEW INSTANCE
        val context: Context = suitableParent.context
        val inflater = LayoutInflater.from(context)

        // Pick the content layout that matches the theme's snackbar styles
        val themeAttributes = context.obtainStyledAttributes(Snackbar.B)
        // -1 means the theme does not define that attribute. Both ids must be present to use the
        // material include layout.
        val snackbarStyleResId = themeAttributes.getResourceId(0, -1)
        val text2StyleResId = themeAttributes.getResourceId(1, -1)
        // The TypedArray is recycled as soon as both ids are read and is not touched again.
        themeAttributes.recycle()
        val contentStyle = if (snackbarStyleResId != -1 && text2StyleResId != -1) R.layout.mtrl_layout_snackbar_include else R.layout.design_layout_snackbar_include
        val content = inflater.inflate(contentStyle, suitableParent, false) as SnackbarContentLayout
        val snackbar = Snackbar(context, suitableParent, content, content)

        (snackbar.i.getChildAt(0) as SnackbarContentLayout).messageView.text = ""

        // Set to indefinite here; the dismissal is driven by the countdown timer started at the
        // end.
        snackbar.k = Snackbar.LENGTH_INDEFINITE
        // Only the latest snackbar is kept here; earlier ones are overwritten without being
        // dismissed.
        currentSnackbar = snackbar
        val snackbarLayout : Snackbar.SnackbarLayout = snackbar.i as Snackbar.SnackbarLayout
        // Padding is cleared on both the bar and the custom root so the background colour reaches
        // the edges.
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
            // The margin is read from the caller's view context, not the parent's, and applies
            // only to the top edge.
            mParams.setMargins(0, rootView.context.resources.getDimension(R.dimen.d_35).toInt(), 0, 0)
        } else {
            mParams.setMargins(0,0,0,0)
        }

        snackbarLayout.layoutParams = mParams

        binding.tvMessage.text = message.trim()
        binding.ivIcon.setImageDrawable(drawable)

        // Inserted at index 0 so the custom view sits before the default content child.
        snackbarLayout.addView(binding.root, 0)

        snackbarLayout.setOnClickListener {
            // A tap dismisses the bar with the swipe event code.
            snackbar.b(Snackbar.Callback.DISMISS_EVENT_SWIPE)
        }


        val params = snackbar.i.layoutParams
        // Placement depends on the parent's layout params type. Frame and Linear params use
        // gravity. Constraint params anchor to the parent. Coordinator params are always set to
        // TOP, whatever the value of bottom.
        when (params) {
            is FrameLayout.LayoutParams -> {
                (snackbar.i.layoutParams as FrameLayout.LayoutParams).gravity =
                    when (bottom) {
                        false -> Gravity.TOP
                        else -> Gravity.BOTTOM
                    }
            }

            is LinearLayout.LayoutParams -> {
                (snackbar.i.layoutParams as LinearLayout.LayoutParams).gravity =
                    when (bottom) {
                        false -> Gravity.TOP
                        else -> Gravity.BOTTOM
                    }
            }

            is ConstraintLayout.LayoutParams -> {
                when(bottom) {
                    false -> (snackbar.i.layoutParams as ConstraintLayout.LayoutParams).i = ConstraintLayout.LayoutParams.PARENT_ID
                    else -> (snackbar.i.layoutParams as ConstraintLayout.LayoutParams).l = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }

            is CoordinatorLayout.LayoutParams -> {
                (snackbar.i.layoutParams as CoordinatorLayout.LayoutParams).c = Gravity.TOP
            }
            else -> {}
        }
        // The same params object is assigned back so the changes made above are applied.
        snackbar.i.layoutParams = params
        snackbar.i.setAnimationMode(
            BaseTransientBottomBar.ANIMATION_MODE_SLIDE
        )

        // Queue the snackbar with the manager so that it gets shown
        val manager = SnackbarManager.b()
        val snackbarDuration = snackbar.h()
        val callback = snackbar.t
        // All reads and writes of the manager records happen under its lock. If this callback is
        // already current, only its duration and queued messages are refreshed. Otherwise it
        // becomes the next record and is promoted when there is no current record or
        // manager.a(current, 4) returns false.
        synchronized(manager.a) {
            if (manager.c(callback)) {
                val current = manager.c
                current.b = snackbarDuration
                manager.b.removeCallbacksAndMessages(current)
                manager.d(manager.c)
            } else {
                val next = manager.d
                if (next != null && callback != null && next.a.get() === callback) {
                    manager.d.b = snackbarDuration
                } else {
                    manager.d = SnackbarManager.SnackbarRecord(snackbarDuration, callback)
                }
                val current = manager.c
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null
                    val pending = manager.d
                    if (pending != null) {
                        manager.c = pending
                        manager.d = null
                        // The callback is weakly held. If it has already been collected, the
                        // current slot is cleared again.
                        val pendingCallback = pending.a.get()
                        if (pendingCallback != null) {
                            pendingCallback.a()
                        } else {
                            manager.c = null
                        }
                    }
                }
            }
        }

        // Create a progress bar that fills up while the timer runs
        val duration = 3500
        val progressInterval = 15L // Update the progress every 15 milliseconds

        // 3500 ms ticking every 15 ms gives about 233 updates before onFinish dismisses the bar.
        val timer = object : CountDownTimer(duration.toLong(), progressInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Calculate the progress percentage
                val progress = ((1000 - millisUntilFinished) / 1000F * 100).toInt()
                binding.progressBar.progress = progress
            }

            override fun onFinish() {
                // The timer has finished, and the progress bar is full
                snackbar.b(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL)
            }
        }

        timer.start()
    }
}
