/*
 * A Boolean callback that does nothing; the shared INSTANCE can stand wherever a callback is
 * required.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

class IgnoreBooleanAction : (Boolean) -> Unit {

    override fun invoke(value: Boolean) = Unit

    companion object {
        val INSTANCE = IgnoreBooleanAction()
    }
}
