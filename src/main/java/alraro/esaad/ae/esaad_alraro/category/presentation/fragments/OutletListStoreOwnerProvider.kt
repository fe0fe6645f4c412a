/*
 * Wraps another owner producer and calls it afresh on every invoke, without caching the result.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OutletListStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
