/*
 * Exposes only the start icon's view for the fade animation to act on.
 */
package icons

import android.view.View

/** An input field's start icon that fades with an animation (SwitchingAnimatorListener case 2). */
interface StartIconFadeDelegate {
    val iconView: View
}
