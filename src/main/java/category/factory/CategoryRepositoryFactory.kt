/*
 * Builds a CategoryRepositoryImpl for dependency injection. get() pulls each dependency from its
 * Provider at call time and passes them to the static provideCategoryRepository. Every get() call
 * therefore constructs a new repository instance.
 */
package category.factory

import android.content.Context
import android.content.res.Resources
import app.category.repository.CategoryRepositoryImpl
import app.prefs.AppPreferences
import alraro.esaad.ae.esaad_alraro.category.data.remote.CategoryApiInterface
import javax.inject.Provider

class CategoryRepositoryFactory(
    private val module:CategoryModule,
    private val apiInterface:Provider<CategoryApiInterface>,
    private val resources:Provider<Resources>,
    private val appSharedStorage:Provider<AppPreferences>,
    private val context: Provider<Context>
) : Provider<CategoryRepositoryImpl>{
    override fun get(): CategoryRepositoryImpl {
        return provideCategoryRepository(
            module,
            apiInterface.get(),
            resources.get(),
            appSharedStorage.get(),
            context.get()
        )
    }

    companion object {
        @JvmStatic
        fun provideCategoryRepository(
            module:CategoryModule,
            categoryApiInterface: CategoryApiInterface,
            resources: Resources,
            appSharedStorage: AppPreferences,
            context: Context
        ): CategoryRepositoryImpl {
            return CategoryRepositoryImpl(
                categoryApiInterface, resources, appSharedStorage, context
            )
        }
    }
}
