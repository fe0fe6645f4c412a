package app.account.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A country of the picker: flag, name in the current language, ISO code and dialling code; the
 * picker marks the chosen one through selectionState.
 */
class CountryPickerData(
    @DrawableRes val flag: Int,
    val name: String,
    val code: String,
    val dialCode: String,
    val selectionState: MutableState<Boolean> = mutableStateOf(false),
)
