/*
 * Opens a calendar-mode Material date picker for the date of birth when invoked. Dates later than
 * ten years before today are blocked both by a validator and by the end of the calendar range. A
 * confirmed selection is cast to a Long and passed to DateOfBirthPickedHandler, which holds a
 * ProfileDetailsDobSelected for the same screen.
 */
package app.profile.details

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import alraro.esaad.ae.esaad_alraro.R
import app.di.fragments.SwitchingConsumer
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import java.util.Calendar
import kotlin.jvm.internal.Lambda

class ProfileDetailsShowDatePicker(val screen: ProfileDetailsScreen) :
    Lambda<Unit>(0),
    () -> Unit {
    override fun invoke() {
        val it = screen
        val dateSetListener = ProfileDetailsDobSelected(it)

        // Latest selectable date of birth: ten years before today
        val maxDate = Calendar
            .getInstance()
            .apply { add(Calendar.YEAR, -10) }
            .timeInMillis

        // The validator greys out days past maxDate, and setEnd stops the calendar from paging
        // beyond that month. For example, a user who is nine years old cannot pick their real
        // birthday.
        val constraints = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.before(maxDate))
            .setEnd(maxDate)
            .build()

        val dialog = MaterialDatePicker.Builder.datePicker()
            .setTitleText(it.requireContext().getString(R.string.select_date_of_birth))
            .setCalendarConstraints(constraints)
            .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
            .build()

        val onDateConfirmed = DateOfBirthPickedHandler(it, dateSetListener)
        // The picker reports its selection as an untyped value, so it is cast to a nullable Long
        // before it reaches the handler.
        dialog.addOnPositiveButtonClickListener(SwitchingConsumer(1) { selection -> onDateConfirmed(selection as Long?) })

        // The dialog is shown in the screen's child fragment manager, so it is tied to the screen
        // fragment's lifecycle.
        dialog.show(it.childFragmentManager, "javaClass")
    }
}
