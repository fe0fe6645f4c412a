/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value through to it. Equality
 * and hash follow the wrapped function, so two adapters around one lambda compare equal.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter(
    private val handler: (Any?) -> Unit
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = handler
    override fun onChanged(value: Any?) {
        handler.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is androidx.lifecycle.Observer<*> && other is FunctionAdapter && handler == other.functionDelegate

    override fun hashCode(): Int = handler.hashCode()
}
