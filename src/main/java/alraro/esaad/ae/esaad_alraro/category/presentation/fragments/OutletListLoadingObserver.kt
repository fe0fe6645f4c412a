package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

/**
 * Handles a Boolean loading signal: true opens the map through openHuaweiMap, false clears the
 * stored location.
 */
class OutletListLoadingObserver(private val fragment: OutletListFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            fragment.openHuaweiMap()
        } else {
            fragment.mAppSharedStorage.clearLocation()
        }
    }
}
