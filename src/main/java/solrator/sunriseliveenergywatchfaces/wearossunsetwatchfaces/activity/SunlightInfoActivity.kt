/*
 * Inflates activity_info and wires its close text to InfoAndSubscribeClickListener with kind 0,
 * which calls back into handleClick so the screen finishes; no state is kept.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import android.os.Bundle
import android.view.View
import app.download.InfoAndSubscribeClickListener
import base.BaseActivity
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R

/**
 * The info screen, opened from the main screen's "more" menu: how to use the app, and a close
 * button.
 */
class SunlightInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        // The !! throws at start if activity_info has no txt_close view.
        findViewById<View>(R.id.txt_close)!!.setOnClickListener(InfoAndSubscribeClickListener(this, 0))
    }

    companion object {
        /** The screen's close, also called by InfoAndSubscribeClickListener's kind 0. */
        @JvmStatic
        fun handleClick(activity: SunlightInfoActivity) {
            // Ends this activity, returning to the screen below it on the back stack.
            activity.finish()
        }
    }
}
