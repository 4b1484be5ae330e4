/*
 * Splits a payment result string on ';' and keeps the braced values of its resultStatus and result
 * entries; a null input leaves both values null.
 */
package quavovo.dielianw.com.dearloverw.alipay;

/**
 * 支付结果：把支付返回的 "resultStatus={..};result={..}"（其余项不用） 拆开
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result" and would
            // otherwise be stored as result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between key={ and the last }; for example, resultStatus={42} gives 42.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
