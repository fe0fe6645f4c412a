/*
 * Shows the notifications screen: a top bar titled from resources whose back button navigates
 * away. The companion object inflates and binds the layout by hand. The hooks use binding!!, so
 * the binding must be set when they run.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.BaseFragment
import databinding.FragmentNotificationBinding
import alraro.esaad.ae.esaad_alraro.R
import layouts.IncludeTopBarBinding
import androidx.viewbinding.ViewBindings as ViewLookup

class NotificationFragment : BaseFragment<FragmentNotificationBinding>(NotificationInflater::inflate) {
    override fun initialize() {

    }

    override fun setupObservers() {
        // The fragment itself is the click listener; onClick below matches the view by identity.
        binding!!.state.backButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            binding!!.state.backButton -> navigateTo()
            else -> {}
        }
    }

    override fun initViews() {
        binding!!.state.titleText.text = requireContext().getString(R.string.notifications)
    }

    companion object NotificationInflater {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentNotificationBinding {
            // The view is always inflated unattached and is added to the container by hand only
            // when attachToRoot is true. In that case container must not be null.
            val root = inflater.inflate(R.layout.fragment_notification, container, false)

            if (attachToRoot) {
                container!!.addView(root)
            }

            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentNotificationBinding {
            // A layout without ilTopBar fails here at bind time, with the id's resource name in
            // the exception message.
            val topBarView = ViewLookup.findChildViewById<View>(view, R.id.ilTopBar)
            if (topBarView == null) {
                val resourceName = view.resources.getResourceName(R.id.ilTopBar)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            val state = IncludeTopBarBinding.bind(topBarView)

            return FragmentNotificationBinding(
                rootView = view as ConstraintLayout,
                state = state
            )
        }
    }

}
