/*
 * Robolectric tests of the main screen's watch-app install button and of
 * SunlightConnectionHelper's installed check. The first test taps the button twice. Without a
 * connected watch it expects a toast. With isWatchConnect set and a fake wearable settings
 * provider, it expects a remote intent broadcast to the Wear app carrying a market link to this
 * package. The second test gives the helper a node list and a set of app-holding nodes directly,
 * then reads the answer through its listener.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import com.google.android.gms.wearable.Node
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SunlightMainActivityTest {

    /** The watch's system settings, telling that the paired phone has the Play Store. */
    class PhoneWithPlayStore : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf("key", "value")).apply { addRow(arrayOf<Any>("play_store_availability", 1)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aTapWithoutThePhoneSaysSoAndWithThePhoneOpensThisAppInItsPlayStore() {
        val activity = Robolectric.buildActivity(SunlightMainActivity::class.java).setup().get()
        activity.installBtn!!.performClick()
        // No flag set yet, so the tap stops at the connection check.
        assertEquals("Watch not connected", ShadowToast.getTextOfLatestToast())

        // What the connection callback sets once the phone is reported.
        activity.isWatchConnect = true
        // Registered under the wearable settings authority so the activity's lookup reaches this
        // provider.
        Robolectric.buildContentProvider(PhoneWithPlayStore::class.java).create("com.google.android.wearable.settings")
        activity.installBtn!!.performClick()

        // last() takes the newest broadcast, the one the second tap sent.
        val remote = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals("com.google.android.wearable.intent.action.REMOTE_INTENT", remote.action)
        assertEquals("com.google.android.wearable.app", remote.`package`)
        val view = remote.getParcelableExtra<Intent>("com.google.android.wearable.intent.extra.INTENT")!!
        // The wrapped intent must open this app's own market page.
        assertEquals("market://details?id=${activity.packageName}", view.dataString)
    }

    @Test
    fun whenEveryConnectedNodeHasTheAppTheHelperReportsItInstalled() {
        val helper = SunlightConnectionHelper(RuntimeEnvironment.getApplication())
        val installed = mutableListOf<Boolean>()
        helper.listener = object : SunlightConnectionHelper.ButterflyOnWatchState {
            override fun isWearConnected() {}
            override fun isWearAppInstalled(isIt: Boolean) { installed += isIt }
        }
        val phone = object : Node {
            override fun getId() = "phone"
            override fun getDisplayName() = "Phone"
            override fun isNearby() = true
        }
        // Setting both collections by hand skips the real node queries. One node that is in both
        // means every connected node has the app.
        helper.allConnectedNodes = listOf(phone)
        helper.wearNodesWithApp = setOf(phone)
        helper.verifyNodeAndUpdateUI()
        // Exactly one answer, true, means the listener hears the result once.
        assertEquals(listOf(true), installed)
    }
}
