package app.account

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.zero.bean.login.LoginData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import personal.testing.Screens.texts
import personal.testing.Screens.waitFor

/** A41: the login's game accounts as rows; a tap picks that account. */
@RunWith(RobolectricTestRunner::class)
class AccountListAdapterTest {

    @Test
    fun rowsShowTheAccountsAndATapPassesItsPosition() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val accounts = listOf("main-account", "alt-account").map { LoginData.UserAccountData().apply { username = it } }
        val picked = ArrayList<Int>()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = AccountListAdapter(accounts) { picked += it }
        }
        activity.setContentView(list)
        waitFor { list.getChildAt(1) }
        assertEquals(listOf("main-account", "alt-account"), texts(list))

        list.getChildAt(1).performClick()
        assertEquals(listOf(1), picked)
    }
}
