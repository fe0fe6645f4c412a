/*
 * Returns the same fragment it was constructed with on every call.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0 as ResultSupplier

class OwnerFragmentGetter(
    private val ctx: Fragment
) : ResultSupplier<Fragment> {
    override fun invoke(): Fragment = ctx
}
