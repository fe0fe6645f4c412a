package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import kotlin.jvm.functions.Function0 as ResultSupplier

object EmptyListFactory : ResultSupplier<List<Any>> {
    // A new mutable list on every call
    override fun invoke(): List<Any> = ArrayList()
}
