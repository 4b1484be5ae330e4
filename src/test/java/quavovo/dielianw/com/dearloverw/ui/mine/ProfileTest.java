/*
 * Robolectric tests for the profile screens: my page, the profile editor, identity, education and
 * email verification, and phone-number change, all run against the test server store. Photo
 * picking runs through a registered content provider, Pictures, that answers every media query
 * with one temporary file. pickPhoto drives the upload pop-up and then feeds back a result that
 * points at that provider. setUp snapshots the photos, visits and mobile_codes tables and
 * deep-copies every user row. restore writes those back, deletes the file and clears the static
 * selected-picture list. Tests that change a user row or make the server unreachable therefore
 * rely on restore to undo the change.
 */
package quavovo.dielianw.com.dearloverw.ui.mine;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dielian.server.Store;
import quavovo.dielianw.com.dearloverw.R;
import quavovo.dielianw.com.dearloverw.TestServer;
import quavovo.dielianw.com.dearloverw.constants.ContantsData;
import quavovo.dielianw.com.dearloverw.photo.activity.AlbumActivity;
import quavovo.dielianw.com.dearloverw.photo.util.Bimp;
import quavovo.dielianw.com.dearloverw.photo.util.ImageItem;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.EmailSettingActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.ImageBrowseActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MineEditorActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.MyCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.NameAttestionActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PersonCenterActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.PhoneAttestionActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.ReplaceTeleActivity;
import quavovo.dielianw.com.dearloverw.ui.mine.activity.SchoolAccteActivity;
import quavovo.dielianw.com.dearloverw.view.HorizontalListView;
import wheelview.MyWheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page, album, profile editing and verifications. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Tables whose rows the tests only add or remove, so a list copy of each is enough to restore
     * them.
     */
    private static final String[] TABLES = {"photos", "visits", "mobile_codes"};
    /**
     * Snapshot rows keyed by table name, filled in setUp in the order of TABLES.
     */
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /**
     * Users are copied map by map because tests put, remove or overwrite fields inside existing
     * user rows, which a list copy would not undo.
     */
    private final List<Map<String, Object>> users = new ArrayList<>();
    private Store store;
    /**
     * Temporary image file that serves as the picked or uploaded photo in each test.
     */
    private File photo;

    /** The phone's pictures: every query answers the one test photo (no row when path is null). */
    public static class Pictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; tests set this before
         * picking, and null makes every query empty.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A cursor with only the id and data columns; the data column carries the file path
            // the screens read.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            if (path != null) {
                // The single row has id 1, matching the media URI that pickPhoto returns, although
                // the query ignores the URI and its arguments.
                cursor.addRow(new Object[]{1, path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update are not used by the screens here, so they return null or 0
            // and change nothing.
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
    public void setUp() throws IOException {
        store = TestServer.store();
        for (String table : TABLES) {
            tables.put(table, new ArrayList<>(store.table(table)));
        }
        for (Map<String, Object> user : store.table("users")) {
            users.add(new LinkedHashMap<>(user));
        }
        photo = File.createTempFile("photo", ".png");
        // Three bytes make the file non-empty, so it reads as a real upload body.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Pictures.path = photo.getPath();
        Robolectric.setupContentProvider(Pictures.class, "media");
    }

    @After
    public void restore() {
        for (String table : TABLES) {
            store.table(table).clear();
            store.table(table).addAll(tables.get(table));
        }
        // Restores users by position: the i-th store row is cleared and refilled from the i-th
        // snapshot in place, which also undoes a changed id.
        for (int i = 0; i < users.size(); i++) {
            store.table("users").get(i).clear();
            store.table("users").get(i).putAll(users.get(i));
        }
        photo.delete();
        // The selected-picture list is static and outlives the activities, so it is cleared to
        // keep picks from carrying into the next test.
        Bimp.tempSelectBitmap.clear();
        // Called after every test, so one that made the server unreachable needs no finally of its
        // own.
        TestServer.server();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // An explicit Intent is passed so the activity has a non-null launch intent whose extras
        // it can read.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The drawable shown above a verification's label on my page. */
    private static int icon(Activity page, int id) {
        // Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
        // bottom), and its shadow reports the resource it was loaded from.
        return shadowOf(((TextView) page.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next
        // activity started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the pop window of the upload button, picks from the album and answers with the test photo. */
    private static void pickPhoto(Activity screen, int uploadButton) {
        // The upload button opens a pop-up window, and its album entry is clicked through the
        // application's latest pop-up.
        screen.findViewById(uploadButton).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.newschool_pick).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // Answers the pick with media item 1, which Pictures resolves to the path in
        // Pictures.path, then settles so the upload request completes.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        TestServer.settle();
    }

    @Test
    public void myPageShowsMeUploadsAlbumPhotosAndOpensEditorAndAlbum() {
        TestServer.loginAs("13800000001");
        ImageItem picked = new ImageItem();
        picked.setImagePath(photo.getPath());
        // The static selected-picture list is pre-filled, and the uploadtag extra below makes my
        // page upload it on start, which the toast and photo row then show.
        Bimp.tempSelectBitmap.add(picked);
        MyCenterActivity page = Robolectric.buildActivity(MyCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCenterActivity.class).putExtra("uploadtag", true)).setup().get();
        TestServer.settle();
        assertEquals("小雨", text(page, R.id.mycenter_tv_person_name));
        assertEquals("165cm", text(page, R.id.mycenter_tv_person_height));
        assertEquals("本科", text(page, R.id.tv_infor_education));
        assertEquals("25—32岁", text(page, R.id.tv_choose_age));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mycenter_king).getVisibility());
        assertEquals(R.drawable.ic_truename_approve, icon(page, R.id.tv_truename_approve));

        assertEquals("上传成功", toast());
        List<Map<String, Object>> mine = store.where("photos", "user_id", "1");
        // The newest photo row for user 1 stores the temp file's name as its image.
        assertEquals(photo.getName(), mine.get(mine.size() - 1).get("img"));
        HorizontalListView album = page.findViewById(R.id.mycenter_rv_person_photo);
        // The horizontal album lists exactly the user's photo rows, counted after the upload.
        assertEquals(mine.size(), album.getAdapter().getCount());

        page.findViewById(R.id.mycenter_addimg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.newschool_pick).performClick();
        Intent toAlbum = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), toAlbum.getComponent().getClassName());
        // Default 0 is passed, so the assertion fails if the album is started without the tag.
        assertEquals(1, toAlbum.getIntExtra("activityIntentTag", 0));

        page.findViewById(R.id.mycenter_ll_person_edit).performClick();
        assertEquals(MineEditorActivity.class.getName(), started(page));
        // Clicking the last album item should open the browser with the full image list, where the
        // same index ends with the uploaded file's name.
        album.performItemClick(null, mine.size() - 1, 0);
        Intent browse = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertTrue(browse.getStringArrayListExtra("images").get(mine.size() - 1).endsWith(photo.getName()));
    }

    @Test
    public void editorSavesWhatShowsOnMyPageAndMyPersonPage() {
        // Gives user 1 a spouse hometown province before the editor loads the profile.
        store.find("users", "id", "1").put("spouse_hometown_provice", "1");
        TestServer.loginAs("13800000001");
        MineEditorActivity editor = open(MineEditorActivity.class);
        TestServer.settle();
        assertEquals("小雨", text(editor, R.id.tv_nicheng_jb));
        assertEquals("本科", text(editor, R.id.tv_xueli_jb));

        editor.findViewById(R.id.re_high_jb).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MyWheelView) wheel.findViewById(R.id.wheel_view_wv)).setSeletion(20);
        wheel.findViewById(R.id.queding).performClick();
        assertEquals("170cm", text(editor, R.id.tv_high_jb));
        editor.findViewById(R.id.re_weight_jb).performClick();
        wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MyWheelView) wheel.findViewById(R.id.wheel_view_wv)).setSeletion(7);
        wheel.findViewById(R.id.queding).performClick();
        ((EditText) editor.findViewById(R.id.ed_zhen_name_xq)).setText("林晓雨");
        editor.findViewById(R.id.rel_xingzuo_xq).performClick();
        wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MyWheelView) wheel.findViewById(R.id.wheel_view_wv)).setSeletion(4);
        wheel.findViewById(R.id.queding).performClick();
        editor.findViewById(R.id.re_birthday).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.data_complete).performClick();
        // The birthday is read back from the view rather than fixed, so the test does not depend
        // on the picker's default date.
        String birthday = text(editor, R.id.tv_birthday);
        editor.findViewById(R.id.rel_jiguan_yq).performClick();
        // Opening the hometown row is settled before its pop-up is read, since the city wheels may
        // load from the server.
        TestServer.settle();
        View cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MyWheelView) cities.findViewById(R.id.city_province)).setSeletion(1);
        cities.findViewById(R.id.city_complete).performClick();
        editor.findViewById(R.id.editor_save).performClick();
        TestServer.settle();
        assertEquals("保存成功", toast());
        Map<String, Object> me = store.find("users", "id", "1");
        assertEquals("170", me.get("height"));
        assertEquals("66-70", me.get("weight"));
        assertEquals("林晓雨", me.get("true_name"));
        assertEquals("1", me.get("area_provice"));
        // The stored constellation is 1-based: a stored "5" must show XINGZUO[4], the label the
        // editor shows.
        assertEquals(text(editor, R.id.tv_xingzuo_xq), ContantsData.XINGZUO[Integer.parseInt((String) me.get("constellation")) - 1]);
        assertEquals(birthday, me.get("birthday"));
        MineEditorActivity again = open(MineEditorActivity.class);
        TestServer.settle();
        assertEquals("广东", text(again, R.id.tv_jiguan_yq));

        MyCenterActivity page = open(MyCenterActivity.class);
        TestServer.settle();
        assertEquals("170cm", text(page, R.id.tv_infor_height));
        assertEquals("66-70kg", text(page, R.id.tv_infor_weight));
        assertEquals("林晓雨", text(page, R.id.tv_infor_name));
        // The person page opened for uid 1 shows the same saved height, so the value goes through
        // the server, not only the editor's state.
        PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class).putExtra("uid", "1")).setup().get();
        TestServer.settle();
        assertEquals("170cm", text(person, R.id.tv_infor_height));
    }

    @Test
    public void editorShowsUnfilledIncomeAndTellsOfAFailedLoadOrSave() throws IOException {
        // Without a monthlyincome field the editor shows its unfilled placeholder instead of
        // failing.
        store.find("users", "id", "2").remove("monthlyincome");
        TestServer.loginAs("13800000002");
        MineEditorActivity editor = open(MineEditorActivity.class);
        TestServer.settle();
        assertEquals("未填写", text(editor, R.id.tv_shouru_jb));
        // The profile has already loaded, so only the save request meets the unreachable server.
        TestServer.unreachable();
        editor.findViewById(R.id.editor_save).performClick();
        TestServer.settle();
        assertEquals("数据请求失败，请稍后重试", toast());

        TestServer.server();
        // Changing user 2's id makes the profile load find no user for the logged-in account;
        // restore later puts the id back.
        store.find("users", "id", "2").put("id", "99");
        // Reset so the earlier failure toast cannot satisfy the next assertion.
        ShadowToast.reset();
        open(MineEditorActivity.class);
        TestServer.settle();
        assertEquals("数据请求失败，请稍后重试", toast());
    }

    @Test
    public void identityEducationAndEmailAreKeptAndShowOnMyPage() {
        TestServer.loginAs("13800000002");
        MyCenterActivity before = open(MyCenterActivity.class);
        TestServer.settle();
        // Before verification, user 2's identity icon is the grey variant.
        assertEquals(R.drawable.ic_truename_approve_grey, icon(before, R.id.tv_truename_approve));
        before.findViewById(R.id.tv_truename_approve).performClick();
        assertEquals(NameAttestionActivity.class.getName(), started(before));

        NameAttestionActivity name = open(NameAttestionActivity.class);
        // The photo button is clicked first, then the upload button whose pop-up pickPhoto drives.
        name.findViewById(R.id.uploadphoto_imagebutton).performClick();
        pickPhoto(name, R.id.upload_button);
        assertEquals("上传成功", toast());
        // Confirming after a successful upload finishes the identity screen.
        name.findViewById(R.id.name_perfrict).performClick();
        assertTrue(name.isFinishing());
        SchoolAccteActivity school = open(SchoolAccteActivity.class);
        pickPhoto(school, R.id.school_upload_button);
        assertEquals("上传成功", toast());
        EmailSettingActivity email = open(EmailSettingActivity.class);
        ((EditText) email.findViewById(R.id.input_email)).setText("ajie@example.com");
        email.findViewById(R.id.right_tv).performClick();
        TestServer.settle();
        assertEquals("邮箱认证成功", toast());

        Map<String, Object> user = store.find("users", "id", "2");
        assertEquals(photo.getName(), user.get("card_img"));
        // Both verification flags are stored as the string "1", and the email is stored as typed.
        assertEquals("1", user.get("verify_card"));
        assertEquals("1", user.get("verify_educat"));
        assertEquals("ajie@example.com", user.get("user_email"));
        MyCenterActivity after = open(MyCenterActivity.class);
        TestServer.settle();
        // Reopening my page swaps each of the three icons to its approved drawable.
        assertEquals(R.drawable.ic_truename_approve, icon(after, R.id.tv_truename_approve));
        assertEquals(R.drawable.ic_education_approve, icon(after, R.id.tv_education_approve));
        assertEquals(R.drawable.ic_email_approve, icon(after, R.id.tv_email_approve));
    }

    @Test
    public void identityPhotoWithoutAFileOrAFailedUploadIsNotTakenAsUploaded() throws IOException {
        TestServer.loginAs("13800000002");
        NameAttestionActivity name = open(NameAttestionActivity.class);
        // With no path the provider returns an empty cursor, so the pick has no file behind it.
        Pictures.path = null;
        pickPhoto(name, R.id.upload_button);
        // Discards any activity the empty pick started, so the next pickPhoto reads its own pick
        // intent.
        shadowOf(name).getNextStartedActivity();
        Pictures.path = photo.getPath();
        // The second pick finds the file, but its upload meets the unreachable server.
        TestServer.unreachable();
        pickPhoto(name, R.id.upload_button);
        assertEquals("数据请求失败，请稍后重试", toast());
        name.findViewById(R.id.name_perfrict).performClick();
        assertEquals("您还没有上传图片", toast());
        assertFalse(name.isFinishing());
        // Neither the missing file nor the failed upload changed the stored flag, which stays "0".
        assertEquals("0", store.find("users", "id", "2").get("verify_card"));
    }

    @Test
    public void educationPhotoTakenWithTheCameraIsUploaded() throws IOException {
        TestServer.loginAs("13800000002");
        // External storage is reported mounted before the screen opens, so taking a photo with the
        // camera is possible.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SchoolAccteActivity school = open(SchoolAccteActivity.class);
        school.findViewById(R.id.school_upload_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.newschool_camare).performClick();
        Intent camera = shadowOf(school).getNextStartedActivity();
        // The file is written at the path the camera intent named as its output, which is where
        // the screen looks for the photo.
        File taken = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(taken.toPath(), new byte[]{1, 2, 3});
        // The result carries no data because the photo is found through the output path.
        shadowOf(school).receiveResult(camera, Activity.RESULT_OK, null);
        TestServer.settle();
        assertEquals("上传成功", toast());
        assertEquals(taken.getName(), store.find("users", "id", "2").get("educat_img"));
        assertEquals("1", store.find("users", "id", "2").get("verify_educat"));
    }

    @Test
    public void emptyAndRejectedFieldsShowTheirMessage() {
        TestServer.loginAs("13800000002");
        NameAttestionActivity name = open(NameAttestionActivity.class);
        name.findViewById(R.id.name_perfrict).performClick();
        assertEquals("您还没有上传图片", toast());
        assertFalse(name.isFinishing());

        EmailSettingActivity email = open(EmailSettingActivity.class);
        // An empty email gives the empty-input string resource.
        email.findViewById(R.id.right_tv).performClick();
        assertEquals(email.getString(R.string.toast_changepwd_empty), toast());
        ((EditText) email.findViewById(R.id.input_email)).setText("ajie.example.com");
        email.findViewById(R.id.right_tv).performClick();
        TestServer.settle();
        assertEquals(email.getString(R.string.toast_email), toast());
        assertEquals("", store.find("users", "id", "2").get("user_email"));
    }

    @Test
    public void phoneChangeRefusesAWrongCodeAndTakesTheSentOne() {
        TestServer.loginAs("13800000002");
        PhoneAttestionActivity phone = open(PhoneAttestionActivity.class);
        phone.findViewById(R.id.phone_right_tv).performClick();
        assertEquals(ReplaceTeleActivity.class.getName(), started(phone));

        ReplaceTeleActivity change = open(ReplaceTeleActivity.class);
        ((EditText) change.findViewById(R.id.ed_tel)).setText("13900000009");
        change.findViewById(R.id.getcode_btn).performClick();
        TestServer.settle();
        assertEquals("验证码已发送", toast());
        ((EditText) change.findViewById(R.id.ed_code)).setText("000000");
        change.findViewById(R.id.commit_btn).performClick();
        TestServer.settle();
        assertEquals("验证码错误", toast());
        assertEquals("13800000002", store.find("users", "id", "2").get("mobile"));

        // The sent code is read from the mobile_codes row for the new number; String.valueOf
        // accepts it whether it is stored as a number or a string.
        String code = String.valueOf(store.find("mobile_codes", "mobile", "13900000009").get("code"));
        ((EditText) change.findViewById(R.id.ed_code)).setText(code);
        change.findViewById(R.id.commit_btn).performClick();
        TestServer.settle();
        assertEquals("手机号更换成功", toast());
        assertEquals("13900000009", store.find("users", "id", "2").get("mobile"));
    }

    @Test
    public void phoneChangeTellsOfAFailedRequest() throws IOException {
        TestServer.loginAs("13800000002");
        ReplaceTeleActivity change = open(ReplaceTeleActivity.class);
        // The server is made unreachable after the screen opens, so both the code request and the
        // commit fail.
        TestServer.unreachable();
        ((EditText) change.findViewById(R.id.ed_tel)).setText("13900000009");
        change.findViewById(R.id.getcode_btn).performClick();
        TestServer.settle();
        assertEquals("数据请求失败，请稍后重试", toast());
        // Reset between the two requests so the second assertion needs a new failure toast.
        ShadowToast.reset();
        ((EditText) change.findViewById(R.id.ed_code)).setText("123456");
        change.findViewById(R.id.commit_btn).performClick();
        TestServer.settle();
        assertEquals("数据请求失败，请稍后重试", toast());
    }
}
