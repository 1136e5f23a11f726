/*
 * Builds an order check request from a payment notice's fields, all kept as given strings except
 * the trade status, which becomes its enum number.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.cloud.TradeStatus;

/**
 * REST接口: Reports the payment notice of an order for the platform to check.
 */
public class UserOrderCloudCheckRequest extends V5BaseRequest {

    /**
     * Nine of the ten parameters after the id are Strings, so passing them in the wrong order
     * compiles without error.
     */
    public UserOrderCloudCheckRequest(int request_id, String orderId, TradeStatus tradeState,
            String sellerId, String sellerEmail, String userId, String userEmail, String notifyTime,
            String notifyType, String totalFee, String rmbFee) {
        super("UserOrderCloudCheck", request_id);
        body.order_id = orderId;
        body.trade_status = tradeState.getNum();
        body.seller_id = sellerId;
        body.seller_email = sellerEmail;
        body.user_id = userId;
        body.user_email = userEmail;
        body.notify_time = notifyTime;
        body.notify_type = notifyType;
        // The fees stay strings, so their text reaches the body exactly as the notice gave it,
        // with no float rounding.
        body.total_fee = totalFee;
        body.rmb_fee = rmbFee;
    }

    private Body body = new Body();

    class Body {
        String order_id;
        int trade_status;
        String seller_id;
        String seller_email;
        String user_id;
        String user_email;
        String notify_time;
        String notify_type;
        String total_fee;
        String rmb_fee;
    }
}
