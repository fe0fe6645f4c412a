/*
 * Returns the host activity's ViewModelStore, so view models obtained through it live in the
 * activity's scope rather than the fragment's.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0 as ResultSupplier

class ActivityViewModelStoreGetter(
    private val fragment: Fragment
) : ResultSupplier<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
