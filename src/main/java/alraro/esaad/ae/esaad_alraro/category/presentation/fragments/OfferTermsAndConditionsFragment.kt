/*
 * Shows an offer's terms and conditions, converted from HTML, under a fixed title, and reports
 * back when the user leaves through the back arrow. The arguments supply the HTML and an offer
 * type. On back, the fragment posts a result under "OFFER_TERMS_AND_CONDITIONS" that carries a
 * closed flag and the same offer type, so the listener can tell which offer's terms were
 * dismissed.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.common.BaseFragment
import alraro.esaad.ae.esaad_alraro.databinding.FragmentOfferTermsAndConditionsBinding
import app.ui.util.fromHtmlToText
import alraro.esaad.ae.esaad_alraro.R

class OfferTermsAndConditionsFragment : BaseFragment<FragmentOfferTermsAndConditionsBinding>(
    OfferTermsAndConditionsInflater
) {

    /**
     * When this is null the safe call yields null, so the text view is left empty.
     */
    @JvmField
    var termsAndConditionsData: String? = null

    /**
     * Never interpreted here; it is only echoed back unchanged, possibly null, in the fragment
     * result.
     */
    @JvmField
    var offerType: String? = null

    override fun initialize() {
        arguments?.let {
            it.getString("source_screen")
            offerType = it.getString("offer_type")
            termsAndConditionsData = it.getString("terms_and_conditions_data")
        }
    }

    override fun initViews() {
        binding!!.ilTopBar.tvTitle.text = requireContext().getString(R.string.terms_and_conditions)
        binding!!.tvTermsAndConditions.text = termsAndConditionsData?.fromHtmlToText()
    }

    override fun onClick(v: View?) {
        if (v == binding!!.ilTopBar.ivBack) {
            navigateTo()
            // The result is keyed by "OFFER_TERMS_AND_CONDITIONS", and the fragment result API
            // delivers it to a listener registered under that key once that listener's lifecycle
            // is at least started.
            setFragmentResult(
                "OFFER_TERMS_AND_CONDITIONS", bundleOf(
                    "is_terms_and_conditions_closed" to true,
                    "offer_type" to offerType
                )
            )
        }
    }

    override fun setupObservers() {
        binding!!.ilTopBar.ivBack.setOnClickListener(this)
    }

    companion object
}
