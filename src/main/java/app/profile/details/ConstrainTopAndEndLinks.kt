/*
 * Pins the composable's top and end edges to the top and end of refs, placing it in that
 * reference's top-end corner.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopAndEndLinks(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(refs.top)
        scope.end.linkTo(refs.end)
    }
}
