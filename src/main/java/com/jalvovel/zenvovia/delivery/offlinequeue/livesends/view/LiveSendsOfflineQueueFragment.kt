/*
 * Shows the user's queued offline live sends in a list and lets a tapped item be reopened in a
 * live-send panel. On view creation it builds the list, wires the flow bindings to a repository
 * made from the user credential, subscribes to network, service and bus events, then emits
 * PullRefresh. Resulting states come back through accept, which fills the adapter or swaps in the
 * empty view. A tap on an item that is still sending only shows a toast; otherwise a feature flag
 * picks one of two ways to rebuild the delivery options from the item's stored JSON.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvovia.common.delivery.MultiDeliveryOptionsOperator
import com.zenvovia.common.delivery.RequestDeliveryOption
import com.zenvovia.common.featureflag.FeatureFlagManager
import com.zenvovia.common.view.ObservableSourceFragment
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvovel.zenvovia.R
import com.jalvovel.zenvovia.deliver.DeliverController
import com.jalvovel.zenvovia.deliver.DocDelivery
import com.jalvovel.zenvovia.deliver.quickshare.emailwithlink.LiveSendPanel
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow.LiveSendsOfflineBindings
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow.LiveSendsOfflineEvent
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow.LiveSendsOfflineFeature
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.flow.LiveSendsOfflineState
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.service.LiveSendsService
import com.jalvovel.zenvovia.foundation.util.UIViewUtils
import com.jalvovel.zenvovia.gateway.net.SeismicServiceMonitor
import com.jalvovel.zenvovia.network.utils.GSonUtils
import com.jalvovel.zenvovia.repository.livesend.RepoLiveSend
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class LiveSendsOfflineQueueFragment : ObservableSourceFragment<LiveSendsOfflineEvent>(),
    Consumer<LiveSendsOfflineState> {

    /**
     * These three are assigned only in initView, so any method touching them must run after
     * onViewCreated has called initView.
     */
    private lateinit var mOfflineAdapter: LiveSendsOfflineAdapter
    private lateinit var mEmptyView: LiveSendsOfflineEmpty
    private lateinit var mLoadingView: LiveSendsOfflineLoading

    companion object {
        /**
         * The title text is resolved through the caller's context, so it works before the fragment
         * is attached.
         */
        fun create(context: Context): LiveSendsOfflineQueueFragment {
            return LiveSendsOfflineQueueFragment().apply {
                setTitle(context.getString(R.string.livesends))
            }
        }
    }

    /**
     * Builds the repository, feature and bindings, passing this fragment to both the bindings and
     * setup; onViewCreated calls this before initData, so PullRefresh is emitted only after the
     * wiring exists.
     */
    private fun bindingView() {
        val userInfoCredential = userContext.credential
        val repository = RepoLiveSend(userInfoCredential)
        val feature = LiveSendsOfflineFeature(repository)
        val event = LiveSendsOfflineBindings(this, feature)
        event.setup(this)
    }

    /**
     * Puts the loading view in the empty slot, so an empty list shows loading until accept
     * replaces it; the "reload" bus event also runs this.
     */
    private fun initData() {
        mOfflineAdapter.emptyView = mLoadingView
        onNext(LiveSendsOfflineEvent.PullRefresh)
    }

    @SuppressLint("AutoDispose")
    private fun initView(view: View) {
        view.run {
            // The !! throws if the inflated layout lacks offline_list.
            val subscribeList = findViewById<RecyclerView>(R.id.offline_list)!!
            subscribeList.layoutManager = LinearLayoutManager(this@LiveSendsOfflineQueueFragment.context, RecyclerView.VERTICAL, false)
            mEmptyView = LiveSendsOfflineEmpty(this@LiveSendsOfflineQueueFragment.context)
            mLoadingView = LiveSendsOfflineLoading(this@LiveSendsOfflineQueueFragment.context)
            val timeZoneOffset = userContext.userInfo.timeZoneOffset
            mOfflineAdapter = LiveSendsOfflineAdapter(timeZoneOffset)
            mOfflineAdapter.bindToRecyclerView(subscribeList)
            // If getItem returns null for the position, the tap does nothing.
            mOfflineAdapter.setOnItemClickListener { _, _, position ->
                mOfflineAdapter.getItem(position)?.let {
                    val inSendingState = LiveSendsService.call().inSendingState(it.deliveryId)
                    if (inSendingState) {
                        UIViewUtils.showToast(activity, getString(R.string.livesends_offline_sending))
                        return@setOnItemClickListener
                    }
                    onclickListener(it)
                }
            }
        }
    }

    /**
     * Legacy path: deliveryData is parsed as a MultiDeliveryOptionsOperator, and a
     * DeliverController is rebuilt and registered in DocDelivery under the same deliveryId that is
     * passed to the panel.
     */
    private fun liveSendListener(vo: LiveSendsOfflineVO) {
        val operator = GSonUtils.toJavaObject(vo.deliveryData, MultiDeliveryOptionsOperator::class.java)
        // Guards the [0] access below; an operator with no merged options only shows a failure
        // toast.
        if (operator.mergedRequestOptions.size == 0) {
            UIViewUtils.showToast(activity, getString(R.string.option_send_failed))
            return
        }
        val deliveryController = DeliverController(
            vo.deliveryId,
            WeakReference<Activity>(activity),
            operator.mergedRequestOptions[0],
            operator.deliveryOptionID
        )
        // The constructor takes only the first option, so the full list is assigned afterwards,
        // before the operator state is restored.
        deliveryController.requestOptions = operator.mergedRequestOptions
        deliveryController.restoreOperator(operator)
        DocDelivery.instance().setDeliveries(vo.deliveryId, deliveryController)
        LiveSendPanel.newInstance(
            vo.deliveryId,
            operator.mergedRequestOptions,
            ArrayList(vo.recipientEmail),
            vo.subject,
            vo.senderComment,
            vo.settingMap as HashMap<String, Any>
        ).show(activity!!.supportFragmentManager, "quick_share_live_send_panel")
    }

    @SuppressLint("AutoDispose", "CheckResult")
    private fun onclickListener(vo: LiveSendsOfflineVO) {
        // The flag is read off the main thread; false is used when it completes without a value
        // or fails, which picks the legacy path. The result is handled on the UI thread while the
        // fragment is still added.
        FeatureFlagManager.get().enableECNewLiveShareAPI(false)
            .first(false)
            .onErrorReturnItem(false)
            .subscribeOn(Schedulers.io())
            .subscribe { featureON ->
                activity?.runOnUiThread {
                    // The flag result arrives asynchronously, so the fragment may already be
                    // removed; the listeners below use activity!! and the fragment manager.
                    if (!isAdded) return@runOnUiThread
                    if (featureON) {
                        workflowLiveSendListener(vo)
                    } else {
                        liveSendListener(vo)
                    }
                }
            }
    }

    /**
     * The network and service observers follow the view lifecycle, while the bus observer is tied
     * to the fragment's own lifecycle.
     */
    private fun subscribeEvent() {
        SeismicServiceMonitor.networkChangedEvent().observe(viewLifecycleOwner, Observer {
            val service = LiveSendsService.call()
            service.work(it)
        })
        LiveSendsService.call().liveSendEvent().observe(viewLifecycleOwner, Observer {
            // Each item reported by the service's live-send event is removed from the adapter,
            // with mEmptyView passed along.
            mOfflineAdapter.remove(it, mEmptyView)
        })
        LiveEventBus.get("OfflineQueue", JsonObject::class.java).observe(this, Observer {
            // A missing key becomes an empty string or empty object, so a message with no known
            // event matches neither branch and is ignored.
            val event = if (it.has("event")) it["event"].asString else ""
            val payload = if (it.has("payload")) it["payload"].asJsonObject else JsonObject()
            if (event == "reload") {
                initData()
            } else if (event == "delete") {
                LiveSendsService.call().deleteItem(payload["deliveryId"].asString)
            }
        })
    }

    /**
     * New-API path: deliveryData is parsed directly as a list of options, and no controller is
     * built or registered before the panel opens.
     */
    private fun workflowLiveSendListener(vo: LiveSendsOfflineVO) {
        val options: ArrayList<RequestDeliveryOption> = GSonUtils.getList(vo.deliveryData, RequestDeliveryOption::class.java)
        LiveSendPanel.newInstance(
            vo.deliveryId,
            options,
            ArrayList(vo.recipientEmail),
            vo.subject,
            vo.senderComment,
            vo.settingMap as HashMap<String, Any>
        ).show(activity!!.supportFragmentManager, "quick_share_live_send_panel")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_livesends_offline_queue, container, false)
    }

    /**
     * initView must come first because the lateinit fields it sets are used by subscribeEvent's
     * observers and by initData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        bindingView()
        subscribeEvent()
        initData()
    }

    /**
     * Only two shapes change the UI: a list with no error, or an error with no list; a state with
     * both set or both null is ignored.
     */
    override fun accept(t: LiveSendsOfflineState) {
        val storyList = t.storyList
        val error = t.error

        // Succeed loading list and Failed loading list both handled here.
        // For Succeed loading list, always update UI with item list.
        if (storyList != null && error == null) {
            // For a non-empty list, the adapter data is replaced and the empty-view slot is left
            // as it is.
            if (storyList.isNotEmpty()) {
                mOfflineAdapter.setNewData(storyList)
            } else {
                // For an empty list, the data is cleared and the loading view is swapped for
                // mEmptyView.
                mOfflineAdapter.setNewData(emptyList())
                mOfflineAdapter.emptyView = mEmptyView
            }
        } else if (storyList == null && error != null) {
            // On error, the current list data is kept, the empty view replaces the loading view,
            // and the error message is shown as a toast.
            mOfflineAdapter.emptyView = mEmptyView
            UIViewUtils.showToast(activity, error.message)
        }
    }
}
