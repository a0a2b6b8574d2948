/*
 * Exercises the three ranking tabs of `GoddessListActivity` and the search by user id, using data
 * put into the test server. `users` creates accounts from "name/sex" strings and returns their
 * ids, `server.addLamp(from, to, n)` records lamps, and `settle` polls until a condition holds.
 * The rankings are checked against hand-computed totals: lamps received by women, lamps received
 * by men, and lamps lit by anyone. Clicking a row or a top slot must open `DetailsActivity` with
 * that user's id.
 */
package com.syrotor.baodeng;

import static com.syrotor.baodeng.ListTestSupport.item;
import static com.syrotor.baodeng.ListTestSupport.opened;
import static com.syrotor.baodeng.ListTestSupport.settle;
import static com.syrotor.baodeng.ListTestSupport.text;
import static com.syrotor.baodeng.ListTestSupport.users;
import static org.junit.Assert.assertEquals;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syrotor.baodeng.main.tab2.details.DetailsActivity;
import com.syrotor.baodeng.main.tab2.goddessList.GoddessListActivity;
import com.syrotor.baodeng.main.tab2.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 4 and 5: the rankings and the search by user id. */
public class RankingSearchTest extends AppTestCase {

    @Test
    public void rankingsByLampsReceivedAndLit() throws Exception {
        // Ids by index: 0 阿明, 1 小明 (men); 2 女0, 3 女1, 4 女2, 5 女3 (women).
        String[] id = users(server, "阿明/男", "小明/男", "女0/女", "女1/女", "女2/女", "女3/女");
        // Received totals: 女2 5, 女0 3, 女3 2, 女1 1, 小明 4, 阿明 0. Lit totals: 阿明 5+2=7, 女0 4+1=5, 小明
        // 3. These produce the expected top slots in each tab.
        server.addLamp(id[0], id[4], 5);
        server.addLamp(id[1], id[2], 3);
        server.addLamp(id[0], id[5], 2);
        server.addLamp(id[2], id[1], 4);
        server.addLamp(id[2], id[3], 1);

        GoddessListActivity ranks = Robolectric.buildActivity(GoddessListActivity.class).setup().get();
        View goddesses = ranks.getSupportFragmentManager().getFragments().get(0).getView();
        View gods = ranks.getSupportFragmentManager().getFragments().get(1).getView();
        View rich = ranks.getSupportFragmentManager().getFragments().get(2).getView();
        RecyclerView list = goddesses.findViewById(R.id.mRecyclerView);
        // Waits until all three fragments have loaded, because they fill their views independently
        // and asynchronously.
        settle(() -> item(list, 1) != null && "女2".equals(text(goddesses, R.id.mTvName1))
                && "小明".equals(text(gods, R.id.mTvName1)) && "阿明".equals(text(rich, R.id.mTvName1)));
        assertEquals("5", text(goddesses, R.id.mTvBaodeng1));
        assertEquals("女0", text(goddesses, R.id.mTvName2));
        assertEquals("女3", text(goddesses, R.id.mTvName3));
        // The fourth-ranked goddess (女1) appears in the list row at position 1 with rank number
        // "4", after the three top slots.
        assertEquals("4", text(item(list, 1), R.id.mTvNum));
        assertEquals("女1", text(item(list, 1), R.id.mTvName));
        assertEquals("4", text(gods, R.id.mTvBaodeng1));
        assertEquals("7", text(rich, R.id.mTvBaodeng1));
        // The lit ranking mixes sexes: 女0 with 5 lit sits second, between 阿明 (7) and 小明 (3).
        assertEquals("女0", text(rich, R.id.mTvName2));

        item(list, 1).findViewById(R.id.mLayout).performClick();
        assertEquals(id[3], opened(ranks, DetailsActivity.class).getStringExtra("user_id"));
        rich.findViewById(R.id.mRly1).performClick();
        assertEquals(id[0], opened(ranks, DetailsActivity.class).getStringExtra("user_id"));
    }

    @Test
    public void anEmptyRankingEndsItsSpinner() throws Exception {
        // With every woman's account closed, the goddess ranking's first page is empty.
        users(server, "阿明/男");
        // The loop reads the sex of every id from 2001 to 2006 without a null check, so each of
        // those accounts must already exist on the server.
        for (int i = 2001; i <= 2006; i++) {
            if ("女".equals(server.userById(String.valueOf(i)).get("sex"))) {
                server.logOff(String.valueOf(i));
            }
        }
        GoddessListActivity ranks = Robolectric.buildActivity(GoddessListActivity.class).setup().get();
        View goddesses = ranks.getSupportFragmentManager().getFragments().get(0).getView();
        // Passes only once the refresh spinner stops, proving an empty first page still ends the
        // loading state.
        settle(() -> !((SwipeRefreshLayout) goddesses.findViewById(R.id.mSwipeRefresh)).isRefreshing());
    }

    @Test
    public void searchFindsAUserById() throws Exception {
        String[] id = users(server, "阿明/男", "小红/女");

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.mEtSearch);
        field.setText(id[1]);
        // Triggers the search through the IME search action rather than a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        settle(() -> item(list, 0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小红", text(item(list, 0), R.id.mTvName));
        item(list, 0).findViewById(R.id.mLayout).performClick();
        assertEquals(id[1], opened(search, DetailsActivity.class).getStringExtra("user_id"));
    }
}
