/*
 * Gives bottom sheets Hilt injection and a five-hook layout on top of app.common.BaseBottomSheet.
 * On attach it wraps the host context in a component context and injects once; the fragment
 * component is created lazily and kept for the sheet's life. getContext returns that wrapper and
 * the layout inflater is cloned with it, so views and view models created by the sheet see the
 * same component. Subclasses supply height, drag and the three content hooks.
 */
package app.verifyidentity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.prefs.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import javax.inject.Inject

/**
 * Hilt base for the membership card sheet, the country and nationality pickers and the delete
 * confirmation: sets up the component context, injects the sheet once,
 * and maps the sheet's hooks onto app.common.BaseBottomSheet's.
 */
abstract class BaseBottomSheet<VB : ViewBinding>(inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) :
    app.common.BaseBottomSheet<VB>(inflater), GeneratedComponentManager<Any> {

    /**
     * Created on the first attach and never cleared, so a later attach reuses it;
     * onAttach(Activity) checks that it still belongs to the same activity.
     */
    private var componentContext: FragmentContextWrapper? = null
    /**
     * Set from Hilt's flag when the wrapper is created. When true, getContext keeps returning the
     * wrapper even after the fragment's own context is gone.
     */
    private var contextValid = false
    private val componentLock = Any()
    @Volatile
    private var generatedComponentHolder: FragmentComponentManager? = null
    private var injected = false

    /**
     * Filled by inject during onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferencesManager: AppPreferences

    abstract fun isFullScreen(): Boolean
    abstract fun isDraggable(): Boolean
    abstract fun setupClickListeners()
    abstract fun setupView()
    abstract fun onSheetShown()

    /**
     * Final, so the shared base's hooks always route through the three abstract ones.
     */
    final override fun initViews() = setupView()
    final override fun setListeners() = setupClickListeners()
    final override fun observeData() = onSheetShown()
    override fun isFullHeight(): Boolean = isFullScreen()

    /**
     * Only a BottomSheetDialog has a behavior; any other dialog, or none, leaves dragging
     * untouched.
     */
    override fun setupExtras() {
        (dialog as? BottomSheetDialog)?.behavior?.isDraggable = isDraggable()
    }

    final override fun generatedComponent(): Any {
        // The volatile field and the lock ensure a single ComponentManager per sheet.
        if (generatedComponentHolder == null) {
            synchronized(componentLock) {
                if (generatedComponentHolder == null) {
                    generatedComponentHolder = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponentHolder!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Before attach, both the fragment's context and contextValid are unset, so null is
        // returned. After detach, the result depends on contextValid.
        if (super.getContext() == null && !contextValid) {
            return null
        }
        // Creating the wrapper here covers a call made before onAttach's own initialization, such
        // as one from inside the super call.
        initializeComponentContext()
        return componentContext
    }

    /**
     * Wraps the fragment's default factory, so Hilt can build the view models this sheet requests
     * and still delegate other view models to the default.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Fragment's onAttach(Context) itself calls onAttach(Activity) when the host is an activity,
     * so the other overload has usually set up the context and injected already. The null check
     * and the injected flag make these repeats no-ops.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // On a first attach the wrapper is null and the check passes; a re-attach to another
        // activity throws IllegalStateException.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater gives inflated views the component context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    private fun initializeComponentContext() {
        if (componentContext == null) {
            // Built only once; later calls keep the first wrapper even if the host context
            // changes.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this) as FragmentContextWrapper
            contextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun inject() {
        // Once per sheet, by the sheet's own injector; a sheet without one gets the base's.
        if (!injected) {
            // The flag is set before the cast and the call, so a failing injector is not retried
            // on a later attach.
            injected = true
            // when takes the first matching branch, so a sheet matching several types gets the
            // earliest listed injector.
            when (this) {
                is CountryPickerSheet -> (generatedComponent() as CountryPickerSheetInjector).injectCountryPickerSheet(this)
                is NationalityPickerSheet -> (generatedComponent() as NationalityPickerSheetInjector).injectNationalityPickerSheet(this)
                is DeleteAccountSheet -> (generatedComponent() as DeleteAccountSheetInjector).injectDeleteAccountSheet(this)
                is EsaadCardSheet -> (generatedComponent() as MembershipCardSheetInjector).injectMembershipCardSheet(this)
                else -> (generatedComponent() as BaseBottomSheetInjector).injectBaseBottomSheet(this)
            }
        }
    }
}
