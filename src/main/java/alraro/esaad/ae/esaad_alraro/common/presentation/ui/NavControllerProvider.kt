/*
 * Supplies the navigation controller of the given screen, looking it up with findNavController on
 * every call.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.ui

import androidx.navigation.fragment.findNavController
import androidx.navigation.NavController

class NavControllerProvider(private val screen: WebViewScreen) : () -> NavController {
	override fun invoke(): NavController = screen.findNavController()
}
