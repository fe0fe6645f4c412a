/*
 * Lists the push services a PushToken can name: FCM and PUSH_KIT.
 */
package push.notification

enum class PushService {

    FCM,

    PUSH_KIT
}
