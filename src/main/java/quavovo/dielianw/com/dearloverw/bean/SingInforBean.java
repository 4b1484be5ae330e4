/*
 * Holds only the signed string, which is null when not filled in.
 */
package quavovo.dielianw.com.dearloverw.bean;

/**
 * 支付宝签名（Pay/Alipay/signatures_url），orderString 是签好名的支付串
 */
public class SingInforBean {

    private String orderString;

    public String getOrderString() {
        return orderString;
    }
}
