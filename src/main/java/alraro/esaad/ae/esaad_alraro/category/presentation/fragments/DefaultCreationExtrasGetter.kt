/*
 * Resolves CreationExtras through a three-step fallback: the explicit producer, then the lazily
 * resolved owner's default extras, then an empty set.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0 as ResultSupplier

class DefaultCreationExtrasGetter(
    private val extrasProducer: ResultSupplier<CreationExtras>?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : ResultSupplier<CreationExtras> {
    /**
     * The lazy owner is forced only when the producer is missing or returns null. An owner that
     * lacks a default factory ends at CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerProducer.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
