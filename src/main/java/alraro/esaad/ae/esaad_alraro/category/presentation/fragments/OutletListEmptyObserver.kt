/*
 * Handles a Boolean from the outlet list: true opens the fragment's map view, false clears the
 * stored location.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

class OutletListEmptyObserver(private val fragment: OutletListFragment) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        if (show) {
            fragment.openMapView()
        } else {
            fragment.mAppSharedStorage.clearLocation()
        }
    }
}
