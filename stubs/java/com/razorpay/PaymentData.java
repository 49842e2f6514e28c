// Stand-in for com.razorpay.PaymentData (Razorpay Android checkout): what the checkout knows of a
// payment attempt (here only the order; there is never a payment id or signature).
package com.razorpay;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentData {
    private final String orderId;

    PaymentData(String orderId) {
        this.orderId = orderId;
    }

    public JSONObject getData() {
        JSONObject data = new JSONObject();
        try {
            if (orderId != null) data.put("razorpay_order_id", orderId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
