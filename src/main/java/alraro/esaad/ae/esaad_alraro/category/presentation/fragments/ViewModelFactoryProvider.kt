/*
 * Picks the owner's default ViewModel factory when it offers one, otherwise the fragment's default
 * factory, so a plain ViewModelStoreOwner still gets a factory.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> Any {
    override fun invoke(): Any {
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
