/*
 * Opens the overflow menu anchored at the clicked view. It wraps the activity's context field in
 * the PopupMenu style, inflates menu_more into a MenuBuilder, and shows it through MenuPopupHelper
 * with item icons forced visible. Choices are routed to a SelectWatchMenuListener built on the
 * same activity.
 */
package app.download;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

import androidx.appcompat.view.ContextThemeWrapper;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final SunlightSelectWatchBGActivity activity;

    public MoreMenuClickListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override
    public final void onClick(View view) {
        SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
        Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // The themed context comes from the activity's context field, not from the view; a null
        // field throws naming context.
        SunlightSelectWatchBGActivity context = sunlightSelectWatchBGActivity.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.PopupMenu);
        MenuBuilder menuBuilder = new MenuBuilder(themedContext);
        new MenuInflater(themedContext).inflate(R.menu.menu_more, menuBuilder);
        // The arguments are the anchor view, false for overflowOnly, R.attr.popupMenuStyle as the
        // style attribute and 0 for no explicit style resource.
        MenuPopupHelper popupHelper = new MenuPopupHelper(themedContext, menuBuilder, view, false, R.attr.popupMenuStyle, 0);
        popupHelper.setForceShowIcon(true);
        // The callback is set before show, so a choice made on the first display still reaches the
        // listener.
        menuBuilder.setCallback(new SelectWatchMenuListener(sunlightSelectWatchBGActivity));
        popupHelper.show();
    }
}
