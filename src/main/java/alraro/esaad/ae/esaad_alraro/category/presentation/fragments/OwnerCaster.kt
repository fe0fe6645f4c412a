/*
 * Casts the producer's result to ViewModelStoreOwner; null passes through, and any non-owner value
 * throws ClassCastException.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStoreOwner

class OwnerCaster(
    private val ownerProducer: () -> Any?
) : () -> Any? {
    override fun invoke(): Any? = ownerProducer.invoke() as ViewModelStoreOwner?
}
