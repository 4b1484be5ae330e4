package quavovo.dielianw.com.dearloverw.ui.love;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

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

    @Before
    public void logIn() {
        TestServer.loginAs("13800000001");
    }

    @Test
    public void storyIsLikedUnlikedAndRepliedTo() {
        LovePlayActivity list = Robolectric.buildActivity(LovePlayActivity.class).setup().get();
        System.out.println("T1 " + System.currentTimeMillis());
        RecyclerView rv = list.findViewById(R.id.rv_loveplay);
        System.out.println("T2 " + System.currentTimeMillis());
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        System.out.println("T3 " + System.currentTimeMillis());
        List<LoverPlayBean.ListBean> stories = ((BaseQuickAdapter<LoverPlayBean.ListBean>) rv.getAdapter()).getData();
        System.out.println("T4 " + System.currentTimeMillis());
        int row = 0;
        System.out.println("T5 " + System.currentTimeMillis());
        while (!"1".equals(stories.get(row).getId())) {
            row++;
        }
        assertEquals("三亚的海", stories.get(row).getTravels_title());
        System.out.println("T6 " + System.currentTimeMillis());
        LoveScreens.tapRow(rv, row);
        System.out.println("T7 " + System.currentTimeMillis());
        Intent open = shadowOf(list).getNextStartedActivity();
        System.out.println("T8 " + System.currentTimeMillis());
        assertEquals("1", open.getExtras().getString("id"));
        System.out.println("T9 " + System.currentTimeMillis());

        LovePlayDetailActivity detail = Robolectric.buildActivity(LovePlayDetailActivity.class, open).setup().get();
        System.out.println("T10 " + System.currentTimeMillis());
        TextView zan = detail.findViewById(R.id.tv_zan);
        System.out.println("T11 " + System.currentTimeMillis());
        TestServer.waitFor(() -> "三亚的海".contentEquals(((TextView) detail.findViewById(R.id.tv_lovedetails_title)).getText()));
        System.out.println("T12 " + System.currentTimeMillis());
        int ups = LoveScreens.count("travels_ups", "travels_id", "1");
        System.out.println("T13 " + System.currentTimeMillis());
        assertEquals(String.valueOf(ups), zan.getText().toString());
        System.out.println("T14 " + System.currentTimeMillis());
        detail.findViewById(R.id.ll_lovedetail_like).performClick();
        System.out.println("T15 " + System.currentTimeMillis());
        TestServer.waitFor(() -> LoveScreens.count("travels_ups", "travels_id", "1") == ups + 1);
        System.out.println("T16 " + System.currentTimeMillis());
        TestServer.settle();
        System.out.println("T17 " + System.currentTimeMillis());
        assertEquals(detail.getResources().getColor(R.color.red), zan.getCurrentTextColor());
        System.out.println("T18 " + System.currentTimeMillis());
        detail.findViewById(R.id.ll_lovedetail_like).performClick();
        System.out.println("T19 " + System.currentTimeMillis());
        TestServer.waitFor(() -> LoveScreens.count("travels_ups", "travels_id", "1") == ups);
        System.out.println("T20 " + System.currentTimeMillis());
        TestServer.settle();
        System.out.println("T21 " + System.currentTimeMillis());
        assertEquals(detail.getResources().getColor(R.color.gray), zan.getCurrentTextColor());
        System.out.println("T22 " + System.currentTimeMillis());

        detail.findViewById(R.id.ll_lovedetail_message).performClick();
        System.out.println("T23 " + System.currentTimeMillis());
        Intent replies = shadowOf(detail).getNextStartedActivity();
        System.out.println("T24 " + System.currentTimeMillis());
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, replies).setup().get();
        System.out.println("T25 " + System.currentTimeMillis());
        RecyclerView rvDiscuss = discuss.findViewById(R.id.rv_discuss);
        System.out.println("T26 " + System.currentTimeMillis());
        TestServer.waitFor(() -> rvDiscuss.getAdapter().getItemCount() > 0);
        System.out.println("T27 " + System.currentTimeMillis());
        ((EditText) discuss.findViewById(R.id.et_discuss)).setText("海风好舒服");
        System.out.println("T28 " + System.currentTimeMillis());
        discuss.findViewById(R.id.bt).performClick();
        System.out.println("T29 " + System.currentTimeMillis());
        TestServer.waitFor(() -> {
            List<DiscussBean.ListBean> shown = ((BaseQuickAdapter<DiscussBean.ListBean>) rvDiscuss.getAdapter()).getData();
            return !shown.isEmpty() && "海风好舒服".equals(shown.get(0).getReply_content());
        });
        System.out.println("T30 " + System.currentTimeMillis());
        assertEquals("小雨", ((BaseQuickAdapter<DiscussBean.ListBean>) rvDiscuss.getAdapter()).getData().get(0).getUname());
        System.out.println("T31 " + System.currentTimeMillis());
        assertEquals("", ((EditText) discuss.findViewById(R.id.et_discuss)).getText().toString());
        System.out.println("T32 " + System.currentTimeMillis());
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
