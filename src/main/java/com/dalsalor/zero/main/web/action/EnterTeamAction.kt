/*
 * Handles a web page's request to enter a team chat, either by opening a known team directly or by
 * asking the server to place the user in a team for a game. The action works only with an
 * AppCompatActivity; for any other activity appActivity stays uninitialised and execute does
 * nothing. One disposable holds the in-flight enterTeamRoom request, is replaced by each new
 * request and is disposed when the activity reaches ON_DESTROY. callHandler goes back to the page
 * only on success, and failures appear as toasts.
 */
package com.dalsalor.zero.main.web.action

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalsalor.zero.app.BTApp
import com.dalsalor.zero.base.BasePresenter
import com.dalsalor.zero.bean.base.BaseDataModel
import com.dalsalor.zero.bean.im.EnterTeamBean
import com.dalsalor.zero.main.im.activity.ChatActivity
import com.dalsalor.zero.utils.ListUtils
import com.dalsalor.zero.utils.ToastUtils
import com.dalsalor.zerohly.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.CallbackObserver
import app.layout.ext.ResourceUtils
import app.webaction.WebAction
import org.json.JSONObject

class EnterTeamAction(private val activity: Activity) : WebAction {

    /**
     * Set only in init, which is why execute checks isInitialized before touching it.
     */
    private lateinit var appActivity: AppCompatActivity

    init {
        if (activity is AppCompatActivity) {
            appActivity = activity
            // The lifecycle observer is registered from a coroutine on the Main dispatcher within
            // the activity's lifecycleScope.
            appActivity.lifecycleScope.launch(Dispatchers.Main) {
                // Drop the pending team request once the page is destroyed
                appActivity.lifecycle.addObserver(object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            disposable?.dispose()
                        }
                    }
                })
            }
        }
    }

    /**
     * Holds the subscription of the latest joinTeam request.
     */
    private var disposable: Disposable? = null

    override fun execute(
        data: JSONObject,
        callback: (String) -> Unit
    ): Any? {
        if (!this::appActivity.isInitialized) return null
        val teamId = data.optString("team_id")
        // team_id wins: when both ids are present, game_id is ignored.
        if (teamId?.isNotEmpty() == true) {
            ChatActivity.startByTeamId(appActivity, teamId)
            callback.invoke(data.optString("callHandler", ""))
            return null
        }
        val gameId = data.optString("game_id")
        // If neither id is present, nothing happens and callback is not called.
        if (gameId?.isNotEmpty() == true) {
            joinTeam(gameId) { success, msg ->
                if (success) {
                    callback.invoke(data.optString("callHandler", ""))
                } else {
                    ToastUtils.showToast(appActivity, msg)
                }
            }
        }
        return null
    }

    private fun joinTeam(gameId: String?, callback: (Boolean, String?) -> Unit) {
        // tid is always sent empty, and gameId is sent as given.
        val params = hashMapOf<String, Any?>(
            "gameId" to gameId,
            "tid" to ""
        )
        BTApp.getInstances().getHttpServer()
            .enterTeamRoom(BasePresenter.setPostParams(params))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackObserver<BaseDataModel<List<EnterTeamBean>>>().apply {

                // Disposing the previous subscription means only the newest request can deliver
                // results.
                setOnSubscribe { d ->
                    disposable?.dispose()
                    disposable = d
                }

                setOnNext { baseModel ->
                    if (baseModel.code != 0) {
                        callback.invoke(false, baseModel.message)
                        return@setOnNext
                    } else if (ListUtils.isNullOrEmpty(baseModel.data)) {
                        callback.invoke(false, ResourceUtils.getString(R.string.enter_team_failed))
                        return@setOnNext
                    }
                    // Only the first returned team is opened.
                    ChatActivity.startByTeam(
                        appActivity,
                        baseModel.data[0]
                    )
                    callback.invoke(true, "")
                }

                // Network errors reach execute's failure branch, which shows the error message as
                // a toast.
                setOnError { error ->
                    callback.invoke(false, error.message)
                }
            })
    }
}
