/*
 * Bridges the app's component to the Hilt runtime's entry points: each override returns one of
 * four abstract members, so the concrete component only supplies those members and every cast the
 * runtime makes succeeds.
 */
package alraro.esaad.ae.esaad_alraro

import app.di.AppInjector
import app.di.ApplicationHolder
import app.di.DataComponentBuilder
import app.prefs.AppPreferences
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * The application component as Hilt sees it: every entry point the runtime casts it to, answered
 * from what AppComponent provides.
 */
abstract class EsaadComponent : AppInjector, MainActivity.AppEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {

    abstract fun dataComponent(): DataComponentBuilder

    abstract fun viewModelComponent(): ApplicationHolder

    abstract val preferenceManager: AppPreferences

    abstract val environment: Set<Boolean>

    /**
     * This compiles only because DataComponentBuilder is an ActivityRetainedComponentBuilder; in
     * the same way, ApplicationHolder must be a ServiceComponentBuilder for the override below.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = dataComponent()

    override fun serviceComponentBuilder(): ServiceComponentBuilder = viewModelComponent()

    override fun appPreferences(): AppPreferences = preferenceManager

    /**
     * The injected Set<Boolean> is handed over unchanged as the flag set for the fragment
     * getContext fix.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = environment
}
