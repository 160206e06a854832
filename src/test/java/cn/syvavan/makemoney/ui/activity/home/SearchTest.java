/*
 * Tests keyword search on the search screen and the word history it keeps. Tasks are published
 * through AppTestSupport against the shared server, then a word is typed and sent with the
 * keyboard's search key. The test checks the adapter's matches, where a tapped row or icon leads,
 * and the words SPUtils holds once the activity is paused and stopped (or also destroyed). The row
 * and tag helpers come from HomeTest and AppTestSupport.
 */
package cn.syvavan.makemoney.ui.activity.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import cn.syvavan.makemoney.AppTestSupport;
import cn.syvavan.makemoney.R;
import cn.syvavan.makemoney.adapter.TaskAdapter;
import cn.syvavan.makemoney.mvp.model.home.TaskModel;
import cn.syvavan.makemoney.ui.activity.WebActivity;
import cn.syvavan.makemoney.ui.activity.mine.ShopActivity;
import cn.syvavan.makemoney.ui.fragment.HomeTest;
import cn.syvavan.makemoney.utils.SPUtils;

import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import cn.syvavan.makemoney.AppTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** Keyword search and its history. */
@RunWith(AppTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsMatchesAndKeepsTheWord() {
        AppTestSupport.serverInUse();
        AppTestSupport.login("13950000011");
        // Two titles contain the keyword and one does not, and they have two different types, so
        // both the filter and the mix of types can be checked.
        AppTestSupport.publish(true, "kw5zeta poster", "其他", "0.2", "1");
        AppTestSupport.publish(true, "other5 task", "其他", "0.2", "1");
        AppTestSupport.publish(true, "likes for kw5zeta", "关注点赞", "1", "10");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = c.get();
        // No search has run yet on this screen, so the clear-history control is expected to be
        // hidden.
        assertEquals(View.GONE, search.findViewById(R.id.tv_clear_history).getVisibility());
        // The trailing space is part of the typed text, yet the history checked below holds
        // "kw5zeta" alone, so the word is expected to be trimmed.
        TaskAdapter adapter = search(search, "kw5zeta ");
        AppTestSupport.waitUntil(() -> adapter.getData().size() > 0);
        assertEquals(Set.of("kw5zeta poster", "likes for kw5zeta"), titles(adapter));
        assertEquals(Set.of("其他", "关注点赞"), adapter.getData().stream().map(TaskModel::getTaskTypeName).collect(Collectors.toSet()));
        assertEquals("搜索结果", ((android.widget.TextView) search.findViewById(R.id.tv)).getText().toString());

        // Position 0 is the first task here, because the search list has no header row; the home
        // list in HomeTest offsets its rows by one.
        View row = HomeTest.row(search.recyclerView, 0);
        AppTestSupport.tap(row);
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The opened page's "web_url" extra must be the tapped task's own link.
        assertEquals(adapter.getData().get(0).getLinkUrl(), web.getStringExtra("web_url"));
        AppTestSupport.tap(row.findViewById(R.id.riv_icon));
        assertEquals(ShopActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        c.pause().stop().destroy();
        // The history is read only after the first activity is paused, stopped and destroyed.
        assertEquals(List.of("kw5zeta"), SPUtils.getSearchWords());

        // The word comes back as a tag; tapping it searches again; clearing removes the history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TagFlowLayout tags = again.findViewById(R.id.tag_layout);
        // A fresh activity must show the stored word as its only tag.
        assertEquals(List.of("kw5zeta"), AppTestSupport.shownTexts(tags));
        AppTestSupport.tap(tags.getChildAt(0));
        TaskAdapter againAdapter = (TaskAdapter) again.recyclerView.getAdapter();
        AppTestSupport.waitUntil(() -> againAdapter.getData().size() > 0);
        assertEquals(Set.of("kw5zeta poster", "likes for kw5zeta"), titles(againAdapter));
        // Back is pressed before the clear tap; after that tap the tag layout must be empty and
        // the "search_word" entry must be gone.
        again.onBackPressed();
        AppTestSupport.tap(again.findViewById(R.id.tv_clear_history));
        assertEquals(0, tags.getChildCount());
        assertNull(SPUtils.get("search_word", null));
    }

    /** History: newest first, a repeated word moves to the front, at most ten kept; no match shows the empty view. */
    @Test
    public void historyKeepsTenNewestAndNoMatchShowsEmptyView() {
        // No tasks are published here, so none of the words below is expected to match anything.
        AppTestSupport.serverInUse();
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = c.get();
        TaskAdapter adapter = null;
        // Eleven searches, nx5word0 through nx5word10, which is one more than the history keeps.
        for (int i = 0; i <= 10; i++) {
            adapter = search(search, "nx5word" + i);
        }
        // Repeating nx5word3 with spaces around it should move the trimmed word to the front
        // rather than add a second entry.
        search(search, " nx5word3 ");
        TaskAdapter last = adapter;
        AppTestSupport.waitUntil(() -> AppTestSupport.shownTexts(search.recyclerView).contains("暂无搜索结果"));
        // last is the adapter returned by the final loop search, and it must hold no tasks once
        // the empty view shows.
        assertEquals(0, last.getData().size());
        c.pause().stop();
        List<String> expected = new ArrayList<>(List.of("nx5word3"));
        // Builds the expected history: nx5word3, then 10, 9, 8, 7, 6, 5, 4, 2, 1. That makes ten
        // words, so nx5word0, the oldest, is dropped.
        for (int i = 10; i >= 0 && expected.size() < 10; i--) {
            if (i != 3) {
                expected.add("nx5word" + i);
            }
        }
        assertEquals(expected, SPUtils.getSearchWords());
    }

    /** Types the word and presses the keyboard's search key. */
    private static TaskAdapter search(SearchActivity search, String word) {
        search.editText.setText(word);
        // Sends the search action to the field directly, as the keyboard would, and then lets
        // pending work run before the adapter is read.
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idle();
        return (TaskAdapter) search.recyclerView.getAdapter();
    }

    /**
     * A set, so the checks ignore the order of the results.
     */
    private static Set<String> titles(TaskAdapter adapter) {
        return adapter.getData().stream().map(TaskModel::getTitle).collect(Collectors.toSet());
    }
}
