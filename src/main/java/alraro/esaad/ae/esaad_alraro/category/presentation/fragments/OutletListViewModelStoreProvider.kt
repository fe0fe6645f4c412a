/*
 * Returns the lazily resolved owner's ViewModelStore, typed as Any; the first call initializes the
 * Lazy owner.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OutletListViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> Any {

    override fun invoke(): Any {
        return owner.value.viewModelStore
    }
}
