/*
 * Passes category and outlet list requests straight to the category repository and returns its
 * result unchanged.
 */
package app.category

import category.repository.CategoryRepository
import java.util.HashMap

/**
 * Holds the category repository (callers also reach it as categoryRepository) and passes the
 * view model's calls on to it.
 */
class CategoryUseCase(val categoryRepository: CategoryRepository) {
    fun getCategoryList(params: HashMap<String, String>) = categoryRepository.getCategoryList(params)
    /**
     * Outlet parameters may hold values that are not strings, unlike category parameters.
     */
    fun getOutletList(params: HashMap<String, Any>) = categoryRepository.getOutletList(params)
}
