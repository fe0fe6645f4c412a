/*
 * Adapts FavoriteFilterFunction to Predicate, returning its favourite-membership result per item.
 */
package app.injection.fragments

import java.util.function.Predicate

class FunctionPredicate(
    private val function: FavoriteFilterFunction,
) : Predicate<Any?> {
    override fun test(item: Any?): Boolean =
        function.invoke(item) as Boolean
}
