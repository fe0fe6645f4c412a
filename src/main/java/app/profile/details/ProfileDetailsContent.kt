/*
 * Builds the profile details screen inside a ConstraintLayout scope that the caller supplies. It
 * stacks a header image, a back button, an optional avatar and an edit row, then label and value
 * rows for the profile fields, with a delete account button at the end. Values come from the
 * nullable profile, and the nationality and country names are looked up by id in the lists from
 * screen.mAppSharedStorage. Every click goes to a method on screen. Each element is placed with
 * constrainAs, and each row's top links to the bottom of the element above it, so a row inserted
 * or removed in the middle must have the next row's links moved to match.
 */
package app.profile.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.profile.presentation.ui.ProfileDetailsScreen
import app.account.model.UserProfile
import app.ui.loading.OutlinedButton as ActionButton
import app.ui.loading.CloseIconButton as BackButton
import app.ui.loading.Divider as SectionDivider
import app.ui.util.NetworkImage
import app.ui.util.noRippleClickable

/**
 * Content of the profile details constraint layout.
 */
class ProfileDetailsContent(
  private val stateHolder: ConstraintLayoutScope,
  changed: Int,
  private val callback: () -> Unit,
  private val screen: ProfileDetailsScreen,
  private val profile: UserProfile?
) {
  /**
   * Must be called from composable content that is running inside the ConstraintLayout that owns
   * stateHolder, because all the constrainAs and createRefs calls below resolve against that
   * scope. It emits every child on each composition and reads profile and the shared storage again
   * each time.
   */
  @Composable
  operator fun invoke() {
    // apply makes createRefs, constrainAs and parent below refer to stateHolder rather than to
    // this class.
    stateHolder.apply {
      // Clears the references handed out by the last composition so that the createRefs calls
      // below return the same set again rather than new ids on every recomposition.
      reset()
      // A destructured createRefs result has at most sixteen components, so the 37 references are
      // taken in four calls of 4, 15, 12 and 6. The first four are the header image, the back
      // button, the avatar and the edit row.
      val (
        guideRef1,
        guideRef2,
        guideRef3,
        guideRef4) = createRefs()
      // References 5 to 19 are the labels, values and dividers from the Emirates ID row through
      // the email row.
      val (
        guideRef5,
        guideRef6,
        guideRef7,
        guideRef8,
        guideRef9,
        guideRef10,
        guideRef11,
        guideRef12,
        guideRef13,
        guideRef14,
        guideRef15,
        guideRef16,
        guideRef17,
        guideRef18,
        guideRef19) = createRefs()
      // References 20 to 30 are the gender through date of birth rows, and 31 is the delete
      // account button.
      val (
        guideRef20,
        guideRef21,
        guideRef22,
        guideRef23,
        guideRef24,
        guideRef25,
        guideRef26,
        guideRef27,
        guideRef28,
        guideRef29,
        guideRef30,
        guideRef31) = createRefs()
      // References 32 to 37 are the Add or Edit action texts that sit to the right of the phone,
      // email, gender, nationality, country of residence and date of birth values.
      val (
        guideRef32,
        guideRef33,
        guideRef34,
        guideRef35,
        guideRef36,
        guideRef37) = createRefs()

      // get Nationality
      val nationality = screen.mAppSharedStorage.getSuccessData()?.nationalitiesList?.find { item ->
        item.countryCode == profile?.nationalityId
      }?.name ?: "-"

      // The nationality lookup above takes the name of the first list entry whose countryCode
      // equals the profile's nationalityId, and falls back to "-" when the storage data, the list,
      // a match or its name is null. This title is resolved here because stringResource is
      // composable and can't be called inside the non-composable click lambda that needs it.
      val nationalityTitle = stringResource(id = R.string.nationality)
      // Resolved here for the same reason as the nationality title. The lookup below turns
      // countryId into a string before comparing, so an entry with countryId 12 matches a
      // countryOfResidenceId of "12". Any null along the chain gives "-".
      val countryOfResidenceTitle = stringResource(id = R.string.country_of_residence)

      // get Country of Residence
      val countryOfResidence = screen.mAppSharedStorage.getSuccessData()?.countryOfResidence?.find { item ->
        item.countryId?.toString() == profile?.countryOfResidenceId
      }?.name ?: "-"

      // The header background is 180dp tall, and its bottom is the anchor for the first field row,
      // so the rows begin at a fixed offset whatever the avatar and edit row take up.
      Image(
        painter = painterResource(id = R.drawable.ic_profile_bg),
        contentDescription = null,
        modifier = Modifier
          .height(180.dp)
          .constrainAs(guideRef1) {
            top.linkTo(parent.top)
            centerHorizontallyTo(parent)
            // fillToConstraints with both sides centred on the parent stretches the image across
            // the full width, and FillBounds scales the drawable to that box without keeping its
            // aspect ratio.
            width = Dimension.fillToConstraints
          },
        contentScale = ContentScale.FillBounds
      )

      // Both the image and this button link their top to the parent, and the button is composed
      // after the image, so it draws on top of it. It passes the arrow drawable and the white
      // color resource, and a tap calls screen.onBackClicked.
      BackButton(
        Modifier
          .padding(start = 16.dp, top = 16.dp)
          .constrainAs(guideRef2) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
          },
        R.drawable.ic_arrow_back,
        R.color.color_white_ffffff
      ) {
        screen.onBackClicked()
      }

      // The avatar is composed only when imageUrl is neither null nor empty. NetworkImage receives
      // the dark placeholder drawable along with the URL and a 100dp circular clip.
      profile?.imageUrl?.let { imageUrl ->
        if (imageUrl.isNotEmpty()) {
          NetworkImage(
            imageUrl,
            Modifier
              .padding(top = 16.dp)
              .size(100.dp)
              .clip(CircleShape)
              .constrainAs(guideRef3) {
                // The avatar hangs from the back button's bottom plus 16dp of padding, so a change
                // in the back button's height moves the avatar and the edit row under it.
                top.linkTo(guideRef2.bottom)
                centerHorizontallyTo(parent)
              },
            R.drawable.ic_profile_placeholder_dark,
            true
          )
        }
      }

      // The edit row sits 8dp under the avatar, centred across the parent, and its icon and text
      // share one green color resource.
      Row(
        modifier = Modifier
          .padding(top = 8.dp)
          .constrainAs(guideRef4) {
            top.linkTo(guideRef3.bottom)
            centerHorizontallyTo(parent)
          }
          .noRippleClickable {},
        verticalAlignment = Alignment.CenterVertically
      ) {
        Icon(
          painter = painterResource(id = R.drawable.ic_edit_account),
          contentDescription = null,
          tint = colorResource(id = R.color.color_green_bbde1a)
        )
        Text(
          text = stringResource(id = R.string.edit),
          modifier = Modifier.padding(start = 4.dp),
          style = TextStyle(
            color = colorResource(id = R.color.color_green_bbde1a),
            fontSize = 13.sp,
            fontFamily = FontFamily(
              Font(R.font.dubai_medium)
            ),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
          )
        )
      }

      // This label links to the header image's bottom, not to the edit row. With the 32dp top
      // padding inside the constrained box, its text starts 180 + 32 = 212dp from the top of the
      // layout.
      Text(
        text = stringResource(id = R.string.emirates_id),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 32.dp
          )
          .constrainAs(guideRef5) {
            top.linkTo(guideRef1.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // The value has no top padding, so it sits right under its label. A null profile or a null
      // emiratesId shows an empty string.
      Text(
        text = profile?.emiratesId ?: "",
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef6) {
            top.linkTo(guideRef5.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // Only the divider's top is constrained, to the value's bottom. The first name label below
      // chains to this divider.
      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef7) {
            top.linkTo(guideRef6.bottom)
          }
      )

      // From here on, each row is a gray label with 12dp top padding under the previous divider, a
      // darker value directly under it, and a divider. Only the first row uses 32dp.
      Text(
        text = stringResource(id = R.string.first_name),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef8) {
            top.linkTo(guideRef7.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // A null first name shows as an empty string, not "-".
      Text(
        text = profile?.firstName ?: "",
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef9) {
            top.linkTo(guideRef8.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // Chains the last name row to the bottom of the first name value.
      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef10) {
            top.linkTo(guideRef9.bottom)
          }
      )

      Text(
        text = stringResource(id = R.string.last_name),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef11) {
            top.linkTo(guideRef10.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // A null last name shows as an empty string.
      Text(
        text = profile?.lastName ?: "",
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef12) {
            top.linkTo(guideRef11.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef13) {
            top.linkTo(guideRef12.bottom)
          }
      )

      // The phone row is the first that has an action text beside its value.
      Text(
        text = stringResource(id = R.string.phone_number),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef14) {
            top.linkTo(guideRef13.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // A null phone number shows as an empty string. The action text's start is tied to this
      // value's end, so its width sets where the action appears.
      Text(
        text = profile?.phoneNumber ?: "",
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef15) {
            top.linkTo(guideRef14.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // The label is chosen by isNullOrEmpty, so both null and "" show Add, while "0501" shows
      // Edit. A tap passes the profile itself, which may be null, to screen.onEditPhoneNumber.
      Text(
        text = if (profile?.phoneNumber.isNullOrEmpty()) stringResource(id = R.string.add) else stringResource(id = R.string.edit),
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef32) {
            top.linkTo(guideRef14.bottom)
            start.linkTo(guideRef15.end)
          }
          .noRippleClickable {
            screen.onEditPhoneNumber(profile)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_green_008755),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_medium)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // The divider links to the phone value's bottom, not to the action text, so a taller action
      // text is not counted in the row's height.
      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef16) {
            top.linkTo(guideRef15.bottom)
          }
      )

      Text(
        text = stringResource(id = R.string.email),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef17) {
            top.linkTo(guideRef16.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // A null email shows as an empty string, and the action text anchors to this value's end.
      Text(
        text = profile?.email ?: "",
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef18) {
            top.linkTo(guideRef17.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // Same Add or Edit rule as the phone row, but the tap calls screen.onEditEmail with no
      // argument.
      Text(
        text = if (profile?.email.isNullOrEmpty()) stringResource(id = R.string.add) else stringResource(id = R.string.edit),
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef33) {
            top.linkTo(guideRef17.bottom)
            start.linkTo(guideRef18.end)
          }
          .noRippleClickable {
            screen.onEditEmail()
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_green_008755),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_medium)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef19) {
            top.linkTo(guideRef18.bottom)
          }
      )

      Text(
        text = stringResource(id = R.string.gender),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef20) {
            top.linkTo(guideRef19.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // The "-" fallback covers only null. An empty gender string shows as blank text, while the
      // action beside it still reads Add because isNullOrEmpty is true.
      Text(
        text = profile?.gender ?: "-",
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef21) {
            top.linkTo(guideRef20.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // A tap passes the possibly null profile to screen.onEditGender.
      Text(
        text = if (profile?.gender.isNullOrEmpty()) stringResource(id = R.string.add) else stringResource(id = R.string.edit),
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef34) {
            top.linkTo(guideRef20.bottom)
            start.linkTo(guideRef21.end)
          }
          .noRippleClickable {
            screen.onEditGender(profile)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_green_008755),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_medium)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef22) {
            top.linkTo(guideRef21.bottom)
          }
      )

      Text(
        text = stringResource(id = R.string.nationality),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef23) {
            top.linkTo(guideRef22.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // Shows the name resolved by the lookup above, or "-".
      Text(
        text = nationality,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef24) {
            top.linkTo(guideRef23.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // The label depends on nationalityId, not on the looked-up name. An id that is set but
      // missing from the list shows "-" next to Edit. The tap passes the title resolved at the
      // top, since stringResource can't run inside the lambda.
      Text(
        text = if (profile?.nationalityId.isNullOrEmpty()) stringResource(id = R.string.add) else stringResource(id = R.string.edit),
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef35) {
            top.linkTo(guideRef23.bottom)
            start.linkTo(guideRef24.end)
          }
          .noRippleClickable {
            screen.onEditNationality(nationalityTitle)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_green_008755),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_medium)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef25) {
            top.linkTo(guideRef24.bottom)
          }
      )

      Text(
        text = stringResource(id = R.string.country_of_residence),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef26) {
            top.linkTo(guideRef25.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // Shows the resolved country name, or "-" when no entry matched.
      Text(
        text = countryOfResidence,
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef27) {
            top.linkTo(guideRef26.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // As with nationality, the label depends on countryOfResidenceId, so an unmatched id shows
      // "-" next to Edit. The tap passes the pre-resolved title.
      Text(
        text = if (profile?.countryOfResidenceId.isNullOrEmpty()) stringResource(id = R.string.add) else stringResource(id = R.string.edit),
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef36) {
            top.linkTo(guideRef26.bottom)
            start.linkTo(guideRef27.end)
          }
          .noRippleClickable {
            screen.onEditCountryOfResidence(countryOfResidenceTitle)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_green_008755),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_medium)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      SectionDivider(
        16, 12, 16,
        modifier = Modifier
          .constrainAs(guideRef28) {
            top.linkTo(guideRef27.bottom)
          }
      )

      Text(
        text = stringResource(id = R.string.date_of_birth),
        modifier = Modifier
          .padding(
            start = 16.dp,
            top = 12.dp
          )
          .constrainAs(guideRef29) {
            top.linkTo(guideRef28.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_a3a2a2),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // The date of birth string is shown as stored, with no formatting. Only null becomes "-".
      Text(
        text = profile?.dateOfBirth ?: "-",
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef30) {
            top.linkTo(guideRef29.bottom)
            start.linkTo(parent.start)
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_gray_333333),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_regular)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // A null or empty dateOfBirth shows Add, and a tap calls screen.onEditDateOfBirth with no
      // argument.
      Text(
        text = if (profile?.dateOfBirth.isNullOrEmpty()) stringResource(id = R.string.add) else stringResource(id = R.string.edit),
        modifier = Modifier
          .padding(horizontal = 16.dp)
          .constrainAs(guideRef37) {
            top.linkTo(guideRef29.bottom)
            start.linkTo(guideRef30.end)
          }
          .noRippleClickable {
            screen.onEditDateOfBirth()
          },
        style = TextStyle(
          color = colorResource(id = R.color.color_green_008755),
          fontSize = 13.sp,
          fontFamily = FontFamily(
            Font(R.font.dubai_medium)
          ),
          platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
      )

      // The check compares with true, so the button is hidden only when deleteAccountDisabled is
      // exactly true. A null profile or a null flag still shows it.
      if (profile?.deleteAccountDisabled != true) {
        // The button links to the date of birth value's bottom with no divider in between, centred
        // across the parent, and a tap calls screen.onDeleteAccount.
        ActionButton(
          stringResource(id = R.string.delete_account),
          modifier = Modifier
            .constrainAs(guideRef31) {
              top.linkTo(guideRef30.bottom)
              centerHorizontallyTo(parent)
            },
          onClick = {
            screen.onDeleteAccount()
          }
        )
      }
    }
  }
}
