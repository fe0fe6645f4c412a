/*
 * Forces the lazy owner on first call and returns that owner's ViewModelStore on every call.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStoreOwner

class LazyViewModelStoreProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> Any {
    override fun invoke(): Any =
        viewModelLazy.value.viewModelStore
}
