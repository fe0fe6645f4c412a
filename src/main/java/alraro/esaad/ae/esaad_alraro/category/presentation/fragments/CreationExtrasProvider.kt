/*
 * Returns CreationExtras for ViewModel creation: the producer's result if it is non-null, else the
 * owner's default extras, else CreationExtras.Empty.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> Any?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> Any {
    override fun invoke(): Any {
        val invoke = extrasProducer?.invoke() as CreationExtras?
        return if (invoke != null) invoke else {
            // The owner is resolved only on this fallback path, never when the producer supplies
            // extras.
            val owner = ownerLazy.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
