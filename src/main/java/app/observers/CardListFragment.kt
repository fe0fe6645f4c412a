/*
 * Shows one instance's stored cards through CardListViewModel and CardListAdapter. onViewCreated
 * picks the instance and wires the views and observers; only on first creation does it load the
 * list and start the opening sync. onStart and onStop attach and detach the storage's update
 * callback, and a dismissal edits the adapter's list before the view model deletes the card.
 */
package app.observers

import alraro.esaad.ae.esaad_alraro.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cards.CardModuleRegistry
import cards.sync.SyncType
import cards2.Card
import core.SdkInstanceManager
import model.SdkInstance

/**
 * The cards inbox (the cards UI's fragment; CardActivity names it CardFragment): the stored cards of
 * [filter] ("All": every category), read again after each sync that brought updates; a sync runs
 * when the inbox opens (which also tracks the cards delivered) and on pull to refresh; a card's mark
 * dismisses it. The instance is the one whose app id the
 * "moe_app_id" argument names, else the default one.
 */
class CardListFragment : Fragment() {

    val logTag = "CardsUI_2.0.0_CardFragment"

    lateinit var sdkInstance: SdkInstance
    lateinit var viewModel: CardListViewModel
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var noCardsLayout: View
    lateinit var newUpdates: View
    val adapter = CardListAdapter(this)

    /** Whether the inbox is on screen (started); updates that come while it is not are dropped. */
    var isActive = false

    /**
     * Both the first load and pull to refresh use this value; changing it alone triggers no
     * reload.
     */
    var filter = "All"

    /** The category the list is read for after a sync. */
    val updateInfo: String get() = filter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_card_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or a missing key give an empty id and so the default instance; when no
        // instance matches, error throws IllegalStateException.
        val appId = arguments?.getString("moe_app_id", "") ?: ""
        sdkInstance = if (appId.isEmpty()) {
            SdkInstanceManager.defaultInstance ?: error("Either pass instance Id or initialise default Instance")
        } else {
            SdkInstanceManager.getInstance(appId) ?: error("SDK not initialised with given App-id")
        }
        swipeRefreshLayout = view.findViewById(R.id.cardsSwipeRefresh)
        recyclerView = view.findViewById(R.id.cardsList)
        noCardsLayout = view.findViewById(R.id.noCardsLayout)
        newUpdates = view.findViewById(R.id.tvNewUpdates)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        val context = requireContext().applicationContext
        // The factory runs only when the fragment's store has no CardListViewModel yet; after
        // recreation the kept view model, holding the application context, is returned.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = CardListViewModel(context, sdkInstance) as T
        })[CardListViewModel::class.java]
        // Observing with the view's lifecycle drops these observers when the view is destroyed, so
        // a recreated view adds fresh ones without duplicates.
        viewModel.cards.observe(viewLifecycleOwner, UiStateObserver(this, 0))
        viewModel.syncResult.observe(viewLifecycleOwner, FragmentStateObserver(this, 0))
        swipeRefreshLayout.setOnRefreshListener { viewModel.refresh(filter) }
        sdkInstance.logger.log { "$logTag onViewCreated() : " }
        // Runs only on first creation: after recreation the kept LiveData hand any latest value to
        // the new observers, so neither the load nor the sync repeats.
        if (savedInstanceState == null) {
            viewModel.loadData(updateInfo)
            swipeRefreshLayout.isRefreshing = true
            viewModel.sync(SyncType.INBOX_OPEN)
        }
    }

    override fun onStart() {
        super.onStart()
        isActive = true
        // Registering here and clearing in onStop means the storage holds no callback to this
        // fragment while it is stopped.
        CardModuleRegistry.getStorage(sdkInstance).updateCallback = NewUpdatesCallback(this)
    }

    override fun onStop() {
        super.onStop()
        isActive = false
        CardModuleRegistry.getStorage(sdkInstance).updateCallback = null
    }

    /** The card leaves the list at once; the cards module deletes it and tracks the dismissal. */
    fun dismissCard(card: Card) {
        // indexOf compares with equals; a card already removed, for example by a second tap, gives
        // -1 and nothing further happens.
        val position = adapter.items.indexOf(card)
        if (position < 0) return
        adapter.items.removeAt(position)
        // With three cards, dismissing the middle one leaves two and notifies a removal at
        // position 1.
        adapter.notifyItemRemoved(position)
        if (adapter.items.isEmpty()) showNoCardsState()
        viewModel.deleteCard(card)
    }

    fun showNoCardsState() {
        recyclerView.visibility = View.GONE
        noCardsLayout.visibility = View.VISIBLE
    }
}
