/*
 * Adapts an untyped supplier by casting its result to ViewModelStoreOwner; any other result throws
 * ClassCastException.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0 as ResultSupplier

class ViewModelStoreOwnerGetter(
    private val owner: ResultSupplier<*>
) : ResultSupplier<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = owner.invoke() as ViewModelStoreOwner
}
