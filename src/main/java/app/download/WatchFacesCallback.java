/*
 * Retrofit callback for the watch-face list request on the background selection screen. Each
 * response first clears the activity's names, urlStrList and selectedUrls. An unsuccessful
 * response, a null body or an empty list hides loading and shows the empty view. A non-empty list
 * is stored as models, a WatchFaceListAdapter is installed with the saved main_list_position, and
 * the animated or static button is clicked according to is_animated.
 */
package app.download;

import android.view.View;

import watchface.ui.WatchFaceListAdapter;
import kotlin.jvm.internal.Intrinsics;
import databinding.ActivitySelectBgBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models.SunlightAnimatedWatchFacesModel;
import app.ui.dialog.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WatchFacesCallback implements Callback<List<SunlightAnimatedWatchFacesModel>> {
    public final SunlightSelectWatchBGActivity activity;

    public WatchFacesCallback(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override
    public void onFailure(Call<List<SunlightAnimatedWatchFacesModel>> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        // A failed request leaves the empty view showing.
        SunlightSelectWatchBGActivity.hideLoading(this.activity);
        ActivitySelectBgBinding binding = this.activity.binding;
        if (binding != null) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public void onResponse(Call<List<SunlightAnimatedWatchFacesModel>> call, Response<List<SunlightAnimatedWatchFacesModel>> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The lists are cleared before the response is checked, so an error response also leaves
        // them empty.
        this.activity.names.clear();
        this.activity.urlStrList.clear();
        this.activity.selectedUrls.clear();
        // An HTTP error code and a successful response with a null body are handled the same way.
        if (!response.isSuccessful() || response.body() == null) {
            SunlightSelectWatchBGActivity.hideLoading(this.activity);
            ActivitySelectBgBinding binding = this.activity.binding;
            if (binding != null) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        Object body = response.body();
        Intrinsics.checkNotNull(body);
        // models is replaced before the size check, so an empty response still overwrites an
        // earlier list.
        this.activity.models = (List) body;
        if (this.activity.models.size() > 0) {
            SunlightSelectWatchBGActivity.hideLoading(this.activity);
            SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
            ArrayList<String> arrayList = new ArrayList<>();
            PreferenceStore preferenceStore = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
            if (preferenceStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
            // main_list_position defaults to 0 and goes to the adapter together with a new empty
            // string list and a WatchTypeSelectListener.
            int b = preferenceStore.getInt("main_list_position", 0);
            WatchFaceListAdapter watchFaceListAdapter = new WatchFaceListAdapter(sunlightSelectWatchBGActivity, b, arrayList, new WatchTypeSelectListener(sunlightSelectWatchBGActivity));
            sunlightSelectWatchBGActivity.watchFaceAdapter = watchFaceListAdapter;
            ActivitySelectBgBinding binding2 = sunlightSelectWatchBGActivity.binding;
            if (binding2 != null) {
                binding2.watchFaceList.setAdapter(watchFaceListAdapter);
                PreferenceStore preferenceStore2 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                if (preferenceStore2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
                // is_animated defaults to true, so with no saved choice the animated button is
                // clicked; e.g. a stored false clicks the static button instead.
                boolean a = preferenceStore2.getBoolean("is_animated", true);
                PreferenceStore preferenceStore3 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                if (preferenceStore3 != null) {
                    preferenceStore3.getBoolean("watch_type_digital", false);
                    ActivitySelectBgBinding binding3 = sunlightSelectWatchBGActivity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    (a ? binding3.animatedButton : binding3.staticButton).performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Reached only for a successful response whose list is empty.
        SunlightSelectWatchBGActivity.hideLoading(this.activity);
        ActivitySelectBgBinding binding4 = this.activity.binding;
        if (binding4 != null) {
            binding4.emptyView.setVisibility(View.VISIBLE);
            PreferenceStore preferenceStore4 = this.activity.sunlightPreferenceBilling;
            if (preferenceStore4 != null) {
                preferenceStore4.getBoolean("is_animated", true);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
