/*
 * A Boolean callback that calls reloadData on the merchant detail fragment only for true; false is
 * ignored.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

class MerchantDetailRetryHandler(
    private val fragment: MerchantDetailFragment,
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            fragment.reloadData()
        }
    }
}
