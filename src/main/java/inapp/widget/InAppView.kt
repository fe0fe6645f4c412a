/*
 * Builds the view tree in three levels: a full-screen FrameLayout layer, the container frame
 * carrying background and border, and a linear column of widgets inside it. Sizes given in dp go
 * through px with the activity's density. Each clickable widget hands its actions to a fresh
 * InAppActionHandler together with the container frame, which the handler takes off screen by
 * detaching that frame's parent layer.
 */
package inapp.widget

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.action.Action
import app.core.util.TaskExecutor
import core.async.AsyncJob
import inapp.handler.InAppActionHandler
import inapp.model.InAppContainer
import inapp.model.InAppPayload
import inapp.model.ViewCreationMeta
import inapp.model.Widget
import inapp.model.WidgetType
import inapp.style.BaseStyle
import inapp.style.ButtonStyle
import inapp.style.CloseStyle
import inapp.style.RatingStyle
import inapp.style.TextStyle
import messaging.action.ActionType
import messaging.action.ButtonPlacement
import model.CampaignListener
import model.ClickCallback
import model.Position
import model.SdkInstance
import model.TemplateType
import model.ViewDimension
import properties.Background
import properties.Border
import utils.SdkUtils

/**
 * The in-app view engine: draws a campaign's primary container and its widgets (text, image,
 * button, rating, close) as its styles give them, in a layer over the activity's content. A pop-up
 * dims the screen under it and takes the touches; a nudge sits at its position and lets them through.
 * [container] is the drawn primary container, which the widgets' actions act on.
 */
internal class InAppView(
    private val activity: Activity,
    val sdkInstance: SdkInstance,
    private val payload: InAppPayload,
    private val viewCreationMeta: ViewCreationMeta
) : BaseInAppViewCreator(activity, payload, viewCreationMeta) {

    val tag = "InApp_8.0.0_ViewEngine"

    val deviceDimensions = viewCreationMeta.deviceDimensions

    val statusBarHeight = viewCreationMeta.statusBarHeight

    /**
     * Null until createInApp runs, and stays null when the payload has no primary container.
     */
    var container: View? = null

    /**
     * Pixels per dp on this activity's display; px and the corner radius use it.
     */
    private val density = activity.resources.displayMetrics.density

    fun createInApp(): View? {
        sdkInstance.logger.log(message = CreateInAppLog(this))
        sdkInstance.logger.log(message = DeviceDimensionsLog(this))
        // A self-handled payload has no primary container, so nothing is drawn and null returns.
        val primary = payload.primaryContainer ?: return null
        val isNudge = payload.templateType == TemplateType.NON_INTRUSIVE
        val layer = FrameLayout(activity)
        // Only a pop-up gets the backdrop colour and a clickable layer that swallows taps outside
        // the container.
        if (!isNudge) {
            layer.setBackgroundColor(0x99000000.toInt())
            layer.isClickable = true
        }
        val containerView = createContainer(primary)
        container = containerView
        val style = primary.style
        // A pop-up is centred; a nudge follows its position, and a null or other position falls
        // back to bottom centre.
        val gravity = when {
            !isNudge -> Gravity.CENTER
            payload.position == ButtonPlacement.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            payload.position == ButtonPlacement.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
            payload.position == ButtonPlacement.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
            else -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        // Width is a percent of the device width: 80 on a 1080 px screen gives 864 px; zero or
        // negative fills the layer.
        val width = if (style.width > 0) (deviceDimensions.width * style.width / 100).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        val params = FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        // Only top gravity adds the status bar height: an 8 dp top margin at density 2 with a 48
        // px bar gives 64 px. CENTER and BOTTOM lack some TOP bits, so they add none.
        params.setMargins(px(style.margin.left), px(style.margin.top) + if (gravity and Gravity.TOP == Gravity.TOP) statusBarHeight else 0,
            px(style.margin.right), px(style.margin.bottom))
        layer.addView(containerView, params)
        // Focusable in touch mode so the layer can hold focus and receive the back key through its
        // key listener.
        layer.isFocusableInTouchMode = true
        layer.setOnKeyListener(BackPressKeyListener(this))
        layer.setOnFocusChangeListener { view, hasFocus -> sdkInstance.logger.log(message = FocusChangedLog(this, view, hasFocus)) }
        sdkInstance.logger.log(message = HandleBackPressLog(this))
        return layer
    }

    private fun createContainer(primary: InAppContainer): View {
        val frame = FrameLayout(activity)
        frame.background = drawable(primary.style.background, primary.style.border)
        val column = LinearLayout(activity)
        // Only the ROW layout lays widgets side by side; anything else stacks them.
        column.orientation = if (primary.style.layout == CampaignListener.ROW) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        pad(column, primary.style)
        frame.addView(column, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        for (widget in primary.widgets) {
            val view = createWidget(widget, frame)
            view.tag = "widget_${widget.id}"
            // A close widget sits on the frame over the column, 32 dp square, in the top start
            // corner for TOP_LEFT and the top end corner otherwise; its margin is ignored.
            if (widget.type == WidgetType.CLOSE) {
                val corner = if ((widget.style as CloseStyle).position == Position.TOP_LEFT) Gravity.START else Gravity.END
                frame.addView(view, FrameLayout.LayoutParams(px(32.0), px(32.0), Gravity.TOP or corner))
            } else {
                // A rating bar wraps its stars; every other widget spans the column's width.
                val width = if (widget.type == WidgetType.RATING) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                val params = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                widget.style.margin.let { params.setMargins(px(it.left), px(it.top), px(it.right), px(it.bottom)) }
                column.addView(view, params)
            }
        }
        return frame
    }

    /**
     * Every widget acts on frame, the primary container, so a dismiss from any of them takes the
     * whole layer off.
     */
    private fun createWidget(widget: Widget, frame: View): View = when (widget.type) {
        WidgetType.TEXT -> TextView(activity).apply { styleText(this, widget) }
        WidgetType.BUTTON -> Button(activity).apply {
            styleText(this, widget)
            minHeight = px((widget.style as ButtonStyle).minHeight.toDouble())
            setOnClickListener { runActions(frame, widget.actions) }
        }
        WidgetType.IMAGE -> ImageView(activity).apply {
            adjustViewBounds = true
            pad(this, widget.style)
            loadImage(this, widget.content)
        }
        WidgetType.CLOSE -> TextView(activity).apply {
            text = "\u00D7"
            textSize = 22f
            gravity = Gravity.CENTER
            contentDescription = "close"
            // A close widget with no actions still dismisses the campaign.
            setOnClickListener { runActions(frame, widget.actions.ifEmpty { listOf(Action(ActionType.DISMISS)) }) }
        }
        WidgetType.RATING -> RatingBar(activity).apply {
            val style = widget.style as RatingStyle
            val params = WidgetCreationParams(sdkInstance, viewCreationMeta, payload, density)
            sdkInstance.logger.log(message = CustomRatingBarDimensionsLog(params, ViewDimension(deviceDimensions.width, px(style.realHeight))))
            numStars = style.numberOfStars
            // Half steps allow ratings such as 3.5; otherwise only whole stars.
            stepSize = if (style.isHalfStepAllowed) 0.5f else 1f
            // fromUser filters out rating changes not made by a touch, so only the user's choice
            // runs the actions.
            setOnRatingBarChangeListener { _, _, fromUser -> if (fromUser) runActions(frame, widget.actions) }
            sdkInstance.logger.log(message = CustomRatingBarCreatedLog(params))
        }
    }

    private fun styleText(view: TextView, widget: Widget) {
        val style = widget.style as TextStyle
        // The HTML is rendered to styled text, then leading and trailing whitespace, such as the
        // newlines the conversion can add, is trimmed.
        view.text = HtmlCompat.fromHtml(widget.content, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        view.textSize = style.font.size.toFloat()
        view.setTextColor(style.font.color.argb)
        if (style.maxLines > 0) view.maxLines = style.maxLines
        view.visibility = when (style.visibility) {
            ClickCallback.VISIBLE -> View.VISIBLE
            ClickCallback.INVISIBLE -> View.INVISIBLE
            ClickCallback.GONE -> View.GONE
        }
        // A background drawable is made only when a fill or border colour is given, so a plain
        // text keeps the default background.
        if (style.background.color != null || style.border.color != null) view.background = drawable(style.background, style.border)
        pad(view, style)
    }

    private fun runActions(frame: View, actions: List<Action>) {
        // A new handler per tap, bound to this activity; actions run in list order on the frame.
        val handler = InAppActionHandler(activity, sdkInstance)
        for (action in actions) handler.performAction(frame, payload, action)
    }

    /** The image is fetched on the instance's task handler and set on the main thread. */
    private fun loadImage(view: ImageView, url: String) {
        // A null bitmap from the download leaves the view without an image.
        sdkInstance.taskHandler.execute(AsyncJob("INAPP_IMAGE", true, Runnable {
            val bitmap = SdkUtils.downloadImage(url) ?: return@Runnable
            TaskExecutor.mainHandler.post { view.setImageBitmap(bitmap) }
        }))
    }

    private fun drawable(background: Background, border: Border) = GradientDrawable().apply {
        // A missing colour becomes 0, a fully transparent ARGB value.
        setColor(background.color?.argb ?: 0)
        // Radius is in dp: 8 at density 3 gives 24 px.
        cornerRadius = border.radius.toFloat() * density
        if (border.width > 0) setStroke(px(border.width), border.color?.argb ?: 0)
    }

    private fun pad(view: View, style: BaseStyle) =
        style.padding.let { view.setPadding(px(it.left), px(it.top), px(it.right), px(it.bottom)) }

    /**
     * Truncates: 1.5 dp at density 2.75 is 4.125, giving 4 px.
     */
    private fun px(dp: Double) = (dp * density).toInt()
}
