/*
 * Maps any input string to a single comma and ignores its argument.
 */
package alraro.esaad.ae.esaad_alraro.category.presentation.fragments

internal object CommaSeparator : (String) -> String {

    override fun invoke(it: String): String {
        return ","
    }
}
