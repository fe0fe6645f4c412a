/*
 * Runs the happiness-meter rating screen. It requests the meter data once and, when a Success
 * result reaches the view model's addresses LiveData, fills the title, question list and continue
 * button. The continue button then passes the chosen overall rating and that data on to the
 * comment screen. The request runs on an IO coroutine in the view model's scope, and onSetup's
 * observer is the only place that stores mHappinessMeterData.
 */
package alraro.esaad.ae.esaad_alraro.profile.presentation.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import api.ApiResult
import app.auth3.AuthConfig
import app.di.fragments.HappinessFaceTouchListener
import app.di.fragments.HappinessMeterRatingHiltFragment
import app.profile.tasks.HappinessMeterRequest
import app.adapters.QuestionRateAdapter
import app.ui.listeners.SwitchingTouchListener as IndexedTouchListener
import app.snackbar.SnackbarUtils
import app.ui.util.navigateUp
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.databinding.FragmentHappinessMeterRatingBinding
import alraro.esaad.ae.esaad_alraro.profile.presentation.viewmodels.ProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.HappinessMeterData

class HappinessMeterRatingFragment :
    HappinessMeterRatingHiltFragment<FragmentHappinessMeterRatingBinding>(
        FragmentHappinessMeterRatingBinding::inflate
    ), View.OnClickListener {

    /**
     * Compared in initViews against "SAD", "NEUTRAL" and "HAPPY", and used by showQuestions as the
     * key into questionTitles.
     */
    var overallRating: String? = null
    private val viewModel: ProfileViewModel by viewModels()
    /**
     * Lazy because requireContext only works once the fragment is attached; it is created on the
     * first Success result.
     */
    private val questionsAdapter by lazy { QuestionRateAdapter(requireContext(), HappinessMeterRatingEnabledUpdater(this)) }

    lateinit var mHappinessMeterData: HappinessMeterData
    override fun onSetup() {
        // Tied to viewLifecycleOwner, so the binding is only touched while the view exists.
        viewModel.addresses.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // A single Loading type both opens and closes the progress dialog, depending
                    // on its flag.
                    if (result.isLoading)
                        showProgressDialog()
                    else
                        dismissProgressDialog()
                }

                is ApiResult.Failure -> {
                    SnackbarUtils.showError(requireView(), result.errorMessage)
                }

                is ApiResult.Success -> {
                    // A Success carrying null data leaves the screen unchanged.
                    result.data?.let { data ->
                        mHappinessMeterData = data
                        binding!!.nsvQuestions.visibility = View.VISIBLE
                        binding!!.btnContinue.visibility = View.VISIBLE
                        binding!!.tvTitleOverallRating.setText(data.mainQuestionData?.text)
                        binding!!.rvQuestions.adapter = questionsAdapter
                        data.questionsList?.let { questions ->
                            if (questionsAdapter.items.isEmpty()) {
                                questionsAdapter.items.addAll(questions)
                                questionsAdapter.allItems.addAll(questions)
                            } else {
                                questionsAdapter.items.clear()
                                questionsAdapter.items.addAll(questions)
                                questionsAdapter.allItems.addAll(questions)
                            }

                            // A full refresh is needed because the whole list was replaced.
                            questionsAdapter.notifyDataSetChanged()
                        }
                        binding!!.btnContinue.setText(data.questionBtnTxt)
                    }
                }

            }
        }
    }

    override fun initialize() {

    }

    override fun setupObservers() {
        binding!!.ivBack.setOnClickListener(this)
        binding!!.btnContinue.setOnClickListener(this)

    }

    override fun onClick(view: View?) {
        if (view == binding!!.ivBack) {
            navigateUp()
        } else if (view == binding!!.btnContinue) {
            val bundle = Bundle()
            // overallRating may still be null here, and it is passed as is.
            bundle.putString("overall_rating", overallRating)
            // mHappinessMeterData is lateinit, so this relies on a Success result having already
            // set it.
            bundle.putParcelable("happiness_meter_data", mHappinessMeterData)
            findNavController().navigate(
                R.id.action_happinessMeterRatingFragment_to_happinessMeterCommentFragment, bundle
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {

        // The view model outlives the view, so on returning to this screen the earlier result is
        // reused and no new request is made.
        if (viewModel.addresses.value == null) {

            // Starting the coroutine
            val params = AuthConfig.buildDefaultParams()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                HappinessMeterRequest(viewModel, params)()
            }
        }

        // Restores a previous choice: for example, "HAPPY" selects cbHappyFace, and the questions
        // are titled with questionTitles["HAPPY"].
        if (overallRating.isNullOrEmpty().not()) {
            when (overallRating) {
                "SAD" -> binding!!.cbSadFace.isSelected = true
                "NEUTRAL" -> binding!!.cbNeutralFace.isSelected = true
                "HAPPY" -> binding!!.cbHappyFace.isSelected = true
            }
            showQuestions()
        }
        // Each face's touch listener is given this fragment and an index, here 0, 5 and 1.
        binding!!.cbSadFace.setOnTouchListener(HappinessFaceTouchListener(this, DEFAULT_INDEX))
        binding!!.cbNeutralFace.setOnTouchListener(IndexedTouchListener(this, 5))
        binding!!.cbHappyFace.setOnTouchListener(HappinessFaceTouchListener(this, 1))

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Needs mHappinessMeterData to be set, since the lateinit property is read directly.
     */
    fun showQuestions() {
        binding!!.tvTitleQuestions.visibility = View.VISIBLE
        // If questionTitles is null or has no entry for the rating, the title text is set to null.
        binding!!.tvTitleQuestions.setText(mHappinessMeterData.questionTitles?.get(overallRating))
        binding!!.rvQuestions.visibility = View.VISIBLE
    }


}
