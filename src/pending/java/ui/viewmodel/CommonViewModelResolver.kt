/*
 * Obtains the CommonViewModel kept in a ViewModelStoreOwner's store, as an extension on j_2. The
 * factory is chosen in order: a non-null key serves as the factory, else the owner's default
 * factory, else a fixed fallback. Because the instance lives in the owner's store, repeated calls
 * for one owner return the same view model.
 */
package ui.viewmodel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import x0.j_2
import x0.p_2

object CommonViewModelResolver{
    fun j_2.obtainCommonViewModel(
        storeOwner: ViewModelStoreOwner,
        key: ul.b_2?,
        extras: w4.a_2
    ): ViewModel {
        e(-1566358618)
        val s = p_2.a
        val provider = if (key != null) {
            ViewModelProvider.create(
                storeOwner.viewModelStore,
                key,
                extras,
            )
        } else if (storeOwner is HasDefaultViewModelProviderFactory) {
            ViewModelProvider.create(storeOwner.viewModelStore,
                storeOwner.defaultViewModelProviderFactory,
                extras)
        } else {
            // This branch ignores the passed extras.
            ViewModelProvider(storeOwner.viewModelStore, y4.b_2.a, w4.a_2.a_3.b)
        }
        val viewModel = provider.get(CommonViewModel::class)
        B()
        return viewModel
    }

}
