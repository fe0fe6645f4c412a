/*
 * Inflates fragment_outlet_list and wraps its root in the generated binding, taking the inflater,
 * parent and attach flag in that order.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import alraro.esaad.ae.esaad_alraro.R
import databinding.FragmentOutletListBinding

object FragmentOutletListBinder : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOutletListBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOutletListBinding {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and bind needs that root.
        val root = inflater.inflate(R.layout.fragment_outlet_list, parent, false)
        if (attachToParent) {
            // This step throws NullPointerException when attachToParent is true and parent is
            // null.
            parent!!.addView(root)
        }
        return FragmentOutletListBinding.bind(root)
    }
}
