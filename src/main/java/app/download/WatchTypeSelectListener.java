/*
 * Item handler for the watch-type list on the background-selection screen. Two stored flags pick
 * one of four categories, animated or static and digital or analog: is_animated defaults to true
 * and watch_type_digital defaults to false. Item 3 opens the see-all screen for that category,
 * passing the saved position, the url list and the category's face list, and expects a result
 * back. Every other item restores the category's saved position onto the activity and then calls
 * selectWatchType with the tapped index.
 */
package app.download;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;
import com.google.nativetemplates.utils.AdHelper;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models.SunlightAnimatedWatchFacesModel;

import app.ui.dialog.PreferenceStore;
import watchface.ui.WatchFaceListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the screen whose preferences, models and result launcher every branch reads.
 */
public final class WatchTypeSelectListener implements WatchFaceListAdapter.OnItemClickListener {
    public final SunlightSelectWatchBGActivity activity;

    @Override
    public final void onItemClick(int position) {
        // Position 3 is the only item that leaves this screen; all other positions select in
        // place.
        if (position == 3) {
            SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
            PreferenceStore sunlightPreferenceBilling = sunlightSelectWatchBGActivity.preferenceStore;
            // preferenceStore is checked again at each access, and any read while it is unset
            // throws UninitializedPropertyAccessException.
            if (sunlightPreferenceBilling == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            // The flags are read fresh on every click, so a change saved elsewhere applies to the
            // next tap.
            boolean isAnimated = sunlightPreferenceBilling.prefs.getBoolean("is_animated", true);
            PreferenceStore sunlightPreferenceBilling2 = sunlightSelectWatchBGActivity.preferenceStore;
            if (sunlightPreferenceBilling2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            // Both flags are read before any group is touched, so a missing preference store
            // throws before any list access.
            boolean isDigital = sunlightPreferenceBilling2.prefs.getBoolean("watch_type_digital", false);
            // A static group, when the catalogue has one, must hold at least one entry, or get
            // throws, even when the animated branch is taken.
            if (sunlightSelectWatchBGActivity.models.size() > 1) {
                List<SunlightAnimatedWatchFacesModel.DirMain> dir = sunlightSelectWatchBGActivity.models.get(1).getDir();
                Intrinsics.checkNotNull(dir);
                Intrinsics.checkNotNull(dir.get(0).getDir());
            }
            List typeListFilter;
            PreferenceStore sunlightPreferenceBilling5;
            String str5;
            // models index 0 is read for animated faces and index 1 for static faces. Inside each
            // group, entry 1 is used for digital and entry 0 for analog. Example: with is_animated
            // false and watch_type_digital true, the code reads models.get(1), then entry 1, with
            // the key static_digital_selected_pos.
            if (isAnimated) {
                // Each get throws IndexOutOfBoundsException when the catalogue has fewer groups or
                // entries than the chosen path needs. checkNotNull throws if a level holds a null
                // list.
                List<SunlightAnimatedWatchFacesModel.DirMain> dir2 = sunlightSelectWatchBGActivity.models.get(0).getDir();
                Intrinsics.checkNotNull(dir2);
                if (isDigital) {
                    typeListFilter = dir2.get(1).getDir();
                    Intrinsics.checkNotNull(typeListFilter);
                    sunlightPreferenceBilling5 = sunlightSelectWatchBGActivity.preferenceStore;
                    if (sunlightPreferenceBilling5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    // Each of the four categories uses its own key, so each keeps its own saved
                    // position.
                    str5 = "animated_digital_selected_pos";
                } else {
                    typeListFilter = dir2.get(0).getDir();
                    Intrinsics.checkNotNull(typeListFilter);
                    sunlightPreferenceBilling5 = sunlightSelectWatchBGActivity.preferenceStore;
                    if (sunlightPreferenceBilling5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    str5 = "animated_analog_selected_pos";
                }
            } else {
                List<SunlightAnimatedWatchFacesModel.DirMain> dir3 = sunlightSelectWatchBGActivity.models.get(1).getDir();
                Intrinsics.checkNotNull(dir3);
                if (isDigital) {
                    typeListFilter = dir3.get(1).getDir();
                    Intrinsics.checkNotNull(typeListFilter);
                    sunlightPreferenceBilling5 = sunlightSelectWatchBGActivity.preferenceStore;
                    if (sunlightPreferenceBilling5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    str5 = "static_digital_selected_pos";
                } else {
                    typeListFilter = dir3.get(0).getDir();
                    Intrinsics.checkNotNull(typeListFilter);
                    sunlightPreferenceBilling5 = sunlightSelectWatchBGActivity.preferenceStore;
                    if (sunlightPreferenceBilling5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    str5 = "static_analog_selected_pos";
                }
            }
            // A missing key yields 0 here, whereas the other branch falls back to per-category
            // defaults held on the activity.
            int i = sunlightPreferenceBilling5.prefs.getInt(str5, 0);
            SunlightSelectWatchBGActivity context = sunlightSelectWatchBGActivity.context;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            // The Intent is built from the activity's context field, which throws if it is still
            // unset.
            Intent intent = new Intent(context, SunlightSeeAllWatchFacesActivity.class);
            PreferenceStore sunlightPreferenceBilling6 = sunlightSelectWatchBGActivity.preferenceStore;
            if (sunlightPreferenceBilling6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            sunlightPreferenceBilling6.prefs.getBoolean("watch_type_digital", false);
            // The extras passed are selected_pos, url_list holding the activity's url strings, and
            // type_list holding the category's faces.
            intent.putExtra("selected_pos", i);
            intent.putStringArrayListExtra("url_list", sunlightSelectWatchBGActivity.urlStrList);
            // putParcelableArrayListExtra needs an ArrayList of Parcelable items. The chosen list
            // is therefore copied into a new ArrayList, and its elements must be Parcelable.
            intent.putParcelableArrayListExtra("type_list", new ArrayList<>(typeListFilter));
            // Launching through resultLauncher lets the activity receive whatever the see-all
            // screen returns. The interstitial is requested right after the launch.
            sunlightSelectWatchBGActivity.resultLauncher.launch(intent);
            AdHelper.showInterstitial(sunlightSelectWatchBGActivity);
        } else {
            // This path reads the same two flags again, separately from the item-3 path.
            PreferenceStore sunlightPreferenceBilling = this.activity.preferenceStore;
            if (sunlightPreferenceBilling == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            boolean isAnimated = sunlightPreferenceBilling.prefs.getBoolean("is_animated", true);
            PreferenceStore sunlightPreferenceBilling2 = this.activity.preferenceStore;
            if (sunlightPreferenceBilling2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            boolean isDigital = sunlightPreferenceBilling2.prefs.getBoolean("watch_type_digital", false);
            SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
            PreferenceStore sunlightPreferenceBilling3 = sunlightSelectWatchBGActivity.preferenceStore;
            if (sunlightPreferenceBilling3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            // main_list_position, defaulting to 0, is assigned first; each of the four branches
            // below then assigns selectedPosition again.
            sunlightSelectWatchBGActivity.selectedPosition = sunlightPreferenceBilling3.prefs.getInt("main_list_position", 0);
            if (isAnimated) {
                // Unlike the item-3 path, a missing key here falls back to the activity's own
                // default for that category, for example animatedDigitalPos for animated digital
                // faces.
                if (isDigital) {
                    SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity2 = this.activity;
                    PreferenceStore sunlightPreferenceBilling4 = sunlightSelectWatchBGActivity2.preferenceStore;
                    if (sunlightPreferenceBilling4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    int defaultAnimatedDigitalPos = sunlightSelectWatchBGActivity2.animatedDigitalPos;
                    sunlightSelectWatchBGActivity2.selectedPosition = sunlightPreferenceBilling4.prefs.getInt("animated_digital_selected_pos", defaultAnimatedDigitalPos);
                } else {
                    SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity2 = this.activity;
                    PreferenceStore sunlightPreferenceBilling4 = sunlightSelectWatchBGActivity2.preferenceStore;
                    if (sunlightPreferenceBilling4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    int defaultAnimatedAnalogPos = sunlightSelectWatchBGActivity2.animatedAnalogPos;
                    // Animated analog faces fall back to animatedAnalogPos when no position was
                    // saved.
                    sunlightSelectWatchBGActivity2.selectedPosition = sunlightPreferenceBilling4.prefs.getInt("animated_analog_selected_pos", defaultAnimatedAnalogPos);
                }
            } else {
                // The static branch picks the saved value first and assigns selectedPosition once
                // at the end.
                SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity3 = this.activity;
                int selectedPos;
                if (isDigital) {
                    PreferenceStore sunlightPreferenceBilling4 = sunlightSelectWatchBGActivity3.preferenceStore;
                    if (sunlightPreferenceBilling4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    int defaultStaticDigitalPos = sunlightSelectWatchBGActivity3.staticDigitalPos;
                    selectedPos = sunlightPreferenceBilling4.prefs.getInt("static_digital_selected_pos", defaultStaticDigitalPos);
                } else {
                    PreferenceStore sunlightPreferenceBilling4 = sunlightSelectWatchBGActivity3.preferenceStore;
                    if (sunlightPreferenceBilling4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    int defaultStaticAnalogPos = sunlightSelectWatchBGActivity3.staticAnalogPos;
                    selectedPos = sunlightPreferenceBilling4.prefs.getInt("static_analog_selected_pos", defaultStaticAnalogPos);
                }
                sunlightSelectWatchBGActivity3.selectedPosition = selectedPos;
            }
            // selectedPosition already holds the current category's value when selectWatchType
            // receives the tapped position.
            this.activity.selectWatchType(position);
        }
    }

    public WatchTypeSelectListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }
}
