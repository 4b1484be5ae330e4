/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the home list, search, a person's page, reports, gifts and likes.
 */
package dielian.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "visits" (visitor, visited, time; user_browser adds to it), "hellos" (user_id,
 * by_user_id, time; sayhello adds to it, and the greeting to "messages"), "blacklist" (user_id,
 * pulled_uid, time), "reports" (user_id, by_reprot_uid, report_reason, describe, time), "gifts"
 * (from, to, gift, coin, time; give_gift adds to it and takes the coin from the giver),
 * "compete_bids" (user_id, price: the people of the running compete) and "compete_kings" (uid,
 * price, time: the past kings).
 */
final class PeopleApi {
    /** Condition params of search_by_conditional and the users field each one must equal; "99" is any. */
    private static final String[][] CONDITIONS = {{"nation", "nation"}, {"hometown_p", "hometown_provice"},
            {"area_p", "area_provice"}, {"edu", "education"}, {"house", "house_number"}, {"car", "car_number"},
            {"mari", "marital_status"}, {"income", "monthlyincome"}};
    private static final String[] EDUCATION = {"大专及以下", "本科", "硕士", "博士及以上"};

    private PeopleApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("Home/Index/new_member", PeopleApi::newMember);
        routes.put("Home/Index/get_recommend", PeopleApi::recommend);
        routes.put("Find/CompeteShow/get_compete_users", PeopleApi::competeUsers);
        routes.put("Find/CompeteShow/get_past_compete_kings", PeopleApi::pastKings);
        routes.put("Search/Index/search_by_conditional", PeopleApi::search);
        routes.put("Message/Message/sayhello", PeopleApi::sayHello);
        routes.put("Find/Visit/user_browser", PeopleApi::userBrowser);
        routes.put("User/Info/pullblack", PeopleApi::pullBlack);
        routes.put("User/Info/report", PeopleApi::report);
        routes.put("MyCenter/MyGift/give_gift", PeopleApi::giveGift);
    }

    /** NewPeopleBean: list, the other users newest first (less the ones the user blocked), each with its photos. */
    private static Object newMember(Call call) {
        List<Map<String, Object>> users = others(call);
        Collections.reverse(users);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : Reply.page(users, call)) {
            Map<String, Object> info = CommonApi.userInfo(call, user);
            Map<String, Object> row = person(info);
            row.put("age", info.get("age"));
            row.put("education", info.get("education"));
            row.put("area_provice_str", info.get("area_provice_str"));
            row.put("area_city_str", info.get("area_city_str"));
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Map<String, Object> photo : call.store().where("photos", "user_id", user.get("id"))) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("img_url", call.imageUrl(String.valueOf(photo.get("img"))));
                photos.add(p);
            }
            row.put("photos", photos);
            rows.add(row);
        }
        return Reply.ok("获取成功", "list", rows);
    }

    /** LimtPersonBean: dataList, the other users of the other sex. */
    private static Object recommend(Call call) {
        Map<String, Object> me = call.store().find("users", "id", call.param("user_id", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : others(call)) {
            if (me == null || !Store.same(user.get("sex"), me.get("sex"))) {
                rows.add(person(CommonApi.userInfo(call, user)));
            }
        }
        return Reply.ok("获取成功", "dataList", Reply.page(rows, call));
    }

    /** LimtPersonBean: dataList, the people bidding in the running compete, highest bid first. */
    private static Object competeUsers(Call call) {
        List<Map<String, Object>> bids = new ArrayList<>(call.store().table("compete_bids"));
        bids.sort((a, b) -> Double.compare(number(b.get("price")), number(a.get("price"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> bid : bids) {
            Map<String, Object> user = call.store().find("users", "id", bid.get("user_id"));
            if (user != null && !seen.contains(String.valueOf(user.get("id")))) {
                seen.add(String.valueOf(user.get("id")));
                rows.add(person(CommonApi.userInfo(call, user)));
            }
        }
        return Reply.ok("获取成功", "dataList", Reply.page(rows, call));
    }

    /** OldTimeBean: dataList, the past kings newest first; king_no is the day of the term, yyyyMMdd. */
    private static Object pastKings(Call call) {
        List<Map<String, Object>> kings = new ArrayList<>(call.store().table("compete_kings"));
        Collections.reverse(kings);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> king : Reply.page(kings, call)) {
            Map<String, Object> user = call.store().find("users", "id", king.get("uid"));
            if (user == null) {
                continue;
            }
            Map<String, Object> info = CommonApi.userInfo(call, user);
            Map<String, Object> row = person(info);
            row.put("age", info.get("age"));
            row.put("height", info.get("height"));
            row.put("education", education(info.get("education")));
            row.put("king_no", String.valueOf(king.get("time")).substring(0, 10).replace("-", ""));
            rows.add(row);
        }
        return Reply.ok(rows.isEmpty() ? "没有更多了" : "获取成功", "dataList", rows);
    }

    /** CardDataItem: dataList, the other users that meet every condition sent (ages and heights inclusive). */
    private static Object search(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : others(call)) {
            if (!within(user.get("age"), call.param("min_age"), call.param("max_age"))
                    || !within(user.get("height"), call.param("min_height"), call.param("max_height"))) {
                continue;
            }
            boolean meets = true;
            for (String[] condition : CONDITIONS) {
                String wanted = call.param(condition[0], "99");
                meets &= wanted.equals("99") || Store.same(user.get(condition[1]), wanted);
            }
            if (meets) {
                Map<String, Object> info = CommonApi.userInfo(call, user);
                Map<String, Object> row = person(info);
                row.put("age", info.get("age"));
                row.put("level", info.get("education"));
                row.put("height", info.get("height"));
                row.put("area_provice", info.get("area_provice_str"));
                rows.add(row);
            }
        }
        return Reply.ok("获取成功", "dataList", Reply.page(rows, call));
    }

    /** SayHeiBean: once per pair; the greeting goes to the other user's messages. */
    private static Object sayHello(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Map<String, Object> other = call.store().find("users", "id", call.param("by_user_id", ""));
        if (user == null || other == null) {
            return Reply.fail("用户不存在");
        }
        if (Store.same(user.get("id"), other.get("id"))) {
            return Reply.fail("不能和自己打招呼");
        }
        for (Map<String, Object> hello : call.store().where("hellos", "user_id", user.get("id"))) {
            if (Store.same(hello.get("by_user_id"), other.get("id"))) {
                return Reply.fail("已经打过招呼了");
            }
        }
        Map<String, Object> hello = new LinkedHashMap<>();
        hello.put("user_id", String.valueOf(user.get("id")));
        hello.put("by_user_id", String.valueOf(other.get("id")));
        hello.put("time", FoundApi.now());
        call.store().insert("hellos", hello);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("from_uid", String.valueOf(user.get("id")));
        message.put("to_uid", String.valueOf(other.get("id")));
        message.put("content", "你好，很想认识你");
        message.put("createdate", FoundApi.now());
        call.store().insert("messages", message);
        return Reply.ok("打招呼成功");
    }

    /** FangWenBean: records that user_id saw by_user_id's page. */
    private static Object userBrowser(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Map<String, Object> other = call.store().find("users", "id", call.param("by_user_id", ""));
        if (user == null || other == null) {
            return Reply.fail("用户不存在");
        }
        if (Store.same(user.get("id"), other.get("id"))) {
            return Reply.fail("访问的是自己");
        }
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("visitor", String.valueOf(user.get("id")));
        visit.put("visited", String.valueOf(other.get("id")));
        visit.put("time", FoundApi.now());
        call.store().insert("visits", visit);
        return Reply.ok("访问成功");
    }

    /** ResultBean: user_id blocks pulled_uid, once. */
    private static Object pullBlack(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Map<String, Object> other = call.store().find("users", "id", call.param("pulled_uid", ""));
        if (user == null || other == null) {
            return Reply.fail("用户不存在");
        }
        if (blocked(call, user.get("id")).contains(String.valueOf(other.get("id")))) {
            return Reply.fail("已经拉黑了");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", String.valueOf(user.get("id")));
        row.put("pulled_uid", String.valueOf(other.get("id")));
        row.put("time", FoundApi.now());
        call.store().insert("blacklist", row);
        return Reply.ok("拉黑成功");
    }

    /** ResultBean: keeps the report of by_reprot_uid with its reason and text. */
    private static Object report(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Map<String, Object> other = call.store().find("users", "id", call.param("by_reprot_uid", ""));
        if (user == null || other == null) {
            return Reply.fail("用户不存在");
        }
        if (call.param("describe", "").trim().isEmpty()) {
            return Reply.fail("请输入具体内容");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", String.valueOf(user.get("id")));
        row.put("by_reprot_uid", String.valueOf(other.get("id")));
        row.put("report_reason", call.param("report_reason", ""));
        row.put("describe", call.param("describe"));
        row.put("time", FoundApi.now());
        call.store().insert("reports", row);
        return Reply.ok("举报成功，我们会尽快处理");
    }

    /** SendGirfBean: user_id gives coin flowers to appcet_id, refused when the balance is short. */
    private static Object giveGift(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Map<String, Object> other = call.store().find("users", "id", call.param("appcet_id", ""));
        int coin = call.intParam("coin", 0);
        if (user == null || other == null) {
            return Reply.fail("用户不存在");
        }
        if (coin <= 0) {
            return Reply.fail("请选择要送的花");
        }
        int balance = (int) number(user.get("coin"));
        if (balance < coin) {
            return Reply.fail("余额不足，请先充值");
        }
        user.put("coin", String.valueOf(balance - coin));
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("from", String.valueOf(user.get("id")));
        gift.put("to", String.valueOf(other.get("id")));
        gift.put("gift", coin + "朵蝶恋花");
        gift.put("coin", String.valueOf(coin));
        gift.put("time", FoundApi.now());
        call.store().insert("gifts", gift);
        return Reply.ok("赠送成功");
    }

    /** The users other than user_id, less the ones user_id blocked, in table order. */
    private static List<Map<String, Object>> others(Call call) {
        String me = call.param("user_id", "");
        List<String> blocked = blocked(call, me);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : call.store().table("users")) {
            String id = String.valueOf(user.get("id"));
            if (!id.equals(me) && !blocked.contains(id)) {
                rows.add(user);
            }
        }
        return rows;
    }

    private static List<String> blocked(Call call, Object userId) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> row : call.store().where("blacklist", "user_id", userId)) {
            ids.add(String.valueOf(row.get("pulled_uid")));
        }
        return ids;
    }

    /** uid, user_nicename, avatar and signature of a user_info. */
    private static Map<String, Object> person(Map<String, Object> info) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", info.get("uid"));
        row.put("user_nicename", info.get("user_nicename"));
        row.put("avatar", info.get("avatar"));
        row.put("signature", info.get("signature"));
        return row;
    }

    private static boolean within(Object value, String min, String max) {
        if ((min == null || min.isEmpty()) && (max == null || max.isEmpty())) {
            return true;
        }
        double v = number(value);
        return !Double.isNaN(v) && (min == null || min.isEmpty() || v >= number(min))
                && (max == null || max.isEmpty() || v <= number(max));
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String education(Object code) {
        int i = (int) number(code);
        return i >= 1 && i <= EDUCATION.length ? EDUCATION[i - 1] : CommonApi.UNFILLED;
    }
}
