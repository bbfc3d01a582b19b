/*
 * Robolectric tests of SearchActivity opened from the home search box: the hot-word flow, typed
 * suggestions, submitting a word, and the history it leaves. openSearch clicks the home search
 * layout and opens the started SearchActivity. A test can therefore open the screen again after a
 * submit has finished it, and see what the history kept. The history carries over from one opened
 * SearchActivity to the next within a test until clear_key_word empties it.
 */
package com.selvavo.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.business.product.activity.ProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the home search box: hot words, suggestions, history, submitting. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchActivity openSearch(Activity main) throws Exception {
        main.findViewById(R.id.index_search_layout).performClick();
        return AppRun.open(main, SearchActivity.class);
    }

    /**
     * Scans the direct children of a flow layout, each cast to TextView, and returns the first
     * whose text equals text exactly, or null if none does.
     */
    private static TextView label(View flow, String text) {
        for (int i = 0; i < ((ViewGroup) flow).getChildCount(); i++) {
            // A child that is not a TextView would make this cast throw ClassCastException.
            TextView label = (TextView) ((ViewGroup) flow).getChildAt(i);
            if (label.getText().toString().equals(text)) {
                return label;
            }
        }
        return null;
    }

    @Test
    public void typingSuggestsSubmittingOpensTheListAndTheWordStaysInTheHistoryUntilCleared() throws Exception {
        Activity main = HomeRun.launch();
        SearchActivity search = openSearch(main);
        // The hot words are compared as an ordered list, so their order matters as well as their
        // content.
        assertEquals(Arrays.asList("红酒", "白酒", "香槟", "威士忌", "啤酒", "礼盒"),
                AppRun.texts(search.findViewById(R.id.search_hot)));
        // Right after launch the history is empty, since HomeRun.launch reset the server.
        assertTrue(AppRun.texts(search.findViewById(R.id.search_history)).isEmpty());

        SearchView box = (SearchView) search.findViewById(R.id.search_view);
        // setQuery with submit false only types the text. settle then lets the suggestion reply
        // arrive.
        box.setQuery("红", false);
        AppRun.settle();
        ListView suggestions = (ListView) search.findViewById(R.id.search_list_view);
        // The activity is laid out at height 800 before the rows are read, since a ListView only
        // creates its row views during layout.
        List<String> rows = AppRun.texts(AppRun.layout(search, 800).findViewById(R.id.search_list_view));
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Each suggestion row gives two texts, the word and then its result count. So the text
        // after the matching word is checked against the count pattern, and the whole row list
        // serves as the failure message.
        assertTrue(rows.toString(), rows.indexOf("法国红酒") >= 0 && rows.get(rows.indexOf("法国红酒") + 1).matches("大约[1-9]\\d*条结果"));

        // submit true sends the query as a search: ProductListActivity gets the word and IS_SEARCH
        // set to true, and SearchActivity finishes.
        box.setQuery("红酒", true);
        Intent list = AppRun.next(search, ProductListActivity.class);
        assertEquals("红酒", list.getStringExtra(SearchActivity.KEY_WORD));
        assertTrue(list.getBooleanExtra(ProductListActivity.IS_SEARCH, false));
        assertTrue(search.isFinishing());

        SearchActivity again = openSearch(main);
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history).getVisibility());
        assertEquals(Arrays.asList("红酒"), AppRun.texts(again.findViewById(R.id.search_history)));
        // clear_key_word hides the history view, and a SearchActivity opened afterwards shows an
        // empty history.
        again.findViewById(R.id.clear_key_word).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.search_history).getVisibility());
        assertTrue(AppRun.texts(openSearch(main).findViewById(R.id.search_history)).isEmpty());
    }

    @Test
    public void tappingAHotWordSearchesItAndAnEmptySubmitDoesNothing() throws Exception {
        Activity main = HomeRun.launch();
        SearchActivity search = openSearch(main);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("", true);
        // Submitting an empty query starts nothing and keeps the screen open.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());

        // Tapping a hot word searches it directly, with the same effects as submitting it,
        // including its place in the history.
        label(search.findViewById(R.id.search_hot), "香槟").performClick();
        assertEquals("香槟", AppRun.next(search, ProductListActivity.class).getStringExtra(SearchActivity.KEY_WORD));
        assertTrue(search.isFinishing());
        assertEquals(Arrays.asList("香槟"), AppRun.texts(openSearch(main).findViewById(R.id.search_history)));
    }
}
