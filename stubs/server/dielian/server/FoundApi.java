/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * new VIPs, the flower king auction, visits and chats.
 */
package dielian.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: "visits" (id, visitor, visited: user ids, time "yyyy-MM-dd HH:mm:ss"; Find/Visit/user_browser
 * adds to it), "compete" (the running auction: starting_price, end_time), "compete_bids" (id,
 * user_id, price, time; the highest bid's user is the king), "compete_kings" (past kings: uid,
 * price, time), "match_messages" (id, user_id, matchmaker_id, type "1" the user's / "2" the
 * matchmaker's, content, createdate), "messages" (id, from_uid, to_uid, content, createdate;
 * MainApi's message_list reads it).
 */
final class FoundApi {
    private FoundApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("Find/Index/vipnewlist", FoundApi::vipNewList);
        routes.put("Find/Compete/get_compete_info", FoundApi::competeInfo);
        routes.put("Find/CompeteShow/get_compete_king", FoundApi::competeKings);
        routes.put("Find/Compete/compete", FoundApi::compete);
        routes.put("Find/Compete/get_login_user_compete_info", FoundApi::userCompeteInfo);
        routes.put("Find/Visit/get_browser_me", FoundApi::browserMe);
        routes.put("Find/Visit/get_me_browse", FoundApi::meBrowse);
        routes.put("Find/Visit/get_me_browse_by_date", FoundApi::meBrowseByDate);
        routes.put("Find/Matchmaker/message_list", FoundApi::matchMessages);
        routes.put("Find/Matchmaker/send_message", FoundApi::sendMatchMessage);
        routes.put("Message/Message/send_message", FoundApi::sendMessage);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> user(Call call, Object id) {
        return call.store().find("users", "id", id);
    }

    /** A user in the shape of the visit lists: user_info with area names in area_city/area_provice. */
    private static Map<String, Object> person(Call call, Map<String, Object> user) {
        Map<String, Object> row = CommonApi.userInfo(call, user);
        row.put("id", row.get("uid"));
        row.put("area_city", row.get("area_city_str"));
        row.put("area_provice", row.get("area_provice_str"));
        return row;
    }

    /** NewVipBean: a page of the VIP (level 2) and diamond (level 3) members, newest first. */
    private static Object vipNewList(Call call) {
        List<Map<String, Object>> vips = new ArrayList<>();
        for (Map<String, Object> u : call.store().table("users")) {
            if ("2".equals(String.valueOf(u.get("level"))) || "3".equals(String.valueOf(u.get("level")))) {
                vips.add(0, person(call, u));
            }
        }
        List<Map<String, Object>> page = Reply.page(vips, call);
        return page.isEmpty() ? Reply.fail("没有更多数据") : Reply.ok("获取成功", "list", page);
    }

    private static Map<String, Object> highestBid(Call call) {
        Map<String, Object> best = null;
        for (Map<String, Object> bid : call.store().table("compete_bids")) {
            if (best == null || price(bid) > price(best)) {
                best = bid;
            }
        }
        return best;
    }

    private static long price(Map<String, Object> bid) {
        return Long.parseLong(String.valueOf(bid.get("price")));
    }

    /** The price to beat: the highest bid, or the starting price while nobody has bid. */
    private static long currentPrice(Call call) {
        Map<String, Object> best = highestBid(call);
        return best != null ? price(best) : Long.parseLong(String.valueOf(call.store().table("compete").get(0).get("starting_price")));
    }

    /** RobkingBean: the running auction, with the current king (the highest bidder) in user_info. */
    private static Object competeInfo(Call call) {
        Map<String, Object> round = call.store().table("compete").get(0);
        Map<String, Object> best = highestBid(call);
        Set<String> bidders = new LinkedHashSet<>();
        for (Map<String, Object> bid : call.store().table("compete_bids")) {
            bidders.add(String.valueOf(bid.get("user_id")));
        }
        Map<String, Object> answer = Reply.ok("获取成功");
        answer.put("max_price", String.valueOf(currentPrice(call)));
        answer.put("starting_price", String.valueOf(round.get("starting_price")));
        answer.put("compete_counts", String.valueOf(call.store().table("compete_bids").size()));
        answer.put("people_num", String.valueOf(bidders.size()));
        answer.put("end_time", String.valueOf(round.get("end_time")));
        long left = 0;
        try {
            left = Math.max(0, (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(round.get("end_time"))).getTime()
                    - System.currentTimeMillis()) / 1000);
        } catch (java.text.ParseException ignored) {
            // an unreadable end time counts as ended
        }
        answer.put("remaining_time", String.valueOf(left));
        Map<String, Object> king = best == null ? null : user(call, best.get("user_id"));
        answer.put("user_info", king == null ? null : CommonApi.userInfo(call, king));
        return answer;
    }

    /** RobKingPhotoBean: the past flower kings, latest first. */
    private static Object competeKings(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> k : call.store().table("compete_kings")) {
            Map<String, Object> u = user(call, k.get("uid"));
            if (u != null) {
                Map<String, Object> row = CommonApi.userInfo(call, u);
                row.put("price", String.valueOf(k.get("price")));
                rows.add(0, row);
            }
        }
        return Reply.ok("获取成功", "dataList", rows);
    }

    /** RobPriceBean: a bid of step_price flowers; it must be above the current price. */
    private static Object compete(Call call) {
        Map<String, Object> u = user(call, call.param("user_id", ""));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        long bid;
        try {
            bid = Long.parseLong(call.param("step_price", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请输入出价的朵数");
        }
        long current = currentPrice(call);
        if (bid <= current) {
            return Reply.fail("出价需高于当前价" + current + "朵蝶恋花");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", String.valueOf(u.get("id")));
        row.put("price", String.valueOf(bid));
        row.put("time", now());
        call.store().insert("compete_bids", row);
        return Reply.ok("出价成功");
    }

    /** LimtMsgBean: the user's highest bid ("0" when none) and the current price. */
    private static Object userCompeteInfo(Call call) {
        long mine = 0;
        for (Map<String, Object> bid : call.store().where("compete_bids", "user_id", call.param("user_id", ""))) {
            mine = Math.max(mine, price(bid));
        }
        Map<String, Object> answer = Reply.ok("获取成功");
        answer.put("your_price", String.valueOf(mine));
        answer.put("current_price", String.valueOf(currentPrice(call)));
        return answer;
    }

    /** The visits (newest first) whose field mine is the user, each other user once, by day when day is given. */
    private static List<Map<String, Object>> visits(Call call, String mine, String other, String day) {
        List<Map<String, Object>> rows = new ArrayList<>(call.store().where("visits", mine, call.param("user_id", "")));
        Collections.reverse(rows);
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> v : rows) {
            String key = (day == null ? "" : String.valueOf(v.get("time")).substring(0, 10)) + "/" + v.get(other);
            if ((day == null || String.valueOf(v.get("time")).startsWith(day)) && seen.add(key)) {
                out.add(v);
            }
        }
        return out;
    }

    /** WsmDataListBean: a page of the people who visited the user, latest visit first; total counts them all. */
    private static Object browserMe(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : visits(call, "visited", "visitor", null)) {
            Map<String, Object> u = user(call, v.get("visitor"));
            if (u != null) {
                Map<String, Object> row = person(call, u);
                row.put("time", v.get("time"));
                rows.add(row);
            }
        }
        Map<String, Object> answer = Reply.ok("获取成功", "dataList", Reply.page(rows, call));
        answer.put("total", String.valueOf(rows.size()));
        return answer;
    }

    /** MyDataListBean: the days on which the user visited people, latest first, each with whom. */
    private static Object meBrowse(Call call) {
        Map<String, List<Map<String, Object>>> days = new LinkedHashMap<>();
        for (Map<String, Object> v : visits(call, "visitor", "visited", "")) {
            Map<String, Object> u = user(call, v.get("visited"));
            if (u != null) {
                days.computeIfAbsent(String.valueOf(v.get("time")).substring(0, 10), d -> new ArrayList<>()).add(person(call, u));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", day.getKey());
            row.put("dayList", day.getValue());
            rows.add(row);
        }
        return Reply.ok("获取成功", "dataList", rows);
    }

    /** MyDayListBean: a page of the people the user visited on browse_date (yyyy-MM-dd). */
    private static Object meBrowseByDate(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> v : visits(call, "visitor", "visited", call.param("browse_date", ""))) {
            Map<String, Object> u = user(call, v.get("visited"));
            if (u != null) {
                rows.add(person(call, u));
            }
        }
        return Reply.ok("获取成功", "dataList", Reply.page(rows, call));
    }

    /** The matchmaker of the request: matchmaker_id (the chat) or match_id (MatchAdapter's help). */
    private static String matchmaker(Call call) {
        return call.param("matchmaker_id", call.param("match_id", ""));
    }

    /** MatchMessageBean: a page of the chat with the matchmaker counted from the newest, in the order sent. */
    private static Object matchMessages(Call call) {
        List<Map<String, Object>> chat = new ArrayList<>();
        for (Map<String, Object> m : call.store().where("match_messages", "user_id", call.param("user_id", ""))) {
            if (Store.same(m.get("matchmaker_id"), matchmaker(call))) {
                chat.add(0, m);
            }
        }
        List<Map<String, Object>> page = Reply.page(chat, call);
        if (page.isEmpty()) {
            return Reply.fail("没有更多消息");
        }
        Collections.reverse(page);
        Map<String, Object> u = user(call, call.param("user_id", ""));
        Map<String, Object> mm = call.store().find("matchmakers", "id", matchmaker(call));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : page) {
            Map<String, Object> row = new LinkedHashMap<>();
            boolean mine = "1".equals(String.valueOf(m.get("type")));
            row.put("type", String.valueOf(m.get("type")));
            row.put("content", m.get("content"));
            row.put("createdate", m.get("createdate"));
            row.put("avatar", mine ? CommonApi.userInfo(call, u).get("avatar")
                    : call.imageUrl(mm == null ? "matchmaker.png" : String.valueOf(mm.get("avatar"))));
            rows.add(row);
        }
        return Reply.ok("获取成功", "dataList", rows);
    }

    /** MatchSendBean/SendMatchBean: the user's message to the matchmaker. */
    private static Object sendMatchMessage(Call call) {
        Map<String, Object> u = user(call, call.param("user_id", ""));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (call.store().find("matchmakers", "id", matchmaker(call)) == null) {
            return Reply.fail("红娘不存在");
        }
        if (call.param("content", "").trim().isEmpty()) {
            return Reply.fail("消息内容不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", String.valueOf(u.get("id")));
        row.put("matchmaker_id", matchmaker(call));
        row.put("type", "1");
        row.put("content", call.param("content"));
        row.put("createdate", now());
        call.store().insert("match_messages", row);
        return Reply.ok("发送成功");
    }

    /** SendMsgBean: the user's message to friend_id. */
    private static Object sendMessage(Call call) {
        Map<String, Object> u = user(call, call.param("user_id", ""));
        if (u == null || user(call, call.param("friend_id", "")) == null) {
            return Reply.fail("用户不存在");
        }
        if (call.param("content", "").trim().isEmpty()) {
            return Reply.fail("消息内容不能为空");
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("from_uid", String.valueOf(u.get("id")));
        row.put("to_uid", call.param("friend_id"));
        row.put("content", call.param("content"));
        row.put("createdate", now());
        call.store().insert("messages", row);
        return Reply.ok("发送成功");
    }
}
