/*
 * Pairs a test-session event kind with its session meta; session start is the only kind.
 */
package events

import testinapp.TestInAppMeta

/** A change of a test in-app session, tracked for the session's campaign. */
class TestInAppEvent(val type: TestInAppEventType, val meta: TestInAppMeta)

enum class TestInAppEventType {
    NEW_SESSION_STARTED
}
