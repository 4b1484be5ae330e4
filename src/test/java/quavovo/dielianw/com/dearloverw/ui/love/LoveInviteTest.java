/*
 * Tests the invitation flow starting from AngleActivity. InviteActivity collects whom to invite,
 * the dates, the route, the way of paying and a recorded video from four picking screens and the
 * recording screen, then posts the invitation. Each picking screen is built from the Intent that
 * InviteActivity started, and answer passes its result back through receiveResult. The tests then
 * check the stored invitation row, the list and the detail screen. Before each test the user is
 * logged in and the static day lists in App are emptied. After each test the Runnable from
 * TestServer.keep puts the four changed tables back.
 */
package quavovo.dielianw.com.dearloverw.ui.love;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import quavovo.dielianw.com.dearloverw.App;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AngleActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AngleDetailActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.InviteActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.InviteDateActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.InviteWayActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.InviteWhereActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.InviteWhoActivity;
import quavovo.dielianw.com.dearloverw.utils.YWRecordVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations: the list, making one (whom, when, where, how, a video) and reading it back. */
@RunWith(RobolectricTestRunner.class)
public class LoveInviteTest {
    /**
     * Obtained with each test instance and run in restore after each test.
     */
    private final Runnable putBack = TestServer.keep("invitations", "visits", "ads", "scenics");

    @After
    public void restore() {
        putBack.run();
    }

    @Before
    public void logIn() {
        TestServer.loginAs("13800000001");
        // App.daylist and App.dayidlist are static, so picks left by one test would otherwise
        // carry into the next.
        App.daylist.clear();
        App.dayidlist.clear();
    }

    @Test
    public void invitationIsMadeAndShown() throws IOException {
        // user 1 saw user 2 today, so 阿杰 is among the people to invite
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("visitor", "1");
        visit.put("visited", "2");
        visit.put("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 09:00:00");
        // This visit row is what lets the invite-who screen list user 2.
        TestServer.store().insert("visits", visit);

        AngleActivity angle = Robolectric.buildActivity(AngleActivity.class).setup().get();
        angle.findViewById(R.id.tv_invite).performClick();
        // The controller is kept so the activity can be paused and resumed after the who screen
        // finishes.
        ActivityController<InviteActivity> controller = Robolectric.buildActivity(InviteActivity.class,
                shadowOf(angle).getNextStartedActivity()).setup();
        InviteActivity invite = controller.get();

        invite.findViewById(R.id.iv_add).performClick();
        InviteWhoActivity who = Robolectric.buildActivity(InviteWhoActivity.class,
                shadowOf(invite).getNextStartedActivity()).setup().get();
        ListView people = who.findViewById(R.id.lv_iseedin);
        // The list fills only after its request answers, so both the adapter and its count are
        // waited for.
        TestServer.waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() > 0);
        people.performItemClick(null, 0, 0);
        who.findViewById(R.id.tv_commit).performClick();
        // Pausing and resuming InviteActivity makes the chosen person appear in its invitee list;
        // the one person picked gives a count of 1.
        controller.pause().resume();
        RecyclerView invitees = invite.findViewById(R.id.rv_invite);
        assertEquals(1, invitees.getAdapter().getItemCount());
        TestServer.waitFor(() -> invitees.getChildCount() == 1);
        TextView name = invitees.getChildAt(0).findViewById(R.id.tv_name);
        // The name row must be at least one text line plus its padding tall, so the name is not
        // cut off.
        assertTrue(name.getHeight() >= name.getLineHeight() + name.getPaddingTop() + name.getPaddingBottom());

        invite.findViewById(R.id.rl_invite_time).performClick();
        Intent toDate = shadowOf(invite).getNextStartedActivity();
        InviteDateActivity date = Robolectric.buildActivity(InviteDateActivity.class, toDate).setup().get();
        ((DatePicker) date.findViewById(R.id.dp_invite_start)).updateDate(2025, 9, 1);
        ((DatePicker) date.findViewById(R.id.dp_invite_finish)).updateDate(2025, 9, 3);
        date.findViewById(R.id.tv_commit).performClick();
        answer(invite, toDate, date);
        // The start and finish dates are shown joined by "~".
        assertEquals("2025-10-01~2025-10-03", ((TextView) invite.findViewById(R.id.tv_invite_time)).getText().toString());

        invite.findViewById(R.id.rl_invite_where).performClick();
        Intent toWhere = shadowOf(invite).getNextStartedActivity();
        InviteWhereActivity where = Robolectric.buildActivity(InviteWhereActivity.class, toWhere).setup().get();
        // routes() returns null until the fragment and its view exist, so the wait checks for that
        // before reading the count.
        TestServer.waitFor(() -> routes(where) != null && routes(where).getAdapter().getItemCount() > 0);
        LoveScreens.tapRow(routes(where), 0);
        answer(invite, toWhere, where);
        // The expected text comes from the stored route with id 1, so the test does not depend on
        // its wording.
        String route = String.valueOf(TestServer.store().find("routes", "id", "1").get("route"));
        assertEquals(route, ((TextView) invite.findViewById(R.id.tv_go)).getText().toString());

        invite.findViewById(R.id.rl_invite_way).performClick();
        Intent toWay = shadowOf(invite).getNextStartedActivity();
        InviteWayActivity way = Robolectric.buildActivity(InviteWayActivity.class, toWay).setup().get();
        way.findViewById(R.id.rl_aa).performClick();
        answer(invite, toWay, way);
        assertEquals("AA", ((TextView) invite.findViewById(R.id.tv_way)).getText().toString());

        // the recording screen hands back a clip the camera made; sending it posts the invitation
        invite.findViewById(R.id.iv_invite1).performClick();
        Intent toVideo = shadowOf(invite).getNextStartedActivity();
        YWRecordVideoActivity video = Robolectric.buildActivity(YWRecordVideoActivity.class, toVideo).setup().get();
        // The record button hands off to the camera with ACTION_VIDEO_CAPTURE for a result.
        video.findViewById(R.id.tv_record).performClick();
        Intent camera = shadowOf(video).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        File clip = new File(video.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The clip file only needs to exist; its content is not a real video.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // The shadow retriever reports 6500 ms for this path and a frame at time 1, so the app can
        // read a length and a thumbnail.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6500");
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(video).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // Counting first, so the wait below is for exactly one new invitation.
        int before = TestServer.store().table("invitations").size();
        answer(invite, toVideo, video);
        TestServer.waitFor(() -> TestServer.store().table("invitations").size() == before + 1);
        TestServer.settle();
        assertEquals("发布邀约成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = LoveScreens.last("invitations");
        assertEquals("1", String.valueOf(sent.get("uid")));
        assertEquals("2", sent.get("touid"));
        assertEquals("1", sent.get("route_id"));
        assertEquals("1", sent.get("endcity"));
        assertEquals("1", sent.get("type"));
        assertEquals("2025-10-01", sent.get("invita_starttime"));
        assertEquals("2025-10-03", sent.get("invita_endtime"));
        // 6500 ms is stored as "6": whole seconds, with the fraction dropped.
        assertEquals("6", sent.get("video_len"));

        // the new invitation leads the list and opens with its route
        AngleActivity again = Robolectric.buildActivity(AngleActivity.class).setup().get();
        RecyclerView rv = again.findViewById(R.id.rv_angle);
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() > 1);
        // Row 0 of rv_angle holds the banner pages, as bannerPages reads them, so row 1 is the
        // first invitation.
        LoveScreens.tapRow(rv, 1);
        Intent toDetail = shadowOf(again).getNextStartedActivity();
        // The detail screen gets the invitation's id as a String extra.
        assertEquals(String.valueOf(sent.get("id")), toDetail.getExtras().getString("id"));
        AngleDetailActivity detail = Robolectric.buildActivity(AngleDetailActivity.class, toDetail).setup().get();
        // The detail fields fill after its request answers, so the name is waited for before the
        // other fields are checked.
        TestServer.waitFor(() -> "小雨".contentEquals(((TextView) detail.findViewById(R.id.tv_angle_detail_name)).getText()));
        assertEquals("2025-10-01~2025-10-03", ((TextView) detail.findViewById(R.id.tv_angle_detail_time)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_angle_detail)).getAdapter().getItemCount());
    }

    @Test
    public void sendingWithoutAVideoAndFailedListsSayWhy() throws IOException {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Sending with no video chosen is refused before any request.
        invite.findViewById(R.id.tv_send).performClick();
        assertEquals("请先选择视频", ShadowToast.getTextOfLatestToast());
        // a gallery whose rows carry no file path
        Uri pathless = Uri.parse("content://pathless.gallery/video/1");
        RoboCursor named = new RoboCursor();
        named.setColumnNames(Collections.singletonList("_display_name"));
        named.setResults(new Object[][]{{"clip.mp4"}});
        // This cursor answers with a display name but no file path column.
        shadowOf(invite.getContentResolver()).setCursor(pathless, named);
        invite.findViewById(R.id.iv_invite2).performClick();
        // Answers the gallery pick that iv_invite2 started with the path-less Uri.
        shadowOf(invite).receiveResult(shadowOf(invite).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(pathless));
        assertEquals("无法读取该视频，请重新选择", ShadowToast.getTextOfLatestToast());

        // With the server off, the who screen's loading view must still be hidden and the failure
        // toast shown.
        TestServer.unreachable();
        InviteWhoActivity who = Robolectric.buildActivity(InviteWhoActivity.class).setup().get();
        TestServer.settle();
        assertEquals(View.GONE, who.findViewById(R.id.loading_re).getVisibility());
        assertEquals("数据请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webBannerOpensItsLinkAndNoSpotShowsNone() {
        // A banner whose link type is "3" carries a relative page name in ad_link.
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("ad_class", "2");
        ad.put("ad_img", "ad_web.png");
        ad.put("ad_link_type", "3");
        ad.put("ad_link", "ad_page.html");
        ad.put("ad_link_id", "");
        TestServer.store().insert("ads", ad);
        AngleActivity angle = Robolectric.buildActivity(AngleActivity.class).setup().get();
        ViewPager pages = LoveScreens.bannerPages(angle.findViewById(R.id.rv_angle));
        List<String> links = new ArrayList<>();
        // Taps every banner page. Only starts that carry a url extra are collected, and exactly
        // one is expected: the base URL, then "/img/", then the ad's link.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent page = shadowOf(angle).getNextStartedActivity();
            if (page != null && page.hasExtra("url")) {
                links.add(page.getStringExtra("url"));
            }
        }
        assertEquals(List.of(TestServer.server().baseUrl() + "/img/ad_page.html"), links);

        // With every scenic row removed, the where list gets no adapter at all instead of an empty
        // one.
        TestServer.store().table("scenics").clear();
        InviteWhereActivity where = Robolectric.buildActivity(InviteWhereActivity.class).setup().get();
        TestServer.settle();
        assertNull(((ListView) where.findViewById(R.id.listview)).getAdapter());
    }

    /** Hands the picking screen's result back to the screen that started it for a result. */
    private static void answer(Activity caller, Intent request, Activity picker) {
        // Takes the picker's recorded result code and Intent, because the activities were built
        // separately and no result is passed between them otherwise.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static RecyclerView routes(InviteWhereActivity where) {
        // The route list lives in the fragment placed in fl_container; null comes back until that
        // fragment and its view exist.
        Fragment fragment = where.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        return fragment == null || fragment.getView() == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.recycleview);
    }
}
