/*
 * Builds a RefreshListBinding for the categories layout by hand. It inflates the layout and
 * attaches it only when asked. Each required child is then looked up by id, and a
 * NullPointerException naming the resource is thrown if one is missing. Finally it wraps the root,
 * the bound header, the recycler view and the swipe layout.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.RefreshListBinding
import com.google.android.material.imageview.ShapeableImageView
import alraro.esaad.ae.esaad_alraro.R
import layouts.IncludeTopBarBinding
import androidx.viewbinding.ViewBindings as ViewLookup

/**
 * Implements the three-argument function type, so this object can be passed directly as the
 * inflater factory the fragment base class expects.
 */
internal object CategoriesListFragmentInflater : (LayoutInflater, ViewGroup?, Boolean) -> RefreshListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attach: Boolean
    ): RefreshListBinding {
        // The layout is inflated with attachToRoot false and added by hand when attach is true. If
        // attach is true but group is null, the code throws at group!!.
        val view = inflater.inflate(R.layout.fragment_categories_list, group, false).also {
            if (attach) group!!.addView(it)
        }
        // findChildViewById searches beneath the root's children and never matches the root
        // itself. It returns null when the id is absent.
        val ilHeader = ViewLookup.findChildViewById<View>(view, R.id.ilHeader)
        if (ilHeader == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ilHeader)}")
        }
        val header = IncludeTopBarBinding.bind(ilHeader)
        // The banner must be present in the layout but is not kept in the binding
        val ivBannerImageView = ViewLookup.findChildViewById<ShapeableImageView>(view, R.id.ivBanner)
        if (ivBannerImageView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.ivBanner)}")
        }
        val rvCategoriesRecyclerView = ViewLookup.findChildViewById<RecyclerView>(view, R.id.rvCategories)
        if (rvCategoriesRecyclerView == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.rvCategories)}")
        }
        val swipeRefresh = ViewLookup.findChildViewById<SwipeRefreshLayout>(view, R.id.swipeRefresh)
        if (swipeRefresh == null) {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.swipeRefresh)}")
        }
        // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
        return RefreshListBinding(
            view as ConstraintLayout,
            header,
            rvCategoriesRecyclerView,
            swipeRefresh,
        )
    }
}
