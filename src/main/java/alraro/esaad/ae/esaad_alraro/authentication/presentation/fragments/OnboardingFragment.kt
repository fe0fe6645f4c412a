/*
 * Plays a raw background video and steps the user through three onboarding pages, tracked by
 * currentPage from 0 to 2. initViews must capture matrixStart before next or back is pressed, or
 * the lateinit read throws. Each next or back runs an AnimatorSet that moves and fades the brand
 * image and fades the footer texts, while a listener on the y animator drives the curve image
 * matrix. It then swaps the footer texts and icon and moves the page dots. Next on the last page,
 * and skip on any page, go to requestPermissions, and the player is released in onDestroyView.
 */
package alraro.esaad.ae.esaad_alraro.authentication.presentation.fragments

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Matrix
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import animation.MatrixUpdateListener
import dagger.hilt.android.AndroidEntryPoint
import alraro.esaad.ae.esaad_alraro.R
import alraro.esaad.ae.esaad_alraro.common.presentation.viewmodels.SharedViewModel
import alraro.esaad.ae.esaad_alraro.databinding.FragmentOnboardingBinding
import javax.inject.Inject
import app.hilt.HiltOnboardingFragment
import app.hilt.MatrixAnimationListener
import app.hilt.OnboardingBottomSheetAction
import app.prefs.AppPreferences
import app.ui.util.playRawResource
import app.ui.util.requestPermissions
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint
class OnboardingFragment : HiltOnboardingFragment<FragmentOnboardingBinding>(FragmentOnboardingBinding::inflate) {

    /**
     * Brand y saved on leaving page 0 or page 2, used as the target when moving back toward the
     * middle; e.g. y 400 on page 0 animates 400 to 120, and page 1 back returns 120 to 400.
     */
    private var savedBrandY = -1f
    /**
     * Curve image matrix captured in initViews; reapplied to the curve view before every
     * transition and handed to the frame listener.
     */
    private lateinit var matrixStart: Matrix
    /**
     * Next increments only while below 2 and back decrements only while above 0, so this stays
     * within 0 to 2.
     */
    private var currentPage = 0

    /**
     * Built on first access with no locking, so it must only be touched from one thread;
     * onDestroyView builds it if initViews never ran.
     */
    private val mExoPlayerBuilder : ExoPlayer by lazy(LazyThreadSafetyMode.NONE) {
        ExoPlayer.Builder(requireContext()).build()
    }

    @Inject
    lateinit var appSharedStorage: AppPreferences

    /**
     * Scoped to the hosting activity, so other fragments in that activity share this instance.
     */
    val sharedViewModel: SharedViewModel by activityViewModels()

    override fun initialize() {}

    override fun setupObservers() {
        // All three buttons share this fragment as listener; onClick tells them apart by view
        // identity.
        binding!!.tvNext.setOnClickListener(this)
        binding!!.tvSkip.setOnClickListener(this)
        binding!!.tvBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding!!.tvNext -> {
                if (currentPage < 2) {
                    val ivBrand = binding!!.ivBrand
                    // On page 0 the live y is read and saved; on page 1 the brand is taken to sit
                    // at 120, where the previous next left it.
                    val y = if(currentPage==0) ivBrand.y.also { savedBrandY = it } else 120f

                    // Assets for the page being entered: leaving 0 shows page 2 content, leaving 1
                    // shows page 3.
                    val iconRes = if(currentPage == 0) R.drawable.ic_onboarding_2 else R.drawable.ic_onboarding_3
                    val title = if(currentPage == 0) getString(R.string.onboarding_2_footer_title) else getString(R.string.onboarding_3_footer_title)
                    val desc = if(currentPage == 0) getString(R.string.onboarding_2_footer_desc) else getString(R.string.onboarding_3_footer_desc)

                    // Resets the curve before the listener starts changing its matrix again.
                    binding!!.ivCurveShape.imageMatrix = matrixStart

                    val animatorTranslationY: ObjectAnimator =
                        ObjectAnimator.ofFloat(ivBrand, "y", y, if(currentPage==0) 120f else savedBrandY)
                    val animatorAlphaStart: ObjectAnimator = ObjectAnimator.ofFloat(ivBrand, "alpha", .5f, 1f)
                    // The footer fades get no duration, so they keep the default 300 ms while the
                    // y and brand fades run 800 ms.
                    val animatorAlphaBack: ObjectAnimator = ObjectAnimator.ofFloat(binding!!.tvTitleFooter, "alpha", .5f, 1f)
                    val animatorAlphaLabel: ObjectAnimator = ObjectAnimator.ofFloat(binding!!.tvDescFooter, "alpha", .5f, 1f)

                    animatorTranslationY.duration = 800
                    animatorAlphaStart.duration = 800

                    val animationAll: AnimatorSet = AnimatorSet()

                    animationAll.playTogether(
                        animatorTranslationY,
                        animatorAlphaStart,
                        animatorAlphaLabel,
                        animatorAlphaBack
                    )

                    // Attached to the y animator only, so it fires on each frame of that 800 ms
                    // move.
                    animatorTranslationY.addUpdateListener(
                        MatrixUpdateListener(
                            2,
                            matrixStart,
                            this
                        )
                    )

                    animationAll.start()

                    // Texts and icon change right after start, so they switch at once while the
                    // fades run, not when they end.
                    binding!!.tvDescFooter.text = desc
                    binding!!.tvTitleFooter.text = title
                    binding!!.ivBrand.setImageResource(iconRes)
                    binding!!.tvBack.visibility = View.VISIBLE
                    // Pre-increment, so dots show the new page: 0 becomes 1 and selects dot2.
                    updateIndicators(++currentPage)
                } else requestPermissions(OnboardingBottomSheetAction(this))
            }

            binding!!.tvBack -> if (currentPage > 0) {
                val ivBrand = binding!!.ivBrand
                // Mirrors next: on page 2 the live y is saved, on page 1 the brand is taken to be
                // at 120.
                val y = if(currentPage==2) ivBrand.y.also { savedBrandY = it } else 120f

                // Leaving 2 shows page 2 content, leaving 1 shows page 1.
                val iconRes = if(currentPage == 2) R.drawable.ic_onboarding_2 else R.drawable.ic_onboarding_1
                val title = if(currentPage == 2) getString(R.string.onboarding_2_footer_title) else getString(R.string.onboarding_1_footer_title)
                val desc = if(currentPage == 2) getString(R.string.onboarding_2_footer_desc) else getString(R.string.onboarding_1_footer_desc)

                // Same object as matrixStart, so the listener works on the stored matrix.
                val matrix = matrixStart
                binding!!.ivCurveShape.imageMatrix = matrix

                val animatorTranslationY: ObjectAnimator =
                    ObjectAnimator.ofFloat(ivBrand, "y", y, if(currentPage==2) 120f else savedBrandY)
                val animatorAlphaStart: ObjectAnimator = ObjectAnimator.ofFloat(ivBrand, "alpha", .5f, 1f)
                val animatorAlphaBack: ObjectAnimator = ObjectAnimator.ofFloat(binding!!.tvTitleFooter, "alpha", .5f, 1f)
                val animatorAlphaLabel: ObjectAnimator = ObjectAnimator.ofFloat(binding!!.tvDescFooter, "alpha", .5f, 1f)

                animatorTranslationY.duration = 800
                animatorAlphaStart.duration = 800

                val animationAll: AnimatorSet = AnimatorSet()

                animationAll.playTogether(
                    animatorTranslationY,
                    animatorAlphaStart,
                    animatorAlphaBack,
                    animatorAlphaLabel
                )

                animatorTranslationY.addUpdateListener(
                    MatrixAnimationListener(matrix, this)
                )

                animationAll.start()

                binding!!.tvDescFooter.text = desc
                binding!!.tvTitleFooter.text = title
                binding!!.ivBrand.setImageResource(iconRes)
                // Checked before the decrement: leaving page 1 lands on page 0, where back is
                // hidden.
                binding!!.tvBack.also { it.visibility = if(currentPage <= 1) View.GONE else View.VISIBLE }
                updateIndicators(--currentPage)
           }

            // Skip bypasses the remaining pages from any page.
            binding!!.tvSkip -> requestPermissions(OnboardingBottomSheetAction(this))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mExoPlayerBuilder.release()
    }

    override fun initViews() {
        (binding!!.ilExoPlayer.exoPlayer as PlayerView).playRawResource(
            mExoPlayerBuilder,
            R.raw.background_video
        )
        binding!!.tvSkip.text = requireContext().getString(R.string.skip)
        // Must run before any click, since both transitions read matrixStart.
        matrixStart = binding!!.ivCurveShape.imageMatrix
        // Matches the starting currentPage of 0.
        binding!!.dot1.isSelected = true
        binding!!.dot2.isSelected = false
        binding!!.dot3.isSelected = false
    }

    /**
     * Selects exactly one dot for pages 0 to 2; any other value leaves the dots as they are.
     */
    private fun updateIndicators(page: Int) {
        when (page) {
            0 -> {
                binding!!.dot1.isSelected = true
                binding!!.dot2.isSelected = false
                binding!!.dot3.isSelected = false
            }

            1 -> {
                binding!!.dot1.isSelected = false
                binding!!.dot2.isSelected = true
                binding!!.dot3.isSelected = false
            }

            2 -> {
                binding!!.dot1.isSelected = false
                binding!!.dot2.isSelected = false
                binding!!.dot3.isSelected = true
            }
        }
    }
}
