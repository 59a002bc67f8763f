/*
 * Switches the watch-background picker to analog faces when its button is clicked. It marks the
 * analog button as selected and saves that digital is off. It reloads the four saved list
 * positions into the activity and chooses the animated or static catalogue from the "is_animated"
 * preference. The chosen catalogue tree is flattened into the activity's parallel type-name and
 * URL lists, which the activity then turns into its list and adapter. Finally it either shows the
 * downloaded state for the saved folder, or preloads the selected overlay image and, the first
 * time only, shows a guide over the apply button.
 */
package app.download;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models.SunlightAnimatedWatchFacesModel;

import app.ui.dialog.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import databinding.ActivitySelectBgBinding;
import guide.GuideOverlayView;
import assets.WatchAssetUtils;

import java.util.Collections;
import java.util.List;

public final class WatchBgClickListener implements View.OnClickListener {
    /**
     * The activity whose binding, preferences, catalogue models and list state this listener reads
     * and writes; its binding, sunlightPreferenceBilling and context must all be set before a
     * click, or the click throws.
     */
    public final SunlightSelectWatchBGActivity activity;

    @Override
    public final void onClick(View view) {
        // Set in both branches from the saved analog folder name, then used to test whether that
        // folder is already downloaded.
        String selectedFolderName;
        SunlightSelectWatchBGActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivitySelectBgBinding activitySelectBgBinding = activity.binding;
        if (activitySelectBgBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The buttons are flipped before any preference is read, so the UI shows analog even if a
        // later step throws.
        activitySelectBgBinding.digitalButton.setSelected(false);
        ActivitySelectBgBinding activitySelectBgBinding2 = activity.binding;
        if (activitySelectBgBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        activitySelectBgBinding2.analogButton.setSelected(true);
        PreferenceStore preferenceStore = activity.sunlightPreferenceBilling;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        // Persists the analog choice; "is_animated" is not changed here.
        preferenceStore.putBoolean("watch_type_digital", false);
        PreferenceStore preferenceStore2 = activity.sunlightPreferenceBilling;
        if (preferenceStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        // A missing key counts as animated, so with nothing saved the animated branch runs.
        boolean isAnimated = preferenceStore2.prefs.getBoolean("is_animated", true);
        PreferenceStore preferenceStore3 = activity.sunlightPreferenceBilling;
        if (preferenceStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        // All four positions are reloaded on every click, each defaulting to 0 when never saved;
        // only the analog one for the chosen kind becomes the selection below.
        activity.animatedAnalogPos = preferenceStore3.prefs.getInt("animated_analog_selected_pos", 0);
        PreferenceStore preferenceStore4 = activity.sunlightPreferenceBilling;
        if (preferenceStore4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        activity.animatedDigitalPos = preferenceStore4.prefs.getInt("animated_digital_selected_pos", 0);
        PreferenceStore preferenceStore5 = activity.sunlightPreferenceBilling;
        if (preferenceStore5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        activity.staticAnalogPos = preferenceStore5.prefs.getInt("static_analog_selected_pos", 0);
        PreferenceStore preferenceStore6 = activity.sunlightPreferenceBilling;
        if (preferenceStore6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        activity.staticDigitalPos = preferenceStore6.prefs.getInt("static_digital_selected_pos", 0);
        if (isAnimated) {
            // The saved animated-analog position becomes the selection; for example, a saved 3
            // selects the fourth preview once the list is built.
            activity.selectedPosition = activity.animatedAnalogPos;
            PreferenceStore preferenceStore7 = activity.sunlightPreferenceBilling;
            if (preferenceStore7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            // Falls back to this folder when no animated analog folder has been saved.
            selectedFolderName = preferenceStore7.getString("animated_analog_selected_folder_name", "Animated/Analog watch/free/00_00");
            // Both lists are cleared and filled together, so index i in typeNameList names the
            // type of the URL at index i in urlStrList.
            activity.typeNameList.clear();
            activity.urlStrList.clear();
            // Index 0 of models is read as the animated catalogue; if models is empty, the lists
            // stay empty and neither updateList nor updateAdapter runs.
            if (activity.models.size() > 0) {
                List<SunlightAnimatedWatchFacesModel.DirMain> mainDirs = activity.models.get(0).getDir();
                Intrinsics.checkNotNull(mainDirs);
                // Only the first top-level directory is read; its children are the type folders.
                List<SunlightAnimatedWatchFacesModel.DirType> typeDirs = mainDirs.get(0).getDir();
                Intrinsics.checkNotNull(typeDirs);
                PreferenceStore preferenceStore8 = activity.sunlightPreferenceBilling;
                if (preferenceStore8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
                // Premium users see the "free" folder after the next one.
                if (preferenceStore8.isPremium() && typeDirs.size() > 1 && Intrinsics.areEqual(typeDirs.get(0).getName(), "free")) {
                    // Only with a second type folder: a lone "free" folder stays where it is.
                    Collections.swap(typeDirs, 0, 1);
                }
                // Walks type, then tag, then data entries in order, so list order follows type
                // order first; for example, types [new, free] with 2 and 3 previews give entries
                // 0–1 from new and 2–4 from free.
                int typeCount = typeDirs.size();
                int typeIndex = 0;
                while (typeIndex < typeCount) {
                    String typeName = typeDirs.get(typeIndex).getName();
                    List<SunlightAnimatedWatchFacesModel.DirTag> tagDirs = typeDirs.get(typeIndex).getDir();
                    Intrinsics.checkNotNull(tagDirs);
                    // listOffset counts the tag folders under "new", not the previews found in
                    // them; if no type is named "new", listOffset keeps the value it had before
                    // this click.
                    if (Intrinsics.areEqual(typeName, "new")) {
                        activity.listOffset = tagDirs.size();
                    }
                    int tagCount = tagDirs.size();
                    for (int tagIndex = 0; tagIndex < tagCount; tagIndex++) {
                        tagDirs.get(tagIndex).getName();
                        List<SunlightAnimatedWatchFacesModel.DirData> dataDirs = tagDirs.get(tagIndex).getDir();
                        Intrinsics.checkNotNull(dataDirs);
                        int dataCount = dataDirs.size();
                        for (int dataIndex = 0; dataIndex < dataCount; dataIndex++) {
                            dataDirs.get(dataIndex).getFile();
                            String url = dataDirs.get(dataIndex).getUrl();
                            // Only URLs containing "w_preview.gif" become list items; other files
                            // in the same folder are skipped.
                            if (url.contains("w_preview.gif")) {
                                activity.typeNameList.add(typeName);
                                activity.urlStrList.add(url);
                            }
                        }
                    }
                    typeIndex++;
                }
                // The activity is rebuilt from the two lists only here, after both are complete.
                activity.updateList();
                activity.updateAdapter();
            }
        } else {
            // Mirrors the animated branch, but uses the static-analog position and folder key.
            activity.selectedPosition = activity.staticAnalogPos;
            PreferenceStore preferenceStore9 = activity.sunlightPreferenceBilling;
            if (preferenceStore9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            selectedFolderName = preferenceStore9.getString("static_analog_selected_folder_name", "Static/Analog watch/free/00_00");
            activity.typeNameList.clear();
            activity.urlStrList.clear();
            // The static catalogue is index 1 of models, so at least two models must be loaded;
            // with fewer, the lists are left empty and nothing is pushed to the adapter.
            if (activity.models.size() > 1) {
                List<SunlightAnimatedWatchFacesModel.DirMain> mainDirs = activity.models.get(1).getDir();
                Intrinsics.checkNotNull(mainDirs);
                List<SunlightAnimatedWatchFacesModel.DirType> typeDirs = mainDirs.get(0).getDir();
                Intrinsics.checkNotNull(typeDirs);
                PreferenceStore preferenceStore10 = activity.sunlightPreferenceBilling;
                if (preferenceStore10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
                // Applies the same premium reordering as the animated branch, here to the static
                // type folders.
                if (preferenceStore10.isPremium() && typeDirs.size() > 1 && Intrinsics.areEqual(typeDirs.get(0).getName(), "free")) {
                    Collections.swap(typeDirs, 0, 1);
                }
                int typeCount = typeDirs.size();
                // listOffset is not touched here, so any value from an earlier animated build is
                // kept.
                for (int typeIndex = 0; typeIndex < typeCount; typeIndex++) {
                    String typeName = typeDirs.get(typeIndex).getName();
                    List<SunlightAnimatedWatchFacesModel.DirTag> tagDirs = typeDirs.get(typeIndex).getDir();
                    Intrinsics.checkNotNull(tagDirs);
                    int tagCount = tagDirs.size();
                    for (int tagIndex = 0; tagIndex < tagCount; tagIndex++) {
                        tagDirs.get(tagIndex).getName();
                        List<SunlightAnimatedWatchFacesModel.DirData> dataDirs = tagDirs.get(tagIndex).getDir();
                        Intrinsics.checkNotNull(dataDirs);
                        int dataCount = dataDirs.size();
                        for (int dataIndex = 0; dataIndex < dataCount; dataIndex++) {
                            dataDirs.get(dataIndex).getFile();
                            String url = dataDirs.get(dataIndex).getUrl();
                            // Static items are picked by "w_thumb.webp" instead of the animated
                            // preview GIF.
                            if (url.contains("w_thumb.webp")) {
                                activity.typeNameList.add(typeName);
                                activity.urlStrList.add(url);
                            }
                        }
                    }
                }
                activity.updateList();
                activity.updateAdapter();
            }
        }
        // Runs whether or not the lists were rebuilt, so the selection views update even when the
        // catalogue is not loaded.
        activity.updateSelectionViews();
        ContextExtensions.log(activity, "check", " selectedFolderName 2 :: " + selectedFolderName);
        ContextExtensions.log(activity, "check", " finalSelectedPos 2 :: " + activity.selectedPosition);
        SunlightSelectWatchBGActivity context = activity.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        } else if (WatchAssetUtils.isDownloaded(context, selectedFolderName)) {
            activity.showDownloadedState();
        } else {
            ActivitySelectBgBinding activitySelectBgBinding3 = activity.binding;
            if (activitySelectBgBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ActivitySelectBgBinding activitySelectBgBinding4 = activity.binding;
            if (activitySelectBgBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ActivitySelectBgBinding activitySelectBgBinding5 = activity.binding;
            if (activitySelectBgBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ActivitySelectBgBinding activitySelectBgBinding6 = activity.binding;
            if (activitySelectBgBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // When the catalogue was not loaded, urlStrList is empty and this test fails for every
            // position.
            if (activity.urlStrList.size() > activity.selectedPosition) {
                FolderWatchLoader loader = FolderWatchLoader.INSTANCE;
                // A stored position at or past the list size (a shorter catalogue) loads no overlay.
                String selectedUrl = activity.urlStrList.get(activity.selectedPosition);
                Intrinsics.checkNotNullExpressionValue(selectedUrl, "urlStrList[finalSelectedPos]");
                // Only the URL at the selected index is preloaded.
                FolderWatchLoader.loadOverlayImage(selectedUrl);
            }
            PreferenceStore preferenceStore11 = activity.sunlightPreferenceBilling;
            if (preferenceStore11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            } else if (preferenceStore11.prefs.getBoolean("one_time", true)) {
                // The download hint is shown only once.
                PreferenceStore preferenceStore12 = activity.sunlightPreferenceBilling;
                if (preferenceStore12 != null) {
                    // The flag is cleared before the overlay is built, so the guide is not
                    // attempted again even if building it throws.
                    preferenceStore12.putBoolean("one_time", false);
                    Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "poppins_regular.ttf");
                    ActivitySelectBgBinding activitySelectBgBinding7 = activity.binding;
                    if (activitySelectBgBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else {
                        TextView textView = activitySelectBgBinding7.include.txtApply;
                        // The guide is anchored to the apply text view inside the included layout.
                        GuideOverlayView guideView = new GuideOverlayView(activity, textView);
                        guideView.alignmentType = 1;
                        guideView.dismissType = 2;
                        guideView.indicatorType = 1;
                        float density = activity.getResources().getDisplayMetrics().density;
                        guideView.setTitle("Download");
                        guideView.setContentText("After complete download, click on \"Apply Theme\" to set theme on watch.");
                        guideView.setTitleTextSize(14);
                        guideView.setContentTextSize(12);
                        if (typeface != null) {
                            guideView.setTitleTypeFace(typeface);
                        }
                        if (typeface != null) {
                            guideView.setContentTypeFace(typeface);
                        }
                        // Both -1 values are MATCH_PARENT, so the overlay fills the decor view.
                        guideView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                        guideView.setClickable(false);
                        ((ViewGroup) ((Activity) guideView.getContext()).getWindow().getDecorView()).addView(guideView);
                        // Fades in from transparent over 400 ms, and fillAfter keeps the final
                        // alpha applied after the animation ends.
                        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(400L);
                        alphaAnimation.setFillAfter(true);
                        guideView.startAnimation(alphaAnimation);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
            }
        }
    }

    public WatchBgClickListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }
}
