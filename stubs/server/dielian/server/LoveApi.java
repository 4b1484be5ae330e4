/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * travel stories, custom trips and invitations.
 */
package dielian.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoveApi {
    private LoveApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("Trip/Travels/travels_list", LoveApi::travelsList);
        routes.put("Trip/Travels/detail", LoveApi::travelsDetail);
        routes.put("Trip/Travels/clickup", LoveApi::clickup);
        routes.put("Trip/Travels/unclickup", LoveApi::unclickup);
        routes.put("Trip/Travels/reply_list", LoveApi::replyList);
        routes.put("Trip/Travels/reply", LoveApi::reply);
        routes.put("Trip/Made/scenic_list", call -> Reply.ok("获取成功", "list", scenics(call)));
        routes.put("Trip/Made/made_list", LoveApi::madeList);
        routes.put("Trip/Made/made", LoveApi::made);
        routes.put("Trip/Invita/invita_list", LoveApi::invitaList);
        routes.put("Trip/Invita/detail", LoveApi::invitaDetail);
        routes.put("Trip/Invita/route_list", LoveApi::routeList);
        routes.put("Trip/Invita/invita", LoveApi::invita);
    }

    /** LoverPlayBean: the travel stories, newest first, a page of them and the total. */
    private static Object travelsList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> all = newestFirst(call.store().table("travels"));
        for (Map<String, Object> travels : Reply.page(all, call)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(travels.get("id")));
            item.put("travels_title", travels.get("travels_title"));
            item.put("travels_content", travels.get("travels_content"));
            item.put("pic_url", image(call, travels.get("pic_url")));
            item.put("reply", String.valueOf(call.store().where("travels_replies", "travels_id", travels.get("id")).size()));
            list.add(item);
        }
        Map<String, Object> answer = Reply.ok("获取成功", "total", String.valueOf(all.size()));
        answer.put("list", list);
        return answer;
    }

    /** LoveDetailsBean: one story with its photos, counts, whether user_id liked it and its routes. */
    private static Object travelsDetail(Call call) {
        Map<String, Object> travels = call.store().find("travels", "id", call.param("id", ""));
        if (travels == null) {
            return Reply.fail("游记不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("travels_title", travels.get("travels_title"));
        item.put("travels_content", travels.get("travels_content"));
        item.put("pic_url", image(call, travels.get("pic_url")));
        List<String> pics = new ArrayList<>();
        for (Object pic : (List<?>) travels.get("pic_list")) {
            pics.add(image(call, pic));
        }
        item.put("pic_list", pics);
        item.put("up", String.valueOf(call.store().where("travels_ups", "travels_id", travels.get("id")).size()));
        item.put("reply", String.valueOf(call.store().where("travels_replies", "travels_id", travels.get("id")).size()));
        item.put("is_clickup", findUp(call, call.param("id", "")) == null ? 0 : 1);
        item.put("route_list", routes(call, text(travels.get("route_ids"))));
        return Reply.ok("获取成功", "list", item);
    }

    /** ZanBean: user_id likes travels_id once (a row of travels_ups); the story's count goes up. */
    private static Object clickup(Call call) {
        String travelsId = call.param("travels_id", "");
        if (call.store().find("travels", "id", travelsId) == null) {
            return Reply.fail("游记不存在");
        }
        if (findUp(call, travelsId) != null) {
            return Reply.fail("已经赞过了");
        }
        Map<String, Object> up = new LinkedHashMap<>();
        up.put("travels_id", travelsId);
        up.put("uid", call.param("user_id", ""));
        call.store().insert("travels_ups", up);
        return Reply.ok("点赞成功");
    }

    /** UnZanBean: takes back user_id's like of travels_id; the story's count goes down. */
    private static Object unclickup(Call call) {
        Map<String, Object> up = findUp(call, call.param("travels_id", ""));
        if (up == null) {
            return Reply.fail("还没有赞过");
        }
        call.store().table("travels_ups").remove(up);
        return Reply.ok("已取消赞");
    }

    private static Map<String, Object> findUp(Call call, String travelsId) {
        for (Map<String, Object> up : call.store().where("travels_ups", "travels_id", travelsId)) {
            if (Store.same(up.get("uid"), call.param("user_id", ""))) {
                return up;
            }
        }
        return null;
    }

    /** DiscussBean: the replies to travels_id, newest first, a page of them and the number of pages. */
    private static Object replyList(Call call) {
        List<Map<String, Object>> all = newestFirst(call.store().where("travels_replies", "travels_id", call.param("travels_id", "")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> reply : Reply.page(all, call)) {
            Map<String, Object> user = call.store().find("users", "id", reply.get("uid"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(reply.get("id")));
            item.put("uname", user == null ? "" : user.get("user_nicename"));
            item.put("avatar", user == null ? "" : image(call, user.get("avatar")));
            item.put("createtime", text(reply.get("createtime")));
            item.put("reply_content", reply.get("reply_content"));
            list.add(item);
        }
        int size = Math.max(1, call.intParam("page_size", 10));
        Map<String, Object> answer = Reply.ok("获取成功", "totalPage", (all.size() + size - 1) / size);
        answer.put("list", list);
        return answer;
    }

    /** SendDiscussBean: keeps user_id's reply_content to travels_id; an empty one is refused. */
    private static Object reply(Call call) {
        String content = call.param("reply_content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("评论内容不能为空");
        }
        if (call.store().find("travels", "id", call.param("travels_id", "")) == null) {
            return Reply.fail("游记不存在");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("travels_id", call.param("travels_id"));
        reply.put("uid", call.param("user_id", ""));
        reply.put("reply_content", content);
        reply.put("createtime", System.currentTimeMillis() / 1000);
        call.store().insert("travels_replies", reply);
        return Reply.ok("评论成功");
    }

    /** CustomBean: the scenic spots, {id, scenic}. */
    private static List<Map<String, Object>> scenics(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> scenic : call.store().table("scenics")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(scenic.get("id")));
            item.put("scenic", scenic.get("scenic"));
            list.add(item);
        }
        return list;
    }

    /** LoveCustomListBean: user_id's custom trip requests, newest first; none is status 0. */
    private static Object madeList(Call call) {
        List<Map<String, Object>> all = newestFirst(call.store().where("mades", "uid", call.param("user_id", "")));
        if (all.isEmpty()) {
            return Reply.fail("暂无定制");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> made : Reply.page(all, call)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : new String[]{"type", "status", "startcity", "starttime", "tourday", "tourcount", "budget"}) {
                item.put(field, text(made.get(field)));
            }
            Map<String, Object> scenic = call.store().find("scenics", "id", made.get("endcity"));
            item.put("endcity", scenic == null ? text(made.get("endcity")) : scenic.get("scenic"));
            list.add(item);
        }
        Map<String, Object> answer = Reply.ok("获取成功", "total", String.valueOf(all.size()));
        answer.put("list", list);
        return answer;
    }

    /** PersonCustomBean: keeps the request (table mades, status 1: followed up by service); the required fields must be there. */
    private static Object made(Call call) {
        if (call.param("endcity", "").isEmpty()) {
            return Reply.fail("请选择目的地");
        }
        if (call.param("starttime", "").isEmpty()) {
            return Reply.fail("请选择出发日期");
        }
        if (call.param("truename", "").isEmpty()) {
            return Reply.fail("请填写姓名");
        }
        if (call.param("mobile", "").isEmpty()) {
            return Reply.fail("请填写手机号");
        }
        Map<String, Object> made = new LinkedHashMap<>();
        made.put("uid", call.param("user_id", ""));
        for (String field : new String[]{"type", "startcity", "endcity", "starttime", "tourday", "tourcount", "budget",
                "other", "truename", "mobile", "email"}) {
            made.put(field, call.param(field, ""));
        }
        made.put("status", "1");
        made.put("createtime", System.currentTimeMillis() / 1000);
        call.store().insert("mades", made);
        return Reply.ok("定制成功");
    }

    /** AngleListBean: every invitation, newest first, with its sender's name, frame picture and video length. */
    private static Object invitaList(Call call) {
        List<Map<String, Object>> all = newestFirst(call.store().table("invitations"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> invitation : Reply.page(all, call)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(invitation.get("id")));
            item.put("uname", uname(call, invitation));
            item.put("pic_url", image(call, invitation.get("pic_url")));
            item.put("video_len", text(invitation.get("video_len")));
            list.add(item);
        }
        Map<String, Object> answer = Reply.ok("获取成功", "total", String.valueOf(all.size()));
        answer.put("list", list);
        return answer;
    }

    /** AngleDetailBean: one invitation with its video, dates, way and route. */
    private static Object invitaDetail(Call call) {
        Map<String, Object> invitation = call.store().find("invitations", "id", call.param("id", ""));
        if (invitation == null) {
            return Reply.fail("邀约不存在");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", text(invitation.get("id")));
        item.put("uname", uname(call, invitation));
        item.put("pic_url", image(call, invitation.get("pic_url")));
        item.put("video", image(call, invitation.get("video")));
        for (String field : new String[]{"video_len", "invita_starttime", "invita_endtime", "type"}) {
            item.put(field, text(invitation.get(field)));
        }
        item.put("route_list", routes(call, text(invitation.get("route_id"))));
        return Reply.ok("获取成功", "list", item);
    }

    /** DesignRouteBean: the routes to the scenic spot id (the spot's route_ids). */
    private static Object routeList(Call call) {
        Map<String, Object> scenic = call.store().find("scenics", "id", call.param("id", ""));
        if (scenic == null) {
            return Reply.fail("目的地不存在");
        }
        return Reply.ok("获取成功", "list", routes(call, text(scenic.get("route_ids"))));
    }

    /**
     * InviteBean: user_id invites touid (comma-separated uids) to route_id at endcity (a scenic spot id)
     * between invita_starttime and invita_endtime, paying by type (1 AA, 2 the sender, 3 the invitee),
     * with a video (parts pic_url and video). Kept in table invitations, state "0" (not answered yet).
     */
    private static Object invita(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (call.param("touid", "").isEmpty()) {
            return Reply.fail("请选择邀约对象");
        }
        Call.Upload pic = call.file("pic_url");
        Call.Upload video = call.file("video");
        if (pic == null || video == null) {
            return Reply.fail("请上传视频");
        }
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("uid", user.get("id"));
        for (String field : new String[]{"touid", "route_id", "endcity", "invita_starttime", "invita_endtime", "type",
                "video_len"}) {
            invitation.put(field, call.param(field, ""));
        }
        invitation.put("pic_url", pic.fileName);
        invitation.put("video", video.fileName);
        invitation.put("state", "0");
        invitation.put("agree_uid", "");
        invitation.put("refuse_uid", "");
        invitation.put("createtime", System.currentTimeMillis() / 1000);
        call.store().insert("invitations", invitation);
        return Reply.ok("发布邀约成功");
    }

    /** The routes (table routes) of the comma-separated ids, in the shape of the route list items. */
    private static List<Map<String, Object>> routes(Call call, String ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            Map<String, Object> route = call.store().find("routes", "id", id.trim());
            if (route == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(route.get("id")));
            item.put("route", route.get("route"));
            item.put("desc", route.get("desc"));
            item.put("thumbnail", image(call, route.get("thumbnail")));
            item.put("startcity", route.get("startcity"));
            item.put("price", text(route.get("price")));
            list.add(item);
        }
        return list;
    }

    private static String uname(Call call, Map<String, Object> invitation) {
        Map<String, Object> user = call.store().find("users", "id", invitation.get("uid"));
        return user == null ? "" : text(user.get("user_nicename"));
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }

    private static String image(Call call, Object name) {
        String s = text(name);
        return s.isEmpty() || s.startsWith("http") ? s : call.imageUrl(s);
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
