/*
 * Robolectric tests of MainActivity and the screens its tabs open, run as a seeded user against
 * the test server's store. The helpers build MainActivity and settle its HTTP calls, close the
 * first-run upload dialog, switch tabs by clicking their buttons and return the fragment then in
 * fl_container, and record which activity a click started. Media is a content provider whose rows
 * point at image files a test writes to the cache directory, so the album and the avatar picker
 * see real files. Tests that add rows to the store remove or restore those rows themselves, so
 * later tests see the seeded data.
 */
package quavovo.dielianw.com.dearloverw.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.photo.activity.AlbumActivity;
import quavovo.dielianw.com.dearloverw.photo.util.Bimp;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.AboutActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.CommunityActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.ISeedActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MainActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.MatchMessageActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.NewVipListActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.RobKingActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.SeedInActivity;
import quavovo.dielianw.com.dearloverw.ui.fragment.activity.WhoSeedMeActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.AngleActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.HotListActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LoveCustomActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.LovePlayActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.SearchActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.TripPhotoActivity;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.AbroadFragment;
import quavovo.dielianw.com.dearloverw.ui.love.activity.fragment.InlandFragment;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyGiftActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyKeFuActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.NewPersonGiftActivity;
import quavovo.dielianw.com.dearloverw.bean.PhotoBean;
import quavovo.dielianw.com.dearloverw.bean.UserBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.ShareUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after log in: its five tabs, the first-run photo upload through the album. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /** A PNG of one pixel, the content of the device's images. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    /** The device's images: MediaStore rows of _id and _data. */
    public static class Media extends ContentProvider {
        /**
         * The field is static so a test can set the images before the provider is built. Each
         * row's _id is its 1-based index, so paths {a, b} give rows (1, a) and (2, b).
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection the columns are _id and _data. A given projection becomes the
            // column names instead, but each row still supplies an id and a path in that order, so
            // the projection must name exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{String.valueOf(i + 1), paths[i]});
            }
            return cursor;
        }

        /**
         * The other operations do nothing: they report no type, no inserted Uri and no changed
         * rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void logIn() {
        // Each test starts from the same stored login, which also resets any user info an earlier
        // test changed.
        TestServer.loginAs("13800000001");
    }

    private static MainActivity main(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // settle waits until the activity's HTTP calls have answered and the main looper has run
        // their results.
        TestServer.settle();
        return activity;
    }

    private static MainActivity mainWithoutDialog() {
        MainActivity activity = main(null);
        // Opening MainActivity this way shows the first-run upload dialog, so the latest dialog is
        // never null here. Clicking its close button leaves the main screen without the dialog for
        // the tab tests.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.merry_close_uploadphoto).performClick();
        return activity;
    }

    private static Fragment tab(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        TestServer.settle();
        // The result is whatever fragment the activity placed in fl_container after the click.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static int homeRows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lv_home);
        // Header and footer views are subtracted so only data rows count; for example, one header,
        // one footer and a count of 7 give 5 rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The screen that the entry's click started, its intent kept in next. */
    private Class<?> opened(Activity activity, int entry) {
        activity.findViewById(entry).performClick();
        // Storing the intent in next lets a test read its extras after comparing the class.
        return classOf(next = shadowOf(activity).getNextStartedActivity());
    }

    private Intent next;

    private static Class<?> classOf(Intent intent) {
        try {
            // The class is looked up from the component name, so the assertions compare classes
            // rather than strings.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static File image(String name) throws IOException {
        // Each image is a real file in the app cache directory, so the paths given to Media point
        // at readable PNG data.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file;
    }

    /** Taps a row of a RecyclerView as a finger does: a down and an up touch at its middle. */
    private static void tapRow(RecyclerView rv, int position) {
        // A fixed 720 by 2000 px measure and layout gives the rows positions even if the list was
        // never laid out, so the view holder at the position can be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 2000);
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // The list is laid out at 0,0, so the row's left and top are already in the list's
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensOnHomeLoadsUserInfoAndEachTabButtonShowsItsTab() {
        // An old nickname is stored first; the nickname check below then shows that MainActivity
        // replaced it with the server's user info.
        new ShareUtils(RuntimeEnvironment.getApplication()).saveUserInfo(GsonUtil.jsonToBean(
                "{\"status\":1,\"user_info\":{\"user_id\":\"1\",\"user_nicename\":\"旧名\"}}", UserBean.class));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.settle();
        MainActivity activity = controller.get();
        // Home is the tab shown before any tab button is clicked.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomePagerFragment);
        assertEquals("小雨", new ShareUtils(activity).getUserInfo().getUser_info().getUser_nicename());

        assertTrue(tab(activity, R.id.rb_found) instanceof FoundPagerFragment);
        assertTrue(tab(activity, R.id.rb_love) instanceof LovePagerFragment);
        assertTrue(tab(activity, R.id.rb_message) instanceof MassagePagerFragment);
        Fragment mine = tab(activity, R.id.rb_mine);
        assertTrue(mine instanceof MinePagerFragment);
        // Clicking the tab that is already shown keeps the same fragment instance.
        assertSame(mine, tab(activity, R.id.rb_mine));
        assertTrue(tab(activity, R.id.rb_home) instanceof HomePagerFragment);
        // Home's list has data rows again after switching back from the other tabs.
        assertTrue(homeRows(activity) > 0);

        // closed, then another user logs in: a new main screen shows that user's tabs
        controller.pause().stop().destroy();
        TestServer.loginAs("13800000002");
        MainActivity next = main(null);
        assertTrue(homeRows(next) > 0);
        tab(next, R.id.rb_mine);
        // The mine tab shows the second user's nickname, not the first user's.
        assertEquals("阿杰", ((TextView) next.findViewById(R.id.mine_nicheng)).getText().toString());
    }

    @Test
    public void aFailedUserInfoAnswerKeepsTheStoredUserInfo() {
        // keep saves the users rows first. Removing user 1 leaves the server with no user to
        // answer the user info request for, and finally puts the rows back even if main throws.
        Runnable restore = TestServer.keep("users");
        TestServer.store().table("users").remove(TestServer.store().find("users", "id", 1));
        try {
            main(null);
        } finally {
            restore.run();
        }
        // The nickname that loginAs stored before the screen opened is still in place.
        assertEquals("小雨", new ShareUtils(RuntimeEnvironment.getApplication()).getUserInfo().getUser_info().getUser_nicename());
    }

    @Test
    public void pickedAlbumPhotosAreUploadedAndShowInTheUsersAlbum() throws IOException {
        // Three image files become the device's media, and the provider is then registered under
        // the authority media.
        Media.paths = new String[]{image("sea.png").getPath(), image("hill.png").getPath(), image("city.png").getPath()};
        Robolectric.buildContentProvider(Media.class).create("media");
        MainActivity first = main(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.merry_image_uploadphoto).performClick();
        // Choosing upload both dismisses the dialog and finishes the main screen on the way to the
        // album.
        assertFalse(dialog.isShowing());
        assertTrue(first.isFinishing());
        Intent toAlbum = shadowOf(first).getNextStartedActivity();
        assertEquals(AlbumActivity.class, classOf(toAlbum));

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        GridView grid = album.findViewById(R.id.album_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // Once the third cell shows a drawable, the album has loaded the images into the grid.
        TestServer.waitFor(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(2).findViewById(R.id.album_image)).getDrawable() != null);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // Items 0 and 2 (sea and city) are picked, so the button shows 2 out of 9.
        assertEquals("完成(2/9)", ((TextView) album.findViewById(R.id.album_ok_button)).getText().toString());
        album.findViewById(R.id.album_ok_button).performClick();
        Intent back = shadowOf(album).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(back));
        // The returned intent carries uploadtag, and the MainActivity built from it below performs
        // the upload.
        assertTrue(back.getBooleanExtra("uploadtag", false));

        // User 1's photo count before the upload, compared later with the album shown afterwards.
        int before = TestServer.store().where("photos", "user_id", 1).size();
        main(back);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // the user's album on my page
        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        TestServer.settle();
        AdapterView<?> shown = center.findViewById(R.id.mycenter_rv_person_photo);
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < shown.getAdapter().getCount(); i++) {
            String url = ((PhotoBean.DataListBean) shown.getAdapter().getItem(i)).getImg_url();
            // Only the file name after the last slash is kept, so server URLs can be compared with
            // the local names; for example, a/b/sea.png gives sea.png.
            photos.add(url.substring(url.lastIndexOf('/') + 1));
        }
        assertEquals(before + 2, photos.size());
        assertTrue(photos.containsAll(Arrays.asList("sea.png", "city.png")));
        List<Map<String, Object>> table = TestServer.store().table("photos");
        // The two rows the upload appended are removed, and Bimp's static list of picked bitmaps
        // is cleared, so other tests start from the seeded photos and an empty selection.
        table.subList(table.size() - 2, table.size()).clear();
        Bimp.tempSelectBitmap.clear();
    }

    @Test
    public void foundTabEntriesOpenTheirScreens() {
        // Each entry is clicked in turn, and its own screen must be the next activity started.
        MainActivity activity = mainWithoutDialog();
        tab(activity, R.id.rb_found);
        assertEquals(NewVipListActivity.class, opened(activity, R.id.found_newvip));
        assertEquals(WhoSeedMeActivity.class, opened(activity, R.id.found_whoseedme));
        assertEquals(ISeedActivity.class, opened(activity, R.id.found_iseed));
        assertEquals(SeedInActivity.class, opened(activity, R.id.found_seedin));
        assertEquals(AboutActivity.class, opened(activity, R.id.found_about));
        assertEquals(CommunityActivity.class, opened(activity, R.id.found_community));
        assertEquals(RobKingActivity.class, opened(activity, R.id.found_robking));
    }

    @Test
    public void loveTabPagesInlandAndAbroadAndOpensItsScreens() {
        MainActivity activity = mainWithoutDialog();
        Fragment love = tab(activity, R.id.rb_love);
        ViewPager pager = activity.findViewById(R.id.love_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(love.getChildFragmentManager().getFragments().get(0) instanceof InlandFragment);
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.love_tab)).getChildAt(0)).getChildAt(1).performClick();
        TestServer.settle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(love.getChildFragmentManager().getFragments().get(1) instanceof AbroadFragment);

        assertEquals(SearchActivity.class, opened(activity, R.id.love_search));
        assertEquals(HotListActivity.class, opened(activity, R.id.love_hot));
        assertEquals(LovePlayActivity.class, opened(activity, R.id.love_play));
        assertEquals(LoveCustomActivity.class, opened(activity, R.id.love_custom));
        // The custom entry must put keytype 1; 0 is only the default read back when the extra is
        // missing.
        assertEquals(1, next.getIntExtra("keytype", 0));
        assertEquals(AngleActivity.class, opened(activity, R.id.love_angle));
        assertEquals(TripPhotoActivity.class, opened(activity, R.id.love_tripphoto));
    }

    @Test
    public void messageTabListsConversationsAndOpensTheChats() {
        // the newest message of user 1, and the matchmaker of user 1's last matchmaker chat
        Map<String, Object> last = null;
        // Walking every message keeps the last one in which user 1 is either the sender or the
        // receiver.
        for (Map<String, Object> m : TestServer.store().table("messages")) {
            last = Store.same(m.get("from_uid"), 1) || Store.same(m.get("to_uid"), 1) ? m : last;
        }
        List<Map<String, Object>> matchChats = TestServer.store().where("match_messages", "user_id", 1);
        // User 1's last matchmaker chat row gives the matchmaker whose screen must open.
        Object matchmaker = matchChats.get(matchChats.size() - 1).get("matchmaker_id");
        // The friend is the other side of that message: to_uid if user 1 sent it, otherwise
        // from_uid.
        String friend = String.valueOf(last.get(Store.same(last.get("from_uid"), 1) ? "to_uid" : "from_uid"));

        MainActivity activity = mainWithoutDialog();
        tab(activity, R.id.rb_message);
        RecyclerView list = activity.findViewById(R.id.rv_message);
        // Row 0 is expected to be the conversation holding the newest message.
        tapRow(list, 0);
        TextView content = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_content);
        assertEquals(last.get("content"), content.getText().toString());
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyKeFuActivity.class, classOf(chat));
        assertEquals(friend, chat.getStringExtra("uid"));
        // The chat intent also carries that friend's nickname, taken from the users table.
        assertEquals(TestServer.store().find("users", "id", friend).get("user_nicename"), chat.getStringExtra("uname"));

        assertEquals(MatchMessageActivity.class, opened(activity, R.id.rl_message_matchmaker));
        assertEquals(String.valueOf(matchmaker), next.getStringExtra("uid"));
        assertEquals(TestServer.store().find("matchmakers", "id", matchmaker).get("shortname"), next.getStringExtra("uname"));
    }

    @Test
    public void mineTabShowsNameAndGiftCountAndStoresTheNewAvatar() throws IOException {
        MainActivity activity = mainWithoutDialog();
        tab(activity, R.id.rb_mine);
        assertEquals("小雨", ((TextView) activity.findViewById(R.id.mine_nicheng)).getText().toString());

        Map<String, Object> gift = new HashMap<>();
        gift.put("from", "2");
        gift.put("to", "1");
        // received includes the row inserted just below. given is unchanged, because the new gift
        // goes to user 1 and not from it.
        int received = TestServer.store().where("gifts", "to", 1).size() + 1;
        int given = TestServer.store().where("gifts", "from", 1).size();
        TestServer.store().insert("gifts", gift);
        activity.findViewById(R.id.re_mygift).performClick();
        TestServer.settle();
        // The gift row is removed as soon as the answer has arrived, so other tests see only the
        // seeded gifts.
        TestServer.store().table("gifts").remove(gift);
        Intent gifts = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGiftActivity.class, classOf(gifts));
        assertEquals(String.valueOf(received), gifts.getStringExtra("mygiftconut"));
        assertEquals(String.valueOf(given), gifts.getStringExtra("give_total"));

        // back from the new member's gift with OK: the guide to the avatar shows
        assertEquals(NewPersonGiftActivity.class, opened(activity, R.id.newperson_gift));
        // Sending RESULT_OK back for the gift screen's request must make the upload guide text
        // appear exactly once.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        ArrayList<View> guide = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(guide, "点这里上传照片", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, guide.size());

        Object avatar = TestServer.store().find("users", "id", 1).get("avatar");
        activity.findViewById(R.id.mycenter_mycirclephoto).performClick();
        // Clicking the avatar opens a popup window, and its pick button starts an ACTION_PICK
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.newschool_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick answers with a file Uri pointing at a new PNG in the cache.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("me.png"))));
        TestServer.settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // put restores the old avatar and returns the value the upload stored, which must be the
        // picked file's name.
        assertEquals("me.png", TestServer.store().find("users", "id", 1).put("avatar", avatar));

        // an image the media store holds no row for uploads nothing
        Media.paths = new String[0];
        // Building the provider again registers it with the emptied paths.
        Robolectric.buildContentProvider(Media.class).create("media");
        activity.findViewById(R.id.mycenter_mycirclephoto).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.newschool_pick).performClick();
        pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        TestServer.settle();
        // The stored avatar is still the one restored above.
        assertEquals(avatar, TestServer.store().find("users", "id", 1).get("avatar"));

        // the gift count answering after the user left the tab opens nothing
        activity.findViewById(R.id.re_mygift).performClick();
        Fragment mine = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // commitNow removes the fragment at once, before settle lets the gift count request
        // answer.
        activity.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        TestServer.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
