/*
 * Wraps a one-argument function as a LiveData Observer, with equality and hashing based on the
 * wrapped function, so two adapters around the same function compare equal.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
      function == other.getFunctionDelegate()

  override fun hashCode(): Int = function.hashCode()

  /**
   * Passes each emitted value straight to the function.
   */
  override fun onChanged(value: Any?) {
    function(value)
  }
}
