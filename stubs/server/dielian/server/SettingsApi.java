/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * settings, feedback, password, gifts, orders and journeys.
 */
package dielian.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "feedbacks" (uid, content, time; feedback adds to it); read here: "gifts" (PeopleApi's
 * give_gift), "orders" (RouteApi's enrol and order_recharge; invita_order and agree add unpaid
 * ones with invitation_id), "collects" (RouteApi's collect) and "invitations" (LoveApi's invita;
 * agree and refuse add the user to its comma-separated agree_uid or refuse_uid).
 */
final class SettingsApi {
    private static final Map<String, String> PAGES = Map.of(
            "help", "<h3>帮助中心</h3><p>注册登录、完善资料、送花、邀约旅行，遇到问题请联系客服。</p>",
            "about", "<h3>关于蝶恋</h3><p>蝶恋是一个交友与情侣旅行的平台。</p>",
            "agreement", "<h3>注册协议</h3><p>注册即表示您同意遵守本平台的用户协议。</p>");
    private static final Map<String, String> TERMINALS = Map.of("1", "网站", "2", "iOS客户端", "3", "安卓客户端");

    private SettingsApi() {
    }

    static void register(Map<String, Action> routes) {
        for (String page : PAGES.keySet()) {
            routes.put("MyCenter/Html/" + page, call -> "<html><body>" + PAGES.get(page) + "</body></html>");
        }
        routes.put("User/Info/login_out", call -> user(call) == null ? Reply.fail("用户不存在") : Reply.ok("退出成功"));
        routes.put("User/Info/feedback", SettingsApi::feedback);
        routes.put("User/Info/edit_password", SettingsApi::editPassword);
        routes.put("MyCenter/MyGift/my_gift_list", SettingsApi::giftList);
        routes.put("MyCenter/MyOrder/get_my_order_list", SettingsApi::orderList);
        routes.put("MyCenter/MyTrip/mycollect", SettingsApi::myCollect);
        routes.put("MyCenter/MyTrip/myinvita", SettingsApi::myInvita);
        routes.put("MyCenter/MyTrip/beinvita", SettingsApi::beInvita);
        routes.put("MyCenter/MyTrip/myinvita_detail", SettingsApi::myInvitaDetail);
        routes.put("MyCenter/MyTrip/beinvita_detail", SettingsApi::beInvitaDetail);
        routes.put("MyCenter/MyTrip/agree", SettingsApi::agree);
        routes.put("MyCenter/MyTrip/refuse", SettingsApi::refuse);
        routes.put("MyCenter/MyTrip/invita_order", SettingsApi::invitaOrder);
    }

    private static Map<String, Object> user(Call call) {
        return call.store().find("users", "id", call.param("user_id", ""));
    }

    private static Object feedback(Call call) {
        String content = call.param("content", "").trim();
        if (user(call) == null) {
            return Reply.fail("用户不存在");
        }
        if (content.isEmpty()) {
            return Reply.fail("反馈内容不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", call.param("user_id"));
        row.put("content", content);
        row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        call.store().insert("feedbacks", row);
        return Reply.ok("感谢您的反馈");
    }

    /** ResultBean: old_pass must be the stored password, new_pass a different, non-empty one. */
    private static Object editPassword(Call call) {
        Map<String, Object> user = user(call);
        String newPass = call.param("new_pass", "");
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (!String.valueOf(user.get("password")).equals(call.param("old_pass"))) {
            return Reply.fail("原密码错误");
        }
        if (newPass.isEmpty() || newPass.equals(call.param("old_pass"))) {
            return Reply.fail("新密码不能为空或与原密码相同");
        }
        user.put("password", newPass);
        return Reply.ok("密码修改成功");
    }

    /** MyGiftBean: dataList, the gifts the user gave (type 1) or received (type 2), newest first, with the other user. */
    private static Object giftList(Call call) {
        boolean given = "1".equals(call.param("type"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> gift : call.store().where("gifts", given ? "from" : "to", call.param("user_id", ""))) {
            Map<String, Object> other = call.store().find("users", "id", gift.get(given ? "to" : "from"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", String.valueOf(gift.get(given ? "to" : "from")));
            item.put("avatar", call.imageUrl(other == null ? "avatar.png" : String.valueOf(other.get("avatar"))));
            item.put("user_nicename", other == null ? "" : other.get("user_nicename"));
            item.put("giftmessage", gift.get("gift"));
            item.put("givetime", gift.get("time"));
            rows.add(0, item);
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        return page.isEmpty() ? Reply.fail("暂无礼物") : Reply.ok("获取成功", "dataList", page);
    }

    /** OrderBean: the user's orders of product_type (0 every type), unpaid (order_status 1) or paid (2), newest first. */
    private static Object orderList(Call call) {
        String type = call.param("product_type", "0");
        boolean unpaid = !"2".equals(call.param("order_status"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> order : call.store().where("orders", "uid", call.param("user_id", ""))) {
            if (!"0".equals(type) && !Store.same(order.get("product_type"), type)
                    || unpaid != Store.same(order.get("state"), 0)) {
                continue;
            }
            Map<String, Object> route = call.store().find("routes", "id", order.get("route_id"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("order_sn", order.get("order_sn"));
            item.put("order_title", order.get("order_title"));
            item.put("order_status", unpaid ? "未支付" : "已支付");
            item.put("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                    new Date(((Number) order.get("createtime")).longValue() * 1000)));
            item.put("pay_terminal", TERMINALS.getOrDefault(String.valueOf(order.get("pay_terminal")), ""));
            item.put("product_price", order.get("order_amount") != null ? order.get("order_amount") : order.get("product_price"));
            item.put("cover_img", call.imageUrl(route == null ? "order.png" : String.valueOf(route.get("thumbnail"))));
            rows.add(0, item);
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        return page.isEmpty() ? Reply.fail("暂无订单") : Reply.ok("获取成功", "dataList", page);
    }

    /** MysaveBean: the routes the user collected, newest first. */
    private static Object myCollect(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> collect : call.store().where("collects", "uid", call.param("user_id", ""))) {
            Map<String, Object> route = call.store().find("routes", "id", collect.get("route_id"));
            if (route != null) {
                rows.add(0, RouteApi.routeItem(call, route));
            }
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        return page.isEmpty() ? Reply.fail("暂无收藏") : Reply.ok("获取成功", "list", page);
    }

    private static List<String> ids(Object commaSeparated) {
        List<String> ids = new ArrayList<>();
        for (String id : String.valueOf(commaSeparated == null ? "" : commaSeparated).split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String names(Call call, List<String> uids) {
        List<String> names = new ArrayList<>();
        for (String uid : uids) {
            Map<String, Object> user = call.store().find("users", "id", uid);
            names.add(user == null ? uid : String.valueOf(user.get("user_nicename")));
        }
        return String.join("、", names);
    }

    /** The user's own order of the invitation (the one agree or invita_order made), or null. */
    private static Map<String, Object> orderOf(Call call, Map<String, Object> invitation, Object uid) {
        for (Map<String, Object> order : call.store().where("orders", "invitation_id", invitation.get("id"))) {
            if (Store.same(order.get("uid"), uid)) {
                return order;
            }
        }
        return null;
    }

    /** What both lists show of an invitation; the scenic spot's name is its endcity. */
    private static Map<String, Object> invitaItem(Call call, Map<String, Object> invitation) {
        Map<String, Object> scenic = call.store().find("scenics", "id", invitation.get("endcity"));
        Map<String, Object> route = call.store().find("routes", "id", invitation.get("route_id"));
        Map<String, Object> sender = call.store().find("users", "id", invitation.get("uid"));
        Map<String, Object> order = orderOf(call, invitation, call.param("user_id"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(invitation.get("id")));
        item.put("route_id", String.valueOf(invitation.get("route_id")));
        item.put("uname", sender == null ? "" : sender.get("user_nicename"));
        item.put("endcity", scenic == null ? String.valueOf(invitation.get("endcity")) : scenic.get("scenic"));
        item.put("pic_url", call.imageUrl(String.valueOf(invitation.get("pic_url"))));
        item.put("video_len", String.valueOf(invitation.get("video_len")));
        item.put("type", String.valueOf(invitation.get("type")));
        item.put("order_sn", order == null ? "" : order.get("order_sn"));
        item.put("total", route == null ? "0" : String.valueOf(route.get("price")));
        return item;
    }

    /**
     * MyGuangJingBean: the invitations the user sent. is_pay 1 (to pay; orders stay unpaid) once an
     * invitee agreed and the sender has a share (type 1 AA, 2 the sender), else 0 (nothing to pay);
     * feedback says who agreed or refused.
     */
    private static Object myInvita(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> invitation : LoveApi.newestFirst(call.store().where("invitations", "uid", call.param("user_id", "")))) {
            Map<String, Object> item = invitaItem(call, invitation);
            List<String> agreed = ids(invitation.get("agree_uid"));
            List<String> refused = ids(invitation.get("refuse_uid"));
            String feedback = agreed.isEmpty() ? (refused.isEmpty() ? "等待TA的回应" : names(call, refused) + " 已拒绝")
                    : names(call, agreed) + " 已同意";
            item.put("feedback", feedback);
            item.put("is_pay", !agreed.isEmpty() && !"3".equals(item.get("type")) ? "1" : "0");
            rows.add(item);
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        return page.isEmpty() ? Reply.fail("暂无邀约") : Reply.ok("获取成功", "list", page);
    }

    /**
     * MyGuangJingBean: the invitations sent to the user. is_agree 3 not answered, 1 agreed (pay_status
     * 1: its order unpaid), 2 refused, 4 with is_pay 5 when another invitee agreed first.
     */
    private static Object beInvita(Call call) {
        String me = call.param("user_id", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> invitation : LoveApi.newestFirst(call.store().table("invitations"))) {
            if (!ids(invitation.get("touid")).contains(me)) {
                continue;
            }
            Map<String, Object> item = invitaItem(call, invitation);
            List<String> agreed = ids(invitation.get("agree_uid"));
            String state = agreed.contains(me) ? "1" : ids(invitation.get("refuse_uid")).contains(me) ? "2"
                    : agreed.isEmpty() ? "3" : "4";
            item.put("is_agree", state);
            item.put("is_pay", "4".equals(state) ? "5" : "1");
            item.put("pay_status", "1".equals(state) ? "1" : "0");
            rows.add(item);
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        return page.isEmpty() ? Reply.fail("暂无邀约") : Reply.ok("获取成功", "list", page);
    }

    private static Map<String, Object> routeOf(Call call, Map<String, Object> invitation) {
        Map<String, Object> route = call.store().find("routes", "id", invitation.get("route_id"));
        return route == null ? null : RouteApi.routeItem(call, route);
    }

    /** MySendBean: the sender's invitation with its route and invitees (is_agree 1 agreed, 2 waiting, 3 refused; only who agreed once one did). */
    private static Object myInvitaDetail(Call call) {
        Map<String, Object> invitation = call.store().find("invitations", "id", call.param("id", ""));
        if (invitation == null || !Store.same(invitation.get("uid"), call.param("user_id"))) {
            return Reply.fail("邀约不存在");
        }
        List<String> agreed = ids(invitation.get("agree_uid"));
        List<String> refused = ids(invitation.get("refuse_uid"));
        List<Map<String, Object>> users = new ArrayList<>();
        for (String uid : ids(invitation.get("touid"))) {
            if (!agreed.isEmpty() && !agreed.contains(uid)) {
                continue;
            }
            Map<String, Object> user = call.store().find("users", "id", uid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uname", user == null ? "" : user.get("user_nicename"));
            item.put("avatar", call.imageUrl(user == null ? "avatar.png" : String.valueOf(user.get("avatar"))));
            item.put("is_agree", agreed.contains(uid) ? "1" : refused.contains(uid) ? "3" : "2");
            users.add(item);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("type", String.valueOf(invitation.get("type")));
        detail.put("pic_url", call.imageUrl(String.valueOf(invitation.get("pic_url"))));
        detail.put("video", call.imageUrl(String.valueOf(invitation.get("video"))));
        detail.put("agree_uid", String.join(",", agreed));
        detail.put("route", routeOf(call, invitation));
        detail.put("invita_user", users);
        return Reply.ok("获取成功", "list", detail);
    }

    /** The invitation id sent to user_id, or null. */
    private static Map<String, Object> received(Call call) {
        Map<String, Object> invitation = call.store().find("invitations", "id", call.param("id", ""));
        return invitation == null || !ids(invitation.get("touid")).contains(call.param("user_id", "")) ? null : invitation;
    }

    /** SendMeBean: the invitation sent to the user, with the scenic spot and the route. */
    private static Object beInvitaDetail(Call call) {
        Map<String, Object> invitation = received(call);
        if (invitation == null) {
            return Reply.fail("邀约不存在");
        }
        Map<String, Object> route = call.store().find("routes", "id", invitation.get("route_id"));
        Map<String, Object> item = invitaItem(call, invitation);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("type", item.get("type"));
        detail.put("pic_url", item.get("pic_url"));
        detail.put("video", call.imageUrl(String.valueOf(invitation.get("video"))));
        detail.put("location", item.get("endcity"));
        detail.put("location_desc", "<p>" + item.get("endcity") + (route == null ? "" : "：" + route.get("address")) + "</p>");
        detail.put("route", routeOf(call, invitation));
        return Reply.ok("获取成功", "list", detail);
    }

    /** The user's unpaid order of the invitation at totleprice, made once (product_type 2, as routes). */
    private static Map<String, Object> order(Call call, Map<String, Object> invitation) {
        Map<String, Object> order = orderOf(call, invitation, call.param("user_id"));
        if (order == null) {
            Map<String, Object> route = call.store().find("routes", "id", invitation.get("route_id"));
            order = new LinkedHashMap<>();
            order.put("uid", call.param("user_id"));
            order.put("product_type", "2");
            order.put("product_id", invitation.get("route_id"));
            order.put("route_id", invitation.get("route_id"));
            order.put("invitation_id", invitation.get("id"));
            order.put("order_sn", "DL" + System.nanoTime());
            order.put("order_title", invitaItem(call, invitation).get("endcity"));
            order.put("product_price", call.param("totleprice", route == null ? "0" : String.valueOf(route.get("price"))));
            order.put("order_amount", order.get("product_price"));
            order.put("pay_terminal", "3");
            order.put("state", 0);
            order.put("createtime", System.currentTimeMillis() / 1000);
            call.store().insert("orders", order);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("order_sn", order.get("order_sn"));
        return answer;
    }

    /** OrderSingBean: the invitee agrees (when no one agreed before) and gets an unpaid order. */
    private static Object agree(Call call) {
        Map<String, Object> invitation = received(call);
        if (invitation == null) {
            return Reply.fail("邀约不存在");
        }
        String me = call.param("user_id");
        List<String> agreed = ids(invitation.get("agree_uid"));
        if (ids(invitation.get("refuse_uid")).contains(me) || !agreed.isEmpty() && !agreed.contains(me)) {
            return Reply.fail("该邀约已回复");
        }
        if (!agreed.contains(me)) {
            invitation.put("agree_uid", me);
            invitation.put("state", "1");
        }
        return Reply.ok("已同意", "order", order(call, invitation));
    }

    private static Object refuse(Call call) {
        Map<String, Object> invitation = received(call);
        if (invitation == null) {
            return Reply.fail("邀约不存在");
        }
        String me = call.param("user_id");
        List<String> refused = ids(invitation.get("refuse_uid"));
        if (refused.contains(me) || ids(invitation.get("agree_uid")).contains(me)) {
            return Reply.fail("该邀约已回复");
        }
        refused.add(me);
        invitation.put("refuse_uid", String.join(",", refused));
        return Reply.ok("已拒绝");
    }

    /** OrderSingBean: the sender's unpaid order for the agreed invitation of route id (as MyGuangJingAdapter sends it). */
    private static Object invitaOrder(Call call) {
        for (Map<String, Object> invitation : LoveApi.newestFirst(call.store().where("invitations", "uid", call.param("user_id", "")))) {
            if (Store.same(invitation.get("route_id"), call.param("id")) && !ids(invitation.get("agree_uid")).isEmpty()) {
                return Reply.ok("下单成功", "order", order(call, invitation));
            }
        }
        return Reply.fail("邀约不存在或尚无人同意");
    }
}
