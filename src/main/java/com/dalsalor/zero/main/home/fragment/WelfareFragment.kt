/*
 * Welfare tab. The view model publishes a type list and grouped content, each copied into a list
 * the adapters share, followed by notifyDataSetChanged. The content mixes group headers
 * (WelfareGroupTypeBean) with activity rows, and a type tap scrolls to the header of the same
 * name. Loading starts in lazyLoad and again on retry. Apply requests are kept in disposables
 * until the view is destroyed.
 */
package com.dalsalor.zero.main.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.ext.LayoutManagerFactory
import app.layout.ext.ResourceUtils
import app.welfare.adapter.WelfareGroupAdapter
import app.welfare.adapter.WelfareTypeAdapter
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BTBaseFragment
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.welfare.WelfareGroupContentBean
import com.dalsalor.zero.bean.welfare.WelfareGroupTypeBean
import com.dalsalor.zero.bean.welfare.WelfareTypeBean
import com.dalsalor.zero.dialog.CommonDialog
import com.dalsalor.zero.main.welfare.viewmodel.WelfareListViewModel
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.FragmentTabHostBinding
import com.dalsalor.zerohly.databinding.WelfareListBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * 福利tab: the welfare and rebate activities by type (tabs that scroll to a type), each group cut to its first rows
 * until expanded. An activity had by application is applied for from its row; a tap shows its detail.
 */
class WelfareFragment : BTBaseFragment() {

    companion object {
        fun newInstance() = WelfareFragment()
    }

    lateinit var binding: FragmentTabHostBinding
    private lateinit var list: WelfareListBinding

    private val viewModel: WelfareListViewModel by viewModels()
    /**
     * The element type is Any? because the adapter mixes header rows and content rows.
     */
    private val items = ArrayList<Any?>()
    private val types = ArrayList<WelfareTypeBean>()
    /**
     * clear() disposes pending apply requests but, unlike dispose(), still accepts new ones when
     * the view is recreated.
     */
    private val disposables = CompositeDisposable()

    /** The game whose activities are shown; the tab shows the platform's (0). */
    private val gameId by lazy { arguments?.getInt("gameId") ?: 0 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabHostBinding.inflate(inflater, container, false)
        binding.title.setText(R.string.tab_welfare)
        list = WelfareListBinding.inflate(inflater, binding.content, true)
        list.rvType.layoutManager = LayoutManagerFactory.createLinear(list.rvType)
        list.rvType.adapter = WelfareTypeAdapter(types) { selectType(it) }
        list.rvWelfare.layoutManager = LayoutManagerFactory.createVerticalLinear(list.rvWelfare)
        // The callbacks are: apply from a row, expand or collapse a group through the view model
        // (which republishes the content), and show a row's detail.
        list.rvWelfare.adapter = WelfareGroupAdapter(items, { apply(it) }, { viewModel.toggleGroup(it) }, { showDetail(it) })
        // The root goes through BTBaseFragment's onCreateView(View), and its result is what this
        // method returns.
        return onCreateView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they go away with the view.
        viewModel.typeLiveData.observe(viewLifecycleOwner) {
            types.clear()
            types.addAll(it)
            list.rvType.adapter?.notifyDataSetChanged()
        }
        viewModel.contentLiveData.observe(viewLifecycleOwner) {
            if (it.isFail) {
                showToast(it.message)
                // A failure keeps rows already shown and only shows the error view when there is
                // nothing to show.
                if (items.isEmpty()) showErrorView()
                return@observe
            }
            if (it.data.isEmpty()) {
                // An empty result shows the empty view with the welfare_empty text and image.
                showEmptyView(ResourceUtils.getString(R.string.welfare_empty), ResourceUtils.getDrawable(R.drawable.bg_empty))
                return@observe
            }
            hideLoadingView()
            items.clear()
            items.addAll(it.data)
            list.rvWelfare.adapter?.notifyDataSetChanged()
        }
    }

    override fun lazyLoad() {
        viewModel.getWelfareList(gameId)
    }

    override fun onRetry() {
        super.onRetry()
        viewModel.getWelfareList(gameId)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /** Marks the tab and scrolls its type's header to the top. */
    private fun selectType(type: WelfareTypeBean) {
        // An identity comparison marks exactly the tapped type.
        types.forEach { it.isSelected = it === type }
        list.rvType.adapter?.notifyDataSetChanged()
        // The header is found by name. If none matches, index is -1 and no scroll happens.
        val index = items.indexOfFirst { it is WelfareGroupTypeBean && it.name == type.name }
        // An offset of 0 puts the header at the top, whereas scrollToPosition would only bring it
        // into view.
        if (index >= 0) (list.rvWelfare.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    private fun showDetail(bean: WelfareGroupContentBean) {
        CommonDialog.Builder(requireContext())
            .setTitle(bean.title)
            .setMessage(bean.content)
            .setPositiveButton(ResourceUtils.getString(R.string.confirm))
            .show()
    }

    private fun apply(bean: WelfareGroupContentBean) {
        GGSMD.detailsPageRebatePageApplyButtonCount(null, bean.gameId, bean.id)
        val params = HashMap<String, Any>()
        params["id"] = bean.id
        params["gameId"] = bean.gameId
        // Results come on the main thread. A reply whose isSuccess is false toasts the server
        // message, and a thrown error toasts its message.
        disposables.add(BTApp.getInstances().httpServer.applyWelfare(BasePresenter.setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ showToast(if (it.isSuccess) ResourceUtils.getString(R.string.welfare_applied) else it.message) },
                { showToast(it.message) }))
    }
}
