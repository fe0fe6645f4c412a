/*
 * Returns the same fragment it was built with, on every call.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment

internal class ActivityProvider(private val fragment: Fragment) : Function0<Fragment> {

  override fun invoke(): Fragment = fragment
}
