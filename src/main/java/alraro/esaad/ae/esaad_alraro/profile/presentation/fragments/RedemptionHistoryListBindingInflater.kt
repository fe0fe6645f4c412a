/*
 * Inflates the redemption history list layout and wraps its child views in a SectionBinding,
 * failing fast with a NullPointerException that names the resource when any required view ID is
 * absent. The top bar include is bound through IncludeTopBarBinding, and the two empty-state
 * includes are each bound through SectionItemBinding. The object is itself the inflate function,
 * so it can be handed directly to the fragment base class.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import layouts.IncludeTopBarBinding
import app.ui.binding.SectionBinding
import app.ui.binding.SectionItemBinding
import com.google.android.material.textview.MaterialTextView
import alraro.esaad.ae.esaad_alraro.R

internal object RedemptionHistoryListBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> SectionBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): SectionBinding {
        // Inflating with attachToRoot false returns the layout's own root rather than the
        // container, which is then added by hand.
        val view = inflater.inflate(R.layout.fragment_redemption_history_list, container, false)
        if (attachToParent) {
            // When attachToParent is true the container must be non-null, or the !! throws.
            container!!.addView(view)
        }
        val groupData = ViewBindings.findChildViewById<Group>(
            view,
            R.id.groupData
        ) ?: throw missingView(view, R.id.groupData)
        val ilTopBar = ViewBindings.findChildViewById<View>(view, R.id.ilTopBar)
            ?: throw missingView(view, R.id.ilTopBar)
        // The top bar include becomes the binding's emptyState field, which the fragment uses for
        // its title and back button.
        val binding = IncludeTopBarBinding.bind(ilTopBar)
        val noDataView = ViewBindings.findChildViewById<View>(view, R.id.noDataView)
            ?: throw missingView(view, R.id.noDataView)
        // noDataView becomes firstItem and noRedemptionHistory becomes secondItem, both with the
        // same SectionItemBinding shape.
        val noDataViewView = SectionItemBinding.bind(noDataView)
        val noRedemptionHistory =
            ViewBindings.findChildViewById<View>(view, R.id.noRedemptionHistory)
                ?: throw missingView(view, R.id.noRedemptionHistory)
        val noRedemptionHistoryView = SectionItemBinding.bind(noRedemptionHistory)
        val list = ViewBindings.findChildViewById<RecyclerView>(
            view,
            R.id.rvRedemptionHistory
        ) ?: throw missingView(view, R.id.rvRedemptionHistory)
        val secondList = ViewBindings.findChildViewById<RecyclerView>(
            view,
            R.id.rvYears
        ) ?: throw missingView(view, R.id.rvYears)
        val title = ViewBindings.findChildViewById<MaterialTextView>(
            view,
            R.id.tvResultCount
        ) ?: throw missingView(view, R.id.tvResultCount)
        // The separator is required in the layout but not kept in the binding
        ViewBindings.findChildViewById<View>(view, R.id.viewSeparator) ?: throw missingView(
            view,
            R.id.viewSeparator
        )
        // Arguments are positional and must follow the SectionBinding constructor order; the cast
        // throws ClassCastException if the layout root is not a ConstraintLayout.
        return SectionBinding(
            view as ConstraintLayout,
            groupData,
            binding,
            noDataViewView,
            noRedemptionHistoryView,
            list,
            secondList,
            title
        )
    }

    /**
     * Returns the exception rather than throwing it, so each lookup reads as throw
     * missingView(...) after an elvis; getResourceName yields the full package:type/entry name.
     */
    private fun missingView(view: View, idRes: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(idRes)
        return NullPointerException("Missing required view with ID: $resourceName")
    }
}
