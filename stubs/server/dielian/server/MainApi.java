/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the main screen's tabs, messages and the photo album.
 */
package dielian.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "photos" (id, user_id, img: the image's name; MyCenter/Album/index answers them as
 * call.imageUrl(img)), "messages" (id, from_uid, to_uid, content, createdate; send_message adds to
 * it), "gifts" (id, from: the giver, to: the receiver; PeopleApi's give_gift adds to it),
 * "matchmakers" (id, shortname) and "match_messages" (user_id, matchmaker_id).
 */
final class MainApi {
    private MainApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("Message/Message/message_list", MainApi::messageList);
        routes.put("MyCenter/Album/upload", MainApi::albumUpload);
        routes.put("MyCenter/MyGift/gift_count", MainApi::giftCount);
        routes.put("User/Info/edit_avatar", MainApi::editAvatar);
    }

    /**
     * Without friend_id (MessageBean): list, the user's conversations, newest first, each with the
     * other user and the last message; with the user's matchmaker (the one of the last matchmaker
     * chat, else the first). With friend_id (MsgListBean): dataList, a page of
     * the chat with that user counted from the newest, in the order sent.
     */
    private static Object messageList(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        String me = String.valueOf(user.get("id"));
        String friend = call.param("friend_id", "");
        List<Map<String, Object>> chat = new ArrayList<>();
        Map<String, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> m : call.store().table("messages")) {
            String other = Store.same(m.get("from_uid"), me) ? String.valueOf(m.get("to_uid"))
                    : Store.same(m.get("to_uid"), me) ? String.valueOf(m.get("from_uid")) : null;
            if (other == null) {
                continue;
            }
            last.remove(other);
            last.put(other, m);
            if (other.equals(friend)) {
                chat.add(m);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        if (friend.isEmpty()) {
            List<String> others = new ArrayList<>(last.keySet());
            Collections.reverse(others);
            for (String other : Reply.page(others, call)) {
                Map<String, Object> row = message(call, last.get(other), other);
                row.put("uid", other);
                rows.add(row);
            }
        } else {
            Collections.reverse(chat);
            List<Map<String, Object>> page = Reply.page(chat, call);
            Collections.reverse(page);
            for (Map<String, Object> m : page) {
                rows.add(message(call, m, String.valueOf(m.get("from_uid"))));
            }
        }
        Map<String, Object> answer = rows.isEmpty() ? Reply.fail("暂无消息")
                : Reply.ok("获取成功", friend.isEmpty() ? "list" : "dataList", rows);
        List<Map<String, Object>> matchmakers = call.store().table("matchmakers");
        Map<String, Object> matchmaker = matchmakers.isEmpty() ? null : matchmakers.get(0);
        for (Map<String, Object> m : call.store().where("match_messages", "user_id", me)) {
            matchmaker = call.store().find("matchmakers", "id", m.get("matchmaker_id"));
        }
        if (matchmaker != null) {
            answer.put("matchmaker_id", String.valueOf(matchmaker.get("id")));
            answer.put("matchmaker_name", matchmaker.get("shortname"));
        }
        return answer;
    }

    /** A message with the name and avatar of the user uid. */
    private static Map<String, Object> message(Call call, Map<String, Object> m, String uid) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> who = call.store().find("users", "id", uid);
        Map<String, Object> info = who == null ? null : CommonApi.userInfo(call, who);
        row.put("from_uid", String.valueOf(m.get("from_uid")));
        row.put("user_nicename", info == null ? "" : info.get("user_nicename"));
        row.put("avatar", info == null ? call.imageUrl("avatar.png") : info.get("avatar"));
        row.put("content", m.get("content"));
        row.put("createdate", m.get("createdate"));
        return row;
    }

    /** PhotoBean: keeps the uploaded part pic as one of the user's photos. */
    private static Object albumUpload(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Call.Upload pic = call.file("pic");
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (pic == null || pic.data.length == 0) {
            return Reply.fail("请选择图片");
        }
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("user_id", user.get("id"));
        photo.put("img", pic.fileName);
        call.store().insert("photos", photo);
        return Reply.ok("上传成功");
    }

    /** GiftCountBean: how many gifts the user received (appcet_tota) and gave (give_total). */
    private static Object giftCount(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> answer = Reply.ok("获取成功");
        answer.put("appcet_tota", String.valueOf(call.store().where("gifts", "to", user.get("id")).size()));
        answer.put("give_total", String.valueOf(call.store().where("gifts", "from", user.get("id")).size()));
        return answer;
    }

    /** UpPersonPhotoBean: the uploaded part avatar becomes the user's avatar. */
    private static Object editAvatar(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Call.Upload avatar = call.file("avatar");
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        if (avatar == null || avatar.data.length == 0) {
            return Reply.fail("请选择图片");
        }
        user.put("avatar", avatar.fileName);
        return Reply.ok("上传成功");
    }
}
