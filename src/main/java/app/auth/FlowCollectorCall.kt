package app.auth

import kotlinx.coroutines.flow.FlowCollector

/** Lets the auth coroutines call their collector parameter `emit` as `emit(value)`. */
suspend operator fun <T> FlowCollector<T>.invoke(value: T) = emit(value)
