/*
 * Constrains only the end edge of a composable, against the end of refs, and leaves every other
 * edge unset here.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainEndOnlyLink(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Only the end anchor of refs is read.
        scope.end.linkTo(refs.end)
    }
}
