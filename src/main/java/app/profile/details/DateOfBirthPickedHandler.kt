package app.profile.details

import app.util.DateFormatter
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen

/**
 * Formats a picked date of birth and passes the text on.
 *
 * @param onFormatted Receives the formatted date of birth.
 */
class DateOfBirthPickedHandler(
    val screen: ProfileDetailsScreen,
    val onFormatted: Function1<String, Unit>
) : Function1<Long?, Unit> {
    /**
     * The selection is treated as epoch milliseconds and formatted with the dd_mmmm_yyyy pattern
     * string.
     */
    override fun invoke(selection: Long?) {
        // A null selection throws a NullPointerException, so callers must always pass a date.
        val millis = selection!!

        val text = DateFormatter.formatDate(
            millis,
            screen.getString(R.string.dd_mmmm_yyyy)
        )

        onFormatted.invoke(text)
    }

}
