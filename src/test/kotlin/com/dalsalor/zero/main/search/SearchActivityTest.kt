/*
 * Opens SearchActivity against a backend whose URL is placed in the zero.base.url property before
 * the activity is built. The first test waits for the hot games from the default data, then types
 * a keyword and waits for a matching game. The second test serves an empty record list for
 * search/searchgame and expects the search_no_result text.
 */
package com.dalsalor.zero.main.search

import android.widget.EditText
import backend.StandInBackend
import com.dalsalor.zero.main.category.waitForText
import com.dalsalor.zero.main.search.activity.SearchActivity
import com.dalsalor.zerohly.R
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * Kept so stop can shut down whichever backend the test started; it is null if open was never
     * reached.
     */
    private var backend: StandInBackend? = null

    @After
    fun stop() {
        backend?.stop()
    }

    private fun open(backend: StandInBackend): SearchActivity {
        this.backend = backend
        // The property must be set before the activity is built, so its requests reach this
        // backend.
        System.setProperty("zero.base.url", backend.start())
        return Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    private fun search(activity: SearchActivity, keyword: String) {
        // Only the text is set, with no submit click; the test expects the search to run from the
        // text change alone.
        activity.findViewById<EditText>(R.id.et_search).setText(keyword)
    }

    @Test
    fun showsHotGamesThenTheGamesFound() {
        val activity = open(StandInBackend(File("stubs/backend/data.json")))
        assertNotNull(waitForText(activity, "Moon Garden"))
        search(activity, "Sea")
        assertNotNull(waitForText(activity, "Star Knights"))
    }

    @Test
    fun noGameFoundShowsItsMessage() {
        // An empty records array for search/searchgame gives the no-result case.
        val activity = open(StandInBackend.fromJson("""{"search/searchgame": {"as": "data", "records": []}}"""))
        search(activity, "none")
        assertNotNull(waitForText(activity, activity.getString(R.string.search_no_result)))
    }
}
