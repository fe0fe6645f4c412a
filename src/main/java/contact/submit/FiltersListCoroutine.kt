/*
 * Collects the filters-list use case flow and sends every result to FiltersListCollector until the
 * flow completes.
 */
package contact.submit

import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel

suspend fun SharedViewModel.filtersListCoroutine(params: HashMap<String, Any>) {
    commonUseCase.filtersListUseCase(params).collect(FiltersListCollector(this))
}
