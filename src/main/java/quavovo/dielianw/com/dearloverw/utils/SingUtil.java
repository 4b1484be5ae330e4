/*
 * Runs an Alipay app payment as a chain of asynchronous server calls through OBDHttpUtil.postData.
 * First an order is created on the app's server, by getOrderNum for a recharge or by getLoveOrer
 * for a trip invitation. Only when the server answers with status 1 does that callback call
 * getSinString with the returned order number. getSinString posts the Alipay request parameters to
 * the server's signing endpoint, then hands the signed order string to AliPay, which starts
 * payment from the given Activity. The order of steps is enforced by nesting each call inside the
 * previous response callback.
 */
package quavovo.dielianw.com.dearloverw.utils;

import android.app.Activity;

import com.zhy.http.okhttp.callback.StringCallback;

import quavovo.dielianw.com.dearloverw.alipay.AliPay;
import quavovo.dielianw.com.dearloverw.bean.OrderSingBean;
import quavovo.dielianw.com.dearloverw.bean.SingInforBean;
import quavovo.dielianw.com.dearloverw.bean.VipOrderInforBean;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.GsonUtil;
import quavovo.dielianw.com.dearloverw.utils.HttpUtil.OBDHttpUtil;

import java.util.HashMap;

import okhttp3.Call;

public class SingUtil {
    /**
     * Sent as seller_id in every signing request.
     */
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    public static final String SELLER = "seller@shop.example";
    /**
     * Holds the signed order string from the most recent signing response, and each response
     * overwrites it.
     */
    private String payInfor;
    /**
     * The parameters go into the request as follows: subject and body as shown to the payer, price
     * as total_amount, and payNum as out_trade_no, which ties the payment to the server order.
     */
    public void getSinString(final String subject,String body,String price,String payNum,final Activity activity)
    {
        final HashMap<String,String>map = new HashMap<>();
        map.put("app_id","YOUR_ALIPAY_APP_ID");
        map.put("method","alipay.trade.app.pay");
        map.put("format","JSON");
        map.put("charset","utf-8");
        map.put("sign_type","RSA");
        map.put("timestamp", TimeUtils.getCurrentTime());
        LogUtils.e("date..."+TimeUtils.getCurrentTime());
        map.put("version","1.0");
        map.put("body",body);
        map.put("subject",subject);
        map.put("out_trade_no",payNum);
        // Alipay's timeout_express, a relative window of 30 minutes for completing payment.
        map.put("timeout_express","30m");
        map.put("total_amount",price);
        map.put("seller_id",PARTNER);
        map.put("product_code","QUICK_MSECURITY_PAY");
        map.put("notify_url","https://www.shop.example/app.php/Pay/Alipay/notify_url");
        // Signing happens on the server, which returns the finished order string, so this map
        // carries no key or signature.
        OBDHttpUtil.postData("https://www.shop.example/app.php/Pay/Alipay/signatures_url",map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id) {
                // The parsed bean's order string is passed to AliPay. The activity is given twice,
                // as the constructor takes it in two roles.
                SingInforBean signBean = GsonUtil.jsonToBean(response,SingInforBean.class);
                payInfor = signBean.getOrderString();
                LogUtils.e("签名后........."+payInfor);
                AliPay aliPay = new AliPay(activity,activity,payInfor);
                aliPay.pay();
                LogUtils.e("tttttt...."+aliPay.getText());
            }
        });
    }

    /**
     * Creates a recharge order on the server, and only a successful reply leads on to signing and
     * payment.
     */
    public void getOrderNum(String uid, final String order_title, String product_type, String product_id, String price, final String order_amount, String pay_terminal, String product_count, final Activity activity)
    {
        final HashMap<String,String>map = new HashMap<>();
        map.put("user_id",uid);
        map.put("order_title",order_title);
        map.put("product_id",product_id);
        map.put("product_type",product_type);
        map.put("product_price",price);
        map.put("product_count",product_count);
        map.put("order_amount",order_amount);
        map.put("pay_terminal",pay_terminal);
        OBDHttpUtil.postData("https://www.shop.example/app.php/Pay/Order/order_recharge", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                VipOrderInforBean order_bean = GsonUtil.jsonToBean(response,VipOrderInforBean.class);
                // Any status other than 1 ends the flow silently, with no signing and no payment.
                if (1 == order_bean.getStatus()) {
                    LogUtils.e("订单号 ......" + order_bean.getOrderInfo().getOrder_sn());
                    // The amount goes through double and back to text, so "30" becomes "30.0"
                    // before it is sent as total_amount. Text that is not numeric throws
                    // NumberFormatException inside this callback.
                    double price = Double.parseDouble(order_amount);
                    String myPrice =String.valueOf(price);
                    getSinString(order_title, "", myPrice, order_bean.getOrderInfo().getOrder_sn(),activity);
                }
            }
        });
    }
    //订单
    public  void getLoveOrer(String uid,String productId,final String price,final String title,final Activity activity)
    {
        final HashMap<String ,String >map = new HashMap<>();
        map.put("user_id",uid);
        map.put("id",productId);
        map.put("totleprice",price);
        // The server expects the keys user_id, id and totleprice here, which differ from the
        // recharge order's keys.
        OBDHttpUtil.postData("https://www.shop.example/app.php/MyCenter/MyTrip/invita_order", map, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                OrderSingBean  signBean = GsonUtil.jsonToBean(response,OrderSingBean.class);
                LogUtils.e("ordersing...."+response);
                // On status 1 the order number comes from getOrder().getOrder_sn(), and the
                // original price string is normalized the same way, for example "99.9" to "99.9"
                // and "100" to "100.0".
                if (signBean.getStatus()==1)
                {
                    double order_amount = Double.parseDouble(price);
                    String myPrice =String.valueOf(order_amount);
                    getSinString(title, "", myPrice, signBean.getOrder().getOrder_sn(),activity);

                }
            }
        });
    }
}
