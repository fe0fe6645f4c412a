/*
 * Yields the ViewModelStore of the lazily resolved owner. The first call forces the Lazy, so the
 * owner is not looked up before a store is needed.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0 as ResultSupplier

class ViewModelStoreGetter(
    private val ownerProducer: Lazy<ViewModelStoreOwner>
) : ResultSupplier<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer.value.viewModelStore
}
