/*
 * Forces the lazy owner on first call and returns its ViewModelStore on every call.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> Any {
    override fun invoke(): Any =
        viewModelLazy.value.viewModelStore
}
