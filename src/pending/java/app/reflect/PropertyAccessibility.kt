/*
 * Reports whether each Java member behind a property is accessible; a missing member counts as
 * accessible.
 */
package app.reflect

import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import reflection.internal.Callable

internal fun isJavaAccessible(property: Callable<*>): Boolean =
    if (property is KMutableProperty<*>) {
        // ?: binds tighter than &&, so a null member counts as true. For example, no field plus an
        // accessible getter and setter gives true.
        getJavaField(property)?.isAccessible ?: true &&
        getJavaMethod(property.getter)?.isAccessible ?: true &&
        getJavaMethod(property.setter)?.isAccessible ?: true
    } else {
        // Throws if the Callable is not a KProperty; otherwise it smart-casts so getter is
        // reachable.
        property as KProperty<*>
        getJavaField(property)?.isAccessible ?: true &&
        getJavaMethod(property.getter)?.isAccessible ?: true
    }
