/*
 * Inflates activity_privacy_policy as a static screen: no state is read or kept and no listener is
 * wired, so all that shows comes from the layout.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R

/**
 * The privacy policy screen, opened from the main screen's "more" menu: what the app does with
 * data. The back press closes it.
 */
class SunlightPrivacyPolicyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
    }
}
