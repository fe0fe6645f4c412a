/*
 * Builds the terms screen's view binding by hand: it inflates the layout, attaches it to the
 * parent only when asked, then looks up the top bar and the terms text view by id. The binding is
 * returned only when both are found. Otherwise the code falls through and throws a
 * NullPointerException naming the id held in viewId, which is the lookup that failed.
 * OfferTermsAndConditionsFragment passes this object to its base class as the function that
 * creates its binding.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import layouts.IncludeTopBarBinding
import com.google.android.material.textview.MaterialTextView
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.databinding.FragmentOfferTermsAndConditionsBinding

object OfferTermsAndConditionsInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOfferTermsAndConditionsBinding {
  override operator fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean
  ): FragmentOfferTermsAndConditionsBinding {
    // Inflates with attach false so the parent only provides layout parameters, and attaching
    // happens below.
    val root = inflater.inflate(R.layout.fragment_offer_terms_and_conditions, parent, false)
    if (attachToParent) {
       // A null parent with attachToParent set throws here.
       parent!!.addView(root)
    }
    // viewId tracks the current lookup, so the error below names whichever view was missing.
    var viewId: Int = R.id.ilTopBar
    val ilTopBarBinding = ViewBindings.findChildViewById<View>(root, viewId)
          if(ilTopBarBinding!=null){
    // The included top bar is bound separately, which gives the fragment access to its title and
    // back views.
    val ilTopBarBindingBinding = IncludeTopBarBinding.bind(ilTopBarBinding)
    
    viewId = R.id.tvTermsAndConditions
    val tvTermsAndConditions = ViewBindings.findChildViewById<MaterialTextView>(root, viewId)
          if(tvTermsAndConditions!=null){
    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return FragmentOfferTermsAndConditionsBinding(
root as ConstraintLayout,ilTopBarBindingBinding, tvTermsAndConditions
)
          }
          }
    // Reached only when a lookup returned null. For example, a missing tvTermsAndConditions yields
    // its resource name in the message.
    throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(viewId)))
  }
}
