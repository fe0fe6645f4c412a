package app.injection.fragments

import app.merchant.Outlets
import alraro.esaad.ae.esaad_alraro.category.presentation.fragments.FavoriteListFragment

/** True when the outlet's id is among the fragment's outlet ids. */
class FavoriteFilterFunction(
    private val fragment: FavoriteListFragment,
) : (Any?) -> Boolean {
    /**
     * A cast to Outlets throws for any other item type.
     */
    override fun invoke(data: Any?): Boolean {
        val outlet = data as Outlets
        val outletId = outlet.outletId
        // An outlet matches only when its exact id is in the view model's id collection.
        return fragment.sharedViewModel.favourites.contains(outletId)
    }
}
