package app.category

import category.repository.CategoryRepository

/**
 * The category view model's calls, over the category repository.
 */
class CategoryUseCase(val repository: CategoryRepository) {
    fun getOutletList(params: HashMap<String, Any>) = repository.getOutletList(params)
}
