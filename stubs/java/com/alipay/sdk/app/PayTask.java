package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stands in for the Alipay SDK's PayTask (billing; no registry here serves it), written from its
 * caller AliPay. Nothing is paid and nothing leaves the machine: pay() always answers unpaid, in
 * the SDK's result form resultStatus={..};memo={..};result={..} with status 4000 (not 9000, so
 * AliPay reports the failure). There is no switch to paid here: only test code may answer paid
 * (ShopTest does so with a Robolectric shadow of this class), never the app.
 */
public class PayTask {

    private static final String UNPAID = "resultStatus={4000};memo={订单支付失败};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return UNPAID;
    }

    public String getVersion() {
        return "stand-in";
    }
}
