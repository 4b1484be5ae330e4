/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * my page, album, profile editing and verifications.
 *
 * Tables: "photos" (MainApi's: id, user_id, img; MyCenter/Album/upload adds to it), "users" (the
 * fields that edit_user_info sends; identity_auth and education_auth keep the photo sent as card_img
 * and educat_img and set verify_card and verify_educat to "1", as no one reviews here; email_auth
 * sets user_email, change_mobile sets mobile) and "mobile_codes" {mobile, code}: the code that
 * mobilecode last sent to a phone (printed, as no SMS can be sent).
 */
package dielian.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class ProfileApi {
    /** Fields of "users" that edit_user_info writes (MineEditorActivity's and InterestActivity's). */
    private static final List<String> EDITABLE = Arrays.asList("user_nicename", "area_provice", "area_city",
            "birthday", "height", "weight", "education", "marital_status", "monthlyincome", "true_name",
            "constellation", "bloodtype",
            "nation", "religion", "house_number", "working_state", "home_ranking", "interest", "spouse_nation",
            "spouse_age_min", "spouse_age_max", "spouse_height_min", "spouse_height_max",
            "spouse_hometown_provice", "spouse_area_provice", "spouse_area_city", "spouse_education",
            "spouse_house_number", "spouse_car_number", "spouse_marital_status", "spouse_monthly_income");
    /** Number fields: of a value sent with its unit ("170cm", "66-70kg") the number or range is kept. */
    private static final List<String> NUMBERS = Arrays.asList("height", "weight", "spouse_age_min",
            "spouse_age_max", "spouse_height_min", "spouse_height_max");

    private ProfileApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("User/Info/edit_user_info", ProfileApi::editUserInfo);
        routes.put("MyCenter/Album/index", ProfileApi::album);
        routes.put("User/Info/identity_auth", call -> photoAuth(call, "card_img", "verify_card"));
        routes.put("User/Info/education_auth", call -> photoAuth(call, "educat_img", "verify_educat"));
        routes.put("User/Info/email_auth", ProfileApi::emailAuth);
        routes.put("User/Info/mobilecode", ProfileApi::mobileCode);
        routes.put("User/Info/change_mobile", ProfileApi::changeMobile);
    }

    private static Map<String, Object> user(Call call) {
        String id = call.param("user_id", "");
        return id.isEmpty() ? call.user() : call.store().find("users", "id", id);
    }

    /**
     * ResultBean: writes the editable fields sent; a value that is empty or "null" (an id the app
     * never chose) leaves the field as it was.
     */
    private static Object editUserInfo(Call call) {
        Map<String, Object> user = user(call);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        for (String field : EDITABLE) {
            String value = call.param(field, "");
            if (value.isEmpty() || value.equals("null")) {
                continue;
            }
            if (NUMBERS.contains(field) && value.matches("\\d+(-\\d+)?\\D+")) {
                value = value.replaceAll("\\D+$", "");
            }
            user.put(field, value);
        }
        return Reply.ok("保存成功");
    }

    /** PhotoBean: dataList, the photos of by_user_id (else of user_id), each with id and img_url. */
    private static Object album(Call call) {
        String owner = call.param("by_user_id", call.param("user_id", ""));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> photo : call.store().where("photos", "user_id", owner)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(photo.get("id")));
            item.put("img_url", call.imageUrl(String.valueOf(photo.get("img"))));
            list.add(item);
        }
        return Reply.ok(list.isEmpty() ? "暂无照片" : "获取成功", "dataList", list);
    }

    /** UpImageBean: the answer again under "list"; keeps the photo sent (part avatar) and marks the verification done. */
    private static Object photoAuth(Call call, String imgField, String verifyField) {
        Map<String, Object> user = user(call);
        Call.Upload photo = call.file("avatar");
        Map<String, Object> answer;
        if (user == null) {
            answer = Reply.fail("用户不存在");
        } else if (photo == null || photo.data.length == 0) {
            answer = Reply.fail("请上传照片");
        } else {
            user.put(imgField, photo.fileName);
            user.put(verifyField, "1");
            answer = Reply.ok("上传成功");
        }
        answer.put("list", new LinkedHashMap<>(answer));
        return answer;
    }

    /** ResultBean: the address sent becomes the user's mail. */
    private static Object emailAuth(Call call) {
        Map<String, Object> user = user(call);
        String email = call.param("email", "");
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail("邮箱格式不正确");
        }
        user.put("user_email", email);
        return Reply.ok("邮箱认证成功");
    }

    /** TelePhoneBean (answer again under "list"): keeps a new code for a phone that no user has yet. */
    private static Object mobileCode(Call call) {
        String mobile = call.param("mobile", "");
        Map<String, Object> answer;
        if (mobile.isEmpty()) {
            answer = Reply.fail("手机号不能为空");
        } else if (call.store().find("users", "mobile", mobile) != null) {
            answer = Reply.fail("该手机号已被使用");
        } else {
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            Map<String, Object> row = call.store().find("mobile_codes", "mobile", mobile);
            if (row == null) {
                row = call.store().insert("mobile_codes", new LinkedHashMap<>(Map.of("mobile", mobile)));
            }
            row.put("code", code);
            System.out.println("server: mobile code for " + mobile + ": " + code);
            answer = Reply.ok("验证码已发送");
        }
        answer.put("list", new LinkedHashMap<>(answer));
        return answer;
    }

    /** TelePhoneBean (answer again under "list"): the new mobile, when mobile_code is the code last sent to it. */
    private static Object changeMobile(Call call) {
        Map<String, Object> user = user(call);
        Map<String, Object> sent = call.store().find("mobile_codes", "mobile", call.param("mobile", ""));
        Map<String, Object> answer;
        if (user == null) {
            answer = Reply.fail("用户不存在");
        } else if (sent == null || !Store.same(sent.get("code"), call.param("mobile_code", ""))) {
            answer = Reply.fail("验证码错误");
        } else {
            call.store().table("mobile_codes").remove(sent);
            user.put("mobile", call.param("mobile"));
            answer = Reply.ok("手机号更换成功");
        }
        answer.put("list", new LinkedHashMap<>(answer));
        return answer;
    }
}
