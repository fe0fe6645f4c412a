/*
 * Permission-result callback that receives the granted-state map and does nothing with it.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

object MapResultIgnorer : (Map<String, Boolean>) -> Unit {
    override fun invoke(permissions: Map<String, Boolean>) {
        // ignore
    }
}
