package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for the Play Billing library's purchase screen (not served). The stand-in store never hands
 * out a purchase screen, so it is never opened.
 */
public class ProxyBillingActivity extends Activity {
}
