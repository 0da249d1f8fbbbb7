/*
 * Stands in for the store's pay channels (Alipay, WeChat, Huawei pay, QR pay) that
 * TradePayHelper hands an order to. It takes no money and answers UNPAID; only test code may
 * switch it to answer PAID (setAnswerPaid), and then it remembers the products paid for.
 */
package cn.telleto.android.digitize.stubserver;

import java.util.HashSet;
import java.util.Set;

public class BillingStandIn {
    private static boolean answerPaid;
    private static final Set<String> paidProducts = new HashSet<>();

    /** For tests only. */
    public static synchronized void setAnswerPaid(boolean paid) {
        answerPaid = paid;
        if (!paid) {
            paidProducts.clear();
        }
    }

    /** Pays the order of the product over the channel; true only when the store answers PAID. */
    public static synchronized boolean pay(String productId, String orderId, String channel, String amount) {
        if (answerPaid) {
            paidProducts.add(productId);
        }
        return answerPaid;
    }

    public static synchronized boolean isPaid(String productId) {
        return paidProducts.contains(productId);
    }
}
