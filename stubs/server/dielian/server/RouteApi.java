/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * routes, comments, search, booking and payment orders.
 *
 * Tables: "routes" (seeded; divide 1 inland, 2 abroad), "route_comments" {route_id, uid, comment,
 * createtime}, "collects" {uid, route_id}, "visitors" {uid, truename, card_type, card_id, ...} and
 * "orders" {uid, product_type (2 a route, 4 VIP or diamonds, 1 flowers), product_id, route_id,
 * order_sn, order_title, product_price, product_count, order_amount, pay_terminal, state (0 unpaid),
 * createtime}. Nothing here marks an order paid: the billing stand-in always answers unpaid.
 */
package dielian.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class RouteApi {
    private RouteApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("Trip/Route/route_list", RouteApi::routeList);
        routes.put("Trip/Route/hotroute", RouteApi::hotRoute);
        routes.put("Trip/Route/detail", RouteApi::detail);
        routes.put("Trip/Route/collect", RouteApi::collect);
        routes.put("Trip/Route/uncollect", RouteApi::uncollect);
        routes.put("Trip/Route/get_comment_list", RouteApi::commentList);
        routes.put("Trip/Route/comment", RouteApi::comment);
        routes.put("Trip/Route/visitors_list", RouteApi::visitorsList);
        routes.put("Trip/Route/visitors_add", RouteApi::visitorsAdd);
        routes.put("Trip/Route/enrol", RouteApi::enrol);
        routes.put("Pay/Order/order_recharge", RouteApi::orderRecharge);
        routes.put("Pay/Alipay/signatures_url", RouteApi::signatures);
        // MatchMakerAcitivity's list of the matchmakers that MatchAdapter's send writes to.
        routes.put("Find/Matchmaker/matchmaker_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> m : call.store().table("matchmakers")) {
                Map<String, Object> item = new LinkedHashMap<>(m);
                item.put("id", String.valueOf(m.get("id")));
                item.put("avatar", call.imageUrl(String.valueOf(m.get("avatar"))));
                list.add(item);
            }
            return Reply.ok("获取成功", "list", list);
        });
    }

    /** A route as the lists show it (TripPhotoBean, TripBean, MysaveBean). */
    static Map<String, Object> routeItem(Call call, Map<String, Object> route) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String field : new String[]{"id", "route", "desc", "price", "startcity", "satisfaction"}) {
            item.put(field, String.valueOf(route.get(field)));
        }
        item.put("thumbnail", call.imageUrl(String.valueOf(route.get("thumbnail"))));
        item.put("tags", route.get("tags"));
        return item;
    }

    /** TripPhotoBean/TripBean: the page of routes of the divide (and type) asked, or matching the keyword. */
    private static Object routeList(Call call) {
        String keyword = call.param("keyword", "");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> route : call.store().table("routes")) {
            if (call.param("divide") != null && !Store.same(route.get("divide"), call.param("divide"))
                    || call.param("type") != null && !Store.same(route.get("type"), call.param("type"))
                    || !keyword.isEmpty() && !(route.get("route") + " " + route.get("desc") + " "
                    + route.get("startcity") + " " + route.get("tags")).contains(keyword)) {
                continue;
            }
            rows.add(routeItem(call, route));
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        if (page.isEmpty()) {
            return Reply.fail(keyword.isEmpty() ? "暂无更多路线" : "暂时没有开通相关线路");
        }
        Map<String, Object> answer = Reply.ok("获取成功", "list", page);
        answer.put("count", String.valueOf(rows.size()));
        return answer;
    }

    /** HotSearchBean: the hot routes' names. */
    private static Object hotRoute(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> route : call.store().where("routes", "hot", 1)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(route.get("id")));
            item.put("route", route.get("route"));
            list.add(item);
        }
        return Reply.ok("获取成功", "list", list);
    }

    /** RouteDetailBean: the route with its days, related routes and travels, collect state and comment count. */
    private static Object detail(Call call) {
        Map<String, Object> route = call.store().find("routes", "id", call.param("id"));
        if (route == null) {
            return Reply.fail("路线不存在");
        }
        Map<String, Object> detail = routeItem(call, route);
        for (String field : new String[]{"product_sn", "starttime", "endtime", "way", "address", "pay_notes",
                "cost_include", "cost_noinclude"}) {
            detail.put(field, route.get(field));
        }
        List<String> thumbnail = new ArrayList<>();
        for (Object name : (List<?>) route.get("pictures")) {
            thumbnail.add(call.imageUrl(String.valueOf(name)));
        }
        detail.put("thumbnail", thumbnail);
        detail.put("featureapp", call.imageUrl(String.valueOf(route.get("featureapp"))));
        detail.put("share_url", call.imageUrl("").replace("/img/", "/route/") + route.get("id"));
        detail.put("is_collect", collectOf(call, call.param("user_id"), route.get("id")) == null ? 0 : 1);
        detail.put("comment_count", call.store().where("route_comments", "route_id", route.get("id")).size());
        detail.put("tripday_list", route.get("tripdays"));
        List<Map<String, Object>> related = new ArrayList<>();
        for (Map<String, Object> other : call.store().where("routes", "divide", route.get("divide"))) {
            if (other != route) {
                related.add(routeItem(call, other));
            }
        }
        detail.put("releroute_list", related);
        List<Map<String, Object>> travels = new ArrayList<>();
        for (Map<String, Object> travel : call.store().table("travels")) {
            if (!java.util.Arrays.asList(String.valueOf(travel.get("route_ids")).split(",")).contains(String.valueOf(route.get("id")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(travel.get("id")));
            item.put("travels_title", travel.get("travels_title"));
            item.put("travels_content", travel.get("travels_content"));
            item.put("pic_url", call.imageUrl(String.valueOf(travel.get("pic_url"))));
            travels.add(item);
        }
        detail.put("reletravels_list", travels);
        return Reply.ok("获取成功", "list", detail);
    }

    private static Map<String, Object> collectOf(Call call, Object uid, Object routeId) {
        for (Map<String, Object> row : call.store().where("collects", "uid", uid)) {
            if (Store.same(row.get("route_id"), routeId)) {
                return row;
            }
        }
        return null;
    }

    private static Object collect(Call call) {
        if (call.store().find("users", "id", call.param("user_id")) == null
                || call.store().find("routes", "id", call.param("id")) == null) {
            return Reply.fail("收藏失败");
        }
        if (collectOf(call, call.param("user_id"), call.param("id")) == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", call.param("user_id"));
            row.put("route_id", call.param("id"));
            call.store().insert("collects", row);
        }
        return Reply.ok("收藏成功");
    }

    private static Object uncollect(Call call) {
        Map<String, Object> row = collectOf(call, call.param("user_id"), call.param("id"));
        if (row == null) {
            return Reply.fail("尚未收藏");
        }
        synchronized (call.store()) {
            call.store().table("collects").remove(row);
        }
        return Reply.ok("取消收藏");
    }

    /** RouteDiscussBean: a page of the route's comments, newest first, with totalPage. */
    private static Object commentList(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : call.store().where("route_comments", "route_id", call.param("route_id"))) {
            Map<String, Object> user = call.store().find("users", "id", c.get("uid"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", String.valueOf(c.get("uid")));
            item.put("uname", user == null ? "" : user.get("user_nicename"));
            item.put("avatar", call.imageUrl(user == null ? "avatar.png" : String.valueOf(user.get("avatar"))));
            item.put("comment", c.get("comment"));
            item.put("createtime", String.valueOf(c.get("createtime")));
            rows.add(0, item);
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        if (page.isEmpty()) {
            return Reply.fail("暂无评论");
        }
        int size = Math.max(1, call.intParam("page_size", 10));
        Map<String, Object> answer = Reply.ok("获取成功", "list", page);
        answer.put("totalPage", (rows.size() + size - 1) / size);
        return answer;
    }

    private static Object comment(Call call) {
        String comment = call.param("comment", "").trim();
        if (comment.isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        if (call.store().find("users", "id", call.param("user_id")) == null
                || call.store().find("routes", "id", call.param("route_id")) == null) {
            return Reply.fail("评论失败");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("route_id", call.param("route_id"));
        row.put("uid", call.param("user_id"));
        row.put("comment", comment);
        row.put("createtime", System.currentTimeMillis() / 1000);
        call.store().insert("route_comments", row);
        return Reply.ok("评论成功");
    }

    /** TourBean: the user's visitors, each with its card; list null when there are none. */
    private static Object visitorsList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : call.store().where("visitors", "uid", call.param("user_id"))) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("card_type", String.valueOf(v.get("card_type")));
            card.put("card_id", v.get("card_id"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(v.get("id")));
            item.put("truename", v.get("truename"));
            item.put("card_list", java.util.Collections.singletonList(card));
            list.add(item);
        }
        return Reply.ok("获取成功", "list", list.isEmpty() ? null : list);
    }

    private static Object visitorsAdd(Call call) {
        if (call.store().find("users", "id", call.param("user_id")) == null
                || call.param("truename", "").isEmpty() || call.param("card_id", "").isEmpty()) {
            return Reply.fail("添加失败");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", call.param("user_id"));
        for (String field : new String[]{"truename", "mobile", "email", "card_type", "card_id", "expire",
                "engsurname", "engname", "sex", "birthday"}) {
            row.put(field, call.param(field));
        }
        call.store().insert("visitors", row);
        return Reply.ok("添加成功");
    }

    /** EnRouteBean: books the route for the chosen visitors; the order made stays unpaid. */
    private static Object enrol(Call call) {
        Map<String, Object> route = call.store().find("routes", "id", call.param("id"));
        if (route == null || call.store().find("users", "id", call.param("user_id")) == null) {
            return Reply.fail("报名失败");
        }
        Map<String, Object> order = newOrder(call.param("user_id"), "2", route.get("id"));
        order.put("route_id", route.get("id"));
        order.put("order_title", route.get("route"));
        order.put("product_price", call.param("price", String.valueOf(route.get("price"))));
        order.put("order_amount", order.get("product_price"));
        for (String field : new String[]{"contact", "mobile", "email", "insurance", "visitors"}) {
            order.put(field, call.param(field));
        }
        call.store().insert("orders", order);
        Map<String, Object> answer = Reply.ok("报名成功");
        answer.put("order", String.valueOf(order.get("id")));
        return answer;
    }

    private static Map<String, Object> newOrder(Object uid, String productType, Object productId) {
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("uid", uid);
        order.put("product_type", productType);
        order.put("product_id", productId);
        order.put("order_sn", "DL" + System.nanoTime());
        order.put("state", 0);
        order.put("createtime", System.currentTimeMillis() / 1000);
        return order;
    }

    /**
     * VipOrderInforBean: the order to pay. For a route (product_type 2) product_id is the order
     * that enrol made; otherwise a new unpaid order for the product.
     */
    private static Object orderRecharge(Call call) {
        String uid = call.param("user_id");
        if (call.store().find("users", "id", uid) == null || call.param("order_amount", "").isEmpty()) {
            return Reply.fail("下单失败");
        }
        Map<String, Object> order = null;
        if ("2".equals(call.param("product_type"))) {
            order = call.store().find("orders", "id", call.param("product_id"));
            if (order == null || !Store.same(order.get("uid"), uid)) {
                return Reply.fail("订单不存在");
            }
        } else {
            order = call.store().insert("orders", newOrder(uid, call.param("product_type"), call.param("product_id")));
        }
        for (String field : new String[]{"order_title", "product_price", "product_count", "order_amount",
                "pay_terminal"}) {
            order.put(field, call.param(field));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("order_sn", order.get("order_sn"));
        info.put("order_amount", order.get("order_amount"));
        return Reply.ok("下单成功", "orderInfo", info);
    }

    /**
     * SingInforBean: the payment string of an order number (not signed: the billing stand-in checks
     * nothing). Any caller's order number is served, unless it is an order of "orders" already paid.
     */
    private static Object signatures(Call call) {
        Map<String, Object> order = call.store().find("orders", "order_sn", call.param("out_trade_no"));
        if (call.param("out_trade_no", "").isEmpty() || order != null && !Store.same(order.get("state"), 0)) {
            return Reply.fail("订单不存在或已支付");
        }
        StringBuilder orderString = new StringBuilder();
        for (Map.Entry<String, String> p : new TreeMap<>(call.params()).entrySet()) {
            orderString.append(orderString.length() == 0 ? "" : "&").append(p.getKey()).append('=').append(p.getValue());
        }
        return Reply.ok("签名成功", "orderString", orderString.toString());
    }
}
