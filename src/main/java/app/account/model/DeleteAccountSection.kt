/*
 * Gson fills these classes from the delete-account JSON by their serialized names. isChecked has
 * no serialized name and starts false.
 */
package app.account.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class has a no-argument constructor and a key missing from
 * the JSON leaves its field null.
 */
data class DeleteAccountSection(
  @SerializedName("authentication")
  val authentication: Authentication? = null,
  @SerializedName("feedback_desc")
  val feedbackDesc: String? = null,
  @SerializedName("reasons")
  val reasons: ArrayList<DeleteReasons>? = null,
  @SerializedName("unsubscribe_desc")
  val unsubscribeDesc: String? = null,
  @SerializedName("unsubscribe_options")
  val unsubscribeOptions: ArrayList<UnsubscribeOptions>? = null,
)

/** A reason to delete the account (the delete-reasons screen): its text and type (OTHER asks for words, EMAIL for the e-mail choice). */
class DeleteReasons(
  @SerializedName("reason_text")
  val reasonText: String? = null,
  @SerializedName("reason_type")
  val reasonType: String? = null,
  var isChecked: Boolean = false,
)

/** Which e-mails a leaving member still wants: its text and whether it subscribes (1) or not (0). */
class UnsubscribeOptions(
  @SerializedName("option_text")
  val optionText: String? = null,
  @SerializedName("subscribe")
  val subscribe: Int? = null,
  var isChecked: Boolean = false,
)
