package quavovo.dielianw.com.dearloverw.ui.love;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.bean.DiscussBean;
import quavovo.dielianw.com.dearloverw.bean.LoverPlayBean;
import quavovo.dielianw.com.dearloverw.ui.love.activity.DiscussActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LovePlayActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LovePlayDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Travel stories: the list, a story, liking it and replying to it. */
@RunWith(RobolectricTestRunner.class)
public class LoveStoriesTest {
    private final Runnable putBack = TestServer.keep("travels_replies");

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
        int row = 0;
        while (!"1".equals(stories.get(row).getId())) {
            row++;
        }
        assertEquals("三亚的海", stories.get(row).getTravels_title());
        LoveScreens.tapRow(rv, row);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("1", open.getExtras().getString("id"));

        LovePlayDetailActivity detail = Robolectric.buildActivity(LovePlayDetailActivity.class, open).setup().get();
        TextView zan = detail.findViewById(R.id.tv_zan);
        TestServer.waitFor(() -> "三亚的海".contentEquals(((TextView) detail.findViewById(R.id.tv_lovedetails_title)).getText()));
        int ups = LoveScreens.count("travels_ups", "travels_id", "1");
        assertEquals(String.valueOf(ups), zan.getText().toString());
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
        discuss.findViewById(R.id.bt).performClick();
        TestServer.waitFor(() -> {
            List<DiscussBean.ListBean> shown = ((BaseQuickAdapter<DiscussBean.ListBean>) rvDiscuss.getAdapter()).getData();
            return !shown.isEmpty() && "海风好舒服".equals(shown.get(0).getReply_content());
        });
        assertEquals("小雨", ((BaseQuickAdapter<DiscussBean.ListBean>) rvDiscuss.getAdapter()).getData().get(0).getUname());
        assertEquals("", ((EditText) discuss.findViewById(R.id.et_discuss)).getText().toString());
    }

    @Test
    public void emptyReplyIsNotKept() {
        int before = LoveScreens.count("travels_replies", "travels_id", "2");
        Intent intent = new Intent().putExtra("id", "2");
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        ((EditText) discuss.findViewById(R.id.et_discuss)).setText("   ");
        ((Button) discuss.findViewById(R.id.bt)).performClick();
        TestServer.settle();
        assertEquals(before, LoveScreens.count("travels_replies", "travels_id", "2"));
        assertTrue("   ".contentEquals(((EditText) discuss.findViewById(R.id.et_discuss)).getText()));
    }
}
