/*
 * A Boolean callback that calls refreshData on the merchant detail fragment only for true; false
 * is ignored.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

class MerchantDetailSyncHandler(
    private val fragment: MerchantDetailFragment,
) : (Boolean) -> Unit {

    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            fragment.refreshData()
        }
    }
}
