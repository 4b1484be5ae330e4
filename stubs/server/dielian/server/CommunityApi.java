/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the community and the date bar.
 */
package dielian.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "community_posts" (id, subtype 1 to 13, post_title, post_content, pic, post_date),
 * "datebars" (id, datebar_name, pic, man_price, woman_price, datebar_start, datebar_end, address,
 * place_introduction, desc, prompt, pics: four image names), "datebar_enrols" (id, user_id,
 * datebar_id, man_sex and woman_sex: how many men and women, price, time; enrol adds to it; a
 * date's datebar_man, datebar_woman and enrol_count are counted from it), "datebar_reviews" (id,
 * review_title, review_picture, review_address, review_start, review_end, review_man,
 * review_woman, review_article).
 */
final class CommunityApi {
    /** The categories' names by subtype (1 to 13), as the app's tabs name them. */
    private static final String[] SUBTYPES = {"汽车", "星座", "电影", "电视剧", "美食", "旅游", "健身", "读书",
            "明星", "宗教", "孩子", "购物", "游戏"};

    private CommunityApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("Find/Community/category_index", CommunityApi::categoryIndex);
        routes.put("Find/Community/category_news", CommunityApi::categoryNews);
        routes.put("Find/Community/detail", CommunityApi::postDetail);
        routes.put("Find/Datebar/datebar_list", CommunityApi::datebarList);
        routes.put("Find/Datebar/datebar", CommunityApi::datebar);
        routes.put("Find/Datebar/enrol", CommunityApi::enrol);
        routes.put("Find/Datebar/review_list", CommunityApi::reviewList);
        routes.put("Find/Datebar/review", CommunityApi::review);
    }

    private static Map<String, Object> post(Call call, Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(p.get("id")));
        row.put("pic_url", call.imageUrl(String.valueOf(p.get("pic"))));
        row.put("post_title", p.get("post_title"));
        row.put("post_content", p.get("post_content"));
        return row;
    }

    /** The category's posts, newest first. */
    private static List<Map<String, Object>> posts(Call call, String subtype) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : call.store().where("community_posts", "subtype", subtype)) {
            rows.add(0, post(call, p));
        }
        return rows;
    }

    /** RecommentCommunityBean: for each category with two posts or more, its two newest. */
    private static Object categoryIndex(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < SUBTYPES.length; i++) {
            List<Map<String, Object>> posts = posts(call, String.valueOf(i + 1));
            if (posts.size() >= 2) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("subtype", String.valueOf(i + 1));
                row.put("subtype_name", SUBTYPES[i]);
                row.put("postlist", posts.subList(0, 2));
                list.add(row);
            }
        }
        return Reply.ok("获取成功", "list", list);
    }

    /** OtherCommunityBean: a page of the posts of subtype. */
    private static Object categoryNews(Call call) {
        List<Map<String, Object>> page = Reply.page(posts(call, call.param("subtype", "")), call);
        return page.isEmpty() ? Reply.fail("没有更多数据") : Reply.ok("获取成功", "list", page);
    }

    /** CommunityDetailBean: the post id, with its date and the link that shares it. */
    private static Object postDetail(Call call) {
        Map<String, Object> p = call.store().find("community_posts", "id", call.param("id", ""));
        if (p == null) {
            return Reply.fail("帖子不存在");
        }
        Map<String, Object> row = post(call, p);
        row.put("post_date", p.get("post_date"));
        row.put("share_url", call.imageUrl("").replace("/img/", "/post/") + p.get("id"));
        return Reply.ok("获取成功", "list", row);
    }

    /** A date as HotDataBarBean's list gives it, with its counts of enrolled men and women. */
    private static Map<String, Object> date(Call call, Map<String, Object> d) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(d.get("id")));
        row.put("pic_url", call.imageUrl(String.valueOf(d.get("pic"))));
        for (String field : new String[]{"datebar_name", "man_price", "woman_price", "datebar_start",
                "datebar_end", "address"}) {
            row.put(field, String.valueOf(d.get(field)));
        }
        long men = 0;
        long women = 0;
        for (Map<String, Object> e : call.store().where("datebar_enrols", "datebar_id", d.get("id"))) {
            men += Long.parseLong(String.valueOf(e.get("man_sex")));
            women += Long.parseLong(String.valueOf(e.get("woman_sex")));
        }
        row.put("datebar_man", String.valueOf(men));
        row.put("datebar_woman", String.valueOf(women));
        row.put("enrol_count", String.valueOf(men + women));
        return row;
    }

    /** HotBarBean: a page of the dates. */
    private static Object datebarList(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : call.store().table("datebars")) {
            rows.add(date(call, d));
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        return page.isEmpty() ? Reply.fail("没有更多数据") : Reply.ok("获取成功", "list", page);
    }

    /** HotDataBarBean: the date id with its texts and pictures. */
    private static Object datebar(Call call) {
        Map<String, Object> d = call.store().find("datebars", "id", call.param("id", ""));
        if (d == null) {
            return Reply.fail("活动不存在");
        }
        Map<String, Object> row = date(call, d);
        row.put("place_introduction", d.get("place_introduction"));
        row.put("desc", d.get("desc"));
        row.put("prompt", d.get("prompt"));
        List<String> pics = new ArrayList<>();
        for (Object pic : (List<?>) d.get("pics")) {
            pics.add(call.imageUrl(String.valueOf(pic)));
        }
        row.put("pic_list", pics);
        return Reply.ok("获取成功", "list", row);
    }

    /** ApplyBean: the user enrols man_sex men and woman_sex women for the date; once a date. */
    private static Object enrol(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        Map<String, Object> d = call.store().find("datebars", "id", call.param("datebar_id", ""));
        if (user == null || d == null) {
            return Reply.fail(user == null ? "用户不存在" : "活动不存在");
        }
        for (Map<String, Object> e : call.store().where("datebar_enrols", "datebar_id", d.get("id"))) {
            if (Store.same(e.get("user_id"), user.get("id"))) {
                return Reply.fail("您已经报名过该活动");
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("user_id", String.valueOf(user.get("id")));
        row.put("datebar_id", String.valueOf(d.get("id")));
        row.put("man_sex", String.valueOf(call.intParam("man_sex", 0)));
        row.put("woman_sex", String.valueOf(call.intParam("woman_sex", 0)));
        row.put("price", String.valueOf(call.intParam("price", 0)));
        row.put("time", FoundApi.now());
        call.store().insert("datebar_enrols", row);
        return Reply.ok("报名成功");
    }

    private static Map<String, Object> reviewRow(Call call, Map<String, Object> r) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(r.get("id")));
        for (String field : new String[]{"review_title", "review_address", "review_start", "review_end",
                "review_man", "review_woman"}) {
            row.put(field, String.valueOf(r.get(field)));
        }
        row.put("review_picture", call.imageUrl(String.valueOf(r.get("review_picture"))));
        return row;
    }

    /** BeforeBarBean: a page of the past dates' reviews. */
    private static Object reviewList(Call call) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : call.store().table("datebar_reviews")) {
            rows.add(reviewRow(call, r));
        }
        List<Map<String, Object>> page = Reply.page(rows, call);
        return page.isEmpty() ? Reply.fail("没有更多数据") : Reply.ok("获取成功", "list", page);
    }

    /** BeforeDetailBean: the review id with its article. */
    private static Object review(Call call) {
        Map<String, Object> r = call.store().find("datebar_reviews", "id", call.param("id", ""));
        if (r == null) {
            return Reply.fail("回顾不存在");
        }
        Map<String, Object> row = reviewRow(call, r);
        row.put("review_article", r.get("review_article"));
        return Reply.ok("获取成功", "list", row);
    }
}
