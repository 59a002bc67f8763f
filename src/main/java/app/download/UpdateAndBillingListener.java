/*
 * Serves two owners through two callbacks. As an update listener, it starts an in-app update flow
 * or closes the update screen. As a purchase listener, it records the queried purchase state on
 * the splash screen and then moves that screen on. Each callback casts the owner to its own type,
 * so the listener must be built with the activity that matches the callback it will receive.
 */
package app.download;

import android.content.Intent;
import android.content.IntentSender;

import app.ui.dialog.PreferenceStore;
import appupdate.AppUpdateResult;
import appupdate.UpdateOptions;
import base.Owner;
import billing.BillingResult;
import billing.PurchaseListener;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSplashActivity;
import inappupdate.updateimmediate.updateflexible.InAppUpdate;
import tasks.UpdateListener;

import java.util.List;
import java.util.Objects;

public final class UpdateAndBillingListener implements PurchaseListener, UpdateListener {
    public final Owner owner;

    public UpdateAndBillingListener(Owner obj) {
        this.owner = obj;
    }

    @Override
    public final void onResult(Object obj) {
        InAppUpdate inAppUpdate = (InAppUpdate) this.owner;
        AppUpdateResult appUpdateResult = (AppUpdateResult) obj;
        Objects.requireNonNull(inAppUpdate);
        // A flow starts when availability is 2 and an intent exists for update options of type 1,
        // or when availability is 3. Any other availability, such as 1, goes straight to closing.
        if ((appUpdateResult.availability == 2 && appUpdateResult.intentFor(UpdateOptions.forType(1)) != null) || appUpdateResult.availability == 3) {
            try {
                // Returning skips the close below, leaving the screen open while the flow runs
                // with type 1 and request code 123456.
                inAppUpdate.updateManager.startUpdateFlow(appUpdateResult, 1, inAppUpdate, 123456);
                return;
            } catch (IntentSender.SendIntentException e) {
                // A failed start is only logged and then falls through to closing.
                e.printStackTrace();
            }
        }
        // no update to run, or its flow could not start: report back to the caller and close
        Intent intent = new Intent();
        intent.putExtra("update", true);
        inAppUpdate.setResult(0, intent);
        inAppUpdate.finish();
    }

    @Override
    public final void onPurchasesQueried(BillingResult billingResult, List list) {
        SunlightSplashActivity sunlightSplashActivity = (SunlightSplashActivity) this.owner;
        Intrinsics.checkNotNullParameter(sunlightSplashActivity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult1");
        Intrinsics.checkNotNullParameter(list, "list");
        Runnable deferredConnectionTask;
        // The stored flags change only when billingResult.a is 0. A list with any purchase sets
        // remove-ad and premium 1, and an empty list clears them to false and 0. Otherwise the
        // earlier values stay.
        if (billingResult.a == 0) {
            if (!list.isEmpty()) {
                PreferenceStore preferenceStore = sunlightSplashActivity.sunlightPreferenceBilling;
                if (preferenceStore != null) {
                    preferenceStore.setRemoveAd(true);
                    PreferenceStore preferenceStore2 = sunlightSplashActivity.sunlightPreferenceBilling;
                    if (preferenceStore2 != null) {
                        preferenceStore2.setPremium(1);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
            } else {
                PreferenceStore preferenceStore3 = sunlightSplashActivity.sunlightPreferenceBilling;
                if (preferenceStore3 != null) {
                    preferenceStore3.setRemoveAd(false);
                    PreferenceStore preferenceStore4 = sunlightSplashActivity.sunlightPreferenceBilling;
                    if (preferenceStore4 != null) {
                        preferenceStore4.setPremium(0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
            }
            // Both tasks take their non-zero branch and launch the next screen, so the splash
            // screen moves on whatever the billing outcome. runOnUiThread puts that step on the
            // main thread.
            deferredConnectionTask = new DeferredConnectionTask(sunlightSplashActivity, 1);
        } else {
            deferredConnectionTask = new DeferredActivityTask(sunlightSplashActivity, 4);
        }
        sunlightSplashActivity.runOnUiThread(deferredConnectionTask);
    }
}
