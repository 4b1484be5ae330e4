/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * my account, VIP, diamonds, flowers and the member centre.
 *
 * Tables: "users" (coin: the flowers, level: 1 free, 2 VIP, 3 diamond VIP, vip_expire) and
 * "vip_prices" {id, vip_type (1 VIP, 2 diamonds), month, old_price, app_price, day}. Buying goes
 * through RouteApi's Pay/Order/order_recharge and Pay/Alipay/signatures_url: the orders stay unpaid,
 * so nothing here changes a balance or a level.
 */
package dielian.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopApi {
    private ShopApi() {
    }

    static void register(Map<String, Action> routes) {
        routes.put("MyCenter/MyAccount/index", ShopApi::account);
        routes.put("MyCenter/Vip/price_list", ShopApi::priceList);
    }

    /** AcountBean: account_info, the user's flowers (coin), level and the date the VIP ends. */
    private static Object account(Call call) {
        Map<String, Object> user = call.store().find("users", "id", call.param("user_id", ""));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("coin", String.valueOf(user.get("coin") == null ? "0" : user.get("coin")));
        info.put("level", String.valueOf(user.get("level") == null ? "1" : user.get("level")));
        info.put("vip_expire", user.get("vip_expire") == null ? "未开通" : String.valueOf(user.get("vip_expire")));
        return Reply.ok("获取成功", "account_info", info);
    }

    /** BuyVipBean: dataList, the prices of vip_type. */
    private static Object priceList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> price : call.store().where("vip_prices", "vip_type", call.param("vip_type", "1"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : new String[]{"id", "month", "old_price", "app_price", "day"}) {
                item.put(field, String.valueOf(price.get(field)));
            }
            list.add(item);
        }
        return list.isEmpty() ? Reply.fail("暂无价格") : Reply.ok("获取成功", "dataList", list);
    }
}
