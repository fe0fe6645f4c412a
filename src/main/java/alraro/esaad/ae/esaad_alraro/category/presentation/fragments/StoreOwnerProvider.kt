/*
 * Always returns the captured fragment itself, so it serves as the store owner.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment

class StoreOwnerProvider(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any = fragment
}
