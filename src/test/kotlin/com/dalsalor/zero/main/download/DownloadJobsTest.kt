/*
 * Exercises the download flow end to end under Robolectric. Tasks go in through
 * DownloadTaskManager or straight into the database, run through DownloadController and
 * DownloadStarter against a StandInBackend, and show up on DownloadActivity, on the detail page's
 * DownloadButton, in notifications and in the server's report lists. Every test begins with
 * freshStart, which stops downloads, empties the task table and builds a new manager, so tasks
 * don't carry over from one test to the next. Database work goes through offMain, waiting goes
 * through waitUntil, and server-side effects are read back with serverList.
 */
package com.dalsalor.zero.main.download

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.StandInBackend
import com.dalsalor.common.db.db.DownloadDataBase
import com.dalsalor.common.db.entity.DownloadEntity
import com.dalsalor.common.utils.ZipChannelKit
import com.dalsalor.zero.bean.download.DownloadBean
import com.dalsalor.zero.main.category.waitForText
import androidx.core.widget.doAfterTextChanged
import com.dalsalor.zero.main.download.helper.InstallCheckHelper
import com.dalsalor.zero.main.game.activity.GameInfoActivity
import com.dalsalor.zero.main.home.fragment.PersonalFragment
import com.dalsalor.zerohly.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipFile
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {

    companion object {
        /**
         * Tasks download from this address, and the tests expect the backend's files/star.apk
         * answer: a zip with a classes.dex entry.
         */
        private const val STAR = "https://dl.example/files/star.apk"
        private lateinit var backend: StandInBackend
        private lateinit var baseUrl: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // tiny.apk is plain text, not a zip. The two append routes add each posted body to the
            // lists reported and installs, which serverList reads back.
            backend = StandInBackend.fromJson(
                """{"files/star.apk": {"zip": {"classes.dex": 12000}}, "files/tiny.apk": {"text": "tiny"},
                "game/getGameDetail": {"as": "one", "records": [{"gameId": 111, "gameName": "Moon Garden", "packageName": "com.example.moon", "downloadUrl": "$STAR"}]},
                "gamedownload/error/msg": {"append": {"list": "reported", "set": {}}}, "reported": {"as": "list", "records": []},
                "gamedownload/savegamedownrecord": {"append": {"list": "installs", "set": {}}}, "installs": {"as": "list", "records": []}}"""
            )
            baseUrl = backend.start()
            System.setProperty("zero.base.url", baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = backend.stop()
    }

    /**
     * Read on each use, so each test gets the application of its own Robolectric environment.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var manager: DownloadTaskManager

    /** A fresh start: no downloads running, no tasks stored, a new task manager. */
    @Before
    fun freshStart() {
        // Reset before each test so that a value left behind by another test class is not used.
        System.setProperty("zero.base.url", baseUrl)
        DownloadController.getInstance(app).stopAll()
        offMain { DownloadDataBase.getInstance(app).downloadTaskDao.deleteAll() }
        // Clearing the singleton makes getInstance build a new manager, which drops any state the
        // previous one held.
        DownloadTaskManager.instance = null
        manager = DownloadTaskManager.getInstance(app)
        Thread.sleep(200)
    }

    /**
     * Builds a task without saving it. The key is k plus the game id, and the package defaults to
     * com.example.game plus the id, which nothing installs.
     */
    private fun task(gameId: Int, name: String, url: String, status: Int, pkg: String = "com.example.game$gameId") =
        DownloadEntity().apply {
            this.gameId = gameId
            gameName = name
            this.url = url
            this.status = status
            packageName = pkg
            key = "k$gameId"
        }

    /**
     * Runs the block on a new thread and joins it. The caller sees the block's effects before it
     * goes on, and the block never runs on the main thread.
     */
    private fun offMain(block: () -> Unit) = thread { block() }.join()

    /**
     * Polls up to 120 times, idling the main looper and sleeping 50 ms between checks, for about 6
     * s in all. It returns false instead of failing, so the caller makes the assertion.
     */
    private fun waitUntil(check: () -> Boolean): Boolean {
        repeat(120) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * A plain GET of a backend list by name, made outside the app's own client. The body is
     * returned as text for contains checks.
     */
    private fun serverList(name: String): String =
        OkHttpClient().newCall(Request.Builder().url(baseUrl + name).build()).execute().body!!.string()

    @Test
    fun aPausedDownloadResumesOnTheScreenFetchesTheFileStampsTheChannelAndGoesToTheInstaller() {
        // Status 7 is the state the screen answers with a Continue button.
        val task = task(101, "Star Knights", STAR, 7)
        manager.addTask(task)
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        assertNotNull(waitForText(activity, "Star Knights"))

        waitForText(activity, "Continue")!!.performClick()
        // Status 2 is reached once the file has been fetched. This is the same object passed to
        // addTask, so the update is seen on it directly.
        assertTrue(waitUntil { task.status == 2 })
        assertNotNull(waitForText(activity, "Install"))
        // The finished file carries a zip comment naming the app's package, and it stays a
        // readable zip with its classes.dex entry.
        assertTrue(ZipChannelKit.getZipComment(task.path).contains("\"packageName\":\"com.dalsalor.zerodyxdy01\""))
        assertNotNull(ZipFile(task.path).use { it.getEntry("classes.dex") })
        // The installer is opened through an ACTION_VIEW intent with the APK MIME type, started on
        // the application.
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(waitUntil { serverList("installs").contains("Star Knights") })
        val stored = mutableListOf<DownloadEntity>()
        // Re-reads the table off the main thread each round until exactly one row with status 2
        // exists. That row's apkLength must equal the file's size on disk.
        assertTrue(waitUntil { stored.clear(); offMain { stored += DownloadDataBase.getInstance(app).downloadTaskDao.allDownloadTask }; stored.singleOrNull()?.status == 2 })
        assertEquals(File(task.path).length(), stored[0].apkLength)
    }

    @Test
    fun theDetailPageDownloadButtonShowsTheProgressAndStoresTheFinishedTask() {
        // Game 111 is the backend's getGameDetail record, whose download URL is STAR.
        val intent = Intent(app, GameInfoActivity::class.java).putExtra(GameInfoActivity.GAME_ID, 111)
        val activity = Robolectric.buildActivity(GameInfoActivity::class.java, intent).setup().get()
        assertNotNull(waitForText(activity, "Moon Garden"))
        val button = activity.findViewById<DownloadButton>(R.id.download_button)
        val texts = mutableListOf<String>()
        // Records every text the button shows, so the test can see progress before the final
        // Install.
        button.doAfterTextChanged { texts += it.toString() }
        waitForText(activity, "Download")!!.performClick()

        assertTrue(waitUntil { button.text.toString() == "Install" })
        // The first text recorded after the click ends with %, so progress is drawn before
        // Install. The full list serves as the failure message.
        assertTrue(texts.toString(), texts.first().endsWith("%"))
        val stored = mutableListOf<DownloadEntity>()
        offMain { stored += DownloadDataBase.getInstance(app).downloadTaskDao.allDownloadTask }
        assertEquals(listOf(111 to 2), stored.map { it.gameId to it.status })
    }

    @Test
    fun onStartTheStoredTasksAreRestoredAndAnUnfinishedDownloadGoesOn() {
        val gone = task(103, "Gone", "https://dl.example/files/gone.apk", 2).apply { path = "/nowhere/gone.apk" }
        val uninstalled = task(104, "Uninstalled", "https://dl.example/files/old.apk", 3)
        // Rows go straight into the database: 102 with status 1, 103 with status 2 but a path that
        // doesn't exist, and 104 with status 3 and a package nothing installs.
        offMain { DownloadDataBase.getInstance(app).downloadTaskDao.insert(task(102, "Star Knights", STAR, 1), gone, uninstalled) }

        // A new manager must be built after the insert so that the rows are restored from storage.
        DownloadTaskManager.instance = null
        val restarted = DownloadTaskManager.getInstance(app)
        // 102 goes on downloading to status 2 with its file on disk, while 103 and 104 both drop
        // to status 0.
        assertTrue(waitUntil { restarted.findTaskByGameId(102)?.status == 2 })
        assertTrue(File(restarted.findTaskByGameId(102)!!.path).exists())
        assertEquals(0, restarted.findTaskByGameId(103)!!.status)
        assertEquals(0, restarted.findTaskByGameId(104)!!.status)
    }

    @Test
    fun theDownloadScreenOpensFromThePersonalTabAndALongPressDeletesATask() {
        manager.addTask(task(105, "Sea Traders", STAR, 7))
        val main = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, PersonalFragment.newInstance()).commitNow()
        waitForText(main, "Downloads")!!.performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, started.component!!.className)

        val activity = Robolectric.buildActivity(DownloadActivity::class.java, started).setup().get()
        assertNotNull(waitForText(activity, "Sea Traders"))
        // A long press on the first row opens the activity's popup. Its tv_uninstall item deletes
        // the task, after which the list shows its empty text and the manager no longer finds game
        // 105.
        activity.binding.recyclerView.getChildAt(0).performLongClick()
        activity.popupWindow.contentView.findViewById<View>(R.id.tv_uninstall).performClick()
        assertNotNull(waitForText(activity, "No downloads in progress"))
        assertEquals(null, manager.findTaskByGameId(105))
    }

    @Test
    fun downloadEventsChangeTheTaskItsButtonAndItsNotification() {
        // An offset of 50 out of a total of 200 is 50/200 = 25%, the text the screen must show.
        val task = task(106, "Dragon Valley", "https://dl.example/files/dragon.apk", 1).apply { offset = 50; total = 200 }
        manager.addTask(task)
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        assertNotNull(waitForText(activity, "25%"))

        // actionType 2 for game 106 produces a notification whose id is the game id. actionType 4
        // then turns the button to Retry and sets the task's status to 15.
        DownloadManager.getInstance().dispatchDownload(DownloadBean(pfgameid = 106, actionType = 2))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertNotNull(notifications.getNotification(106))
        DownloadManager.getInstance().dispatchDownload(DownloadBean(pfgameid = 106, actionType = 4))
        assertNotNull(waitForText(activity, "Retry"))
        assertEquals(15, task.status)
    }

    @Test
    fun anInstalledGameIsFoundByTheInstallCheck() {
        val task = task(107, "Sea Traders", STAR, 2)
        manager.addTask(task)
        // The check is queued and running before the package is installed, so the checker has to
        // notice the install later and set status 3.
        InstallCheckHelper.getInstance().enqueueInstallCheck(107, task.packageName)
        InstallCheckHelper.getInstance().runChecker()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = task.packageName })
        assertTrue(waitUntil { task.status == 3 })
    }

    @Test
    fun aDamagedDownloadIsReportedAndNotInstalled() {
        // tiny.apk is not a zip. A report with its url and gameName reaches the server, and no
        // installer activity is started.
        val tiny = task(108, "Tiny Game", "https://dl.example/files/tiny.apk", 0)
        DownloadStarter(app).start(tiny)
        assertTrue(waitUntil { serverList("reported").contains("Tiny Game") })
        val report = serverList("reported")
        assertTrue(report, report.contains("\"url\":\"https://dl.example/files/tiny.apk\"") && report.contains("\"gameName\":\"Tiny Game\""))
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // With md5 set to a value the file doesn't hash to, the task ends at status 5 and is
        // reported as well.
        val wrong = task(109, "Wrong Sum", STAR, 0).apply { md5 = "00" }
        DownloadStarter(app).start(wrong)
        assertTrue(waitUntil { wrong.status == 5 })
        assertTrue(waitUntil { serverList("reported").contains("Wrong Sum") })
    }

    @Test
    fun aGameUninstalledWhileAwayShowsDownloadAgainOnResume() {
        // Stored with status 3 under a package nothing installs.
        manager.addTask(task(122, "Gone Game", STAR, 3))
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val button = DownloadButton(activity, null)
        button.bind(DownloadEntity().apply { gameId = 122 }, 0, null)
        // bind shows Open from the stored status alone. refreshStatus then checks the package,
        // shows Download and removes the task from the manager.
        assertEquals("Open", button.text.toString())
        button.refreshStatus()
        assertEquals("Download", button.text.toString())
        assertEquals(null, manager.findTaskByGameId(122))
    }

    @Test
    fun anInstalledGameShowsOpenOnlyWhenSignedLikeTheApp() {
        val pm = shadowOf(app.packageManager)
        // Signature 0a0b is given to another package. While the app's own package isn't installed
        // with that signature, the button shows Download.
        pm.installPackage(PackageInfo().apply { packageName = "com.example.signed"; signatures = arrayOf(Signature("0a0b")) })
        val activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        val button = DownloadButton(activity, null)
        button.bind(DownloadEntity().apply { gameId = 110; packageName = "com.example.signed" }, 0, null)
        assertEquals("Download", button.text.toString())

        pm.installPackage(PackageInfo().apply { packageName = "com.dalsalor.zerodyxdy01"; signatures = arrayOf(Signature("0a0b")) })
        // Clearing the manager's cached appSignature makes the next refresh read the app's
        // signature again. Now that it matches, the button shows Open.
        manager.appSignature = null
        button.refresh()
        assertEquals("Open", button.text.toString())
    }
}
