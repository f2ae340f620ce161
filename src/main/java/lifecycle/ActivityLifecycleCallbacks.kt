package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dalsalor.zero.main.jpush.helper.JPushHelper

/** Registered with JPush's start: as each activity is created, the push alias and tag follow the signed-in user. */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        JPushHelper.getInstance().initAlias(activity.applicationContext)
        JPushHelper.getInstance().initTag(activity.applicationContext)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
