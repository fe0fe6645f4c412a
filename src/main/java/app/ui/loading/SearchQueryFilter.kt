/*
 * Stores the typed query in the search field state, then publishes the matching countries to
 * viewModel.countries.
 */
package app.ui.loading

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.input.TextFieldValue
import app.account.model.CountryPickerData
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel

class SearchQueryFilter(
    private val searchState: MutableState<TextFieldValue>,
    private val viewModel: CommonViewModel,
): (TextFieldValue) -> Unit by { searchQuery ->
    searchState.value = searchQuery
    /**
     * Matching is a case-insensitive substring test on name; for example, the query "IND" keeps
     * "India".
     */
    val filteredList = if (searchQuery.text.isNotEmpty()) {
        val l = viewModel.countryList.filter {
            it.name.lowercase().contains(searchQuery.text.lowercase())
        }
        mutableStateListOf<CountryPickerData>().apply {
            addAll(l)
        }
    } else {
        // An empty query publishes the countryList object itself, not a filtered copy.
        viewModel.countryList
    }
    viewModel.countries.value = filteredList
}
