/*
 * Builds a Hilt view model factory for a composable from a store owner and the activity reached
 * from the composition's local context. Owners without a default factory get null. If the context
 * chain holds no activity context, the search throws instead.
 */
package app.hilt2

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import f2.LocalContext
import o.HiltActivityContext
import ul.HiltViewModelFactory
import x0.Composable

object HiltViewModelFactories {
    @Composable
    fun createHiltViewModelFactory(viewModelStoreOwner: ViewModelStoreOwner): HiltViewModelFactory? {
        // Only owners that supply a default factory qualify, and that factory is passed in as the
        // delegate.
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            return HiltViewModelFactory.createInternal(
                findActivity(context = LocalContext.current),
                viewModelStoreOwner.defaultViewModelProviderFactory
            )
        }
        return null
    }

    // Since we need an activityContext, this finds the activity context by iterating up the
    // ContextWrapper hierarchy
    private fun findActivity(context: Context): Context {
        var current = context
        // Loops until a HiltActivityContext is found; a context that is not a wrapper raises
        // IllegalStateException through error.
        while (true) {
            when (current) {
                is HiltActivityContext -> return current
                is ContextWrapper -> current = current.baseContext
                else ->
                    error(
                        "Expected an activity context for creating a HiltViewModelFactory but instead " +
                                "found: $current"
                    )
            }
        }
    }
}
