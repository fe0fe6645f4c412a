/*
 * Supplies CreationExtras for activity-scoped view models: the given producer's result when it
 * yields one, otherwise the host activity's defaults.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0 as ResultSupplier

class ActivityCreationExtrasGetter(
    private val extrasProducer: ResultSupplier<CreationExtras>?,
    private val fragment: Fragment
) : ResultSupplier<CreationExtras> {
    /**
     * The activity is looked up only when the producer is absent or returns null; requireActivity
     * throws if the fragment is detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
