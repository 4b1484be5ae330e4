/*
 * Starts an Alipay payment for a pre-signed order string and reports the outcome on the thread
 * that built the object. pay() runs the SDK's blocking PayTask.pay on a new thread and posts the
 * raw result string to mHandler as an SDK_PAY_FLAG message. The handler parses that string with
 * PayResult and shows a toast. On success or failure it also relaunches the owning activity's
 * class with an action naming the outcome. The object must be created on a thread with a Looper,
 * normally the main thread, because mHandler binds to that thread.
 */
package quavovo.dielianw.com.dearloverw.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import quavovo.dielianw.com.dearloverw.bean.SingInforBean;
import quavovo.dielianw.com.dearloverw.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliPay {

    /**
     * Message code that mHandler matches; any other what value falls to default and is ignored.
     */
    public static final int SDK_PAY_FLAG = 1;
    private Activity activity;
    private Context context;
    private String singStr;
    private String text;
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private SingInforBean bean;
    public AliPay(Activity activity ,Context context,String singStr) {
        this.activity=activity;
        this.context=context;
        this.singStr=singStr;
    }



    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // This branch relaunches the activity class with the success action and breaks
                    // out early, so the log line below runs only for the 8000 branch and the other
                    // branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent=new Intent(context,activity.getClass());
                        intent.setAction("支付成功");
                        context.startActivity(intent);
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // text is assigned only here, so getText reflects a failure, while success
                        // leaves whatever value was set before.
                        text="faile";
                        Intent intent=new Intent(context,activity.getClass());
                        intent.setAction("支付失败");
                        context.startActivity(intent);
                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    LogUtils.e("texttexttext..."+text);
                    break;
                }
                default:
                    break;
            }
        };
    };



    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    public static final String SELLER = "seller@merchant.example";

    public void pay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Blocks until the Alipay flow returns, which is why it runs off the caller's
                // thread; true asks the SDK to show its loading indicator.
                String result = alipay.pay(singStr, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result to the looper thread mHandler was created on, so the toasts and
                // startActivity run there.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static final String RSA_PUBLIC = "";

    /**
     * Constructs a separate PayTask only to read the SDK version, toasts it and returns the same
     * string.
     */
    public String getSDKVersion() {
        PayTask payTask = new PayTask(activity);
        String version = payTask.getVersion();
        Toast.makeText(context, version, Toast.LENGTH_SHORT).show();
        return version;
    }
    /**
     * Builds a 15-character key from the 10-digit MMddHHmmss stamp followed by the first five
     * characters of a random int's text. For example, stamp S with nextInt 123456789 gives S plus
     * 12345, and a negative int contributes its minus sign as one of those five.
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }


}
