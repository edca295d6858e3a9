/*
 * Stand-in for the WeChat Pay / Alipay billing service (their client SDKs are not available to
 * this build). It takes the prepay answer the app got from its server and, like a user who closes
 * the payment sheet, answers "not paid" (cancelled). Nothing is charged and nothing leaves the
 * process. No app code can switch it to "paid": only a test may, by setting the private field
 * sAnswerPaid from test code.
 */
package standin.pay;

/**
 * Plain stand-in for the two payment channels the app offers.
 */
public final class PayStandIn {

    /** WeChat Pay channel. */
    public static final String WECHAT = "wechat";
    /** Alipay channel. */
    public static final String ALIPAY = "alipay";

    /** Never set by app code, so the billing service always answers unpaid. */
    private static volatile boolean sAnswerPaid;

    private PayStandIn() {
    }

    /**
     * Hands a prepay order to the billing service of the given channel.
     *
     * @param channel {@link #WECHAT} or {@link #ALIPAY}
     * @param prepay  the server's prepay answer (order parameters or order string)
     * @return true when the service reports the order paid; false when it is not paid (cancelled),
     * or when there is no order to pay
     */
    public static boolean pay(String channel, String prepay) {
        if (!WECHAT.equals(channel) && !ALIPAY.equals(channel)) {
            return false;
        }
        if (prepay == null || prepay.trim().isEmpty()) {
            return false;
        }
        return sAnswerPaid;
    }
}
