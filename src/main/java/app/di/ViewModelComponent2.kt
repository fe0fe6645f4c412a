/*
 * Builds the view models and everything beneath them. API interfaces come from the shared Retrofit
 * in AppComponent, and feature factories turn each interface plus resources, preferences and
 * context into a repository. Most view models get that repository wrapped in a fresh interactor,
 * use case or holder. API interfaces and repositories are cached per component through
 * DoubleCheck, while view models, interactors and use cases are built anew on every get.
 * getHiltViewModelMap exposes the eight view-model providers keyed by class name, and every
 * numeric id in the fields must match a branch in SwitchingProvider.get.
 */
package app.di

import androidx.lifecycle.ViewModel

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

import alraro.esaad.ae.esaad_alraro.common.data.remote.CommonApiInterface
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.InAppUpdateViewModel
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel

import common.injection.CommonModule
import common.injection.CommonProviders
import common.repository.CommonRepository
import app.repository.owner.CommonInteractor
import app.repository.owner.CommonUseCase
import alraro.esaad.ae.esaad_alraro.home.data.remote.HomeApiInterface
import alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels.HomeViewModel
import home.injection.HomeModule
import home.injection.HomeProviders
import home.domain.HomeRepository
import homedomain.HomeInteractor
import alraro.esaad.ae.esaad_alraro.authentication.data.remote.AuthApiInterface
import alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel
import auth.injection.AuthModule
import auth.injection.AuthUseCaseFactory
import app.auth.AuthRepository
import app.auth2.AuthRepositoryHolder
import alraro.esaad.ae.esaad_alraro.category.data.remote.CategoryApiInterface
import alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel
import category.factory.CategoryModule
import category.factory.CategoryRepositoryFactory
import category.repository.CategoryRepository
import app.category.CategoryUseCase
import alraro.esaad.ae.esaad_alraro.profile.data.remote.ProfileApiInterface
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import app.profile.di.ProfileModule
import app.profile.di.ProfileProviders
import profile.repository.ProfileRepository
import profile.usecase.ProfileInteractor

/**
 * Creates the view models and the repositories they depend on.
 */
class ViewModelComponent2(
    appComponent: AppComponent,
    retainedComponent: SingletonComponent,
    val authModule: AuthModule,
    val categoryModule: CategoryModule,
    val commonModule: CommonModule,
    val homeModule: HomeModule,
    val profileModule: ProfileModule
) : BroadcastReceiverBase() {

    /**
     * Returns a new CommonUseCase on each call around the one cached CommonRepository, so the
     * category, common, home, Huawei and shared view models share the repository but each gets its
     * own use case.
     */
    fun createCommonUseCase(): CommonUseCase {
        return CommonUseCase(commonRepositoryProvider.get())
    }

    /**
     * There are no assisted view models, so this always returns an empty map.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> {
        return ImmutableMap.of()
    }

    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> {
        // The expected size of 8 only sizes the builder; it matches the eight put calls below, and
        // Guava's build throws if the same key is put twice.
        val builder = ImmutableMap.builderWithExpectedSize<String, Any>(8)
        // Keys are fully qualified class names as strings, and each must match its view model
        // class exactly, since LazyClassKeyMap matches Class lookups against these names.
        builder.put(
            "alraro.esaad.ae.esaad_alraro.authentication.presentation.viewmodels.AuthViewModel",
            authViewModelProvider
        )
        builder.put(
            "alraro.esaad.ae.esaad_alraro.category.presentation.viewmodels.CategoryViewModel",
            categoryViewModelProvider
        )
        builder.put(
            "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.CommonViewModel",
            commonViewModelProvider
        )
        builder.put(
            "alraro.esaad.ae.esaad_alraro.home.presentation.viewmodels.HomeViewModel",
            homeViewModelProvider
        )
        builder.put(
            "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.HuaweiViewModel",
            huaweiViewModelProvider
        )
        builder.put(
            "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.InAppUpdateViewModel",
            inAppUpdateViewModelProvider
        )
        builder.put(
            "alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel",
            profileViewModelProvider
        )
        builder.put(
            "alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel",
            sharedViewModelProvider
        )
        // The cast is unchecked; it holds because each value put above is a view-model provider.
        return LazyClassKeyMap.of(builder.build()) as Map<Class<*>, javax.inject.Provider<ViewModel>>
    }

    /**
     * View model providers are not wrapped by DoubleCheck.provider, so each get builds a new view model, while
     * repositories and API interfaces are wrapped and built once per component.
     */
    private val authViewModelProvider: SwitchingProvider<AuthViewModel> =
        SwitchingProvider(appComponent, this, 0)

    /**
     * The repository (id 1) depends on the API interface (id 2); the first AuthViewModel get
     * builds both, and later gets reuse them.
     */
    private val authRepositoryProvider: Provider<AuthRepository> =
        DoubleCheck.provider<AuthRepository>(SwitchingProvider(appComponent, this, 1))

    private val authApiProvider: Provider<AuthApiInterface> =
        DoubleCheck.provider<AuthApiInterface>(SwitchingProvider(appComponent, this, 2))

    private val categoryViewModelProvider: SwitchingProvider<CategoryViewModel> =
        SwitchingProvider(appComponent, this, 3)

    private val categoryRepositoryProvider: Provider<CategoryRepository> =
        DoubleCheck.provider<CategoryRepository>(SwitchingProvider(appComponent, this, 4))

    private val categoryApiProvider: Provider<CategoryApiInterface> =
        DoubleCheck.provider<CategoryApiInterface>(SwitchingProvider(appComponent, this, 5))

    /**
     * Id 8 sits out of declaration order, between the category ids and the common repository's 6
     * and API's 7; only its match with the branch in get matters.
     */
    private val commonViewModelProvider: SwitchingProvider<CommonViewModel> =
        SwitchingProvider(appComponent, this, 8)

    /**
     * Id 6 is read by ids 8 and 12 and by createCommonUseCase, so all of them share one
     * CommonRepository per component.
     */
    private val commonRepositoryProvider: Provider<CommonRepository> =
        DoubleCheck.provider<CommonRepository>(SwitchingProvider(appComponent, this, 6))

    private val commonApiProvider: Provider<CommonApiInterface> =
        DoubleCheck.provider<CommonApiInterface>(SwitchingProvider(appComponent, this, 7))

    private val homeViewModelProvider: SwitchingProvider<HomeViewModel> =
        SwitchingProvider(appComponent, this, 9)

    private val homeRepositoryProvider: Provider<HomeRepository> =
        DoubleCheck.provider<HomeRepository>(SwitchingProvider(appComponent, this, 10))

    private val homeApiProvider: Provider<HomeApiInterface> =
        DoubleCheck.provider<HomeApiInterface>(SwitchingProvider(appComponent, this, 11))

    private val huaweiViewModelProvider: SwitchingProvider<HuaweiViewModel> =
        SwitchingProvider(appComponent, this, 12)

    private val inAppUpdateViewModelProvider: SwitchingProvider<InAppUpdateViewModel> =
        SwitchingProvider(appComponent, this, 13)

    private val profileViewModelProvider: SwitchingProvider<ProfileViewModel> =
        SwitchingProvider(appComponent, this, 14)

    private val profileRepositoryProvider: Provider<ProfileRepository> =
        DoubleCheck.provider<ProfileRepository>(SwitchingProvider(appComponent, this, 15))

    private val profileApiProvider: Provider<ProfileApiInterface> =
        DoubleCheck.provider<ProfileApiInterface>(SwitchingProvider(appComponent, this, 16))

    private val sharedViewModelProvider: SwitchingProvider<SharedViewModel> =
        SwitchingProvider(appComponent, this, 17)

    private class SwitchingProvider<T>(
        private val appComponent: AppComponent,
        private val viewModelComponent: ViewModelComponent2,
        private val providerId: Int
    ) : Provider<T> {

        // Ids 0 to 17 each build one object from sibling providers; an id outside that range
        // throws AssertionError carrying the id.
        override fun get(): T {
            return when (providerId) {
                // The cached AuthRepository is wrapped in a new AuthRepositoryHolder for each view
                // model, together with the application Resources.
                0 -> AuthViewModel(
                    AuthRepositoryHolder(
                        viewModelComponent.authRepositoryProvider.get()
                    ),
                    appComponent.resourcesProvider.get()
                ) as T

                // The auth repository comes from AuthUseCaseFactory with the module, the cached
                // API interface, resources, preferences and the application context, which
                // checkNotNullFromProvides rejects if null.
                1 -> AuthUseCaseFactory.provideAuthUseCase(
                    viewModelComponent.authModule,
                    viewModelComponent.authApiProvider.get(),
                    appComponent.resourcesProvider.get(),
                    appComponent.preferencesManagerProvider.get(),
                    provideContext(appComponent.contextModule).also { checkNotNullFromProvides(it) }
                ) as T

                // Retrofit.create returns an implementation of the interface, and the DoubleCheck
                // wrapper keeps one per component.
                2 -> appComponent.retrofitProvider.get()
                    .create(AuthApiInterface::class.java) as T

                // Takes the cached category repository in a new CategoryUseCase, plus preferences,
                // a new CommonUseCase and the cached SettingsClient.
                3 -> CategoryViewModel(
                    CategoryUseCase(
                        viewModelComponent.categoryRepositoryProvider.get()
                    ),
                    appComponent.preferencesManagerProvider.get(),
                    viewModelComponent.createCommonUseCase(),
                    appComponent.settingsClientProvider.get()
                ) as T

                4 -> CategoryRepositoryFactory.provideCategoryRepository(
                    viewModelComponent.categoryModule,
                    viewModelComponent.categoryApiProvider.get(),
                    appComponent.resourcesProvider.get(),
                    appComponent.preferencesManagerProvider.get(),
                    provideContext(appComponent.contextModule).also { checkNotNullFromProvides(it) }
                ) as T

                5 -> appComponent.retrofitProvider.get()
                    .create(CategoryApiInterface::class.java) as T

                // Unlike the other repositories, the common one takes both location clients and no
                // preferences.
                6 -> CommonProviders.provideCommonRepository(
                    viewModelComponent.commonModule,
                    viewModelComponent.commonApiProvider.get(),
                    appComponent.resourcesProvider.get(),
                    appComponent.fusedLocationClientProvider.get(),
                    appComponent.settingsClientProvider.get(),
                    provideContext(appComponent.contextModule).also { checkNotNullFromProvides(it) }
                ) as T

                7 -> appComponent.retrofitProvider.get()
                    .create(CommonApiInterface::class.java) as T

                // CommonInteractor and CommonUseCase are both new here, but both wrap the same
                // cached CommonRepository.
                8 -> CommonViewModel(
                    CommonInteractor(viewModelComponent.commonRepositoryProvider.get()),
                    viewModelComponent.createCommonUseCase()
                ) as T

                // Same shape as CategoryViewModel, with the cached home repository in a new
                // HomeInteractor and the Resources added.
                9 -> HomeViewModel(
                    HomeInteractor(viewModelComponent.homeRepositoryProvider.get()),
                    appComponent.resourcesProvider.get(),
                    appComponent.preferencesManagerProvider.get(),
                    viewModelComponent.createCommonUseCase(),
                    appComponent.settingsClientProvider.get()
                ) as T

                10 -> HomeProviders.provideHomeRepository(
                    viewModelComponent.homeModule,
                    viewModelComponent.homeApiProvider.get(),
                    appComponent.resourcesProvider.get(),
                    appComponent.preferencesManagerProvider.get(),
                    provideContext(appComponent.contextModule).also { checkNotNullFromProvides(it) }
                ) as T

                11 -> appComponent.retrofitProvider.get()
                    .create(HomeApiInterface::class.java) as T

                // Built from exactly the same inputs as CommonViewModel at id 8.
                12 -> HuaweiViewModel(
                    CommonInteractor(
                        viewModelComponent.commonRepositoryProvider.get()
                    ),
                    viewModelComponent.createCommonUseCase()
                ) as T

                // Needs only the cached preferences and no repository.
                13 -> InAppUpdateViewModel(appComponent.preferencesManagerProvider.get()) as T
                // Takes the cached profile repository in a new ProfileInteractor, plus Resources.
                14 -> ProfileViewModel(
                    ProfileInteractor(
                        viewModelComponent.profileRepositoryProvider.get()
                    ),
                    appComponent.resourcesProvider.get()
                ) as T

                // Built like the other feature repositories, from the module, the cached API,
                // resources, preferences and context.
                15 -> ProfileProviders.create(
                    viewModelComponent.profileModule,
                    viewModelComponent.profileApiProvider.get(),
                    appComponent.resourcesProvider.get(),
                    appComponent.preferencesManagerProvider.get(),
                    provideContext(appComponent.contextModule).also { checkNotNullFromProvides(it) }
                ) as T

                // Created from the same Retrofit instance as the other four interfaces, so all of
                // them share its client and Gson.
                16 -> appComponent.retrofitProvider.get()
                    .create(ProfileApiInterface::class.java) as T

                // Uses preferences and a new CommonUseCase, with no repository of its own beyond
                // the shared common one.
                17 -> SharedViewModel(
                    appComponent.preferencesManagerProvider.get(),
                    viewModelComponent.createCommonUseCase()
                ) as T

                else -> throw AssertionError(this.providerId)
            }
        }
    }
}
