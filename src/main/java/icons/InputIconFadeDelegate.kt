/*
 * Exposes only the end icon's view for the fade animation to act on.
 */
package icons

import android.view.View

/** An input field's end icon that fades with an animation (SwitchingAnimatorListener case 1). */
interface InputIconFadeDelegate {
    val iconView: View
}
