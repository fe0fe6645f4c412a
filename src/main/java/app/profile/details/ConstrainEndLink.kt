/*
 * Aligns the end edge of the composable being constrained with the end edge of refs.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainEndLink(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // No margin is passed, so the library's default margin applies.
        scope.end.linkTo(refs.end)
    }
}
