package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's ad-frame task (not served) that the see-all screen hands to c_2.c: run,
 * it loads the screen's ad frame through c_2.e, which shows no ad.
 */
public final class e_2 implements Runnable {
    private final Activity activity;
    private final FrameLayout adFrame;
    private final Context context;

    public e_2(Activity activity, FrameLayout adFrame, Context context) {
        this.activity = activity;
        this.adFrame = adFrame;
        this.context = context;
    }

    @Override
    public void run() {
        c_2.e(activity, context, adFrame);
    }
}
