/*
 * Passes false to HomeFragment.checkLocationPermission when location permission is denied; both
 * arguments are ignored.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

class HomePermissionDeniedCallback(
    private val fragment: HomeFragment
) : (Map<String, Boolean>, Boolean) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>, allGranted: Boolean) {
        fragment.checkLocationPermission(false)
    }
}
