/*
 * Typed get and put wrappers over one SharedPreferences file named by the app_name string. Writes
 * go through a single editor created in the constructor, and each is committed at once with apply,
 * which updates memory immediately and saves to disk in the background. prefs and preferences
 * refer to the same object.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

public final class PreferenceStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /** The same preferences as prefs, under the name the screens and the loader read. */
    public SharedPreferences preferences;

    public final void putString(String key, String value) {
        // A null value throws before anything is written.
        Intrinsics.checkNotNullParameter(value, "value");
        this.editor.putString(key, value).apply();
    }

    public final int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    public final void putInt(String key, int value) {
        this.editor.putInt(key, value).apply();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value).apply();
    }

    public final boolean isRemoveAd() {
        return this.prefs.getBoolean("isRemoveAd", false);
    }

    public final void setRemoveAd(boolean removeAd) {
        this.editor.putBoolean("isRemoveAd", removeAd).apply();
    }

    /**
     * Stores an int under "Premium", but isPremium reads "isRemoveAd", so this key does not affect
     * it.
     */
    public final void setPremium(int premium) {
        this.editor.putInt("Premium", premium).apply();
    }

    public final String getString2(String key, String defaultValue) {
        // String.valueOf turns a null result into the text "null", so an absent key with a null
        // default returns "null", not null.
        return String.valueOf(this.prefs.getString(key, defaultValue));
    }

    /** The premium flag is "isRemoveAd", which the purchase sets. */
    public final boolean isPremium() {
        return isRemoveAd();
    }

    public final String getString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public PreferenceStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
        SharedPreferences sharedPreference = context.getSharedPreferences(context.getResources().getString(R.string.app_name), 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreference, "context.getSharedPrefere\u2026e), Context.MODE_PRIVATE)");
        this.prefs = sharedPreference;
        this.preferences = sharedPreference;
        SharedPreferences.Editor editor = this.prefs.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "sharedPreferences.edit()");
        this.editor = editor;
    }
}
