/*
 * Permission-result callback that takes the granted-state map and discards it.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

object SettingsMapResultIgnorer : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        // ignore
    }
}
