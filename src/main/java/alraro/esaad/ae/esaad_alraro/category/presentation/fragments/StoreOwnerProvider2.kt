/*
 * Forwards each call to the given producer, returning whichever store owner it yields at that
 * moment.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProvider2(
    private val storeOwnerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = storeOwnerProducer()
}
