/*
 * Runs the pay buttons of the purchase screen: the order is placed with the app's API server, then
 * handed to the store's pay channel (BillingStandIn). The listener hears only of a payment the
 * store reports as paid; otherwise the user is told the payment did not go through.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;

import cn.soldedor.base.protocol.HttpResult;
import cn.telleto.android.digitize.stubserver.BillingStandIn;

public class TradePayHelper {

    public interface OnPayListener {
        void onSuccess();
    }

    private final String productId;
    private final Context context;
    private final OnPayListener listener;

    /** The container is the purchase screen's pay area; the answers are shown as toasts. */
    public TradePayHelper(View container, String productId, Context context, OnPayListener listener) {
        this.productId = productId;
        this.context = context;
        this.listener = listener;
    }

    public void pay(String channel) {
        payWithAmount(channel, null);
    }

    public void payWithAmount(final String channel, final String amount) {
        ApiRequests.enqueue("trade/order", ApiRequests.json("product", productId, "channel", channel,
                "amount", amount, "uid", UserManager.getInstance().getUserId()), new ApiRequests.Reply() {
            @Override
            void ok(HttpResult result) {
                String order = result.serverData == null ? "" : result.serverData.optString("order");
                if (BillingStandIn.pay(productId, order, channel, amount)) {
                    listener.onSuccess();
                } else {
                    error(ApiRequests.text(R.string.pay_not_completed));
                }
            }

            @Override
            void error(String message) {
                ToastManager.getInstance().show(context, message, 1000);
            }
        });
    }
}
