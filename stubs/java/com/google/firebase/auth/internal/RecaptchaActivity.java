// Stand-in for com.google.firebase.auth.internal.RecaptchaActivity (firebase-auth): the app only
// names the class (MoEngage in-app exclusions); the plain sign-in never opens it.
package com.google.firebase.auth.internal;

import android.app.Activity;

public class RecaptchaActivity extends Activity {
}
