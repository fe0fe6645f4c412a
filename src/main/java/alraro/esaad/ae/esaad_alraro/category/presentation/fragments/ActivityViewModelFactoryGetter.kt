/*
 * Returns the host activity's default view model factory on every call. requireActivity throws
 * IllegalStateException while the fragment is not attached to an activity.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0 as ResultSupplier

class ActivityViewModelFactoryGetter(
    private val fragment: Fragment
) : ResultSupplier<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
