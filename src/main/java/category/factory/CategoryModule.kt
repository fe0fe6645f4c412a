package category.factory

/** The category view model's module: holds nothing; CategoryRepositoryFactory builds the repository. */
class CategoryModule
