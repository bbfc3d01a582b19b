/*
 * Logs in, opens the favourites list from the Me tab, enters edit mode, and checks that delete
 * removes only the ticked item. The names helper reads the list before and after, so the check
 * compares which item survived, not just the count.
 */
package com.selvavo.user;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selvavo.AppRun;
import com.selvavo.R;
import com.selvavo.business.user.activity.CollectionActivity;
import com.selvavo.widget.AutoPullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourites: the user's favourites, edit mode, delete of the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Rule
    public final Login.Fresh fresh = new Login.Fresh();

    /**
     * Starts past the header views, which the wrapped adapter also counts. The first text of each
     * row is used as that item's name.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            out.add(AppRun.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return out;
    }

    @Test
    public void editModeDeletesTheTickedOnes() throws Exception {
        // Option row 0 of the Me tab opens CollectionActivity.
        Activity favourites = Login.open(CollectionActivity.class, Login.option(Login.meTab(), 0));
        ListView list = ((AutoPullToRefreshListView) favourites.findViewById(R.id.order_list_view)).getRefreshableView();
        List<String> before = names(list);
        // The reset data holds two favourites.
        assertEquals(before.toString(), 2, before.size());
        View delete = favourites.findViewById(R.id.bottom_btn);
        // The delete button stays hidden until edit mode is switched on.
        assertEquals(View.GONE, delete.getVisibility());
        // The title's right button switches on edit mode, which shows the delete button.
        favourites.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting with nothing ticked only shows a toast asking for a selection.
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        // Ticks the first data row, the position just after the headers.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.check_box).performClick();
        delete.performClick();
        Login.settle();
        List<String> after = names(list);
        assertEquals(after.toString(), 1, after.size());
        // The survivor is the former second item, and the ticked first one is gone.
        assertEquals(before.get(1), after.get(0));
        assertTrue(after.toString(), !after.contains(before.get(0)));
    }
}
