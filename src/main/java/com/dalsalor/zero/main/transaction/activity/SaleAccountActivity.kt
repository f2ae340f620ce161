/*
 * Collects a sale listing for the chosen sub-account of a game and submits it. Screenshots are
 * picked into images, which the grid adapter shares and the listener methods edit. submit uploads
 * them through GameInfoViewModel; its uploadImg observer, registered in initData, calls sale with
 * the uploaded addresses joined by commas. sale posts the form through SaleAccountViewModel and
 * opens the success screen with the new id. The loading dialog opened by submit is closed on
 * upload failure or when the sale replies.
 */
package com.dalsalor.zero.main.transaction.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.bean.transaction.GameUserBean
import com.dalsalor.zero.bean.transaction.TransactionGameBean
import com.dalsalor.zero.main.game.activity.ViewBigImageActivity
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zero.main.transaction.adapter.SaleAccountImageAdapter
import com.dalsalor.zero.main.transaction.viewmodel.SaleAccountViewModel
import com.dalsalor.zero.utils.PictureSelectHelper
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivitySaleAccountBinding

/**
 * 出售小号-填写信息: the chosen sub-account put up for sale with a title, price, server, description and
 * screenshots (picked with PictureSelectHelper, uploaded on submit as the comment page's images are, their
 * addresses sent as "images"); submitted for review.
 */
class SaleAccountActivity : BaseBindingActivity<ActivitySaleAccountBinding>(), SaleAccountImageAdapter.ImageActionListener {

    companion object {
        const val ACCOUNT = "account"
        const val GAME = "game"
        /**
         * The picker is asked for MAX_IMAGES minus the images already held; for example, 9 - 3 = 6
         * more.
         */
        private const val MAX_IMAGES = 9

        fun start(context: Context, account: GameUserBean, game: TransactionGameBean) {
            context.startActivity(Intent(context, SaleAccountActivity::class.java).apply {
                putExtra(ACCOUNT, account)
                putExtra(GAME, game)
            })
        }
    }

    private val viewModel: SaleAccountViewModel by viewModels()
    private val uploader: GameInfoViewModel by viewModels()
    /**
     * A missing or wrongly typed extra yields an empty bean, so the form still opens.
     */
    private val account by lazy { intent.getSerializableExtra(ACCOUNT) as? GameUserBean ?: GameUserBean() }
    private val game by lazy { intent.getParcelableExtra<TransactionGameBean>(GAME) ?: TransactionGameBean() }
    private val images = ArrayList<String>()
    private val imageAdapter = SaleAccountImageAdapter(images, this)

    override fun createBinding() = ActivitySaleAccountBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.tvAccount.text = "${game.gameName}  ${account.name}"
        binding.rvImages.layoutManager = GridLayoutManager(this, 4)
        binding.rvImages.adapter = imageAdapter
        binding.tvAddImage.setOnClickListener { addImages() }
        binding.btnSubmit.setOnClickListener { submit() }
    }

    override fun initData() {
        // Registered once here, before any submit, so every upload result reaches this observer.
        uploader.uploadImg.observe(this) {
            if (it.isFail) {
                hideLoadingDialog()
                showToast(it.message ?: getString(R.string.error_occurred))
            } else sale(it.dataList.joinToString(","))
        }
    }

    private fun addImages() {
        PictureSelectHelper.openMultiSelectGallery(this, MAX_IMAGES - images.size) { picked ->
            picked.forEach { images.add(it.compressPath ?: it.realPath ?: it.path) }
            imageAdapter.notifyDataSetChanged()
        }
    }

    private fun submit() {
        GGSMD.accountTransactionSellChooseSubmitButtonCount(game.gameId, game.gameName)
        showLoadingDialog()
        // With no screenshots the upload is skipped and images is sent as an empty string.
        if (images.isEmpty()) sale("") else uploader.uploadImages(images)
    }

    private fun sale(imageUrls: String) {
        val params = hashMapOf<String, Any>(
            "gameId" to game.gameId,
            "gameUserId" to account.id,
            "title" to binding.etTitle.text.toString(),
            "price" to binding.etPrice.text.toString(),
            "serverName" to binding.etServer.text.toString(),
            "description" to binding.etDesc.text.toString(),
            "images" to imageUrls
        )
        viewModel.fetchSaleAccount(params).observe(this) {
            // The dialog is closed on either outcome before the result is shown.
            hideLoadingDialog()
            if (it.isFail) showToast(it.message) else SaleSubmitSuccessActivity.jump(this, it.data.id)
        }
    }

    override fun onRemoveClick(position: Int) {
        // notifyItemRemoved keeps the grid in step with images; every later position shifts down
        // by one.
        images.removeAt(position)
        imageAdapter.notifyItemRemoved(position)
    }

    override fun onItemClick(position: Int) {
        // code carries the tapped position and imageUri carries the local paths, so the viewer
        // opens at the tapped screenshot.
        startActivity(Intent(this, ViewBigImageActivity::class.java)
            .putExtra("code", position)
            .putStringArrayListExtra("imageUri", images))
    }
}
