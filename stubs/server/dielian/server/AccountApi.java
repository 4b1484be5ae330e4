/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * log in, register, SMS codes and forgotten password.
 */
package dielian.server;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

final class AccountApi {
    /** The form fields of User/Index/register that are kept as they come. */
    private static final List<String> PROFILE = Arrays.asList("mobile", "sex", "user_nicename", "area_provice",
            "area_city", "area", "birthday", "height", "weight", "monthlyincome", "education", "marital_status",
            "interest");

    private AccountApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("User/Index/login", AccountApi::login);
        routes.put("User/Index/get_sms_code", AccountApi::getSmsCode);
        routes.put("User/Index/check_sms_code", AccountApi::checkSmsCode);
        routes.put("User/Index/register", AccountApi::register);
        routes.put("User/Index/forgot_password", AccountApi::forgotPassword);
    }

    /** LoginBean: the user's token, user_id and user_info, when mobile and user_pass match. */
    private static Object login(Call call) {
        String mobile = call.param("mobile", "");
        String pass = call.param("user_pass", "");
        if (mobile.isEmpty() || pass.isEmpty()) {
            return Reply.fail("请输入手机号和密码");
        }
        Map<String, Object> user = call.store().find("users", "mobile", mobile);
        if (user == null) {
            return Reply.fail("该用户不存在");
        }
        if (!pass.equals(String.valueOf(user.get("password")))) {
            return Reply.fail("密码错误");
        }
        return loginAnswer(call, "登录成功", user);
    }

    /** SendSmsBean: keeps a new code for the phone (table sms_codes) and prints it, as no SMS can be sent. */
    private static Object getSmsCode(Call call) {
        String mobile = call.param("mobile", "");
        String type = call.param("send_type", "1");
        if (mobile.isEmpty()) {
            return Reply.fail("手机号不能为空");
        }
        boolean known = call.store().find("users", "mobile", mobile) != null;
        if ("1".equals(type) && known) {
            return Reply.fail("该手机号已注册");
        }
        if (!"1".equals(type) && !known) {
            return Reply.fail("该手机号未注册");
        }
        String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
        Map<String, Object> row = call.store().find("sms_codes", "mobile", mobile);
        if (row == null) {
            row = call.store().insert("sms_codes", new LinkedHashMap<>(Map.of("mobile", mobile)));
        }
        row.put("code", code);
        row.put("send_type", type);
        System.out.println("server: SMS code for " + mobile + ": " + code);
        return Reply.ok("验证码已发送");
    }

    /** SendSmsBean: whether smscode is the code last sent to mobile. */
    private static Object checkSmsCode(Call call) {
        if (!codeMatches(call)) {
            return Reply.fail("验证码错误");
        }
        return Reply.ok("验证成功");
    }

    /** LoginBean: adds the user with the profile of the form and keeps the avatar file (table avatars). */
    private static Object register(Call call) {
        String mobile = call.param("mobile", "");
        String pass = call.param("user_pass", "");
        if (mobile.isEmpty() || pass.isEmpty()) {
            return Reply.fail("手机号和密码不能为空");
        }
        if (call.store().find("users", "mobile", mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        for (String field : PROFILE) {
            user.put(field, call.param(field, ""));
        }
        user.put("password", pass);
        user.put("token", "token-" + mobile);
        user.put("age", age(call.param("birthday", "")));
        user.put("level", "1");
        user.put("coin", "0");
        user.put("if_king", "0");
        call.store().insert("users", user);
        Call.Upload avatar = call.file("avatar");
        if (avatar != null) {
            String name = "avatar_" + user.get("id") + "_" + avatar.fileName;
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("user_id", user.get("id"));
            file.put("file_name", name);
            file.put("data", avatar.data);
            call.store().insert("avatars", file);
            user.put("avatar", name);
        }
        return loginAnswer(call, "注册成功", user);
    }

    /** ResultBean: sets the new user_pass when smscode is the code last sent to mobile. */
    private static Object forgotPassword(Call call) {
        Map<String, Object> user = call.store().find("users", "mobile", call.param("mobile", ""));
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!codeMatches(call)) {
            return Reply.fail("验证码错误");
        }
        if (call.param("user_pass", "").isEmpty()) {
            return Reply.fail("密码不能为空");
        }
        user.put("password", call.param("user_pass"));
        call.store().table("sms_codes").remove(call.store().find("sms_codes", "mobile", call.param("mobile")));
        return Reply.ok("密码修改成功");
    }

    private static boolean codeMatches(Call call) {
        Map<String, Object> row = call.store().find("sms_codes", "mobile", call.param("mobile", ""));
        return row != null && Store.same(row.get("code"), call.param("smscode", ""));
    }

    private static Map<String, Object> loginAnswer(Call call, String msg, Map<String, Object> user) {
        user.putIfAbsent("token", "token-" + user.get("mobile"));
        Map<String, Object> answer = Reply.ok(msg, "token", user.get("token"));
        answer.put("user_id", String.valueOf(user.get("id")));
        answer.put("user_info", CommonApi.userInfo(call, user));
        return answer;
    }

    private static String age(String birthday) {
        try {
            return String.valueOf(LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4)));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
