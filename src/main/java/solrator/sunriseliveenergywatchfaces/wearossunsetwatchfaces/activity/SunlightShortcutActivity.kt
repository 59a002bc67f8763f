/*
 * Builds the shortcut screen from saved preferences. Each corner's position lives in one
 * Ref.IntRef that its item, open and dismiss listeners share, so a choice made in one listener is
 * seen by the others. One ShortcutAdapter backs all four dropdowns, and the listeners move its
 * highlight. The toggle swaps the placeholder for the preview. Apply goes through
 * ShortcutOrBackClickListener kind 0. ConnectionCallback records what the watch check finds on
 * this activity, and InstallOnWatchCallback answers the not-installed dialog.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.download.BottomLeftShortcutListener
import app.download.BottomRightShortcutListener
import app.download.ShortcutBlClickListener
import app.download.ShortcutBottomLeftClickListener
import app.download.ShortcutBottomRightClickListener
import app.download.ShortcutDropdownClickListener
import app.download.ShortcutDropdownDismissListener
import app.download.ShortcutOrBackClickListener
import app.download.ShortcutTopLeftDismissListener
import app.download.ShortcutTopLeftItemListener
import app.download.ShortcutTopLeftOpenListener
import app.download.ShortcutTopRightDismissListener
import app.download.ShortcutVisibilityListener
import app.download.TopRightShortcutListener
import app.lorvitia.ConnectionCallbacks
import app.lorvitia.SunlightConnectionHelper
import app.ui.dialog.DialogHelper
import app.ui.dialog.PreferenceStore as SunlightPreferenceBilling
import base.Owner
import binding.ShortcutBinding
import kotlin.jvm.internal.Ref
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R
import watchface.ui.ShortcutAdapter

/**
 * The shortcut screen, opened by the main screen's shortcut card: the app shortcut of each corner of
 * the face (None or one of ten), saved as it is chosen, whether the watch shows them, and a preview of
 * the curved labels. Apply (premium only, else the subscribe screen) checks for the watch and sends it
 * all (app.download.ShortcutApplyRunnable, kind 3).
 */
class SunlightShortcutActivity : AppCompatActivity(), Owner {

    /**
     * All four are set in onCreate before any listener is wired, and the listeners and callbacks
     * read them; reading one before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ShortcutBinding
    lateinit var context: SunlightShortcutActivity
    lateinit var sunlightPreferenceBilling: SunlightPreferenceBilling
    lateinit var connectionHelper: SunlightConnectionHelper

    /** The unsaved-change flag: the toggle sets it, a sent Apply clears it. */
    @JvmField
    var hasUnsavedChanges = false

    /** What the connection check that Apply starts has found. */
    @JvmField
    var isWatchConnected = false
    /**
     * ConnectionCallback sets this true only together with isWatchConnected, and it writes both
     * flags in every outcome, so "installed but not connected" never arises.
     */
    @JvmField
    var isAppInstalledOnWatch = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Inflated without a parent and then set as the content, so the binding's root is the
        // whole screen.
        binding = ShortcutBinding.bind(layoutInflater.inflate(R.layout.shortcut, null, false))
        setContentView(binding.root)
        context = this
        sunlightPreferenceBilling = SunlightPreferenceBilling(this)
        connectionHelper = SunlightConnectionHelper(this)

        // A saved position indexes this array, and the adapter shows the same array, so a
        // dropdown's item position and the stored int are the same number.
        val types = resources.getStringArray(R.array.shortcut_name)
        val adapter = ShortcutAdapter(this, types)
        // Each corner's choice, with the defaults the main screen and the watch use.
        val tlPos = Ref.IntRef().apply { element = sunlightPreferenceBilling.getInt("TOP_LEFT", 1) }
        val trPos = Ref.IntRef().apply { element = sunlightPreferenceBilling.getInt("TOP_RIGHT", 2) }
        val blPos = Ref.IntRef().apply { element = sunlightPreferenceBilling.getInt("BOTTOM_LEFT", 3) }
        val brPos = Ref.IntRef().apply { element = sunlightPreferenceBilling.getInt("BOTTOM_RIGHT", 4) }

        // Only the corners the face draws labels in are offered (SunlightCurveTextView's rule): all four
        // on an analog face; on a digital one "is_bottom" 2 is the top row, 0 the bottom row, 1 both.
        val digital = sunlightPreferenceBilling.getBoolean("watch_type_digital", false)
        val gravity = sunlightPreferenceBilling.getInt("is_bottom", 0)
        // For example, a digital face with is_bottom 0 gives top false and bottom true, so only
        // the bottom corners show; an analog face shows all four whatever is_bottom holds.
        val top = !digital || gravity == 1 || gravity == 2
        val bottom = !digital || gravity == 0 || gravity == 1
        binding.relTopLeft.isVisible = top
        binding.relTopRight.isVisible = top
        binding.relBottomLeft.isVisible = bottom
        binding.relBottomRight.isVisible = bottom

        // Pairs each dropdown with its own corner's ref, so one loop sets up all four the same
        // way.
        for ((dropdown, pos) in listOf(
            binding.topLeftDropdown to tlPos, binding.topRightDropdown to trPos,
            binding.bottomLeftDropdown to blPos, binding.bottomRightDropdown to brPos,
        )) {
            dropdown.setAdapter(adapter)
            // types[pos.element] needs every stored position inside the array's range. The false
            // keeps AutoCompleteTextView from filtering the list by the text just set.
            dropdown.setText(types[pos.element], false)
        }
        // The preview starts from the same positions as the dropdowns, so the two agree before any
        // choice is made.
        binding.preview.shortcutView.setTL(tlPos.element)
        binding.preview.shortcutView.setTR(trPos.element)
        binding.preview.shortcutView.setBL(blPos.element)
        binding.preview.shortcutView.setBR(brPos.element)

        // Each listener class takes the same refs in its own order. All of them are Ref.IntRef, so
        // a swapped argument still compiles. The order must match each constructor.
        binding.topLeftDropdown.onItemClickListener = ShortcutTopLeftItemListener(trPos, this, tlPos, types, blPos, brPos, adapter)
        binding.topRightDropdown.onItemClickListener = TopRightShortcutListener(tlPos, this, trPos, types, blPos, brPos, adapter)
        binding.bottomLeftDropdown.onItemClickListener = BottomLeftShortcutListener(tlPos, this, blPos, types, trPos, brPos, adapter)
        binding.bottomRightDropdown.onItemClickListener = BottomRightShortcutListener(tlPos, this, brPos, types, trPos, blPos, adapter)

        // A tap on a dropdown opens its list and closes the others; a tap beside it in its corner only
        // closes the others. Either points the shared list's highlight at that corner's choice.
        binding.topLeftDropdown.setOnClickListener(ShortcutTopLeftOpenListener(this, adapter, tlPos))
        binding.relTopLeft.setOnClickListener(ShortcutTopLeftDismissListener(this, adapter, tlPos))
        binding.topRightDropdown.setOnClickListener(ShortcutDropdownClickListener(this, adapter, trPos))
        binding.relTopRight.setOnClickListener(ShortcutTopRightDismissListener(this, adapter, trPos))
        binding.bottomLeftDropdown.setOnClickListener(ShortcutBottomLeftClickListener(this, adapter, blPos))
        binding.relBottomLeft.setOnClickListener(ShortcutBlClickListener(this, adapter, blPos))
        binding.bottomRightDropdown.setOnClickListener(ShortcutDropdownDismissListener(this, adapter, brPos))
        binding.relBottomRight.setOnClickListener(ShortcutBottomRightClickListener(this, adapter, brPos))

        // A fresh install reads false here, so it shows the placeholder and hides the preview.
        val on = sunlightPreferenceBilling.getBoolean("toggle_button_status", false)
        binding.shortcutToggle.isChecked = on
        binding.placeholder.isVisible = !on
        binding.preview.shortcutView.isVisible = on
        // Attached only after isChecked is set, so restoring the saved state doesn't fire the
        // listener or mark a change.
        binding.shortcutToggle.setOnCheckedChangeListener(ShortcutVisibilityListener(this))
        // Kind 0 is Apply; the subscribe screen's back uses kind 1 of the same class.
        binding.txtApply.setOnClickListener(ShortcutOrBackClickListener(this, 0))
    }

    /**
     * What Apply's connect finds: whether a watch is there, and then (verifyInstallation) whether it has
     * the watch app. Both answers are written on the main thread, which the apply task reads.
     */
    class ConnectionCallback(private val activity: SunlightShortcutActivity) :
        SunlightConnectionHelper.InstallationListener, ConnectionCallbacks {

        /**
         * Installation is checked only once a watch is known. Posting makes verifyInstallation run
         * on the main thread, and this same object receives its answer.
         */
        override fun onWearAppInstalled() {
            Handler(Looper.getMainLooper()).post { activity.connectionHelper.verifyInstallation(this) }
        }

        /**
         * A missing device is treated like a disconnected one. The call is posted so both flags
         * are still written on the main thread.
         */
        override fun onNoWearDevices() {
            Handler(Looper.getMainLooper()).post { onWearNotConnected() }
        }

        /**
         * Clears both flags, so the apply task sees neither a watch nor the app.
         */
        override fun onWearNotConnected() {
            activity.isWatchConnected = false
            activity.isAppInstalledOnWatch = false
        }

        override fun onAppInstalled() {
            activity.isWatchConnected = true
            activity.isAppInstalledOnWatch = true
        }

        /**
         * A watch is there but lacks the app: the case the install dialog is for.
         */
        override fun onAppNotInstalled() {
            activity.isWatchConnected = true
            activity.isAppInstalledOnWatch = false
        }
    }

    /** The not-installed dialog's INSTALL: opens the watch app's store listing on the watch. */
    class InstallOnWatchCallback(private val activity: SunlightShortcutActivity) : DialogHelper.DialogCallback {
        /**
         * Asks the connection helper to open the store listing on the connected watches.
         */
        override fun onPositive() = activity.connectionHelper.openPlayStoreOnWearDevices()

        /**
         * Dismissing leaves the flags and the screen as they were.
         */
        override fun onNegative() {}
    }
}
