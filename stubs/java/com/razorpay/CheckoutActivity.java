// Stand-in for com.razorpay.CheckoutActivity (Razorpay Android checkout): the app only names the
// class (MoEngage in-app exclusions); the stand-in checkout never opens it.
package com.razorpay;

import android.app.Activity;

public class CheckoutActivity extends Activity {
}
