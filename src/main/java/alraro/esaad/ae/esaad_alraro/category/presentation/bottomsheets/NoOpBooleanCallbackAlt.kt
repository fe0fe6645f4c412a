/*
 * A second do-nothing Boolean callback that discards its argument.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

object NoOpBooleanCallbackAlt : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = Unit
}
