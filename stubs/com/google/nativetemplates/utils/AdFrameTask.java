package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's ad-frame task (not served) that the see-all screen hands to AdHelper.runWhenReady: run,
 * it loads the screen's ad frame through AdHelper.loadAd, which shows no ad.
 */
public final class AdFrameTask implements Runnable {
    private final Activity activity;
    private final FrameLayout adFrame;
    private final Context context;

    public AdFrameTask(Activity activity, FrameLayout adFrame, Context context) {
        this.activity = activity;
        this.adFrame = adFrame;
        this.context = context;
    }

    @Override
    public void run() {
        AdHelper.loadAd(activity, context, adFrame);
    }
}
