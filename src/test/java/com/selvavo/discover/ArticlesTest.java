/*
 * Taps the events entry on the discover tab and checks how the events screen splits the server's
 * event list between a grid and a list. It then checks that tapping a list row opens a web page
 * holding that event's text.
 */
package com.selvavo.discover;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ListView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.discover.activity.LeEcologyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /**
     * Builds row i fresh from the adapter, with no recycled view, and returns its texts; it serves
     * the grid and the list alike.
     */
    private static List<String> row(android.widget.AbsListView list, int i) {
        return AppRun.texts(list.getAdapter().getView(i, null, list));
    }

    /** Events: the first four of the server's list in the grid, the rest in the list; a row opens its page. */
    @Test
    public void eventsShowInGridAndListAndOpenTheirPage() throws Exception {
        FragmentActivity main = Discover.launch();
        Discover.tab(main, 2, "发现").getView().findViewById(R.id.le_ecology_event).performClick();
        LeEcologyActivity events = AppRun.open(main, LeEcologyActivity.class);
        GridView grid = events.findViewById(R.id.discover_grid_view);
        ListView list = events.findViewById(R.id.discover_list_view);
        assertEquals(4, grid.getAdapter().getCount());
        // Four events in the grid plus two here makes six in all, so list row 1 is the server's
        // sixth event.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(Arrays.asList("如何品鉴波尔多红酒"), row(grid, 0));
        assertEquals(Arrays.asList("会员开放日", "老会员带新会员。"), row(list, 1));

        // The click goes to a row view that the adapter has just built, not through the ListView's
        // item-click path.
        list.getAdapter().getView(1, null, list).performClick();
        BaseWebActivity page = AppRun.open(events, BaseWebActivity.class);
        assertTrue(shadowOf(page.web).getLastLoadDataWithBaseURL().data.contains("会员开放日：每月第一个周六"));
    }
}
