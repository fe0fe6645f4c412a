/*
 * Navigates up one destination through the controller in the screen's navController value.
 */
package alraro.esaad.ae.esaad_alraro.common.presentation.ui

class WebViewRefresher(private val screen: WebViewScreen) : () -> Unit {
	override fun invoke() {
		screen.navController.value.navigateUp()
	}
}
