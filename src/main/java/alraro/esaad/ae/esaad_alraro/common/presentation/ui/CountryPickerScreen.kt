/*
 * Shows a searchable country list inside a fragment and marks the country whose code matches
 * countryCode. onCreate reads the "country_code" argument before onCreateView hosts ScreenContent
 * in a ComposeView. ScreenContent syncs each entry's selectionState in the view model's
 * countryList with countryCode, then stacks a SearchBar over a CountriesList of the view model's
 * filtered countries. Edits go through SearchQueryFilter with the shared search state, and a tap
 * stores the tapped code in countryCode before passing the country to CountrySelectAction.
 * CountriesList scrolls to the matching row once, guarded by the fragment-level
 * scrolledToSelection flag.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.ripple as rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.hilt.HiltCountryPickerScreen
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import app.ui.loading.Divider
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import app.account.model.CountryPickerData
import app.ui.util.isLtr as isStartAligned
import app.ui.loading.CountrySelectAction
import app.ui.loading.SearchQueryFilter

class CountryPickerScreen : HiltCountryPickerScreen() {

    /**
     * Code of the row to mark as selected. It starts as an empty string, onCreate replaces it with
     * the argument value (null when the key is absent), and each tap overwrites it.
     */
    var countryCode: String? = ""
    /**
     * Holds a Lazy, so callers read it with .value, and findNavController runs only on that first
     * read, not while the fragment is being constructed.
     */
    val navController = lazy {
        findNavController()
    }

    @Composable
    fun ScreenContent(
        modifier: Modifier = Modifier,
        viewModel: CommonViewModel = hiltViewModel()
    ) {

        // Remembered so the typed query survives recompositions; the same state object is read by
        // SearchBar and handed to SearchQueryFilter.
        val search = remember {
            mutableStateOf(TextFieldValue(""))
        }

        // Runs on every recomposition. Entries whose code equals countryCode become selected and
        // all others are cleared; for example, with "AE" only the "AE" entry ends up true. A null
        // countryCode leaves every state as it was.
        countryCode?.let {
            viewModel.countryList.forEach { countryPickerData ->
                countryPickerData.selectionState.value = countryPickerData.code == it
            }
        }

        // Reading .value subscribes this composable, so a new filtered list recomposes the screen.
        val filteredCountries = viewModel.filteredCountries.value
        Surface(
            modifier = modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_white_ffffff))
        ) {
            Column {
                SearchBar(
                    searchTextField = search,
                    onValueChange = SearchQueryFilter(search, viewModel))
                // countryCode is set before the action runs, so the selection loop above uses the
                // tapped code on the next recomposition of ScreenContent. countryCode is a plain
                // field, so writing it does not by itself trigger that recomposition.
                CountriesList(
                    filteredCountriesData = filteredCountries,
                    viewModel = viewModel,
                    onSelectedCountry = { country ->
                        countryCode = country.code
                        CountrySelectAction(this@CountryPickerScreen, viewModel)(country)
                    })
            }
        }
    }

    @Composable
    fun CountriesList(
        filteredCountriesData: List<CountryPickerData>,
        viewModel: CommonViewModel = hiltViewModel(),
        onSelectedCountry: (CountryPickerData) -> Unit,
    ) {

        // scroll to position
        val verticalScrollState = rememberLazyListState()
        // Snapshot of the view model's selection taken during this composition and written back by
        // the effect below.
        val selectedCountryIndex = viewModel.selectedCountry.value
        // scrolledToSelection lives on the fragment, not in Compose state, so after the first
        // scroll later recompositions skip this block. Only a new fragment instance scrolls again.
        if (!scrolledToSelection) {
            // With no match, or a null countryCode compared as "", indexOfFirst gives -1, which is
            // clamped to the first item before scrollToItem.
            val index = filteredCountriesData.indexOfFirst { it.code == (countryCode ?: "") }
            // Keyed on index. The flag flips only once the effect actually launches, so a
            // recomposition before then still recomputes index.
            LaunchedEffect(index) {
                scrolledToSelection = true
                verticalScrollState.scrollToItem(index.coerceAtLeast(0))
            }
        }

        Column {
            if (selectedCountryIndex != null) {
                // Keyed on Unit, so it runs once when this Column enters composition, not on each
                // recomposition.
                LaunchedEffect(Unit) {
                    viewModel.selectedCountry.value = selectedCountryIndex
                }
            }

            LazyColumn(
                modifier = Modifier
                    .padding(top = 12.dp),
                state = verticalScrollState
            ) {
                // indexInList is zero-based, so it runs from 0 to size - 1.
                itemsIndexed(items = filteredCountriesData) { indexInList, country ->
                    CountryItem(
                        index = indexInList,
                        countriesCount = filteredCountriesData.size,
                        countryIcon = country.flag,
                        name = country.name,
                        dialCode = country.dialCode,
                        selected = country.selectionState.value,
                        onSelectCountry = {
                            onSelectedCountry.invoke(country)
                        }
                    )
                }
            }
        }
    }

    /**
     * The field displays searchTextField.value but reports edits only through onValueChange, so
     * the shown text changes only when that callback writes the state.
     */
    @Composable
    fun SearchBar(
        searchTextField: MutableState<TextFieldValue>,
        onValueChange: (TextFieldValue) -> Unit,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(horizontal = 16.dp)
                .border(
                    border = BorderStroke(
                        width = 1.dp,
                        brush = SolidColor(colorResource(id = R.color.color_gray_e3e3e3))
                    ),
                    shape = RoundedCornerShape(4.dp)
                )
                .background(
                    color = colorResource(R.color.color_white_ffffff),
                    shape = RoundedCornerShape(4.dp)
                )
        ) {
            // The top padding is (44 - 26) / 2 = 9dp, which places a 26dp line in the middle of
            // the 44dp box. The 44dp start inset leaves room for the search icon.
            BasicTextField(
                value = searchTextField.value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(
                        start = 44.dp,
                        top = (44.dp - 26.dp) / 2,
                        end = 8.dp
                    ),
                textStyle = TextStyle(
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.dubai_regular)),
                    textAlign = TextAlign.Start
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.Black)
            )

            // The placeholder shares the field's 44dp start inset so the two line up, and it
            // disappears as soon as any character is present.
            if (searchTextField.value.text.isEmpty()) {
                Text(
                    text = stringResource(R.string.placeholder_search),
                    modifier = Modifier
                        .padding(
                            start = 44.dp,
                            end = 8.dp
                        )
                        .align(Alignment.CenterStart),
                    style = TextStyle(
                        color = colorResource(R.color.color_gray_b8b8b8),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.dubai_regular))
                    ),
                )
            }
            // Declared last in the Box, so it is drawn above the field at the 8dp start edge.
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .align(Alignment.CenterStart),
                tint = colorResource(id = R.color.color_gray_b3b3b3)
            )
        }
    }

    /**
     * countryIcon is a drawable resource id passed to painterResource.
     */
    @Composable
    fun CountryItem(
        index: Int,
        countriesCount: Int,
        countryIcon: Int,
        name: String,
        dialCode: String,
        selected: Boolean,
        onSelectCountry: () -> Unit
    ) {
        // Remembered so the same source tracks presses across recompositions of this row.
        val interactionSource = remember { MutableInteractionSource() }
        val ripple = rememberRipple(
            bounded = true,
            color = colorResource(id = R.color.color_gray_888888)
        )

        Column(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple,
                    onClick = { onSelectCountry() }
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = countryIcon),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                )
                // A selected row switches the name to the medium font; the dial code below applies
                // the same rule with the condition written inverted.
                Text(
                    text = name,
                    modifier = Modifier
                        .padding(start = 12.dp, end = 2.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.color_black_000000),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(if (selected) R.font.dubai_medium else R.font.dubai_regular))
                    )
                )

                // Ltr text direction keeps the parentheses and digits in order in right-to-left
                // layouts. weight(1f) takes the remaining width, which pushes the check mark to
                // the row's end.
                Text(
                    text = " (" + dialCode + ")",
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .weight(1f),
                    style = TextStyle(
                        color = colorResource(id = R.color.color_black_000000),
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(if (!selected) R.font.dubai_regular else R.font.dubai_medium)),
                        textAlign = if (isStartAligned()) TextAlign.Start else TextAlign.End,
                        textDirection = TextDirection.Ltr
                    )
                )

                if (selected) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_round_check),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                    )
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
            )

            if (index - 1 != countriesCount) {
                Divider()
            }
        }
    }

    /**
     * Runs before onCreateView, so countryCode is set before the first composition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { arg ->
            countryCode = arg.getString("country_code")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context: Context = requireContext()
        // A ComposeView is built on each onCreateView call, and ScreenContent obtains
        // CommonViewModel through its hiltViewModel default.
        return ComposeView(context).apply {
            setContent {
                ScreenContent()
            }
        }
    }

    /**
     * Plain field, so setting it does not recompose anything. It stays false until the first
     * scroll effect in CountriesList launches.
     */
    var scrolledToSelection: Boolean = false

    companion object
}
