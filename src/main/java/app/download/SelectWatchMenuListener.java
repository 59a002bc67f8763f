/*
 * Menu callback for the background-selection screen that maps three item ids to actions: a rating
 * dialog, the privacy policy screen and the info screen. Each handled item returns true, any other
 * id returns false, and menu mode changes are ignored.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import kotlin.jvm.internal.Intrinsics;
import com.google.nativetemplates.utils.AdHelper;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightInfoActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightPrivacyPolicyActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

import rating.RateManager;
import ratingdialog.RateDialog;

/**
 * Holds the screen whose menu this callback serves; every action starts from it.
 */
public final class SelectWatchMenuListener implements MenuBuilder.Callback {
    public final SunlightSelectWatchBGActivity activity;

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        // The nested checks lead to the rate, privacy policy and info branches in that order. Only
        // the info branch also calls AdHelper.showInterstitial after starting its screen.
        if (itemId != R.id.action_info) {
            if (itemId != R.id.action_pp) {
                if (itemId != R.id.action_rate) {
                    // An unhandled id returns false, so the menu reports the selection as not
                    // consumed.
                    return false;
                }
                // The activity's context field is read once for each call. Each read throws
                // UninitializedPropertyAccessException if the field is still unset.
                SunlightSelectWatchBGActivity rateContext = this.activity.context;
                if (rateContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                RateDialog rateDialog = RateManager.from(rateContext);
                SunlightSelectWatchBGActivity rateContext2 = this.activity.context;
                if (rateContext2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The same context both builds the dialog and hosts it.
                rateDialog.show(rateContext2, false);
                return true;
            }
            // The screen is started from the activity itself, while the Intent is built from the
            // activity's context field, so both must be available.
            Context context = this.activity;
            SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity.context;
            if (sunlightSelectWatchBGActivity != null) {
                context.startActivity(new Intent(sunlightSelectWatchBGActivity, SunlightPrivacyPolicyActivity.class));
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The interstitial request comes after startActivity. It is skipped if the context field
        // is unset, because the throw happens first.
        Context context2 = this.activity;
        SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity2 = this.activity.context;
        if (sunlightSelectWatchBGActivity2 != null) {
            context2.startActivity(new Intent(sunlightSelectWatchBGActivity2, SunlightInfoActivity.class));
            AdHelper.showInterstitial(this.activity);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }

    public SelectWatchMenuListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }
}
