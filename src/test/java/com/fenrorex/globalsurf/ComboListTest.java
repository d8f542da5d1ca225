/*
 * Drives the combo list and search screens under Robolectric against the local API server.
 * startList waits until the list adapter holds all 16 rows the server's plans produce. The first
 * test checks the grouping and order of those rows and the flags handed to search, and checks that
 * only a plan row ends the screen, with that plan as its result. The second types queries into
 * search and passes search's result intent back to the list with receiveResult; the list then
 * finishes with the same plan.
 */
package com.fenrorex.globalsurf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenrorex.globalsurf.activity.ComboListActivity;
import com.fenrorex.globalsurf.activity.SearchComboListActivity;
import com.fenrorex.globalsurf.bean.ComboListBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ComboListTest extends AppTestCase {

    private ComboListActivity startList() throws Exception {
        ComboListActivity activity = Robolectric.buildActivity(ComboListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rc_combo_list_recyclerView);
        // The list fills from a background request, so waitUntil polls; 16 is the header and plan
        // rows listed in the first test.
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        return activity;
    }

    /** Opens the search as the list's search entry does. */
    private SearchComboListActivity startSearch(ComboListActivity listActivity) {
        // The click only records the start intent; the search activity is then built from that
        // intent, so it gets the list handed on in its extras.
        listActivity.findViewById(R.id.tv_combo_list_search).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchComboListActivity.class.getName(), search.getComponent().getClassName());
        return Robolectric.buildActivity(SearchComboListActivity.class, search).setup().get();
    }

    @Test
    public void hotMultiThenSinglePlansGroupedByPinyinInitialAndATapReturnsThePlan() throws Exception {
        ComboListActivity activity = startList();
        RecyclerView list = activity.findViewById(R.id.rc_combo_list_recyclerView);
        // A row's text is its TextViews joined by " | ": a header is one text, a plan is its name
        // and per-day price. Single-destination plans come under letter headers taken from their
        // pinyin initials, and 5G全球通 does not start with a letter, so it falls under '#' at the
        // end.
        String[] rows = {"热门目的地", "日本 | ￥15.0/天", "泰国 | ￥12.5/天", "多国目的地", "欧洲多国 | ￥30.0/天",
                "东南亚多国 | ￥25.0/天", "北美多国 | ￥28.0/天", "A", "澳大利亚 | ￥20.0/天", "奥地利 | ￥18.0/天",
                "B", "巴西 | ￥22.0/天", "M", "美国 | ￥16.0/天", "#", "5G全球通 | ￥50.0/天"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], rowText(list, i));
        }
        // the flags travel with the list that the search entry hands on
        activity.findViewById(R.id.tv_combo_list_search).performClick();
        List<ComboListBean> handedOn = shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra("data");
        StringBuilder flags = new StringBuilder();
        for (ComboListBean bean : handedOn) flags.append(bean.getFlag());
        // One flag per row, 16 digits in row order; the test pins the whole string, not what each
        // digit means.
        assertEquals("0240234024010101", flags.toString());

        // Row 0 is a header, so clicking it must not finish the screen; row 13 is 美国, and its
        // click returns plan 304 with quantity 7.
        row(list, 0).performClick();
        assertFalse(activity.isFinishing());
        row(list, 13).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ComboListBean picked = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals("304", picked.getComboid());
        assertEquals(Integer.valueOf(7), picked.getQuantity());
    }

    @Test
    public void searchFiltersPlansByTheTypedTextAndItsPickGoesBackThroughTheList() throws Exception {
        ComboListActivity listActivity = startList();
        SearchComboListActivity search = startSearch(listActivity);
        EditText edit = search.findViewById(R.id.et_search_combo);
        RecyclerView found = search.findViewById(R.id.rc_search_combo_recyclerView);
        // 多国 matches the three multi-destination plan names; 目的地 appears only in header texts, so
        // headers are not searched.
        edit.setText("多国");
        assertEquals(3, found.getAdapter().getItemCount());
        edit.setText("目的地");
        assertEquals(0, found.getAdapter().getItemCount());
        // An empty query shows nothing rather than every plan.
        edit.setText("");
        assertEquals(0, found.getAdapter().getItemCount());
        // A lower-case g finds only 5G全球通.
        edit.setText("g");
        assertEquals("5G全球通 | ￥50.0/天", rowText(found, 0));
        row(found, 0).performClick();
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();

        // Hands the search result to the list as its activity result; the list then finishes with
        // the same plan, id 305.
        shadowOf(listActivity).receiveResult(new Intent(listActivity, SearchComboListActivity.class), Activity.RESULT_OK, result);
        assertTrue(listActivity.isFinishing());
        ComboListBean picked = shadowOf(listActivity).getResultIntent().getParcelableExtra("data");
        assertEquals("305", picked.getComboid());
    }
}
