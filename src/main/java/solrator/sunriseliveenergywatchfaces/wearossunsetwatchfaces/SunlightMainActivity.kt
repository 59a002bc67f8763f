package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable
import com.google.android.wearable.playstore.PlayStoreAvailability

class SunlightMainActivity : Activity() {
    var installBtn: LinearLayout? = null
    var textInstall: TextView? = null
    var installationHelper: SunlightConnectionHelper? = null
    /**
     * Becomes true only in isWearConnected and goes back to false in failed.
     */
    var isWatchConnect = false
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
        installBtn = this.findViewById(R.id.lin_open)
        textInstall = this.findViewById(R.id.txt_open)
        // The helper wraps this activity, so every installationHelper!!.context below is this same
        // Activity; onResume dereferences the helper and relies on onCreate having set it.
        installationHelper = SunlightConnectionHelper(this@SunlightMainActivity)
        // createFromAsset throws if the asset cannot be found, which would stop onCreate.
        val typeface = Typeface.createFromAsset(this.assets, "shortcut_font.ttf")
        textInstall!!.setTypeface(typeface)
        installBtn!!.setOnClickListener {
            if (isWatchConnect) {
                installationHelper!!.context.log(
                        "app",
                        "openPlayStoreOnPhone"
                )
                val packageName: String = installationHelper!!.context.packageName
                val availability: Int
                val context: Context = installationHelper!!.context
                val uri: Uri = PlayStoreAvailability.PLAY_STORE_AVAILABILITY_URI
                // A null cursor makes availability 0, the same as the unknown-error case.
                val query: Cursor? =
                        context.contentResolver.query(
                                PlayStoreAvailability.PLAY_STORE_AVAILABILITY_URI,
                                null,
                                null,
                                null,
                                null
                        )
                availability = if (query != null) {
                    try {
                        var i = 0
                        // The first row whose first column equals the key wins and the loop stops,
                        // so later duplicate rows are ignored; with no matching row i stays 0.
                        while (query.moveToNext()) {
                            if ("play_store_availability" == query
                                                    .getString(0)
                            ) {
                                i = query
                                        .getInt(1)
                                break
                            }
                        }
                        i
                    } finally {
                        // The cursor is closed even if getString or getInt throws.
                        query.close()
                    }
                } else {
                    0
                }
                // The log labels map 0 to unknown error, 1 to available and 2 to unavailable; any
                // other value passes both outer checks and then does nothing.
                if (availability != 0) {
                    if (availability != 1) {
                        if (availability == 2) {
                            installationHelper!!.context.log(
                                    "app",
                                    "PLAY_STORE_ON_PHONE_UNAVAILABLE"
                            )
                        }
                    } else {
                        installationHelper!!.context.log(
                                "app",
                                "PLAY_STORE_ON_PHONE_AVAILABLE"
                        )
                        val context2: Context = installationHelper!!.context
                        val intent: Intent =
                                Intent("android.intent.action.VIEW")
                                        .addCategory("android.intent.category.BROWSABLE")
                                        .setData(
                                                Uri.parse(
                                                        "market://details?id=$packageName"
                                                )
                                        )
                        val mResultReceiver: ResultReceiver? =
                                installationHelper!!.mResultReceiver
                        // These checks run against the intent built just above, so they throw only
                        // if its action, data or BROWSABLE category is changed.
                        if ("android.intent.action.VIEW" != intent.action) {
                            throw IllegalArgumentException(
                                    "Only android.intent.action.VIEW action is currently supported for starting a remote activity"
                            )
                        } else if (intent.data == null) {
                            throw IllegalArgumentException("Data Uri is required when starting a remote activity")
                        } else if (intent.categories == null || !intent.categories
                                                .contains("android.intent.category.BROWSABLE")
                        ) {
                            throw IllegalArgumentException(
                                    "The category android.intent.category.BROWSABLE must be present on the intent"
                            )
                        } else {
                            // setPackage limits the broadcast to com.google.android.wearable.app,
                            // and the VIEW intent travels inside it as an extra.
                            val putExtra: Intent =
                                    Intent("com.google.android.wearable.intent.action.REMOTE_INTENT")
                                            .setPackage("com.google.android.wearable.app")
                                            .putExtra(
                                                    "com.google.android.wearable.intent.extra.INTENT",
                                                    intent
                                            )
                            val str: String? = null
                            // The node id extra is put with a null value rather than left out.
                            val putExtra2: Intent =
                                    putExtra.putExtra("com.google.android.wearable.intent.extra.NODE_ID", str)
                            var resultReceiver: ResultReceiver? = null
                            // Writing the receiver to a Parcel and reading it back yields a plain
                            // ResultReceiver whose send goes through its binder to the original,
                            // so the broadcast never carries the helper's own instance; with no
                            // receiver the extra is put as null.
                            if (mResultReceiver != null) {
                                val obtain: Parcel = Parcel.obtain()
                                mResultReceiver.writeToParcel(obtain, 0)
                                // The read must start where the write began, so the position is
                                // reset to 0 before createFromParcel.
                                obtain.setDataPosition(0)
                                resultReceiver = ResultReceiver.CREATOR.createFromParcel(obtain)
                                obtain.recycle()
                            }
                            context2.sendBroadcast(
                                    putExtra2.putExtra(
                                            "com.google.android.wearable.intent.extra.RESULT_RECEIVER",
                                            resultReceiver
                                    )
                            )
                        }
                    }
                } else {
                    installationHelper!!.context.log(
                            "app",
                            "PLAY_STORE_ON_PHONE_ERROR_UNKNOWN"
                    )
                }
            } else {
                toast("Watch not connected")
            }
        }
    }

    /**
     * Runs on every resume, so each resume builds and connects a new client, replaces the helper's
     * mGoogleApiClient and starts another check thread.
     */
    override fun onResume() {
        super.onResume()
        val callback: SunlightConnectionHelper.Callback = object : SunlightConnectionHelper.Callback {
            override fun failed() {
                isWatchConnect = false
            }

            override fun success() {
                // verifyInstallation reports back through these two methods: one sets the button
                // text, the other sets the flag that the click handler reads.
                installationHelper!!.verifyInstallation(object :
                        SunlightConnectionHelper.ButterflyOnWatchState {
                    // installed picks the button label: "Open" when the app is already installed,
                    // "Install" otherwise.
                    override fun isWearAppInstalled(installed: Boolean) {
                        if (installed) {
                            textInstall!!.setText("Open on Phone")
                        } else {
                            textInstall!!.setText("Install on Phone")
                        }
                    }

                    override fun isWearConnected() {
                        isWatchConnect = true
                    }
                })
            }
        }
        val defaultSettings: GoogleApi.Settings = GoogleApi.Settings.DEFAULT_SETTINGS
        Wearable.getCapabilityClient(
                this,
        )
        Wearable.getNodeClient(
                this,
        )
        val builder: GoogleApiClient.Builder = GoogleApiClient.Builder(this)
        builder.addApi(Wearable.API)
        val googleApiClient: GoogleApiClient =
            builder.build()
        // The client is stored on the helper before the thread starts, so it is already in place
        // when the thread runs.
        installationHelper!!.mGoogleApiClient = googleApiClient
        // connect returns at once while the connection completes in the background.
        googleApiClient.connect()
        Thread(ConnectedNodesCheck(installationHelper!!, callback)).start()
    }
}
