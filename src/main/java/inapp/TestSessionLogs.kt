/*
 * Builds the startNewSession log lines lazily: each class is a function the logger invokes only
 * when writing, reading the controller's tag and, for a started test session, the campaign id.
 */
package inapp

import testinapp.TestInAppMeta

class TestSessionStartLog(private val controller: InAppController, private val meta: TestInAppMeta) : () -> String {
    override fun invoke() = "${controller.tag} startNewSession() : Test session for ${meta.campaignId}"
}

class NoTestSessionLog(private val controller: InAppController) : () -> String {
    override fun invoke() = "${controller.tag} startNewSession() : No test session running, starting one"
}

class ExistingTestSessionLog(private val controller: InAppController) : () -> String {
    override fun invoke() = "${controller.tag} startNewSession() : A test session runs, it is replaced"
}
