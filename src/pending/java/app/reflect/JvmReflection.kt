/*
 * Looks up the Java Field or Method behind a Kotlin property or function, returning null when none
 * is found.
 */
package app.reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import reflection.internal.mapFunction
import reflection.internal.mapProperty

/**
 * Reading value forces the lazy field. Unlike the as? cast in getJavaMethod, this cast throws on a
 * non-Field value.
 */
internal fun getJavaField(property: KProperty<*>): Field? = mapProperty(property)?.lazyJavaField?.value as Field?

internal fun getJavaMethod(function: KFunction<*>): Method? = mapFunction(function)?.caller?.member as? Method
