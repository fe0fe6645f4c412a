/*
 * Supplies the fixed text logged when time formatting fails.
 */
package app.cardsui

object FormatTimeErrorMessage :
    () -> String {
    override fun invoke(): String {
        return "CardsUI_2.0.0_Utils getTime()"
    }
}
