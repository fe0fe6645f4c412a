/*
 * Gathers stateless helpers on one companion object. They cover argument, index and state checks,
 * collection-to-array copying, SDK routing of push payloads, events, click sources and token
 * requests to per-instance handlers and task queues, and AES string decryption from native key
 * material. They also cover a Poly1305 MAC, grid and width-pattern scoring math, structural type
 * equality, constraint-layout binding, drawable-to-bitmap conversion and stream copying. The
 * companion also holds plain mutable statics shared by every caller, and decrypt fills the cached
 * cipher on first use. createKey and createIv each rebuild the secret and split it on '@', so both
 * depend on buildSecret returning at least two '@'-separated parts.
 */
package app.util2

import activity.BackDispatcher
import activity.DispatchTask
import activity.LambdaBackCallback
import analytics.SourceUpdateLog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.widget.a1_2
import attribution.ClickSource
import callbacks.ClickCallback
import classhooks.ClassVisitor
import com.google.android.libraries.places.R
import com.google.crypto.tink.shaded.protobuf.k1_2
import com.google.gson.internal.p_2
import common.ClassChecker
import common.TextFormat
import app.component.ComponentManager
import components.GeneratedComponent
import constraintrefs.ConstraintRef
import constraintstate.ConstraintParentData
import constraintstate.ConstraintState
import descriptorbase.NamedClassDesc
import descriptors.CallableDesc
import descriptors.ClassDesc
import alraro.esaad.ae.esaad_alraro.utils.ClibController
import enums.EntriesList
import errorhub.ErrorCollector
import events.SkipEventLog
import app.dispatch.EventTask
import imagesize.ScaleMode
import imagesize.TargetSize
import imageutil.ImageUtils
import inapp.TestInAppSession
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import core.async.AsyncJob
import kotlin.math.roundToInt
import layoutnodes.LayoutIdData
import layoutnodes.MeasurableChild
import logging.Logger
import pooling.PoolingListenerHolder
import analytics.Properties as EventProperties
import pushbase.PayloadInspector
import qrcode.ByteGrid
import requests.RequestQueue
import resolution.ErrorReporter
import savedstate.SavedStateOwner
import screen.ScreenTracker
import screen.ViewFinder
import app.core.util.SdkInstanceCache
import model.SdkInstance
import core.SdkInstanceManager as InstanceRegistry
import core.RemoteConfig
import sequences.BlockSequence
import sizes.SizeChecks
import streams.StreamSubscriber
import token.TokenHandler
import token.TokenQueuedLog
import token.TokenUpdateLog
import types.CommonType
import typesystem.SimpleTypeRef
import typesystem.TypeContext
import typesystem.TypeRef
import viewtree.DescendantViewsBlock

/**
 * Holds no instance state, so the separate INSTANCE, DEFAULT and SHARED objects behave alike even
 * though they are distinct objects and fail identity comparisons with each other.
 */
class Preconditions : p_2<Any>, ErrorReporter, ClassVisitor, ClassChecker {

    /**
     * Builds a new, empty, insertion-ordered set on every call, so callers never share the
     * returned collection.
     */
    override fun a(): Any {
        return LinkedHashSet<Any?>()
    }

    /**
     * Visiting is a no-op, so every class passes through without side effects.
     */
    override fun visitClass(classDescriptor: ClassDesc) {}

    /**
     * Fails fast instead of recording the problem. The unresolved list prints in ArrayList form,
     * for example "Incomplete hierarchy for class Foo, unresolved classes [Bar, Baz]".
     */
    override fun reportIncompleteHierarchy(descriptor: NamedClassDesc, list: ArrayList<String>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class " + descriptor.name + ", unresolved classes " + list
        )
    }

    /**
     * Any callable whose visibility cannot be inferred aborts the caller with an
     * IllegalStateException, and no fallback visibility is chosen.
     */
    override fun reportCannotInferVisibility(descriptor: CallableDesc) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    /**
     * Accepts every class, because the check body is empty.
     */
    override fun checkClass(classDescriptor: ClassDesc) {}

    /**
     * Always throws and never yields a CommonType. The message joins the set's elements with ", ",
     * so an empty set produces nothing after "found: ".
     */
    fun intersectTypes(types: LinkedHashSet<*>): CommonType {
        throw AssertionError(
            "There should be no intersection type in existing descriptors, but found: " + types.joinToString()
        )
    }

    companion object {
        @JvmField
        var workerThread: Thread? = null

        @JvmField
        val payloadKeys: Array<String> = arrayOf("", "campaign_id", "ttl")

        @JvmField
        val notificationKeys: Array<String> = arrayOf("", "gtime", "msg", "msgclicked", "", "msg_tag", "campaign_id")

        @JvmField
        val INSTANCE = Preconditions()

        /**
         * Zero-length shared array returned by toObjectArray for empty input; with no slots,
         * sharing it cannot leak writes between callers.
         */
        @JvmField
        val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmField
        val DEFAULT = Preconditions()

        @JvmField
        var viewFinder: ViewFinder? = null

        @JvmField
        var tracker: ScreenTracker? = null

        @JvmField
        var requestQueue: RequestQueue? = null

        /**
         * Filled lazily by decrypt and reused afterwards, but it is re-initialised with a fresh
         * key and IV on every decrypt call.
         */
        @JvmField
        var cipher: Cipher? = null

        @JvmField
        val SHARED = Preconditions()

        @JvmField
        var cachedValue: String? = null

        /**
         * Does nothing when the payload carries no instance id, or when that instance exists and
         * its remote config marks the app enabled. Otherwise it runs the sync listener registered
         * for that id, if there is one.
         */
        @JvmStatic
        fun handlePushPayload(pushPayload: Bundle) {
            val campaignId = PayloadInspector.instanceIdOf(pushPayload)
            campaignId ?: return
            val sdkInstance = InstanceRegistry.getInstance(campaignId)
            // A missing SDK instance counts as disabled through the ?: false fallback, so an
            // unknown id still reaches the listener lookup.
            val isSdkEnabled = sdkInstance?.let { RemoteConfig.stateFor(it).remoteConfig.isAppEnabled } ?: false
            if (!isSdkEnabled) {
                // The map lookup may yield null, and then nothing runs.
                val syncListener = SdkInstanceCache.syncListeners[campaignId]
                syncListener?.run()
            }
        }

        @JvmStatic
        fun createKey(): SecretKeySpec? {
            // Takes the first '@'-separated part of the secret, drops its first three characters
            // and uses the UTF-8 bytes as the AES key. AES only accepts 16, 24 or 32 key bytes, so
            // any other length fails later, at cipher init.
            return try {
                val buildSecret = buildSecret()
                // dropLastWhile removes trailing empty parts, so a secret ending in '@' still
                // yields the same leading parts.
                val splitString = Regex("@").split(buildSecret).dropLastWhile { it.isEmpty() }
                SecretKeySpec(
                    splitString.toTypedArray()[0].substring(3)
                        .toByteArray(Charset.forName("UTF-8")), "AES"
                )
            } catch (e: UnsupportedEncodingException) {
                null
            }
        }

        @JvmStatic
        fun createIv(): IvParameterSpec? {
            // Uses the second '@'-separated part as the IV bytes, so the secret needs at least one
            // '@'. CBC mode with AES expects exactly 16 IV bytes.
            return try {
                val buildSecret = buildSecret()
                val splitString = Regex("@").split(buildSecret).dropLastWhile { it.isEmpty() }
                IvParameterSpec(
                    splitString.toTypedArray()[1].toByteArray(Charset.forName("UTF-8"))
                )
            } catch (e: UnsupportedEncodingException) {
                null
            }
        }

        // Decodes the native key material and XORs it with the native mask.
        @JvmStatic
        fun buildSecret(): String {
            val controller = ClibController.INSTANCE
            val stringBuilder = StringBuilder("")
            val chars = charArrayOf()
            val len = 40
            for (i in 2 until len) {
                stringBuilder.append(chars[i / 2])
            }
            val encoded = stringBuilder.toString()
            // The accumulated string is handed to the controller's getDE, and its result is the
            // text that gets masked below.
            val decoded = controller.getDE(encoded)
            val str = String(CharArray(0))
            val charArray2 =
                (str + ClibController.INSTANCE.x).toCharArray()
            val stringBuilder2 = StringBuilder()
            val length = decoded.length
            // Each decoded character is XORed with the mask character at j modulo the mask length,
            // so the mask repeats cyclically. For example, with 5 decoded characters and a
            // 2-character mask, the mask indices are 0, 1, 0, 1, 0. An empty mask makes j % 0
            // throw ArithmeticException.
            for (j in 0 until length) {
                stringBuilder2.append((decoded[j].code xor charArray2[j % charArray2.size].code).toChar())
            }
            return stringBuilder2.toString()
        }

        @JvmStatic
        fun decrypt(str: String?): String {
            // Any exception in decoding, key setup or decryption is swallowed and yields "", so
            // callers cannot tell a failure from an empty plaintext.
            return try {
                if (cipher == null) {
                    try {
                        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    } catch (e: NoSuchAlgorithmException) {
                    } catch (e: NoSuchPaddingException) {
                    }
                }
                // Mode 2 is Cipher.DECRYPT_MODE. Key and IV are rebuilt from buildSecret on every
                // call, and a null key from createKey makes init throw, which ends in "".
                cipher!!.init(2, createKey(), createIv())
                // Flag 0 is Base64.DEFAULT. A null or malformed input throws here and is caught by
                // the outer handler.
                val decode = Base64.decode(str, 0)
                if (cipher == null) {
                    try {
                        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                    } catch (e: NoSuchAlgorithmException) {
                    } catch (e: NoSuchPaddingException) {
                    }
                }
                val doFinal = cipher!!.doFinal(decode)
                // Decrypted bytes are interpreted as UTF-8. PKCS7 padding has already been
                // stripped by doFinal.
                String(doFinal!!, Charset.forName("UTF-8"))
            } catch (unused: Exception) {
                ""
            }
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(entries: Array<E>): EntriesList<E> {
            return EntriesList(entries)
        }

        /**
         * Zero passes and only negatives fail. The label is echoed in the message, for example
         * "timeout (-1) must be >= 0".
         */
        @JvmStatic
        fun checkNonNegative(l: Long, str: String) {
            if (l < 0L) {
                throw IllegalArgumentException("$str ($l) must be >= 0")
            }
        }

        @JvmStatic
        fun getComponent(context: Context, clazz: Class<*>): Any? {
            // The application context, not the given context, is what is passed to k1_2.t before
            // resolution.
            return resolveComponent(k1_2.t(context.applicationContext), clazz)
        }

        /**
         * Unwraps recursively: each ComponentManager is replaced by its generatedComponent until a
         * GeneratedComponent is reached. clazz.cast then throws ClassCastException if that
         * component is not an instance of clazz.
         */
        @JvmStatic
        fun resolveComponent(component: Any?, clazz: Class<*>): Any? {
            if (component is GeneratedComponent) {
                return clazz.cast(component)
            }
            if (component is ComponentManager) {
                return resolveComponent(component.generatedComponent(), clazz)
            }
            // A null component matches neither branch, and component!! throws NullPointerException
            // before this message is built.
            throw IllegalStateException(
                String.format(
                    "Given component holder %s does not implement %s or %s",
                    component!!.javaClass,
                    GeneratedComponent::class.java, ComponentManager::class.java
                )
            )
        }

        /**
         * An empty map yields 0. Otherwise the largest sync interval wins; for example, intervals
         * of 900 and 3600 give 3600.
         */
        @JvmStatic
        fun maxSyncInterval(sdkInstances: LinkedHashMap<String, SdkInstance>): Long {
            var max = 0L
            for (instance in sdkInstances.values) {
                max = Math.max(max, instance.remoteConfig.intervals.syncInterval)
            }
            return max
        }

        /**
         * Both conditions must hold. At least one instance must be app-enabled with an enabled
         * repository, and at least one instance, possibly a different or disabled one, must have
         * its sync policy on. An empty map gives false.
         */
        @JvmStatic
        fun isSyncRequired(context: Context, sdkInstances: LinkedHashMap<String, SdkInstance>): Boolean {
            var hasEnabledInstance = false
            for (instance in sdkInstances.values) {
                if (!instance.remoteConfig.isAppEnabled) {
                    continue
                }
                // The first qualifying instance ends the search, so repositories of later
                // instances are never queried.
                if (RemoteConfig.repositoryFor(context, instance).isEnabled()) {
                    hasEnabledInstance = true
                    break
                }
            }
            var anySyncEnabled = false
            // No early exit here, although the result cannot change once it becomes true. For
            // example, A enabled with sync off plus B disabled with sync on gives true.
            for (instance in sdkInstances.values) {
                anySyncEnabled = anySyncEnabled or instance.remoteConfig.syncPolicy.enabled
            }
            return hasEnabledInstance && anySyncEnabled
        }

        /**
         * Builds the message for position-style bounds, where index == size is legal. The
         * negative-index check comes first, so a negative index with a negative size returns a
         * message instead of throwing. For example, index 5, size 3, desc "index" gives "index (5)
         * must not be greater than size (3)".
         */
        @JvmStatic
        fun badIndexMessage(index: Int, size: Int, desc: String): String {
            if (index < 0) {
                return TextFormat.lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return TextFormat.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * Throws an IllegalArgumentException with no message, identical in behaviour to
         * checkArgument.
         */
        @JvmStatic
        fun checkArgumentFlag(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Accepts 0 through size inclusive, so with size 3 the values 0, 1, 2 and 3 pass and 4
         * fails.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badIndexMessage(index, size, "index"))
            }
        }

        /**
         * Picks the message in order. An out-of-range start is reported first, then an
         * out-of-range end, and only when both are within 0..size is the inverted-range message
         * used. For example, start 2, end 1, size 5 gives "end index (1) must not be less than
         * start index (2)", and start 6, size 5 gives the start-index message.
         */
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            TextFormat.lenientFormat(
                                "end index (%s) must not be less than start index (%s)", end, start
                            )
                        } else {
                            badIndexMessage(end, size, "end index")
                        }
                    } else {
                        badIndexMessage(start, size, "start index")
                    }
                )
            }
        }

        /**
         * Uses String.format rather than lenientFormat, so a missing argument for a specifier
         * throws a formatting exception instead of the intended IllegalStateException. The
         * template is only formatted on failure.
         */
        @JvmStatic
        fun checkStateFormat(expression: Boolean, template: String, vararg args: Any?) {
            if (!expression) {
                throw IllegalStateException(String.format(template, *args))
            }
        }

        /**
         * A null message is allowed and gives an IllegalStateException without detail.
         */
        @JvmStatic
        fun checkStateMsg(expression: Boolean, message: String?) {
            if (!expression) {
                throw IllegalStateException(message)
            }
        }

        /**
         * The message uses the class's canonical name, for example "com.example.Foo must be set".
         * Classes without a canonical name, such as anonymous classes, print "null must be set".
         */
        @JvmStatic
        fun checkNotNullProvision(obj: Any?, nullBeforeInject: Class<*>) {
            if (obj == null) {
                throw IllegalStateException(nullBeforeInject.canonicalName + " must be set")
            }
        }

        /**
         * Throws NullPointerException rather than IllegalStateException, so it is distinct from
         * checkNotNullProvision for callers catching by type.
         */
        @JvmStatic
        fun checkProvidesNotNull(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        /**
         * Unlike checkPositionIndex, index == size is rejected, so size 3 accepts only 0 through
         * 2. A non-negative index with a negative size throws IllegalArgumentException instead of
         * IndexOutOfBoundsException.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            var message: String
            if (index >= 0 && index < size) {
                return
            } else {
                if (index < 0) {
                    message = TextFormat.lenientFormat("%s (%s) must not be negative", "index", index)
                } else if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                } else {
                    message = TextFormat.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
                }
                throw IndexOutOfBoundsException(message)
            }
        }

        /**
         * The template is formatted only on failure, with the single value substituted by
         * lenientFormat.
         */
        @JvmStatic
        fun checkArgumentLong(expression: Boolean, template: String, value: Long) {
            if (!expression) {
                throw IllegalArgumentException(TextFormat.lenientFormat(template, value))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Creates the holder lazily and stores it as a view tag, so repeated calls on the same
         * view return the same holder. A tag of another type under that id makes the cast throw.
         */
        @JvmStatic
        fun getPoolingListenerHolder(view: View): PoolingListenerHolder {
            var holder = view.getTag(R.id.pooling_container_listener_holder_tag) as PoolingListenerHolder?
            if (holder == null) {
                holder = PoolingListenerHolder()
                view.setTag(R.id.pooling_container_listener_holder_tag, holder)
            }
            return holder
        }

        /**
         * Visits the view and its descendants and releases each view's listeners in reverse order,
         * so the last listener added is released first. Views without a holder get an empty one
         * attached as a side effect of the lookup.
         */
        @JvmStatic
        fun runPoolingDetach(view: View) {
            val block = DescendantViewsBlock(view, null)
            val iterator = BlockSequence<Any>(block).iterator()
            while (iterator.hasNext()) {
                val elements = getPoolingListenerHolder(iterator.next() as View).listeners
                for (i in elements.lastIndex downTo 0) {
                    elements[i].onRelease()
                }
            }
        }

        @JvmStatic
        fun View.setSavedStateOwner(owner: SavedStateOwner?) {
            setTag(R.id.view_tree_saved_state_registry_owner, owner)
        }

        /**
         * The allow-list comes from the event handler's own instance, and events missing from it
         * are only logged. Allowed events are queued as a TRACK_EVENT job on the default
         * instance's task handler, not on the given instance's queue. With no default instance,
         * the event is dropped without a log.
         */
        @JvmStatic
        fun trackEvent(context: Context, properties: EventProperties?, sdkInstance: SdkInstance, str: String) {
            val controller = RemoteConfig.controllerFor(sdkInstance)
            val eventHandler = controller.eventHandler
            val handlerInstance = eventHandler.sdkInstance
            if (!handlerInstance.remoteConfig.trackingConfig.allowedEvents.contains(str)) {
                Logger.log(handlerInstance.logger, 0, SkipEventLog(eventHandler, str), 3)
            } else {
                val initializeSdk = InstanceRegistry.defaultInstance
                initializeSdk ?: return
                val asyncJob = AsyncJob(
                    "TRACK_EVENT",
                    false,
                    EventTask(initializeSdk, context, str, properties, 2)
                )
                initializeSdk.taskHandler.submit(asyncJob)
            }
        }

        /**
         * The given instance is updated synchronously first. Every other registered instance then
         * gets a log line and an asynchronous job on its own task handler. Instances are matched
         * by instance id, so the originating instance is not notified twice.
         */
        @JvmStatic
        fun updateClickSource(context: Context, sdkInstance: SdkInstance, source: ClickSource) {
            RemoteConfig.analyticsHandlerFor(context, sdkInstance).onClickSource(source)
            for (instance in InstanceRegistry.instances.values) {
                if (instance.instanceMeta.instanceId != sdkInstance.instanceMeta.instanceId) {
                    val handler = RemoteConfig.analyticsHandlerFor(context, instance)
                    val handlerInstance = handler.sdkInstance
                    Logger.log(handlerInstance.logger, 0, SourceUpdateLog(handler), 3)
                    val job = AsyncJob("SOURCE_UPDATE_NOTIFICATION_CLICK", false, DispatchTask(29, handler, source))
                    handlerInstance.taskHandler.submit(job)
                }
            }
        }

        // Token types arrive as 1-based ordinals; 0 means no type.
        @JvmStatic
        fun processTokenRequest(context: Context, sdkInstance: SdkInstance, tokenType: Int) {
            a1_2.i(tokenType, "tokenType")
            val handler: TokenHandler = RemoteConfig.controllerFor(sdkInstance).tokenHandler
            val handlerInstance = handler.sdkInstance
            Logger.log(handlerInstance.logger, 0, TokenUpdateLog(handler), 3)
            // While a registration is running, the request only sets a pending flag. Otherwise
            // registration starts at once with the given context.
            if (handler.isRegistrationInProgress) {
                val queuedLog = TokenQueuedLog(handler)
                Logger.log(handlerInstance.logger, 0, queuedLog, 3)
                // Type 0 throws NullPointerException, but only on the in-progress path. The
                // immediate-registration branch never inspects the type.
                if (tokenType == 0) {
                    throw NullPointerException()
                }
                // Shifts to a zero-based index: 0 sets the primary flag and 1 sets the secondary
                // flag, while any other index is logged and otherwise ignored. For example,
                // tokenType 2 gives index 1, which marks secondary registration pending.
                val typeIndex = tokenType - 1
                if (typeIndex != 0) {
                    if (typeIndex == 1) {
                        handler.pendingSecondaryRegistration = true
                    }
                } else {
                    handler.pendingPrimaryRegistration = true
                }
            } else {
                handler.registerToken(context)
            }
        }

        /**
         * Only builds the job; the caller must submit it to a task handler for anything to run.
         */
        @JvmStatic
        fun createTestSessionTerminationJob(
            context: Context,
            sdkInstance: SdkInstance,
            session: TestInAppSession?,
        ): AsyncJob {
            return AsyncJob(
                "TEST_IN_APP_SESSION_TERMINATION_TASK",
                true,
                androidx.fragment.app.j_2(sdkInstance, context, session, 14)
            )
        }

        /**
         * The callback is wrapped as an initially enabled back callback. It is bound to the owner
         * when one is given, otherwise it is registered without an owner.
         */
        @JvmStatic
        fun observeWithLifecycle(
            dispatcher: BackDispatcher,
            owner: androidx.lifecycle.s_2?,
            callback: ClickCallback,
        ) {
            val observer = LambdaBackCallback(true, callback)
            if (owner != null) {
                dispatcher.addCallback(owner, observer)
            } else {
                dispatcher.addUnownedCallback(observer)
            }
        }

        /**
         * Only the caller that moves the counter from 0 to 1 terminates the subscriber, and later
         * calls just increment. The counter is never reset here, so a reused AtomicInteger
         * suppresses every later termination.
         */
        @JvmStatic
        fun runOnce(subscriber: StreamSubscriber, integer: AtomicInteger, errors: ErrorCollector) {
            if (integer.getAndIncrement() == 0) {
                errors.terminate(subscriber)
            }
        }

        /**
         * Treats size as a hint only, so the result stays correct if the iterator yields fewer or
         * more elements than size reported. Empty input returns the shared EMPTY_ARRAY, not a
         * fresh array.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var objArr = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val next = i + 1
                objArr[i] = iterator.next()
                // Array is full: return it if iteration has ended, otherwise grow it by about
                // half. For example, next 4 gives (13 >>> 1) = 6.
                if (next >= objArr.size) {
                    if (!iterator.hasNext()) {
                        return objArr
                    }
                    val newLength = (next * 3 + 1) ushr 1
                    // When the 1.5x growth overflows Int and wraps to a value no larger than next,
                    // the length is capped at 2147483645. A collection already at that cap throws
                    // OutOfMemoryError.
                    if (newLength <= next) {
                        if (next >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        objArr = Arrays.copyOf(objArr, 2147483645)
                    } else {
                        objArr = Arrays.copyOf(objArr, newLength)
                    }
                } else if (!iterator.hasNext()) {
                    // The iterator ended early, so the array is trimmed to the count actually
                    // read. For example, a reported size of 4 with 2 elements gives length 2.
                    objArr = Arrays.copyOf(objArr, next)
                    return objArr
                }
                i = next
            }
        }

        /**
         * Follows the toArray(T[]) contract. If the elements fit, the given array is filled and
         * the slot after the last element is set to null. Otherwise a new array of the same
         * component type is allocated, so the runtime element type is preserved.
         */
        @JvmStatic
        fun copyToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            if (size == 0) {
                if (array.size > 0) {
                    // An empty collection still nulls slot 0 of a non-empty array, marking where
                    // the contents end.
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var target: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        target[i] = iterator.next()
                        if (next >= target.size) {
                            if (!iterator.hasNext()) {
                                return target
                            }
                            // Same growth rule as toObjectArray, except the cap is assigned before
                            // the overflow check. The result is a 2147483645 length, or
                            // OutOfMemoryError once that is reached.
                            var newLength = (next * 3 + 1) ushr 1
                            if (newLength <= next) {
                                newLength = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            target = Arrays.copyOf(target, newLength)
                        } else if (!iterator.hasNext()) {
                            // Only when the caller's array is in use and has room: for example, a
                            // length-5 array with 3 elements gets array[3] = null and is returned
                            // itself. A grown array is trimmed to size instead.
                            if (target === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(target, next)
                        }
                        i = next
                    }
                }
                // Reached when size was positive but the iterator had nothing, and handled like an
                // empty collection.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        // Penalty for runs of five or more equal cells along rows or columns.
        @JvmStatic
        fun counter(grid: ByteGrid, horizontal: Boolean): Int {
            val inner: Int
            // Horizontal mode scans each of the height rows across width cells; vertical mode
            // swaps the roles.
            val outer: Int = if (horizontal) grid.height else grid.width
            inner = if (horizontal) grid.width else grid.height
            var penalty = 0
            for (i in 0 until outer) {
                // Starting at -1 means the first cell always begins a run of 1: either it differs
                // and run is reset to 1, or it equals -1 and run++ also gives 1.
                var previous: Byte = -1
                var run = 0
                for (j in 0 until inner) {
                    val b = if (horizontal) grid.bytes[i][j] else grid.bytes[j][i]
                    if (b == previous) {
                        run++
                    } else {
                        if (run >= 5) {
                            // A run of length n costs 3 + (n - 5), so 5 costs 3 and 6 costs 4. For
                            // example, the row 0,0,0,0,0,0,1 adds 4 when the 1 closes the run.
                            penalty += (run - 5) + 3
                        }
                        run = 1
                        previous = b
                    }
                }
                // Closes the run at the end of each line, so runs touching the edge are also
                // charged.
                if (run >= 5) {
                    penalty += (run - 5) + 3
                }
            }
            return penalty
        }

        /**
         * Bits at positions 3k and bit 31 pass through unchanged. Bit 3k+1 becomes the OR of input
         * bits 3k+1 and 3k+2, and bit 3k+2 becomes their AND. For example, 4 gives 2, 2 gives 2
         * and 6 gives 6.
         */
        @JvmStatic
        fun interleaveBits(i: Int): Int {
            val i1 = 0x12492492 and i
            val i2 = 0x24924924 and i
            return (i and 0xc9249249L.toInt()) or ((i2 shr 1) or i1) or ((i1 shl 1) and i2)
        }

        // Value of a width pattern among all patterns with the same element count and total width.
        @JvmStatic
        fun encodedWidthsValue(widths: IntArray, maxWidth: Int, noNarrow: Boolean): Int {
            // total holds the width still to be distributed over the current element and all later
            // ones, and shrinks as each element is fixed.
            var total = 0
            for (width in widths) {
                total += width
            }
            val length = widths.size
            var bar = 0
            var value = 0
            var narrowMask = 0
            while (true) {
                val lastBar = length - 1
                // The last element's width is forced by what remains, so it adds nothing. For
                // example, with noNarrow false and maxWidth 8, [1,2] gives 0 and [2,1] gives 1.
                if (bar >= lastBar) {
                    return value
                }
                val barBit = 1 shl bar
                // narrowMask keeps a bit for every earlier element of width 1. The current
                // element's bit is cleared after its width-1 candidate is counted, so the mask is
                // zero only when no element so far, including the candidate, has width 1.
                narrowMask = narrowMask or barBit
                var elementWidth = 1
                // Each width smaller than the actual one counts all patterns that share the
                // earlier elements and put that smaller width here. Those patterns rank before
                // this one, which builds the value.
                while (elementWidth < widths[bar]) {
                    val remaining = total - elementWidth
                    val elements = length - bar
                    val k = elements - 2
                    // Counts the ways to split the remaining width over the later elements, each
                    // at least 1 wide, as combinations(remaining - 1, elements - 2).
                    var subValue = combinations(remaining - 1, k)
                    if (noNarrow && narrowMask == 0) {
                        val rest = elements - 1
                        if (remaining - rest >= rest) {
                            // With noNarrow set and no width-1 element so far, the patterns in
                            // which the later elements are all width 1 are subtracted from the
                            // count.
                            subValue -= combinations(remaining - elements, k)
                        }
                    }
                    if (elements - 1 > 1) {
                        var lessValue = 0
                        var widest = remaining - k
                        // Removes patterns in which a later element would exceed maxWidth,
                        // weighted by the number of later positions that element could occupy.
                        while (widest > maxWidth) {
                            lessValue += combinations(remaining - widest - 1, elements - 3)
                            widest--
                        }
                        subValue -= (lastBar - bar) * lessValue
                    } else if (remaining > maxWidth) {
                        subValue--
                    }
                    value += subValue
                    elementWidth++
                    narrowMask = narrowMask and barBit.inv()
                }
                total -= elementWidth
                bar++
            }
        }

        // Number of ways to choose r items out of n.
        @JvmStatic
        fun combinations(n: Int, r: Int): Int {
            // Multiplies n downward and divides by 1, 2, ... as it goes, so intermediate values
            // stay whole and small. For example, C(5,2): the denominators swap to 2 and 3, 5/1 =
            // 5, then 5*4/2 = 10. Large inputs overflow Int silently.
            var count = n
            var minDenominator = n - r
            var maxDenominator = r
            if (minDenominator > maxDenominator) {
                val swap = minDenominator
                minDenominator = maxDenominator
                maxDenominator = swap
            }
            var value = 1
            var j = 1
            while (count > maxDenominator) {
                value *= count
                if (j <= minDenominator) {
                    value /= j
                    j++
                }
                count--
            }
            while (j <= minDenominator) {
                value /= j
                j++
            }
            return value
        }

        @JvmStatic
        fun hashLong(value: Long): Int {
            // Folds the high 32 bits into the low 32 bits, the same mixing as Long.hashCode. For
            // example, 0x1_0000_0001 gives 0.
            return (value xor (value ushr 32)).toInt()
        }

        @JvmStatic
        fun load26(index: Int, shift: Int, input: ByteArray): Long {
            // Reads 32 little-endian bits at a byte offset and shifts them to pick one 26-bit
            // limb. The pairs (0,0), (3,2), (6,4), (9,6) and (12,8) start at bits 0, 26, 52, 78
            // and 104.
            return (load32(index, input) shr shift) and 0x3ffffffL
        }

        @JvmStatic
        fun load32(index: Int, input: ByteArray): Long {
            // Masking each byte with 0xff stops sign extension of negative bytes from setting
            // higher bits.
            val low = (input[index].toInt() and 0xff) or
                ((input[index + 1].toInt() and 0xff) shl 8) or
                ((input[index + 2].toInt() and 0xff) shl 16)
            // The final mask clears the sign extension caused when the top byte is 0x80 or above.
            // For example, bytes 01 00 00 80 give 2147483649, not a negative value.
            return (((input[index + 3].toInt() and 0xff) shl 24) or low).toLong() and 0xffffffffL
        }

        @JvmStatic
        fun writeLittleEndian(output: ByteArray, offset: Int, value: Long) {
            var remaining = value
            var i = 0
            while (i < 4) {
                // Writes the four low bytes, lowest first; any higher bits of value are dropped.
                output[offset + i] = (0xffL and remaining).toInt().toByte()
                i++
                remaining = remaining shr 8
            }
        }

        // Computes a 16-byte Poly1305 tag of data under a 32-byte key, using 26-bit limbs.
        @JvmStatic
        fun computeMac(key: ByteArray, data: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // These masks clamp r, clearing the top bits of certain key bytes. That keeps every
            // limb product and sum within a signed Long.
            val r0 = load26(0, 0, key) and 0x3ffffffL
            val r1 = load26(3, 2, key) and 0x3ffff03L
            val r2 = load26(6, 4, key) and 0x3ffc0ffL
            val r3 = load26(9, 6, key) and 0x3f03fffL
            val r4 = load26(12, 8, key) and 0xfffffL
            // Multiplying by 5 folds terms that overflow past bit 130 back into the low limbs,
            // since 2^130 equals 5 modulo the prime 2^130 - 5.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L
            val block = ByteArray(17)
            var h1 = 0L
            var offset = 0
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var h0 = 0L
            while (offset < data.size) {
                var count = Math.min(16, data.size - offset)
                System.arraycopy(data, offset, block, 0, count)
                // A 0x01 byte follows the message bytes. For a full block it lands in block[16]
                // and adds bit 128 through the shift at m4. For a shorter block it sits just after
                // the data, and index 16 onward is zeroed. Empty data skips the loop, so the tag
                // is just key bytes 16 to 31.
                block[count] = 1
                if (count != 16) {
                    count++
                    Arrays.fill(block, count, 17, 0.toByte())
                }
                val m0 = load26(0, 0, block) + h0
                val m1 = load26(3, 2, block) + h1
                val m2 = load26(6, 4, block) + h2
                val m3 = load26(9, 6, block) + h3
                val m4 = h4 + (load26(12, 8, block) or (block[16].toInt() shl 24).toLong())
                // Schoolbook multiply of h + block by r, with high terms pre-reduced through the s
                // values. Each carry moves the part above 26 bits into the next limb.
                val d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)))
                val d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 shr 26)
                val d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 shr 26)
                val d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 shr 26)
                val d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 shr 26)
                h4 = d4 and 0x3ffffffL
                // The carry out of limb 4 re-enters limb 0 multiplied by 5, again because 2^130
                // equals 5 modulo the prime.
                val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
                offset += 16
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = carry and 0x3ffffffL
                h1 = (d1 and 0x3ffffffL) + (carry shr 26)
            }
            // Final carry pass that brings every limb back under 26 bits before the value is
            // compared with the prime.
            val t2 = h2 + (h1 shr 26)
            val g2 = t2 and 0x3ffffffL
            val t3 = h3 + (t2 shr 26)
            val g3 = t3 and 0x3ffffffL
            val t4 = h4 + (t3 shr 26)
            val g4 = t4 and 0x3ffffffL
            val t0 = (t4 shr 26) * 5L + h0
            val g0 = t0 and 0x3ffffffL
            val g1 = (h1 and 0x3ffffffL) + (t0 shr 26)
            // Computes h + 5 - 2^130, where 67108864 is 2^26 at limb 4, that is 2^130. This value
            // is h minus the prime, and it is negative exactly when h is already below the prime.
            val c0 = g0 + 5L
            val c1 = (c0 shr 26) + g1
            val c2 = g2 + (c1 shr 26)
            val c3 = g3 + (c2 shr 26)
            val c4 = g4 + (c3 shr 26) - 67108864L
            // The sign bit becomes an all-ones or all-zeros mask, selecting either h or h - p
            // without a branch.
            val select = c4 shr 63
            val inverse = select.inv()
            val f1 = (g1 and select) or (c1 and 0x3ffffffL and inverse)
            val f2 = (g2 and select) or (c2 and 0x3ffffffL and inverse)
            val f3 = (g3 and select) or (c3 and 0x3ffffffL and inverse)
            // Repacks the 26-bit limbs into four 32-bit words and adds key bytes 16 to 31 word by
            // word, carrying through the o values. The top carry is dropped, so the sum is taken
            // mod 2^128.
            val o0 = load32(16, key) +
                (((g0 and select) or (c0 and 0x3ffffffL and inverse) or (f1 shl 26)) and 0xffffffffL)
            val o1 = load32(20, key) + (((f1 shr 6) or (f2 shl 20)) and 0xffffffffL) + (o0 shr 32)
            val o2 = load32(24, key) + (((f2 shr 12) or (f3 shl 14)) and 0xffffffffL) + (o1 shr 32)
            val o3 = (load32(28, key) +
                (((f3 shr 18) or (((g4 and select) or (c4 and inverse)) shl 8)) and 0xffffffffL) +
                (o2 shr 32)) and 0xffffffffL
            val tag = ByteArray(16)
            writeLittleEndian(tag, 0, o0 and 0xffffffffL)
            writeLittleEndian(tag, 4, o1 and 0xffffffffL)
            writeLittleEndian(tag, 8, o2 and 0xffffffffL)
            writeLittleEndian(tag, 12, o3)
            return tag
        }

        @JvmStatic
        fun areEqualSimpleTypes(context: TypeContext, first: SimpleTypeRef, second: SimpleTypeRef): Boolean {
            // Cheap structural checks come first: argument count, nullability marker,
            // definitely-not-null form and constructor. When identical arguments are reported, the
            // loop below is skipped.
            if (context.argumentsCount(first) == context.argumentsCount(second) &&
                context.isMarkedNullable(first) == context.isMarkedNullable(second) &&
                (context.asDefinitelyNotNull(first) == null) == (context.asDefinitelyNotNull(second) == null) &&
                context.sameConstructors(context.typeConstructor(first), context.typeConstructor(second))
            ) {
                if (context.identicalArguments(first, second)) {
                    return true
                }
                val count = context.argumentsCount(first)
                for (i in 0 until count) {
                    val firstArgument = context.getArgument(first, i)
                    val secondArgument = context.getArgument(second, i)
                    // A star projection matches only another star projection, and two stars need
                    // no further comparison.
                    if (context.isStarProjection(firstArgument) != context.isStarProjection(secondArgument)) {
                        return false
                    }
                    if (!context.isStarProjection(firstArgument)) {
                        if (context.getVariance(firstArgument) != context.getVariance(secondArgument)) {
                            return false
                        }
                        // Recurses through areEqualTypes, so nested arguments are compared to any
                        // depth.
                        if (!areEqualTypes(context, context.getType(firstArgument), context.getType(secondArgument))) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun areEqualTypes(context: TypeContext, first: TypeRef, second: TypeRef): Boolean {
            // The reference-equality shortcut avoids all context queries for the same type object.
            if (first === second) {
                return true
            }
            val firstSimple = context.asSimpleType(first)
            val secondSimple = context.asSimpleType(second)
            if (firstSimple != null && secondSimple != null) {
                return areEqualSimpleTypes(context, firstSimple, secondSimple)
            }
            val firstFlexible = context.asFlexibleType(first)
            val secondFlexible = context.asFlexibleType(second)
            // Flexible types are equal only if both lower and upper bounds match. A simple type
            // against a flexible type falls through to false.
            if (firstFlexible != null && secondFlexible != null) {
                return areEqualSimpleTypes(
                    context, context.lowerBound(firstFlexible), context.lowerBound(secondFlexible)
                ) && areEqualSimpleTypes(
                    context, context.upperBound(firstFlexible), context.upperBound(secondFlexible)
                )
            }
            return false
        }

        @JvmStatic
        fun formatTimestamp(timeMillis: Long, pattern: String): String {
            val date = Date(timeMillis)
            // Locale("") is the root locale, and the JVM default time zone applies. A new
            // formatter per call means no formatter state is shared between callers.
            return SimpleDateFormat(pattern, Locale("")).format(date)
        }

        @JvmStatic
        fun bindMeasurables(state: ConstraintState, list: List<MeasurableChild>) {
            val lastIndex = list.size - 1
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    val nextIndex = index + 1
                    val measurable = list[index]
                    val parentData = measurable.parentData()
                    val layoutIdData = if (parentData is LayoutIdData) parentData else null
                    // The id comes from the layout id first, then the constraint id. Otherwise a
                    // freshly created TextFormat object is used, which differs for every child, so
                    // each unnamed child gets its own reference.
                    var id: Any? = layoutIdData?.layoutId()
                    if (id == null) {
                        val data = measurable.parentData()
                        val constraintData = if (data is ConstraintParentData) data else null
                        id = constraintData?.constraintId()
                        if (id == null) {
                            id = TextFormat()
                        }
                    }
                    val reference = state.reference(id)
                    // Only ConstraintRef references are linked to the measurable, and the widget
                    // companion is set only when a widget exists.
                    if (reference is ConstraintRef) {
                        reference.view = measurable
                        val widget = reference.widget
                        if (widget != null) {
                            widget.companion = measurable
                        }
                    }
                    val tagData = measurable.parentData()
                    val tagConstraintData = if (tagData is ConstraintParentData) tagData else null
                    val tag: String? = tagConstraintData?.constraintTag()
                    // Tags are recorded only for String ids, so children falling back to the
                    // object id never join a tag group. Binding the same child twice adds its id
                    // to the tag list twice.
                    if (tag != null && id is String) {
                        val tagged = state.reference(id)
                        if (tagged is ConstraintRef) {
                            val tags = state.tags
                            val ids: ArrayList<String>?
                            if (!tags.containsKey(tag)) {
                                ids = ArrayList()
                                tags[tag] = ids
                            } else {
                                ids = tags[tag]
                            }
                            ids!!.add(id)
                        }
                    }
                    if (nextIndex > lastIndex) {
                        return
                    }
                    index = nextIndex
                }
            }
        }

        @JvmStatic
        fun toBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: TargetSize,
            scale: ScaleMode,
            allowInexactSize: Boolean,
        ): Bitmap {
            // The fast path returns the drawable's own bitmap when its config matches. The
            // inexact-size flag must be set, or the value from k1_2.j for the requested size must
            // equal exactly 1.0.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                // Null and HARDWARE configs are replaced by ARGB_8888, because the result must be
                // drawable through a software Canvas.
                val safeConfig =
                    if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888
                if (bitmap.config == safeConfig && (allowInexactSize || k1_2.j(
                        bitmap.width,
                        bitmap.height,
                        if (SizeChecks.isOriginal(size)) bitmap.width else ImageUtils.toPx(size.width, scale),
                        if (SizeChecks.isOriginal(size)) bitmap.height else ImageUtils.toPx(size.height, scale),
                        scale
                    ) == 1.0)
                ) {
                    return bitmap
                }
            }
            // mutate() is called so that changing bounds below does not alter other drawables
            // sharing the same constant state.
            val mutated = drawable.mutate()
            var srcWidth = (mutated as? BitmapDrawable)?.bitmap?.width ?: mutated.intrinsicWidth
            if (srcWidth <= 0) {
                // Drawables without an intrinsic size, such as plain color drawables, are drawn at
                // 512 pixels in that dimension.
                srcWidth = 512
            }
            var srcHeight = (mutated as? BitmapDrawable)?.bitmap?.height ?: mutated.intrinsicHeight
            if (srcHeight <= 0) {
                srcHeight = 512
            }
            val multiplier = k1_2.j(
                srcWidth,
                srcHeight,
                if (SizeChecks.isOriginal(size)) srcWidth else ImageUtils.toPx(size.width, scale),
                if (SizeChecks.isOriginal(size)) srcHeight else ImageUtils.toPx(size.height, scale),
                scale
            )
            // The value from k1_2.j scales both sides and is rounded. For example, a 200x100
            // source with 0.5 gives 100x50.
            val width = (srcWidth * multiplier).roundToInt()
            val height = (multiplier * srcHeight).roundToInt()
            val result = Bitmap.createBitmap(
                width,
                height,
                if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
            )
            val bounds = mutated.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            // The bounds are replaced only for drawing and restored afterwards, so the drawable
            // keeps the bounds its owner set.
            mutated.setBounds(0, 0, width, height)
            mutated.draw(Canvas(result))
            mutated.setBounds(left, top, right, bottom)
            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(input: InputStream, output: OutputStream, bufferSize: Int): Long {
            // Neither stream is closed, so the caller keeps ownership of both.
            val buffer = ByteArray(bufferSize)
            var read = input.read(buffer)
            var total = 0L
            // Reads until the end-of-stream marker and adds up the bytes written. For example,
            // 10240 bytes with a 4096 buffer take reads of 4096, 4096 and 2048 and return 10240.
            while (read >= 0) {
                output.write(buffer, 0, read)
                total += read.toLong()
                read = input.read(buffer)
            }
            return total
        }
    }
}
