/*
 * Drives the travel-story screens under Robolectric against TestServer: the story list, one
 * story's detail, and its reply screen. Each screen is built as an activity from the Intent the
 * one before it started. Each test logs in as the same phone number first and runs putBack
 * afterwards. Failures are made with TestServer.unreachable and undone with TestServer.server.
 * Waits go through TestServer.waitFor and settle, with the main looper idled where a screen posts
 * delayed work.
 */
package quavovo.dielianw.com.dearloverw.ui.love;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.List;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.bean.DiscussBean;
import quavovo.dielianw.com.dearloverw.bean.LoverPlayBean;
import quavovo.dielianw.com.dearloverw.ui.love.activity.DiscussActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LovePlayActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LovePlayDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel stories: the list, a story, liking it and replying to it. */
@RunWith(RobolectricTestRunner.class)
public class LoveStoriesTest {
    /**
     * Made when the test instance is built, before any test body runs, from the three tables the
     * like and reply tests touch; restore runs it after every test, passing or failing.
     */
    private final Runnable putBack = TestServer.keep("travels_replies", "travels_ups", "travels");

    @After
    public void restore() {
        putBack.run();
    }

    @Before
    public void logIn() {
        TestServer.loginAs("13800000001");
    }

    @Test
    public void storyIsLikedUnlikedAndRepliedTo() {
        LovePlayActivity list = Robolectric.buildActivity(LovePlayActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_loveplay);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        List<LoverPlayBean.ListBean> stories = ((BaseQuickAdapter<LoverPlayBean.ListBean>) rv.getAdapter()).getData();
        // Walks the shown stories to the one whose id is "1"; if none has it, get throws
        // IndexOutOfBoundsException instead of the loop running forever.
        int row = 0;
        while (!"1".equals(stories.get(row).getId())) {
            row++;
        }
        assertEquals("三亚的海", stories.get(row).getTravels_title());
        // The data index is passed as the adapter position, and the started Intent must carry id
        // "1", so the tap has to land on that very story.
        LoveScreens.tapRow(rv, row);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("1", open.getExtras().getString("id"));

        LovePlayDetailActivity detail = Robolectric.buildActivity(LovePlayDetailActivity.class, open).setup().get();
        TextView zan = detail.findViewById(R.id.tv_zan);
        TestServer.waitFor(() -> "三亚的海".contentEquals(((TextView) detail.findViewById(R.id.tv_lovedetails_title)).getText()));
        // The like count is read from the store rather than fixed, so the test holds however many
        // likes exist; the tv_zan text must equal it.
        int ups = LoveScreens.count("travels_ups", "travels_id", "1");
        assertEquals(String.valueOf(ups), zan.getText().toString());
        // Two clicks toggle: first the store gains one row for story 1 and the text turns red,
        // then that row goes and the text turns gray; settle lets the screen apply each answer
        // before its color is read.
        detail.findViewById(R.id.ll_lovedetail_like).performClick();
        TestServer.waitFor(() -> LoveScreens.count("travels_ups", "travels_id", "1") == ups + 1);
        TestServer.settle();
        assertEquals(detail.getResources().getColor(R.color.red), zan.getCurrentTextColor());
        detail.findViewById(R.id.ll_lovedetail_like).performClick();
        TestServer.waitFor(() -> LoveScreens.count("travels_ups", "travels_id", "1") == ups);
        TestServer.settle();
        assertEquals(detail.getResources().getColor(R.color.gray), zan.getCurrentTextColor());

        detail.findViewById(R.id.ll_lovedetail_message).performClick();
        Intent replies = shadowOf(detail).getNextStartedActivity();
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, replies).setup().get();
        RecyclerView rvDiscuss = discuss.findViewById(R.id.rv_discuss);
        TestServer.waitFor(() -> rvDiscuss.getAdapter().getItemCount() > 0);
        ((EditText) discuss.findViewById(R.id.et_discuss)).setText("海风好舒服");
        // The new reply must come back as the first row with the text just sent and the logged-in
        // user's name, and the input must be emptied.
        discuss.findViewById(R.id.bt).performClick();
        TestServer.waitFor(() -> {
            List<DiscussBean.ListBean> shown = ((BaseQuickAdapter<DiscussBean.ListBean>) rvDiscuss.getAdapter()).getData();
            return !shown.isEmpty() && "海风好舒服".equals(shown.get(0).getReply_content());
        });
        assertEquals("小雨", ((BaseQuickAdapter<DiscussBean.ListBean>) rvDiscuss.getAdapter()).getData().get(0).getUname());
        assertEquals("", ((EditText) discuss.findViewById(R.id.et_discuss)).getText().toString());
    }

    @Test
    public void storiesThatFailStopTheirSpinnersAndStayTappable() throws IOException {
        // With the server unreachable, the first load must hide the loading_re overlay and show
        // the failure toast.
        TestServer.unreachable();
        LovePlayActivity list = Robolectric.buildActivity(LovePlayActivity.class).setup().get();
        TestServer.settle();
        assertEquals(View.GONE, list.findViewById(R.id.loading_re).getVisibility());
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        TestServer.server();
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeLayout);
        // The activity is passed as its own refresh listener; once the server is back, one pull
        // must fill the list with every stored travel.
        LoveScreens.pull(refresh, list);
        RecyclerView rv = list.findViewById(R.id.rv_loveplay);
        List<LoverPlayBean.ListBean> stories = ((BaseQuickAdapter<LoverPlayBean.ListBean>) rv.getAdapter()).getData();
        assertEquals(TestServer.store().table("travels").size(), stories.size());
        TestServer.unreachable();
        // A failing pull must still stop the spinner, and row 0, loaded earlier, still opens its
        // story.
        LoveScreens.pull(refresh, list);
        assertFalse(refresh.isRefreshing());
        LoveScreens.tapRow(rv, 0);
        assertEquals(stories.get(0).getId(), shadowOf(list).getNextStartedActivity().getExtras().getString("id"));
    }

    @Test
    public void storiesKeepTheirPlaceWhenTheNextPageLoads() {
        // With ten copies of story 1 added, the list must show 10 rows first, then 12 once
        // scrolling to position 9 loads the next page, without jumping back to the top.
        TestServer.copies("travels", "id", "1", 10);
        LovePlayActivity list = Robolectric.buildActivity(LovePlayActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_loveplay);
        List<?> shown = ((BaseQuickAdapter<?>) rv.getAdapter()).getData();
        TestServer.waitFor(() -> shown.size() == 10);
        LoveScreens.nextPageKeepsPlace(rv, 9, 12);
    }

    @Test
    public void storyDetailSaysWhenItFailsShowsItsTextAndIsLikedFromTheCount() throws IOException {
        Intent story = new Intent().putExtra("id", "1");
        TestServer.unreachable();
        // This first detail is built only to check its overlay and toast; a second one is built
        // once the server answers.
        LovePlayDetailActivity failed = Robolectric.buildActivity(LovePlayDetailActivity.class, story).setup().get();
        TestServer.settle();
        assertEquals(View.GONE, failed.findViewById(R.id.loading_re).getVisibility());
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        TestServer.server();
        LovePlayDetailActivity detail = Robolectric.buildActivity(LovePlayDetailActivity.class, story).setup().get();
        TestServer.waitFor(() -> "三亚的海".contentEquals(((TextView) detail.findViewById(R.id.tv_lovedetails_title)).getText()));
        // The story body goes to the WebView as data with a base URL, so it is read back through
        // getLastLoadDataWithBaseURL and must equal the stored travels_content, in UTF-8.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) detail.findViewById(R.id.webview_desc)).getLastLoadDataWithBaseURL();
        assertEquals(TestServer.store().find("travels", "id", "1").get("travels_content"), page.data);
        assertEquals("UTF-8", page.encoding);
        int ups = LoveScreens.count("travels_ups", "travels_id", "1");
        // Here tv_zan itself is clicked, not the ll_lovedetail_like row, and it too must add one
        // like.
        detail.findViewById(R.id.tv_zan).performClick();
        TestServer.waitFor(() -> LoveScreens.count("travels_ups", "travels_id", "1") == ups + 1);
    }

    @Test
    public void emptyReplyIsNotKept() {
        int before = LoveScreens.count("travels_replies", "travels_id", "2");
        Intent intent = new Intent().putExtra("id", "2");
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        ((EditText) discuss.findViewById(R.id.et_discuss)).setText("   ");
        // Three spaces count as empty: nothing is stored for story 2 and the input keeps the
        // spaces.
        discuss.findViewById(R.id.bt).performClick();
        TestServer.settle();
        assertEquals(before, LoveScreens.count("travels_replies", "travels_id", "2"));
        assertTrue("   ".contentEquals(((EditText) discuss.findViewById(R.id.et_discuss)).getText()));
    }

    @Test
    public void repliesThatFailStopTheirSpinnerAndStayTappable() throws IOException {
        Intent story = new Intent().putExtra("id", "1");
        TestServer.unreachable();
        Robolectric.buildActivity(DiscussActivity.class, story).setup();
        TestServer.settle();
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        TestServer.server();
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, story).setup().get();
        RecyclerView rv = discuss.findViewById(R.id.rv_discuss);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        SwipeRefreshLayout refresh = discuss.findViewById(R.id.refresh_layout);
        TestServer.unreachable();
        LoveScreens.pull(refresh, discuss);
        assertFalse(refresh.isRefreshing());
        // After the failed pull, tapping row 0 fills the input with the reply prefix and that
        // row's author name.
        LoveScreens.tapRow(rv, 0);
        assertEquals("回复:" + ((BaseQuickAdapter<DiscussBean.ListBean>) rv.getAdapter()).getData().get(0).getUname(),
                ((EditText) discuss.findViewById(R.id.et_discuss)).getText().toString());
    }
}
