/*
 * Keeps four corner shortcut touch areas in a map keyed by each area's key string, and launches
 * another app's activity by package and class name. If the launch throws, a short toast is shown
 * instead. The private preferences are opened under the app_name string resource. Shortcut type
 * numbers map to display labels through a fixed table.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R

class SunlightAppShortCut(context: Context) {
    var mIsRound = false
    var mScale = 0f
    var mType = 0
    /**
     * Keyed by mKeyValue, so adding an area whose key is already present replaces the earlier
     * entry.
     */
    var mInteractiveAreas: HashMap<String, SunlightCheckInteractiveArea> =
        HashMap()
    var mShortcutTLeft =
        SunlightCheckInteractiveArea(context, "SHORTCUT_TLEFT")
    var mShortcutTRight =
        SunlightCheckInteractiveArea(context, "SHORTCUT_TRIGHT")
    var mShortcutBLeft =
        SunlightCheckInteractiveArea(context, "SHORTCUT_BLEFT")
    var mShortcutBRight =
        SunlightCheckInteractiveArea(context, "SHORTCUT_BRIGHT")
    var sharedPreferences: SharedPreferences
    var context: Context

    init {
        this.context = context
        sharedPreferences = context.getSharedPreferences(
            context.resources.getString(
                R.string.app_name
            ),
            Context.MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        val tl_position = sharedPreferences.getInt("tl_position", 1)
        val tr_position = sharedPreferences.getInt("tr_position", 2)
        val bl_position = sharedPreferences.getInt("bl_position", 3)
        val br_position = sharedPreferences.getInt("br_position", 4)
        // The four keys differ, so registration order has no effect and the map ends with four
        // entries.
        addShortcutInteractiveArea(mShortcutBLeft)
        addShortcutInteractiveArea(mShortcutBRight)
        addShortcutInteractiveArea(mShortcutTRight)
        addShortcutInteractiveArea(mShortcutTLeft)
    }

    fun addShortcutInteractiveArea(area: SunlightCheckInteractiveArea) {
        mInteractiveAreas[area.mKeyValue] = area
    }

    fun executeShortcut(packageNameS: String?, classNameS: String?) {
        var flag = false
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        // A null package or class name throws here, before the try block, so the toast is not
        // shown in that case.
        intent.component = ComponentName(packageNameS!!, classNameS!!)
        // A new task is needed because the launch comes from a Context that may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
            flag = true
        } catch (e: Exception) {
        }
        // Any exception from startActivity, such as no matching activity, leaves flag false.
        if (!flag) {
            toast("app not installed")
        }
    }


    /**
     * Types 0 and 1 both give ALARM; a type outside 0 to 10 keeps s at its starting value.
     */
    fun getShortCutType(type: Int): String {
        var s = ""
        when (type) {
            0 -> s = "ALARM"
            1 -> s = "ALARM"
            2 -> s = "CALENDAR"
            3 -> s = "FLASH"
            4 -> s = "FIND.PHONE"
            5 -> s = "G.MAPS"
            6 -> s = "G.PLAY"
            7 -> s = "SETTINGS"
            8 -> s = "STOPWATCH"
            9 -> s = "TIMER"
            10 -> s = "TRANSLATE"
        }
        return s
    }

    private fun toast(value: String) {
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show()
    }
}
