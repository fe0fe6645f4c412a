/*
 * Collects an optional comment and mobile number to go with a happiness rating, sends them with
 * per-question smiley values, and reacts to the view model's accountStatus results. The overall
 * rating and the question data come from the fragment arguments, which initialize stores.
 * initViews fills the labels from that stored data, so it leaves the layout defaults in place when
 * the data argument is missing. A submit tap builds a parameter map and passes it to
 * HappinessRatingFlow, which is started on the view model's coroutine scope.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.di.fragments.HappinessMeterCommentHiltFragment
import app.profile.tasks.HappinessRatingFlow
import app.snackbar.SnackbarUtils
import app.auth3.AuthConfig
import app.ui.util.isRtl
import inputs.EditTextUtils
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.databinding.FragmentHappinessMeterCommentBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.HappinessMeterData
import model.HappinessMeterQuestion
import model.HappinessMeterSuccessData
import app.ui.util.navigateBack
import ui.sheets.CongratulationsSheet

class HappinessMeterCommentFragment :
    HappinessMeterCommentHiltFragment<FragmentHappinessMeterCommentBinding>(
        FragmentHappinessMeterCommentBinding::inflate
    ) {
    /**
     * The viewModels() delegate scopes this view model to this fragment, not to its activity.
     */
    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Stays null until initialize finds an "overall_rating" argument, and submit then sends "" as
     * the main question's smiley.
     */
    private var overallRating: String? = null
    /**
     * Null when there are no arguments or the parcelable has another type; initViews and submit
     * then skip everything that depends on it.
     */
    private var happinessMeterData: HappinessMeterData? = null

    companion object {

    }

    override fun initialize() {
        arguments?.let {
            overallRating = it.getString("overall_rating")
            // From API 33 the typed getParcelable overload is used. Older releases use the untyped
            // overload with a safe cast, so a value of another type becomes null instead of
            // throwing.
            happinessMeterData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("happiness_meter_data", HappinessMeterData::class.java)
                else it.getParcelable<android.os.Parcelable>("happiness_meter_data") as? HappinessMeterData
        }
    }

    override fun setupObservers() {
        viewModel.accountStatus.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // A single Loading result both shows and hides the dialog, depending on its
                    // isLoading flag.
                    if (result.isLoading) showProgressDialog()
                    else dismissProgressDialog()
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(
                        requireView(),
                        result.errorMessage
                    )
                }

                is ApiResult.Success -> {
                    // The sheet is shown even when successSection is null, and in that case it
                    // gets no arguments at all.
                    val congratulationsSheet =
                        CongratulationsSheet(HappinessMeterCommentSuccessCallback(this))
                    (result.data as HappinessMeterSuccessData).successSection?.also { section ->
                        congratulationsSheet.arguments = Bundle().apply {
                            putInt("icon", R.drawable.gif_congrats_tick)
                            // Missing title, description or button text is passed as "", so every
                            // key is present whenever a section exists.
                            putString("title", section.title ?: "")
                            putString("description", section.desc ?: "")
                            putString("btn_text", section.btnText ?: "")
                        }
                    }
                    congratulationsSheet.show(
                        childFragmentManager,
                        CongratulationsSheet::class.java.name
                    )
                }
            }
        }
    }

    override fun initViews() {
        happinessMeterData?.also { data ->
            binding!!.tvCommentTitle.text = data.mainQuestion
            binding!!.etComment.hint = data.questions
            binding!!.tvPhoneNoTitle.hint = data.mobileTitle
            binding!!.etMobileNo.apply {
                hint = data.mobilePlaceholder
                // In right-to-left layouts the number field is aligned to the end edge and centred
                // vertically.
                if (isRtl()) gravity = Gravity.CENTER_VERTICAL or Gravity.END
            }
            binding!!.btnSubmit.text = data.descBtnText
        }
    }

    override fun onSetup() {
        binding!!.ivBack.setOnClickListener(this)
        binding!!.btnSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The when branches compare the clicked view by equality with the bound views, so
            // clicks from any other view do nothing.
            binding!!.ivBack -> navigateBack()
            binding!!.btnSubmit -> {
                // Comment and mobile keys are added only when the field text is non-empty, so
                // blank fields are left out rather than sent as "".
                val params = AuthConfig.buildDefaultParams()
                EditTextUtils.getText(binding!!.etComment).also {
                    if (it.isNotEmpty()) {
                        params["comment"] = it
                    }
                }
                EditTextUtils.getText(binding!!.etMobileNo).also {
                    if (it.isNotEmpty()) {
                        params["mobile_number"] = it
                    }
                }
                // The main question is appended to a copy of questionsList, so each submit tap
                // sends it once; overallRating falls back to "" when the argument was absent.
                happinessMeterData?.also { happinessMeterData ->
                    happinessMeterData.questionsList?.toMutableList()?.also { list ->
                        list.add(
                            HappinessMeterQuestion(
                                id = happinessMeterData.mainQuestionData?.id,
                                smiley = this.overallRating ?: ""
                            )
                        )
                        // Each question becomes a map with an id and a smiley, for example [{id,
                        // smiley}, ..., {mainId, "3"}]. If questionsList is null, no "questions"
                        // key is sent and the main question's rating is dropped.
                        params["questions"] = list.map {
                            mapOf(
                                "id" to it.id,
                                "smiley" to it.smiley
                            )
                        }
                    }
                }

                // The flow runs on the IO dispatcher inside viewModelScope, so it is tied to the
                // view model's lifetime rather than the view's.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    HappinessRatingFlow(
                        viewModel,
                        params
                    )
                }
            }
        }
    }
}
