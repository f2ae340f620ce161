/*
 * Collects a comment's text, its type and up to nine images, then posts the comment. The image
 * list is shared with CommentImgAdapter and ends with an empty add cell while fewer than nine
 * files are picked; picking, deleting and previewing all edit or read that one list. Releasing
 * checks the text first. With no images it posts at once; otherwise it uploads them through
 * GameInfoViewModel, whose uploadImg answer carries the uploaded paths into postComment. Only one
 * posting request is kept at a time, and it is disposed when the screen closes.
 */
package com.dalsalor.zero.main.game.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dalsalor.common.utils.GGSMD
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BaseBindingActivity
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.main.game.adapter.CommentImgAdapter
import com.dalsalor.zero.main.game.helper.CommentGuideHelper
import com.dalsalor.zero.main.game.helper.CommentType
import com.dalsalor.zero.main.game.viewmodel.GameInfoViewModel
import com.dalsalor.zero.utils.PictureSelectHelper
import com.dalsalor.zero.utils.RxSchedulers
import com.dalsalor.zero.utils.SpUtils
import com.dalsalor.zerohly.R
import com.dalsalor.zerohly.databinding.ActivityCommentBinding
import io.reactivex.disposables.Disposable

/**
 * 写评论: a comment on a game, a review or a guide (the type picked above the text), with up to nine images picked
 * with PictureSelectHelper (the add cell of the image grid). Posting uploads the images first, then the comment.
 * The first visit shows a guide to the type.
 */
class GameCommentActivity : BaseBindingActivity<ActivityCommentBinding>(), CommentImgAdapter.CommentImgClickListener {

    companion object {
        const val TITLE = "title"
        const val GAME_ID = "game_id"
        const val GAME_NAME = "game_name"
        private const val GUIDE_SHOWN = "comment_guide_shown"
        private const val MAX_IMAGES = 9

        @JvmStatic
        fun start(context: Context, title: String?, gameId: Int, gameName: String?) {
            val intent = Intent(context, GameCommentActivity::class.java)
                .putExtra(TITLE, title)
                .putExtra(GAME_ID, gameId)
                .putExtra(GAME_NAME, gameName)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Scoped to this activity, so the upload answer observed in initData comes from the same
     * instance that release calls.
     */
    private val viewModel: GameInfoViewModel by viewModels()

    /** The picked images' files, then "" for the add cell while fewer than nine are picked. */
    private val images = arrayListOf("")
    private lateinit var imgAdapter: CommentImgAdapter
    /**
     * Sent as "type" when posting; selectType changes it together with the selected state of the
     * two labels.
     */
    private var type = CommentType.COMMENT
    /**
     * The one posting request in flight, if any; postComment replaces it and onDestroy disposes
     * it.
     */
    private var request: Disposable? = null

    /**
     * Falls back to 0 when the extra is missing.
     */
    val gameId: Int by lazy { intent.getIntExtra(GAME_ID, 0) }
    private val gameName: String? by lazy { intent.getStringExtra(GAME_NAME) }


    override fun createBinding() = ActivityCommentBinding.inflate(layoutInflater)

    override fun initViewProperty() {
        binding.tvTitle.text = intent.getStringExtra(TITLE)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvTypeComment.setOnClickListener { selectType(CommentType.COMMENT) }
        binding.tvTypeRaiders.setOnClickListener { selectType(CommentType.RAIDERS) }
        // Marks the comment label at start; this also sends a type event, as every selectType call
        // does.
        selectType(CommentType.COMMENT)
        imgAdapter = CommentImgAdapter(images)
        imgAdapter.setClickListener(this)
        // Four cells per row, so the nine images plus the add cell wrap over three rows.
        binding.rvImg.layoutManager = GridLayoutManager(this, 4)
        binding.rvImg.adapter = imgAdapter
        binding.tvRelease.setOnClickListener { release() }
    }

    override fun initData() {
        GGSMD.detailsPageWriteCommentPageViewCount(gameId.toString(), gameName)
        // On success, the uploaded files' paths are joined into one string, e.g. "a" and "b"
        // become "a,b", and the comment is posted with them.
        viewModel.uploadImg.observe(this) {
            if (it.isFail) {
                showToast(it.message ?: getString(R.string.error_occurred))
                return@observe
            }
            postComment(it.dataList.joinToString(","))
        }
        // The flag is saved before the guide shows, so the guide appears only once even if the
        // screen closes early; post delays showing it until the root view has been laid out.
        if (!SpUtils.getBoolean(this, GUIDE_SHOWN, false)) {
            SpUtils.putBoolean(this, GUIDE_SHOWN, true)
            binding.root.post { CommentGuideHelper(this, binding).show() }
        }
    }

    private fun selectType(commentType: CommentType) {
        type = commentType
        binding.tvTypeComment.isSelected = commentType == CommentType.COMMENT
        binding.tvTypeRaiders.isSelected = commentType == CommentType.RAIDERS
        GGSMD.detailspageWriteCommentPageTypeCount(gameId, gameName, commentType.value.toString())
    }

    private fun release() {
        // Text made only of spaces counts as empty.
        if (binding.etContent.text.toString().trim().isEmpty()) {
            showToast(getString(R.string.comment_empty))
            return
        }
        // The add cell is dropped here, so only real files are uploaded.
        val files = images.filter { it.isNotEmpty() }
        if (files.isEmpty()) postComment("") else viewModel.uploadImages(files)
    }

    private fun postComment(img: String) {
        // fileType tells the server whether img carries images: 0 for an empty string, 1
        // otherwise.
        val params = hashMapOf<String, Any>(
            "commentType" to 1,
            "content" to binding.etContent.text.toString().trim(),
            "relationId" to gameId,
            "type" to type.value,
            "fileType" to if (img.isEmpty()) 0 else 1,
            "img" to img
        )
        // Disposing the earlier request means a second tap leaves only one live subscription.
        request?.dispose()
        request = BTApp.getInstances().httpServer.addComment(BasePresenter.setPostParams(params))
            .observeOn(RxSchedulers.mainThread())
            .subscribe({
                // The tracking event records the result as the text "true" or "false".
                GGSMD.detailspageWritecommentPageReleaseClick(gameId, gameName, it.isSuccess.toString())
                if (it.isSuccess) {
                    showToast(getString(R.string.comment_posted))
                    finish()
                } else {
                    showToast(it.message)
                }
            }, { showToast(getString(R.string.error_occurred)) })
    }

    /**
     * With nine images picked there is no add cell, so deleting one puts the add cell back at the
     * end.
     */
    override fun onDeleteClick(position: Int) {
        images.removeAt(position)
        if (!images.contains("")) images.add("")
        imgAdapter.notifyDataSetChanged()
    }

    override fun onAddClick() {
        // The list counts the add cell, so with three images picked its size is 4 and the picker
        // allows 9 - 4 + 1 = 6 more.
        PictureSelectHelper.openMultiSelectGallery(this, MAX_IMAGES - images.size + 1) { picked ->
            images.remove("")
            // Uses the compressed file when there is one, then the real path, then the plain path.
            picked.forEach { images.add(it.compressPath ?: it.realPath ?: it.path) }
            // The add cell comes back only while fewer than nine images are picked.
            if (images.size < MAX_IMAGES) images.add("")
            imgAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The position is passed as "code" into the list without the add cell; the indexes match
     * because the add cell is always last.
     */
    override fun onItemClick(position: Int) {
        startActivity(Intent(this, ViewBigImageActivity::class.java)
            .putExtra("code", position)
            .putStringArrayListExtra("imageUri", ArrayList(images.filter { it.isNotEmpty() })))
    }

    override fun onDestroy() {
        super.onDestroy()
        request?.dispose()
    }
}
