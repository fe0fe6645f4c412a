/*
 * Forwards the inflater, the optional parent and the attach flag to the merchant-directions
 * binding's inflate function.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FragmentMerchantDirectionsBinding

internal object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean,
    FragmentMerchantDirectionsBinding> by FragmentMerchantDirectionsBinding::inflate
