/*
 * Picks CreationExtras for a ViewModel lookup. A non-null result from the given producer wins;
 * otherwise the lazy owner is resolved, and its default extras are used if it implements
 * HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OutletListCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.invoke()?.let { return it }

        val hasDefaultExtras = owner.value as? HasDefaultViewModelProviderFactory
        return hasDefaultExtras?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
