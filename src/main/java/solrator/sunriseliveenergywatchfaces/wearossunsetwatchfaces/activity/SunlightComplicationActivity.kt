/*
 * Sets up the complication screen in onCreate. It restores the two slot positions and the on/off
 * state from PreferenceStore, fills both dropdowns from one adapter, draws the face preview once
 * its size is known, and wires listeners that share the positions. Connection answers come back
 * through ConnectCallback into the two flags. The three nested dialog callbacks serve the
 * Bluetooth-off, not-connected and not-installed dialogs.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import app.download.ComplicationCheckListener
import app.download.ComplicationDropdownClickListener
import app.download.ComplicationItemClickListener
import app.download.ComplicationLeftDropdownListener
import app.download.ComplicationLeftItemListener
import app.download.ComplicationRightClickListener
import app.download.ComplicationRightDropdownListener
import app.download.FolderWatchLoader
import app.download.NoOpDialogListener
import app.download.SubscribeClickListener
import app.lorvitia.ConnectionCallbacks
import app.lorvitia.SunlightConnectionHelper
import app.ui.dialog.DialogHelper
import app.ui.dialog.PreferenceStore
import databinding.ComplicationBinding
import kotlin.jvm.internal.Ref
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R
import watchface.ui.ComplicationAdapter

/**
 * The complication screen, opened from the main screen's complication card: the left and right
 * complications (None or one of ten) and whether the watch shows them, with the analog or digital
 * preview of the selected face. Apply (SubscribeClickListener) saves the choice and sends it to the watch.
 */
class SunlightComplicationActivity : AppCompatActivity() {
    lateinit var binding: ComplicationBinding
    lateinit var context: SunlightComplicationActivity
    lateinit var preferenceBilling: PreferenceStore
    lateinit var connectionHelper: SunlightConnectionHelper

    /** Set by the toggle, cleared by a successful Apply. */
    @JvmField
    var hasUnsavedChanges = false

    /** What the connection check that Apply starts has found. */
    @JvmField
    var isWatchConnected = false
    @JvmField
    var isAppInstalledOnWatch = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComplicationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assigned before the layout listener is added, because inside that object expression this
        // means the listener, so the listener reads context instead.
        context = this
        preferenceBilling = PreferenceStore(this)
        // A helper for this screen; ConnectCallback and InstallOnWatchCallback reach the watch
        // through it.
        connectionHelper = SunlightConnectionHelper(this)

        // One adapter for both dropdowns; each slot keeps its index into the labels (0 is None).
        val types = ArrayList(resources.getStringArray(R.array.complication_name).asList())
        val adapter = ComplicationAdapter(this, types)
        // Each position is a Ref.IntRef, so the listeners given it below share one mutable int; a
        // pick made in one listener is seen by every other holder of the same ref.
        val lPos = Ref.IntRef()
        // With nothing saved, left starts at index 1 and right at index 2, so a fresh install
        // shows types[1] and types[2] rather than None.
        lPos.element = preferenceBilling.getInt("LEFT", 1)
        val rPos = Ref.IntRef()
        rPos.element = preferenceBilling.getInt("RIGHT", 2)
        // Both dropdowns share this adapter, so a change to it shows in both lists.
        binding.dropdownLeft.setAdapter(adapter)
        binding.dropdownRight.setAdapter(adapter)
        // Passing false sets the text without filtering, so the dropdown list does not open on
        // start.
        binding.dropdownLeft.setText(types[lPos.element], false)
        binding.dropdownRight.setText(types[rPos.element], false)

        // The preview of the watch type the main screen shows, with the complications as last applied.
        val isDigital = preferenceBilling.getBoolean("watch_type_digital", false)
        // Exactly one face is visible: the digital one when the saved type is digital, the analog
        // one otherwise.
        binding.preview.primaryComplication.visibility = if (isDigital) View.GONE else View.VISIBLE
        binding.preview.secondaryComplication.visibility = if (isDigital) View.VISIBLE else View.GONE
        val isOn = preferenceBilling.getBoolean("toggle_button_complication_status", false)
        binding.complicationToggle.isChecked = isOn
        // The overlay shows while complications are off and hides while they are on.
        binding.disabledOverlay.visibility = if (isOn) View.GONE else View.VISIBLE
        // Both faces get the status, including the hidden one.
        binding.preview.primaryComplication.setComplicationStatus(isOn)
        binding.preview.secondaryComplication.setComplicationStatus(isOn)
        // Once the preview has its size the loader draws the selected face into it, as the main
        // screen's setupPreview does; the main screen points the loader back at its own preview
        // in its onResume.
        val background = binding.preview.imgPreview
        background.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first, so the drawing runs on the first layout pass only, not on
                    // every later pass.
                    background.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The width and height are read here because before layout they are 0; init
                    // runs before both setups.
                    FolderWatchLoader.init(context)
                    FolderWatchLoader.setupDigital(
                        background.width, background.height, background, binding.preview.secondaryComplication,
                    )
                    FolderWatchLoader.setupAnalog(
                        background.width, background.height, background,
                        binding.preview.imgFrame, binding.preview.primaryComplication,
                    )
                }
            },
        )

        // isDigital is fixed at creation, so the toggle and Apply listeners use that watch type
        // for the whole life of this screen.
        binding.complicationToggle.setOnCheckedChangeListener(ComplicationCheckListener(this, isDigital))
        // A dropdown opens its list and closes the other; a tap on a slot's row only closes the others.
        binding.dropdownLeft.setOnClickListener(ComplicationLeftDropdownListener(this, adapter, lPos))
        binding.dropdownRight.setOnClickListener(ComplicationRightDropdownListener(this, adapter, rPos))
        binding.relLeft.setOnClickListener(ComplicationDropdownClickListener(this, adapter, lPos))
        binding.relRight.setOnClickListener(ComplicationRightClickListener(this, adapter, rPos))
        // Each item listener gets both refs, its own slot's and the other slot's, plus the labels
        // and the adapter.
        binding.dropdownLeft.onItemClickListener = ComplicationLeftItemListener(rPos, this, lPos, types, adapter)
        binding.dropdownRight.onItemClickListener = ComplicationItemClickListener(lPos, this, rPos, types, adapter)
        binding.txtApply.setOnClickListener(SubscribeClickListener(this, isDigital))
    }

    /** The Bluetooth-off dialog: OK only closes it. */
    class BluetoothOffCallback : DialogHelper.DialogCallback by NoOpDialogListener()

    /** The not-connected dialog: OK only closes it. */
    class WatchNotConnectedCallback : DialogHelper.DialogCallback by NoOpDialogListener()

    /** The not-installed dialog: INSTALL opens the watch app's store listing on the watch. */
    class InstallOnWatchCallback(private val activity: SunlightComplicationActivity) : DialogHelper.DialogCallback {
        override fun onPositive() {
            activity.connectionHelper.openPlayStoreOnWearDevices()
        }

        override fun onNegative() {
        }
    }

    /**
     * The connection check Apply starts: with a watch in reach it asks whether the watch has the
     * app, and the answers set the screen's two flags.
     */
    class ConnectCallback(private val activity: SunlightComplicationActivity) :
        SunlightConnectionHelper.InstallationListener, ConnectionCallbacks {
        /**
         * ConnectionRunnable calls this when the node list is not empty. Passing this lets
         * verifyInstallation answer through the ConnectionCallbacks methods below.
         */
        override fun onWearAppInstalled() {
            activity.connectionHelper.verifyInstallation(this)
        }

        override fun onNoWearDevices() {
            // ConnectionRunnable calls this on its worker thread, so the flag writes are posted to
            // the main thread.
            Handler(Looper.getMainLooper()).post {
                activity.isWatchConnected = false
                activity.isAppInstalledOnWatch = false
            }
        }

        /**
         * Clears only the connection flag; isAppInstalledOnWatch keeps its last value.
         */
        override fun onWearNotConnected() {
            activity.isWatchConnected = false
        }

        /**
         * Installed implies connected, so both flags turn on together.
         */
        override fun onAppInstalled() {
            activity.isWatchConnected = true
            activity.isAppInstalledOnWatch = true
        }

        /**
         * The watch answered, so it counts as connected even though the app is missing.
         */
        override fun onAppNotInstalled() {
            activity.isWatchConnected = true
            activity.isAppInstalledOnWatch = false
        }
    }
}
