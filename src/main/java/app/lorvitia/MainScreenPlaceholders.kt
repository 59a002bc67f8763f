package app.lorvitia

import android.content.Context

// Placeholder so the main screen compiles while app/lorvitia/SunlightConnectionHelper.kt stays out of
// the build: the apply issue (7) brings that file in and deletes this one. It looks for no watch.
class SunlightConnectionHelper(private val context: Context) {
    interface InstallationListener {
        fun onWearAppInstalled()
        fun onNoWearDevices()
    }

    fun connect(context: Context, listener: InstallationListener) {
    }
}
