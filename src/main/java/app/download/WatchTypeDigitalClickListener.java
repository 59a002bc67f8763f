/*
 * Switches the background chooser to the digital watch type and rebuilds its preview list. It
 * selects the digital button, stores watch_type_digital as true, and copies four saved positions
 * into the activity. It then takes the animated or static branch according to is_animated, which
 * defaults to true. Each branch walks one entry of models and fills folderTypeList and urlStrList
 * side by side with urls that contain that mode's preview file name, then asks the activity to
 * refresh its list and selected preview. Last, it refreshes the type views and either shows the
 * downloaded state or loads the overlay for the selected url.
 */
package app.download;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models.SunlightAnimatedWatchFacesModel;

import databinding.ActivitySelectBgBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import assets.WatchAssetUtils;
import app.ui.dialog.PreferenceStore;

import java.util.Collections;
import java.util.List;

public final class WatchTypeDigitalClickListener implements View.OnClickListener {
    /**
     * The activity whose lists, positions, views and preference store this listener reads and
     * rewrites on each click.
     */
    public final SunlightSelectWatchBGActivity activity;

    public WatchTypeDigitalClickListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override
    public final void onClick(View view) {
        // Holds the saved folder name for the chosen mode; both branches set it before the
        // download check and the log lines read it.
        String str;
        SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
        Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
        ActivitySelectBgBinding activitySelectBgBinding = sunlightSelectWatchBGActivity.binding;
        // Only the text binding, reused in the exception messages further down.
        String str2 = "binding";
        if (activitySelectBgBinding != null) {
            activitySelectBgBinding.digitalButton.setSelected(true);
            ActivitySelectBgBinding activitySelectBgBinding2 = sunlightSelectWatchBGActivity.binding;
            if (activitySelectBgBinding2 != null) {
                activitySelectBgBinding2.analogButton.setSelected(false);
                PreferenceStore sharedPrefKeys = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                if (sharedPrefKeys != null) {
                    // Written before anything else is read, so listeners that check
                    // watch_type_digital later see digital as the current type.
                    sharedPrefKeys.putBoolean("watch_type_digital", true);
                    PreferenceStore sharedPrefKeys2 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                    if (sharedPrefKeys2 != null) {
                        // An is_animated value that was never saved counts as animated, so the
                        // animated branch is taken on a fresh install.
                        boolean isAnimated = sharedPrefKeys2.prefs.getBoolean("is_animated", true);
                        PreferenceStore sharedPrefKeys3 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                        if (sharedPrefKeys3 != null) {
                            // All four positions are copied into the activity, each defaulting to
                            // 0; the branches below read only the two digital ones.
                            sunlightSelectWatchBGActivity.animatedAnalogPos = sharedPrefKeys3.prefs.getInt("animated_analog_selected_pos", 0);
                            PreferenceStore sharedPrefKeys4 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                            if (sharedPrefKeys4 != null) {
                                sunlightSelectWatchBGActivity.animatedDigitalPos = sharedPrefKeys4.prefs.getInt("animated_digital_selected_pos", 0);
                                PreferenceStore sharedPrefKeys5 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                                if (sharedPrefKeys5 != null) {
                                    sunlightSelectWatchBGActivity.staticAnalogPos = sharedPrefKeys5.prefs.getInt("static_analog_selected_pos", 0);
                                    PreferenceStore sharedPrefKeys6 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                                    if (sharedPrefKeys6 != null) {
                                        sunlightSelectWatchBGActivity.staticDigitalPos = sharedPrefKeys6.prefs.getInt("static_digital_selected_pos", 0);
                                        if (isAnimated) {
                                            // selectedPosition is later used unchanged as an index
                                            // into urlStrList. A saved position of 3, for example,
                                            // needs at least four kept urls before the overlay
                                            // loads.
                                            sunlightSelectWatchBGActivity.selectedPosition = sunlightSelectWatchBGActivity.animatedDigitalPos;
                                            PreferenceStore sharedPrefKeys7 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                                            if (sharedPrefKeys7 != null) {
                                                // The stored or default folder name feeds only the
                                                // isDownloaded check and the log; it does not choose
                                                // which urls are collected.
                                                str = sharedPrefKeys7.getString2("animate_digital_selected_folder_name", "Animated/Digital watch/free/00_00");
                                                // Both lists are cleared together so that index i
                                                // keeps pairing a folder name with its url across
                                                // rebuilds.
                                                sunlightSelectWatchBGActivity.folderTypeList.clear();
                                                sunlightSelectWatchBGActivity.urlStrList.clear();
                                                // An empty watchFacesList (for the static branch,
                                                // one without entry 1) leaves both lists empty
                                                // and skips both refresh calls. The animated branch
                                                // reads entry 0 of watchFacesList and the static
                                                // branch entry 1, and both take child 1 of that
                                                // entry as the folder list.
                                                if (sunlightSelectWatchBGActivity.models.size() > 0) {
                                                    // get(1) requires the entry's dir list to have at
                                                    // least two children; a shorter list throws
                                                    // IndexOutOfBoundsException.
                                                    List<SunlightAnimatedWatchFacesModel.DirMain> dir = sunlightSelectWatchBGActivity.models.get(0).getDir();
                                                    // A null child list throws NullPointerException
                                                    // here, before the walk starts.
                                                    Intrinsics.checkNotNull(dir);
                                                    List<SunlightAnimatedWatchFacesModel.DirType> dir2 = dir.get(1).getDir();
                                                    Intrinsics.checkNotNull(dir2);
                                                    PreferenceStore sharedPrefKeys8 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                                                    if (sharedPrefKeys8 != null) {
                                                        // Move the "free" folder behind the first other folder
                                                        if (sharedPrefKeys8.isRemoveAd() && dir2.size() > 1 && Intrinsics.areEqual(dir2.get(0).getName(), "free")) {
                                                            Collections.swap(dir2, 0, 1);
                                                        }
                                                        // This walks folder, then tag, then data entry. tagIndex
                                                        // and dataIndex start at 0 for each outer item, so
                                                        // every tag and every data entry is visited. For
                                                        // example, two folders with 3 and 1 tags visit 4 tag
                                                        // lists.
                                                        int size = dir2.size();
                                                        int folderIndex = 0;
                                                        int tagIndex = 0;
                                                        while (folderIndex < size) {
                                                            // The folder name is added once for each url kept
                                                            // from that folder, so folderTypeList[i] names the
                                                            // folder of urlStrList[i].
                                                            String name = dir2.get(folderIndex).getName();
                                                            List<SunlightAnimatedWatchFacesModel.DirTag> dir3 = dir2.get(folderIndex).getDir();
                                                            Intrinsics.checkNotNull(dir3);
                                                            // listOffset takes the tag count of a folder named
                                                            // new. If no folder has that name, the activity's
                                                            // earlier value stays; if two do, the later one
                                                            // wins.
                                                            if (Intrinsics.areEqual(name, "new")) {
                                                                sunlightSelectWatchBGActivity.listOffset = dir3.size();
                                                            }
                                                            int size2 = dir3.size();
                                                            while (tagIndex < size2) {
                                                                dir3.get(tagIndex).getName();
                                                                List<SunlightAnimatedWatchFacesModel.DirData> dir4 = dir3.get(tagIndex).getDir();
                                                                Intrinsics.checkNotNull(dir4);
                                                                int size3 = dir4.size();
                                                                for (int dataIndex = 0; dataIndex < size3; dataIndex++) {
                                                                    dir4.get(dataIndex).getFile();
                                                                    String url = dir4.get(dataIndex).getUrl();
                                                                    // The animated branch keeps only urls containing
                                                                    // w_preview.gif. A tag with three files, one of them
                                                                    // that preview, adds one pair to the lists.
                                                                    if (url.contains("w_preview.gif")) {
                                                                        sunlightSelectWatchBGActivity.folderTypeList.add(name);
                                                                        sunlightSelectWatchBGActivity.urlStrList.add(url);
                                                                    }
                                                                }
                                                                tagIndex++;
                                                            }
                                                            folderIndex++;
                                                            tagIndex = 0;
                                                        }
                                                        // Both refresh calls run after the lists are
                                                        // complete, even when no url matched and the lists
                                                        // are empty.
                                                        sunlightSelectWatchBGActivity.refreshPreviewList();
                                                        sunlightSelectWatchBGActivity.refreshSelectedPreview();
                                                    } else {
                                                        // Thrown if the store turns null just before the
                                                        // walk; the lists were already cleared, so they stay
                                                        // empty.
                                                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                                                        throw null;
                                                    }
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                                                throw null;
                                            }
                                        } else {
                                            // The static branch uses the saved static digital
                                            // position and reads entry 1 of models instead of
                                            // entry 0.
                                            sunlightSelectWatchBGActivity.selectedPosition = sunlightSelectWatchBGActivity.staticDigitalPos;
                                            PreferenceStore sharedPrefKeys9 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                                            if (sharedPrefKeys9 != null) {
                                                // As in the animated branch, this name only drives
                                                // the download check and the log.
                                                str = sharedPrefKeys9.getString2("static_digital_selected_folder_name", "Static/Digital watch/free/00_00");
                                                // Cleared together for the same index pairing as in
                                                // the animated branch.
                                                sunlightSelectWatchBGActivity.folderTypeList.clear();
                                                sunlightSelectWatchBGActivity.urlStrList.clear();
                                                if (sunlightSelectWatchBGActivity.models.size() > 1) {
                                                    List<SunlightAnimatedWatchFacesModel.DirMain> dir5 = sunlightSelectWatchBGActivity.models.get(1).getDir();
                                                    Intrinsics.checkNotNull(dir5);
                                                    // The same two-children requirement applies to entry
                                                    // 1's dir list.
                                                    List<SunlightAnimatedWatchFacesModel.DirType> dir6 = dir5.get(1).getDir();
                                                    Intrinsics.checkNotNull(dir6);
                                                    PreferenceStore sharedPrefKeys10 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                                                    if (sharedPrefKeys10 != null) {
                                                        // Move the "free" folder behind the first other folder
                                                        if (sharedPrefKeys10.isRemoveAd() && dir6.size() > 1 && Intrinsics.areEqual(dir6.get(0).getName(), "free")) {
                                                            Collections.swap(dir6, 0, 1);
                                                        }
                                                        int size4 = dir6.size();
                                                        int folderIndex = 0;
                                                        int tagIndex = 0;
                                                        while (folderIndex < size4) {
                                                            String name2 = dir6.get(folderIndex).getName();
                                                            List<SunlightAnimatedWatchFacesModel.DirTag> dir7 = dir6.get(folderIndex).getDir();
                                                            Intrinsics.checkNotNull(dir7);
                                                            if (Intrinsics.areEqual(name2, "new")) {
                                                                // Same rule as above: the tag count of a folder
                                                                // named new, or the old value if there is none.
                                                                sunlightSelectWatchBGActivity.listOffset = dir7.size();
                                                            }
                                                            int size5 = dir7.size();
                                                            while (tagIndex < size5) {
                                                                dir7.get(tagIndex).getName();
                                                                List<SunlightAnimatedWatchFacesModel.DirData> dir8 = dir7.get(tagIndex).getDir();
                                                                Intrinsics.checkNotNull(dir8);
                                                                int size6 = dir8.size();
                                                                for (int dataIndex = 0; dataIndex < size6; dataIndex++) {
                                                                    dir8.get(dataIndex).getFile();
                                                                    String url2 = dir8.get(dataIndex).getUrl();
                                                                    // The static branch keeps urls containing
                                                                    // w_preview.webp, so gif previews from the animated
                                                                    // branch never appear here.
                                                                    if (url2.contains("w_preview.webp")) {
                                                                        sunlightSelectWatchBGActivity.folderTypeList.add(name2);
                                                                        sunlightSelectWatchBGActivity.urlStrList.add(url2);
                                                                    }
                                                                }
                                                                tagIndex++;
                                                            }
                                                            folderIndex++;
                                                            tagIndex = 0;
                                                        }
                                                        // Refreshed after the walk, in the same order as the
                                                        // animated branch.
                                                        sunlightSelectWatchBGActivity.refreshPreviewList();
                                                        sunlightSelectWatchBGActivity.refreshSelectedPreview();
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                                                        throw null;
                                                    }
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                                                throw null;
                                            }
                                        }
                                        // Runs for both modes, including when models was too short
                                        // and both lists stayed empty.
                                        sunlightSelectWatchBGActivity.refreshWatchTypeViews();
                                        // Both log lines use the tag check and record the folder
                                        // name and the position that are about to be used.
                                        ContextExtensions.log(sunlightSelectWatchBGActivity, "check", " selectedFolderName 1 :: " + str);
                                        ContextExtensions.log(sunlightSelectWatchBGActivity, "check", " finalSelectedPos 1 :: " + sunlightSelectWatchBGActivity.selectedPosition);
                                        // A null context field throws naming context, but only
                                        // after the lists and views have already been refreshed.
                                        SunlightSelectWatchBGActivity context = sunlightSelectWatchBGActivity.context;
                                        if (context != null) {
                                            // If the folder is already downloaded, the handler
                                            // ends in showDownloadedState and no overlay is
                                            // loaded.
                                            if (WatchAssetUtils.isDownloaded(context, str)) {
                                                sunlightSelectWatchBGActivity.showDownloadedState();
                                                return;
                                            }
                                            // Four binding reads are checked in a row; a null at
                                            // any of them throws naming binding, and nothing more
                                            // happens.
                                            ActivitySelectBgBinding activitySelectBgBinding3 = sunlightSelectWatchBGActivity.binding;
                                            if (activitySelectBgBinding3 != null) {
                                                ActivitySelectBgBinding activitySelectBgBinding4 = sunlightSelectWatchBGActivity.binding;
                                                if (activitySelectBgBinding4 != null) {
                                                    ActivitySelectBgBinding activitySelectBgBinding5 = sunlightSelectWatchBGActivity.binding;
                                                    if (activitySelectBgBinding5 != null) {
                                                        ActivitySelectBgBinding activitySelectBgBinding6 = sunlightSelectWatchBGActivity.binding;
                                                        if (activitySelectBgBinding6 != null) {
                                                            // The overlay is loaded only when the list holds
                                                            // finalSelectedPos, which is used unchanged as
                                                            // the index into urlStrList.
                                                            if (sunlightSelectWatchBGActivity.urlStrList.size() > sunlightSelectWatchBGActivity.selectedPosition) {
                                                                // With selectedPosition 2 and three kept urls,
                                                                // urlStrList[2] is loaded; with only two urls,
                                                                // nothing is loaded.
                                                                List<String> list = sunlightSelectWatchBGActivity.urlStrList;
                                                                int selectedPos = sunlightSelectWatchBGActivity.selectedPosition;
                                                                // Throws if the stored url is null, before the
                                                                // loader is called.
                                                                Intrinsics.checkNotNullExpressionValue(list.get(selectedPos), "urlStrList[finalSelectedPos]");
                                                                // The url goes to the static
                                                                // FolderWatchLoader.loadOverlayImage, and the
                                                                // handler returns straight after.
                                                                FolderWatchLoader.loadOverlayImage(list.get(selectedPos));
                                                                return;
                                                            }
                                                            // Reached when the position lies beyond the list,
                                                            // for example with an empty list; the handler ends
                                                            // without loading any overlay.
                                                            return;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException(str2);
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException(str2);
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException(str2);
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException(str2);
                                            throw null;
                                        }
                                        // Thrown when the context field is null, after the mode
                                        // branch has already run.
                                        Intrinsics.throwUninitializedPropertyAccessException("context");
                                        throw null;
                                    }
                                    // These throws cover the preference store becoming null at one
                                    // of its successive reads; the watch_type_digital write may
                                    // already have happened.
                                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
                // Thrown when the store is null at its first read: the buttons have switched, but
                // nothing has been saved.
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            // Thrown when binding is null at its second read: only the digital button has been
            // selected.
            Intrinsics.throwUninitializedPropertyAccessException(str2);
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
