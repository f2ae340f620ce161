package r5

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A MutableLiveData whose postValue hands every value to the main thread in turn, so an observer sees each of
 * several values posted in a row (MutableLiveData would keep only the last).
 */
class CustomLiveData<T> : MutableLiveData<T>() {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun postValue(value: T) {
        mainHandler.post { setValue(value) }
    }
}
