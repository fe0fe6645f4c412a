package category.factory

/**
 * Module holder passed to CategoryRepositoryFactory; it has no state.
 */
class CategoryModule
