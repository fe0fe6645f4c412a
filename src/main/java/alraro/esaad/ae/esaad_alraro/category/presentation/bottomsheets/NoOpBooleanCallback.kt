/*
 * Boolean callback that ignores its argument and does nothing.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.bottomsheets

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = Unit
}
