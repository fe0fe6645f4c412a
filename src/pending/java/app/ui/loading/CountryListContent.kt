/*
 * Lays out a country picker: a heading row with a close icon, an optional search field, and the
 * list of countries. Typing stores the new value in the shared searchText state and asks viewModel
 * to filter by its text. Picking a row tells viewModel to select that country and then finishes
 * the screen. countries only decides whether search appears, while filteredCountries is what is
 * actually listed.
 */
package app.ui.loading

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.model.CountryPickerData
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.ui.CountryPickerScreen
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel

@Composable
fun CountryListContent(
    countries: List<CountryPickerData>,
    screen: CountryPickerScreen,
    searchText: MutableState<TextFieldValue>,
    filteredCountries: List<CountryPickerData>,
    viewModel: CommonViewModel
) {
    Column {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the leftover width, which pushes the close icon to
            // the row's end.
            Text(
                text = stringResource(R.string.select_country_code),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = FontFamily(Font(R.font.bukra_bold))
                )
            )
            // Closing here finishes the screen without telling viewModel anything.
            TopBarIcon(Modifier) { screen.finish() }
        }
        // The search field is only shown for longer lists
        if (countries.size > 10) {
            // With exactly 10 countries there is no search field; with 11 or more it appears.
            Spacer(modifier = Modifier.height(24.dp))
            screen.CountrySearchField(searchText) {
                // The typed value is stored before filtering, so the field keeps showing the
                // user's input.
                searchText.value = it
                viewModel.filterCountries(it.text)
            }
        }
        screen.simplifiedCountryList(filteredCountries) {
            // The choice is recorded before finish, so viewModel already holds it when the screen
            // closes.
            viewModel.selectCountry(it)
            screen.finish()
        }
    }
}
