/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the endpoints that every area shares (areas, nations, ads, user info).
 */
package dielian.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommonApi {
    /** Text the app shows for a profile field that was never filled in. */
    static final String UNFILLED = "未填写";
    /** Profile fields of UserBean/UserInfo's user_info: their value, or UNFILLED. */
    private static final List<String> PROFILE = Arrays.asList("user_nicename", "sex", "age", "birthday",
            "height", "weight", "education", "marital_status", "monthlyincome", "nation", "true_name",
            "constellation", "bloodtype", "religion", "house_number", "car_number", "working_state",
            "home_ranking", "graduated", "interest", "area_provice", "area_city", "spouse_age_min",
            "spouse_age_max", "spouse_height_min", "spouse_height_max", "spouse_education",
            "spouse_marital_status", "spouse_monthly_income", "spouse_nation", "spouse_house_number",
            "spouse_car_number", "spouse_hometown_provice", "spouse_hometown_city", "spouse_area_provice",
            "spouse_area_city");
    /** Account fields of user_info: their value, or "" (an empty mail or mobile means not verified). */
    private static final List<String> ACCOUNT = Arrays.asList("mobile", "user_email", "level", "coin",
            "if_king", "verify_card", "verify_educat", "if_verify_avatar", "verify_status", "score_grow",
            "signature");
    /** Area id fields whose names the answer also gives, as field + "_str". */
    private static final List<String> AREAS = Arrays.asList("area_provice", "area_city",
            "spouse_area_provice", "spouse_area_city", "spouse_hometown_provice", "spouse_hometown_city");

    private CommonApi() {
    }

    static void register(Map<String, Action> routes) {
        // CityBean: dataList of provinces (type 1), cities (2) and districts (3), each with its pid.
        routes.put("Other/Index/get_area", call -> Reply.ok("获取成功", "dataList", call.store().table("areas")));
        // MinZu: dataList in id order; the app looks names up by id - 1.
        routes.put("Other/Index/get_nation", call -> Reply.ok("获取成功", "dataList", call.store().table("nations")));
        routes.put("Other/Index/get_adlist", CommonApi::adList);
        routes.put("User/Info/get_user_info", CommonApi::userInfo);
    }

    /** BannerBean: the list of the ads of the request's ad_class. */
    private static Object adList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ad : call.store().where("ads", "ad_class", call.param("ad_class", ""))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ad_img_link", call.imageUrl(String.valueOf(ad.get("ad_img"))));
            item.put("ad_link_type", ad.get("ad_link_type"));
            // a web link (type 3) is a page on this server
            item.put("ad_link", "3".equals(ad.get("ad_link_type")) ? call.imageUrl(String.valueOf(ad.get("ad_link")))
                    : ad.get("ad_link"));
            item.put("ad_link_id", ad.get("ad_link_id"));
            list.add(item);
        }
        return Reply.ok("获取成功", "list", list);
    }

    /** UserBean (and PersonCenterActivity's UserInfo): user_info of uid, or of user_id, or of the token's user. */
    private static Object userInfo(Call call) {
        String uid = call.param("uid", call.param("user_id", ""));
        Map<String, Object> user = uid.isEmpty() ? call.user() : call.store().find("users", "id", uid);
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok("获取成功", "user_info", userInfo(call, user));
    }

    /** A user row in the shape of user_info; other endpoints that answer a user_info may use it. */
    static Map<String, Object> userInfo(Call call, Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", String.valueOf(user.get("id")));
        info.put("uid", String.valueOf(user.get("id")));
        String avatar = text(user.get("avatar"), "avatar.png");
        info.put("avatar", avatar.startsWith("http") ? avatar : call.imageUrl(avatar));
        for (String field : PROFILE) {
            info.put(field, text(user.get(field), UNFILLED));
        }
        for (String field : ACCOUNT) {
            info.put(field, text(user.get(field), ""));
        }
        for (String field : AREAS) {
            Map<String, Object> area = call.store().find("areas", "id", user.get(field));
            info.put(field + "_str", area == null ? UNFILLED : area.get("name"));
        }
        return info;
    }

    private static String text(Object value, String fallback) {
        return value == null || String.valueOf(value).isEmpty() ? fallback : String.valueOf(value);
    }
}
