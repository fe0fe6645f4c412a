/*
 * Lazily creates one component per owner and keeps it inside a ViewModel, so it lives as long as
 * that ViewModel and is cleaned up when it is cleared. generatedComponent uses double-checked
 * locking on a volatile field. The first call asks ViewModelProvider for a ViewModelCleaner built
 * through SingletonComponentFactory and caches its component. Later calls return the cache. On
 * clearing, ViewModelCleaner gets the component's ComponentProvider entry point and runs cleanup
 * on the result.
 */
package viewmodel.injection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.Preconditions
import cleanup.ComponentCleaner
import app.di.SingletonComponent
import di.SingletonComponentBuilder
import app.component.ComponentManager
import o.j_2
import scope.ComponentLifecycle
import scoped.ScopedComponent

/**
 * Provides a lazily allocated and viewmodel scoped component
 *
 * Using viewmodel scope ensures that the component is cleared if the viewmodel provider
 * goes out of scope
 */
class LazyComponentProvider(
    private val owner: j_2
) : ComponentManager {
    private val factory = owner

    @Volatile
    private var component: ScopedComponent? = null
    private val lock = Any()
    override fun generatedComponent(): Any {

        // The unlocked check avoids locking once the component is cached. The second check inside
        // the lock stops two threads from both creating it. @Volatile makes the cached write
        // visible to other threads.
        return if (component == null) {
            synchronized(lock) {
                if (component == null) {
                    val componentTemp =
                        ViewModelProvider(
                            owner, SingletonComponentFactory(factory)
                        ).get(ViewModelCleaner::class).component

                    component = componentTemp

                    componentTemp
                } else {
                    component
                }
            }
        } else {
            component
        }!!
    }


    interface ComponentProvider {
        fun getComponent(): ComponentLifecycle
    }

    interface SingletonComponentEntry {
        fun getEntryPoint(): SingletonComponentBuilder
    }


    class ViewModelCleaner(
        component: SingletonComponent
    ) : ViewModel() {
        val component: ScopedComponent = component

        /**
         * This runs when the ViewModel is cleared. The cast throws if the provided lifecycle is
         * not a ComponentCleaner.
         */
        override fun onCleared() {
            super.onCleared()
            (Preconditions.entryPoint(
                component,
                ComponentProvider::class.java
            ).getComponent() as ComponentCleaner).cleanup()
        }
    }
}
