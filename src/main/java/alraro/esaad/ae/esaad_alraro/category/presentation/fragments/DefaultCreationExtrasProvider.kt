/*
 * Resolves creation extras in three steps: the explicit producer's result if it is given and
 * non-null, then the owner's default extras when the owner has a default factory, and otherwise
 * empty extras.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelOwner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  /**
   * Reading viewModelOwner.value starts the lazy owner on the first call.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke()
      ?: (viewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
}
