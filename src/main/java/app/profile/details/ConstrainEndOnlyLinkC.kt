/*
 * Lines up the constrained composable's end edge with the end of refs, setting no other edge.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstrainEndOnlyLinkC(val refs: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        // Called without a margin, so the library default applies.
        scope.end.linkTo(refs.end)
    }
}
