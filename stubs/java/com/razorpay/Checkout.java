// Stand-in for com.razorpay.Checkout (Razorpay Android checkout): billing answers unpaid. There is
// no payment gateway, so a payment never succeeds: open() reports NETWORK_ERROR to the activity's
// PaymentResultWithDataListener on the main looper, and takes no money and marks nothing paid.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public class Checkout {
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;

    private String keyId;

    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    public void open(Activity activity, JSONObject options) {
        Log.i("Checkout", "payment not possible (no gateway) for order " + options.optString("order_id"));
        PaymentData data = new PaymentData(options.optString("order_id", null));
        int code = keyId == null || keyId.isEmpty() ? INVALID_OPTIONS : NETWORK_ERROR;
        String description = code == INVALID_OPTIONS ? "Key ID is not set" : "Payment could not be completed";
        if (activity instanceof PaymentResultWithDataListener) {
            PaymentResultWithDataListener listener = (PaymentResultWithDataListener) activity;
            new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(code, description, data));
        }
    }
}
