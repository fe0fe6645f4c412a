/*
 * Stateless constraint block that pins a composable to its parent's top-start corner and needs no
 * references.
 */
package app.profile.details

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainEndLambda2: Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
    }
}
