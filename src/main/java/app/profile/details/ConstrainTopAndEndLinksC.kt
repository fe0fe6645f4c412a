/*
 * Aligns the composable's top edge and end edge with the matching edges of refs, one vertical and
 * one horizontal link.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainTopAndEndLinksC(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(refs.top)
        scope.end.linkTo(refs.end)
    }
}
