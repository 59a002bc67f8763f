package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import androidx.appcompat.app.AppCompatActivity
import base.Owner

// Placeholder so the connection tasks compile: the splash issue (11) writes the splash screen and
// deletes this file. It has only the move on to the next screen that those tasks name.
class SunlightSplashActivity : AppCompatActivity(), Owner {
    companion object {
        @JvmStatic
        fun launchNext(activity: SunlightSplashActivity) {
        }
    }
}
