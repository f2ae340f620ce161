/*
 * Exposes the download task list as LiveData. loadDownloads reads the tasks held by the
 * DownloadTaskManager instance obtained for the activity and posts them, so observers receive them
 * on the main thread.
 */
package download.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.zero.base.vm.BaseViewModel
import com.dalsalor.zero.main.download.DownloadActivity
import com.dalsalor.zero.main.download.DownloadTaskManager

class DownloadViewModel: BaseViewModel() {
    private val downloads = MutableLiveData<List<DownloadEntity>>()

    //获取下载列表
    fun loadDownloads(activity: DownloadActivity){
        val downloadTaskManager = DownloadTaskManager.getInstance(activity)
        getDownloads().postValue(downloadTaskManager.tasks)
    }

     fun getDownloads(): MutableLiveData<List<DownloadEntity>> {
        return downloads
    }

}
