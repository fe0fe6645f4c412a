/*
 * Describes a campaign's payload: the identifiers every payload shares, the widget tree the view
 * engine draws (a primary container holding its widgets), and the trigger event and screen metrics
 * that go with creating a view.
 */
package inapp.model

import app.action.Action
import inapp.style.BaseStyle
import inapp.style.ContainerStyle
import messaging.action.ButtonPlacement
import model.ViewDimension
import org.json.JSONObject

/** What the view engine and the in-app tracker know of any campaign's payload. */
interface Encodable {
    val campaignId: String
    val campaignName: String
    val templateType: String
}

/** The content of a campaign the view engine draws: its primary container, and where a nudge sits. */
open class InAppPayload(
    override val campaignId: String,
    override val campaignName: String,
    override val templateType: String,
    val position: ButtonPlacement?,
    val primaryContainer: InAppContainer?
) : Encodable

/** A campaign the app shows itself: its payload as the server sent it. */
class SelfHandledPayload(campaignId: String, campaignName: String, templateType: String, val payload: String) :
    InAppPayload(campaignId, campaignName, templateType, null, null)

/**
 * InAppView adds widgets in list order; a CLOSE widget is pinned to a corner of the container
 * instead of stacked with the others.
 */
class InAppContainer(val id: Int, val style: ContainerStyle, val widgets: List<Widget>)

/** One widget of a container: [content] is its text (HTML), image URL or button label. */
class Widget(val id: Int, val type: WidgetType, val content: String, val style: BaseStyle, val actions: List<Action>)

/**
 * Each type selects the view InAppView builds: TEXT a TextView, BUTTON a Button, IMAGE an
 * ImageView, CLOSE a text cross, RATING a RatingBar.
 */
enum class WidgetType {
    TEXT,
    IMAGE,
    BUTTON,
    CLOSE,
    RATING
}

/** The event that triggered a campaign, as the payload request carries it. */
class EventInfo(val name: String, val attributes: JSONObject, val time: String)

/** The screen an in-app is drawn on: its size in pixels and the status bar's height. */
class ViewCreationMeta(val deviceDimensions: ViewDimension, val statusBarHeight: Int) {
    override fun toString() = "ViewCreationMeta(deviceDimensions=$deviceDimensions, statusBarHeight=$statusBarHeight)"
}
