// Stand-in for hilt-navigation-compose's hiltViewModel() (androidx.hilt:hilt-navigation-compose is not
// served by the registries here): the view model of the composition's store owner, built by the
// hosting activity's Hilt view-model factory, as the library does for a screen outside a nav graph.
package androidx.hilt.navigation.compose

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
): VM {
    val activity = hostActivity(LocalContext.current)
    val extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    return ViewModelProvider(viewModelStoreOwner.viewModelStore, activity.defaultViewModelProviderFactory, extras)[VM::class.java]
}

/** The activity behind a (wrapped) context. */
fun hostActivity(context: Context): ComponentActivity {
    var c = context
    while (c !is ComponentActivity) c = (c as ContextWrapper).baseContext
    return c
}
