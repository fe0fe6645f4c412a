/*
 * Passes true to HomeFragment.checkLocationPermission once permission is granted, ignoring the
 * permission map.
 */
package alraro.esaad.ae.esaad_alraro.home.presentation.fragments

class HomePermissionGrantedCallback(
    private val fragment: HomeFragment
) : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        fragment.checkLocationPermission(true)
    }
}
