/*
 * Chooses a view model factory: the owner's default factory when the owner offers one, otherwise
 * the fragment's own default factory.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0 as ResultSupplier

class DefaultViewModelFactoryLookup(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : ResultSupplier<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value initializes the lazy owner on first use, so the owner is resolved only
        // when a factory is requested.
        val owner = ownerProducer.value
        // A plain ViewModelStoreOwner without a default factory fails the safe cast, which makes
        // the lookup fall back to the fragment.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
