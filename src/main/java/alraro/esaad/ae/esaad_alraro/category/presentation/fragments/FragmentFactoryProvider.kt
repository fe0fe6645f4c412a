/*
 * Picks a view-model factory: the owner's default factory when the lazily resolved owner offers
 * one, otherwise the fragment's own default factory.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentFactoryProvider(
    private val fragment: Fragment,
    private val viewModelOwner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
  /**
   * An owner that does not implement HasDefaultViewModelProviderFactory falls through to the
   * fragment's factory.
   */
  override fun invoke(): ViewModelProvider.Factory =
      (viewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
          ?: fragment.defaultViewModelProviderFactory
}
