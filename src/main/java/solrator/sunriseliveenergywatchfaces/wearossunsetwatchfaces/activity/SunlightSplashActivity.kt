/*
 * Starts two racing paths at launch: a billing connection whose purchase query ends in
 * UpdateAndBillingListener, and a SplashCountdownTimer of SPLASH_MILLIS. Both end in launchNext.
 * Its isFinishing check lets only the first path open the main screen.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.download.SplashCountdownTimer
import app.download.UpdateAndBillingListener
import app.ui.dialog.PreferenceStore
import base.Owner
import billing.BillingClientImpl
import billing.BillingClientStateListener
import billing.BillingResult
import billing.QueryParams
import purchases.DefaultPurchaseTarget
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R

/**
 * The phone app's launcher. It asks the store which one-time purchases the user holds; the answer
 * (UpdateAndBillingListener) stores the premium flag and moves on to the main screen. The timer moves
 * on too, should the store not answer.
 */
class SunlightSplashActivity : AppCompatActivity(), Owner {
    @JvmField
    val TAG = "SunlightSplashActivity"
    lateinit var sunlightPreferenceBilling: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        sunlightPreferenceBilling = PreferenceStore(this)
        // The true argument and DefaultPurchaseTarget.instance are passed as they stand into the
        // client's setup.
        val billingClient = BillingClientImpl(true, this, DefaultPurchaseTarget.instance)
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A client that isn't connected answers the query with a failure, which moves on too.
                val params = QueryParams.newBuilder().apply { productType = "inapp" }.build()
                billingClient.c(params, UpdateAndBillingListener(this@SunlightSplashActivity))
            }

            // A dropped connection is ignored, with no retry; the timer still moves on.
            override fun onBillingServiceDisconnected() {
            }
        })
        // Started right after the connection request, not after its answer, so the 3000 ms count
        // covers both the store's setup and the query.
        SplashCountdownTimer(this, SPLASH_MILLIS).start()
    }

    companion object {
        const val SPLASH_MILLIS = 3000L

        /** Opens the main screen and closes the splash: once, whichever path comes first. */
        @JvmStatic
        fun launchNext(activity: SunlightSplashActivity) {
            // finish() below makes isFinishing true, so the second path to arrive returns here
            // instead of opening a second main screen.
            if (activity.isFinishing) {
                return
            }
            activity.startActivity(Intent(activity, SunlightSelectWatchBGActivity::class.java))
            activity.finish()
        }
    }
}
