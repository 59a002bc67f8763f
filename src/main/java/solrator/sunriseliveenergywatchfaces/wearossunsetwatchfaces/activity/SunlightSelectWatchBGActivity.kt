/*
 * Lets the user browse a catalogue of watch-face backgrounds, preview the chosen one on an analog
 * or digital mock watch, download its files and send them to a paired Wear OS watch through the
 * Wearable Data Layer. Selection state lives in the preference store under keys split by mode
 * (animated or static) and type (analog or digital): onWatchFaceSelected writes these keys, and
 * loadSelectedUrls, updatePreview and applySelectedWatchFace read them back.
 * checkConnectionAndLoad starts the catalogue request, whose response goes to WatchFacesCallback.
 * models and urlStrList are indexed directly, so they must hold entries at the saved positions
 * before any select or apply method runs. A broadcast receiver handles in-app ACTION_SEND
 * messages, and a "version" message leads to applySelectedWatchFace and then applyWatchFace, which
 * builds and puts the data item.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import watchface.ui.WatchFaceListAdapter
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import api.ApiService
import assets.WatchAssetUtils
import base.Owner
import clicks.ApplyThemeClickListener
import clicks.ShareClickListener
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import connection.ConnectionDialog
import app.lorvitia.SunlightConnectionHelper
import databinding.ActivitySelectBgBinding
import exit.ExitManager
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.toast
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models.SunlightAnimatedWatchFacesModel
import app.ui.dialog.ClickDispatcher
import app.ui.dialog.DialogHelper
import app.ui.dialog.DownloadProgressDialog
import app.ui.dialog.InfoDialog
import app.ui.dialog.PreferenceStore as SunlightPreferenceBilling
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import results.WatchBgResultCallback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.download.AnimatedModeClickListener
import app.download.ComplicationOrDialogClickListener
import app.download.downloadData
import app.download.DownloadTemplateCoroutine
import app.download.FolderWatchLoader
import app.download.MoreMenuClickListener
import screens.PutDataResultListener
import screens.RetryClickListener
import app.download.SelectDownloadCancelCallback
import app.download.SelectDownloadFailedAction
import app.download.StaticModeClickListener
import app.download.WatchBgActionClickListener
import app.download.WatchBgAltClickListener
import app.download.WatchBgClickListener
import app.download.WatchBgOpenShortcutListener
import app.download.WatchFacesCallback
import app.download.WatchTypeDigitalClickListener
import app.workdb.MediaDirs
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.jvm.internal.Ref

/**
 * Screen that owns the catalogue lists, the saved selection and the preview widgets; the click
 * listeners and download helpers receive this activity and work on its public fields and methods.
 */
@Suppress("DEPRECATION", "DiscouragedApi", "HardCodedStringLiteral", "SetTextI18n", "MissingPermission", "LogConditional")
class SunlightSelectWatchBGActivity : AppCompatActivity(), Owner {

    /**
     * Assigned in onCreate before anything else touches a view, so code that reads binding must
     * run after onCreate has started.
     */
    lateinit var binding: ActivitySelectBgBinding
    /**
     * Set to this in onCreate; the WatchAssetUtils lookups, the dialogs and the Data Layer client
     * are all given this reference.
     */
    lateinit var context: SunlightSelectWatchBGActivity
    /**
     * Holds every selection key this screen uses (mode, watch type, folder names, positions,
     * complication slots), and isPremium() here decides whether pro faces may be applied.
     */
    lateinit var sunlightPreferenceBilling: SunlightPreferenceBilling
    /**
     * Used in onResume to ask whether the watch app is installed on a connected watch.
     */
    lateinit var sunlightConnectionHelper: SunlightConnectionHelper

    /** The same store as sunlightPreferenceBilling, under the name the list's row listener reads. */
    lateinit var preferenceStore: SunlightPreferenceBilling

    var isLoading = false
    var isApplying = false

    /**
     * Nullable, so dismissals in the receiver and in onDestroy use null-checked calls; it is
     * created in onCreate.
     */
    @JvmField
    var connectionDialog: ConnectionDialog? = null
    /**
     * Catalogue tree read by loadSelectedUrls: index 0 holds the animated branch and index 1 the
     * static branch, and inside each branch dir index 0 is analog and index 1 is digital.
     */
    @JvmField
    var models: List<SunlightAnimatedWatchFacesModel> = ArrayList()

    @JvmField
    var names = ArrayList<String>()

    /** The same list as names, under the names the analog and digital type listeners fill. */
    @JvmField
    val typeNameList = names
    @JvmField
    val folderTypeList = names
    /**
     * Flat list of face URLs indexed by list position; onWatchFaceSelected and
     * applySelectedWatchFace index it by the saved position, and showFirstWatchFaces copies from
     * it.
     */
    @JvmField
    var urlStrList = ArrayList<String>()
    /**
     * URLs of the single tag folder picked by the saved position; loadSelectedUrls clears and
     * refills it, and templateUrls exposes it to the download code.
     */
    @JvmField
    var selectedUrls = ArrayList<String>()

    /**
     * Nullable until the list is built; updatePreview and updateAdapterSelection check for null,
     * while showFirstWatchFaces expects it to be set.
     */
    @JvmField
    var watchFaceAdapter: WatchFaceListAdapter? = null
    /**
     * Created only when a selected face still needs downloading, so reading it before the first
     * download would throw for an uninitialised lateinit.
     */
    lateinit var sunlightDownloadDialog: DownloadProgressDialog

    @JvmField
    var downloadJob: Job? = null

    @JvmField
    var downloadFolderName: String? = null

    /**
     * Cached copies of the four saved positions; onResume shifts them by listOffset, while
     * applySelectedWatchFace reloads them unshifted from the store.
     */
    @JvmField
    var staticAnalogPos = 0
    @JvmField
    var staticDigitalPos = 0
    @JvmField
    var animatedAnalogPos = 0
    @JvmField
    var animatedDigitalPos = 0
    /**
     * Passed to the adapter by updateAdapterSelection to mark the highlighted row.
     */
    @JvmField
    var selectedPosition = 0
    var pendingPos = 0
    /**
     * Added to all four saved positions in the one-time premium block of onResume; with 0 the
     * positions stay as saved.
     */
    @JvmField
    var listOffset = 0

    /**
     * Folder most recently sent to the watch; applyWatchFace refuses to resend the same folder. It
     * lives only as long as this activity instance.
     */
    var appliedFolder: String = ""

    /**
     * Measured size of the preview image, 0 until the first layout pass; onResume tests
     * layoutWidth != 0 so setupPreview never runs with an unmeasured size.
     */
    var layoutWidth = 0
    var layoutHeight = 0

    /**
     * Only ever set to true in this class, so once one version message matches the stored code,
     * later version messages in the same activity apply without a prompt.
     */
    var isWatchAppUpToDate = false

    /** Whether a watch is connected and has the watch app: the Apply button's connection check sets them. */
    @JvmField
    var isWearConnected = false
    @JvmField
    var isWearAppInstalled = false

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    @JvmField
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), WatchBgResultCallback(this))

    /**
     * Registered in onCreate for ACTION_SEND as not exported, so only broadcasts from this app
     * reach it; each known message is tested independently, so one message can match several
     * branches.
     */
    val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val message = intent.getStringExtra("message")
            this@SunlightSelectWatchBGActivity.log("app", "receive Message: $message")
            if (message == "done") {
                connectionDialog?.dismissDialog()
            }
            if (message == "info dialog") {
                connectionDialog?.dismissDialog()

                InfoDialog(context).dialog?.show()
            }
            // Expects "<name>_<code>": parts[1] is parsed as the watch app's version code, e.g.
            // "version1.2_12" gives parts[0] "version1.2" and currentVersionCode 12, which is
            // compared with the stored code (0 when none was saved).
            if (message!!.contains("version")) {
                val parts = message.split("_")
                val versionName: String = parts[0]
                val currentVersionCode: Int = parts[1].toInt()
                val lastVersionCode: Int = sunlightPreferenceBilling.preferences.getInt("last_watch_version_cod", 0)
                this@SunlightSelectWatchBGActivity.log("app", "receive current: $currentVersionCode")
                this@SunlightSelectWatchBGActivity.log("app", "receive last: $lastVersionCode")
                // Equal version codes mean no update prompt. isWatchAppUpToDate becomes true, the
                // branch below skips the dialog and the face is applied at once. Any other code
                // shows the update dialog, and its UPDATE button also applies the face.
                if (currentVersionCode == lastVersionCode) {
                    sunlightPreferenceBilling.putBoolean("watch_app_update_available", false)
                    isWatchAppUpToDate = true
                }

                val activity: SunlightSelectWatchBGActivity = this@SunlightSelectWatchBGActivity

                if (!activity.isWatchAppUpToDate) {

                    // Only the positive button applies the face; CANCEL does nothing, so the face
                    // is not sent.
                    DialogHelper.showDialog(
                        context,
                        "Update Available",
                        "There is newer version of wear application available, click UPDATE to upgrade now.",
                        "UPDATE",
                        "CANCEL",
                        true,
                        object : DialogHelper.DialogCallback {
                            override fun onPositive() {
                                activity.applySelectedWatchFace()
                            }

                            override fun onNegative() {
                            }
                        },
                    )
                } else {
                    activity.applySelectedWatchFace()
                }
            }
        }
    }

    /**
     * Order matters: the binding and helpers exist before listeners are attached, preferenceStore
     * is set before any row listener can read it, and checkConnectionAndLoad runs last so the
     * catalogue request sees a ready screen.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val v = layoutInflater.inflate(R.layout.activity_select_bg, null, false)
        binding = ActivitySelectBgBinding.bind(v)
        setContentView(binding.root)

        // Loads an ad into the flAds container of this layout.
        com.google.nativetemplates.utils.AdHelper.loadAd(this, this, binding.flAds)

        context = this

        sunlightConnectionHelper = SunlightConnectionHelper(this)
        sunlightPreferenceBilling = SunlightPreferenceBilling(this)
        preferenceStore = sunlightPreferenceBilling

        connectionDialog = ConnectionDialog(this)

        val filter = IntentFilter(Intent.ACTION_SEND)
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering ACTION_SEND intents to this
        // receiver; the matching unregister is in onDestroy.
        ContextCompat.registerReceiver(this, messageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        // Same soft drop shadow on the three buttons and a darker one on the title, drawn by the
        // text views themselves.
        binding.include.txtApply.setShadowLayer(4f, 0f, 4f, Color.parseColor("#40000000"))
        binding.txtRefresh.setShadowLayer(4f, 0f, 4f, Color.parseColor("#40000000"))
        binding.txtRetry.setShadowLayer(4f, 0f, 4f, Color.parseColor("#40000000"))
        binding.title.setShadowLayer(4f, 0f, 4f, Color.parseColor("#AB000000"))

        // The preview's measured size is known only after a layout pass, so the size is captured
        // there; the listener removes itself so this path calls setupPreview once.
        val vto = binding.include.imgPreview.viewTreeObserver
        vto.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutWidth = binding.include.imgPreview.measuredWidth
                    layoutHeight = binding.include.imgPreview.measuredHeight
                    binding.include.imgPreview.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    setupPreview()
                }
            },
        )

        // Each listener gets this activity and drives it through its public members.
        binding.linDigital.setOnClickListener(WatchTypeDigitalClickListener(this))
        binding.linAnalog.setOnClickListener(WatchBgClickListener(this))
        binding.imgMore.setOnClickListener(MoreMenuClickListener(this))
        binding.include.txtApply.setOnClickListener(ApplyThemeClickListener(this, 1))
        binding.imgPro.setOnClickListener(ClickDispatcher(this, 1))
        binding.imgShare.setOnClickListener(ShareClickListener(this, 2))
        binding.relShortcut.setOnClickListener(WatchBgOpenShortcutListener(this))
        binding.relComplication.setOnClickListener(ComplicationOrDialogClickListener(this, 0))

        // Forces animated mode on every create, so the screen always opens on the animated list
        // whatever mode was left saved.
        sunlightPreferenceBilling.putBoolean("is_animated", true)
        binding.frameAnimated.setOnClickListener(AnimatedModeClickListener(this))
        binding.frameNormal.setOnClickListener(StaticModeClickListener(this))
        binding.txtRetry.setOnClickListener(RetryClickListener(this))
        binding.txtRefresh.setOnClickListener(WatchBgAltClickListener(this))

        checkConnectionAndLoad()
    }

    /**
     * Refreshes everything a return to the screen can change: the preview (once measured), scroll
     * position, premium badge, complication slots and the watch-app check.
     */
    override fun onResume() {
        super.onResume()

        if (layoutWidth != 0) {
            setupPreview()
        }

        binding.scrollView.scrollY = 0

        // The inner block is guarded by only_one_time, default true and flipped to false at once,
        // so it runs a single time per stored preferences after premium is detected.
        if (sunlightPreferenceBilling.isPremium()) {
            binding.imgPro.visibility = View.GONE
            if (sunlightPreferenceBilling.getBoolean("only_one_time", true)) {
                sunlightPreferenceBilling.putBoolean("only_one_time", false)
                val modeType = sunlightPreferenceBilling.getBoolean("is_animated", true)
                val watchType = sunlightPreferenceBilling.getBoolean("watch_type_digital", false)

                // All four cached positions are shifted, but only the one for the current mode and
                // type is written back. Example: listOffset 2, saved animated analog 3, animated
                // analog mode, so 5 is stored.
                animatedAnalogPos = sunlightPreferenceBilling.getInt("animated_analog_selected_pos", 0) + listOffset
                animatedDigitalPos = sunlightPreferenceBilling.getInt("animated_digital_selected_pos", 0) + listOffset
                staticAnalogPos = sunlightPreferenceBilling.getInt("static_analog_selected_pos", 0) + listOffset
                staticDigitalPos = sunlightPreferenceBilling.getInt("static_digital_selected_pos", 0) + listOffset

                if (modeType) {
                    if (watchType) {
                        sunlightPreferenceBilling.putInt("animated_digital_selected_pos", animatedDigitalPos)
                    } else {
                        sunlightPreferenceBilling.putInt("animated_analog_selected_pos", animatedAnalogPos)
                    }
                } else {
                    if (watchType) {
                        sunlightPreferenceBilling.putInt("static_digital_selected_pos", staticDigitalPos)
                    } else {
                        sunlightPreferenceBilling.putInt("static_analog_selected_pos", staticAnalogPos)
                    }
                }

                // Reloads the catalogue so the list reflects premium state.
                checkConnectionAndLoad()
            }
        }

        if (sunlightPreferenceBilling.getBoolean("toggle_button_status", false)) {
            binding.include.complicationView.visibility = View.VISIBLE
        } else {
            binding.include.complicationView.visibility = View.GONE
        }

        // Slot defaults are 1 to 4 for the four corners; a negative stored value skips the setter
        // and leaves that corner as the view already has it.
        val tl = sunlightPreferenceBilling.getInt("TOP_LEFT", 1)
        if (tl >= 0) binding.include.complicationView.setTL(tl)

        val tr = sunlightPreferenceBilling.getInt("TOP_RIGHT", 2)
        if (tr >= 0) binding.include.complicationView.setTR(tr)

        val bl = sunlightPreferenceBilling.getInt("BOTTOM_LEFT", 3)
        if (bl >= 0) binding.include.complicationView.setBL(bl)

        val br = sunlightPreferenceBilling.getInt("BOTTOM_RIGHT", 4)
        if (br >= 0) binding.include.complicationView.setBR(br)

        // The same complication flag goes to both mock watches, so switching type later needs no
        // new flag.
        val complication = sunlightPreferenceBilling.getBoolean("toggle_button_complication_status", false)

        binding.include.analogWatch.setComplicationStatus(complication)
        binding.include.digitalWatch.setComplicationStatus(complication)

        binding.include.analogWatch.rescaleComplicationIcons()
        binding.include.digitalWatch.reloadIcons()

        // The watch-app check runs only when a Bluetooth adapter exists and is enabled; both
        // callbacks post to the main looper so the view updates run on the UI thread whatever
        // thread the helper calls them from.
        val mBluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled) {
            sunlightConnectionHelper.checkWearApp(
                this,
                object : SunlightConnectionHelper.InstallationListener {
                    override fun onWearAppInstalled() {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post { this@SunlightSelectWatchBGActivity.updatePreview() }
                    }

                    // With no watch connected the shimmer placeholder is hidden, since no preview
                    // update follows.
                    override fun onNoWearDevices() {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            hideShimmer(this@SunlightSelectWatchBGActivity)
                        }
                    }
                },
            )
        }
    }

    /**
     * When ExitManager does not handle the back press, finishAffinity closes this activity and the
     * ones below it in the task.
     */
    override fun onBackPressed() {
        if (!ExitManager.getInstance(context).handleBack(context, true)) {
            finishAffinity()
        }
    }

    /**
     * Unregisters the receiver registered in onCreate and closes any open connection dialog so it
     * does not outlive the window.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(messageReceiver)
        connectionDialog?.dismissDialog()
    }

    /**
     * Counts as online only when the active network is connected and also has
     * NET_CAPABILITY_VALIDATED, so a network without confirmed internet access shows the offline
     * view.
     */
    fun checkConnectionAndLoad() {
        var connected = false
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected) {
            val cp = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            connected =
                (
                    cp != null && cp.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                    )
                    )
        }

        // Online: content and shimmer are shown, the pro button reflects premium state, and the
        // catalogue request starts.
        if (connected) {
            binding.toolbar.setBackgroundColor(resources.getColor(R.color.transparent))
            binding.scrollView.visibility = View.VISIBLE
            if (sunlightPreferenceBilling.isPremium()) {
                binding.imgPro.visibility = View.GONE
            } else {
                binding.imgPro.visibility = View.VISIBLE
            }
            binding.noInternet.visibility = View.GONE
            binding.noInternet.visibility = View.GONE
            binding.dataNotFound.visibility = View.GONE

            binding.shimmerView.animate().alpha(1.0f).setDuration(1000)
            binding.shimmerView.startShimmer()
            binding.shimmerView.visibility = View.VISIBLE

            // The Retrofit instance is built once and kept in ApiClient.retrofit, so later calls
            // reuse the same client and converter.
            if (ApiClient.retrofit == null) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BASIC
                val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
                // The base URL may be overridden by the catalogue.base.url system property;
                // callbacks are delivered on the main executor so they may touch views.
                ApiClient.retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("catalogue.base.url", "https://content-host.example"))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .callbackExecutor(ContextCompat.getMainExecutor(this))
                    .build()
            }
            val apiService = ApiClient.retrofit!!.create(ApiService::class.java)
            val wallpaperCall = apiService.getWatchFaces("YOUR_API_KEY")
            // The call is asynchronous; WatchFacesCallback receives the catalogue response on the
            // main thread.
            wallpaperCall.enqueue(WatchFacesCallback(this))
        } else {
            // Offline: the list is hidden and only the no-internet view with its retry button
            // stays.
            binding.toolbar.setBackgroundColor(resources.getColor(R.color.color_primary))
            binding.scrollView.visibility = View.GONE
            binding.imgPro.visibility = View.GONE
            binding.noInternet.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the face in folder to the watch as one data item; a repeat of the folder sent last
     * only shows a toast.
     */
    fun applyWatchFace(folder: String) {
        if (appliedFolder == folder) {
            toast("Already applied")
            return
        }
        appliedFolder = folder

        // The watch side must read data items at this same path for the face to arrive.
        val request = PutDataMapRequest.create("/butterfly")
        val dm = request.dataMap

        val modeType: Boolean = sunlightPreferenceBilling.preferences.getBoolean("is_animated", true)
        val watchType: Boolean = sunlightPreferenceBilling.preferences.getBoolean("watch_type_digital", false)

        dm.putBoolean("is_animated", modeType)
        dm.putBoolean("is_digital", watchType)

        // Gravity comes from the is_bottom key, 0 when none is saved.
        dm.putInt("view_gravity", sunlightPreferenceBilling.preferences.getInt("is_bottom", 0))

        // The catalogue URL maps to a local folder name, and that folder under the media directory
        // holds the downloaded files.
        val selectedFolderName = WatchAssetUtils.getFolderName(context, folder)

        val selectedFolder: File = MediaDirs.getMediaDirForDirectory(this, selectedFolderName)
        // list() returns null when the folder is missing; then no assets are added, yet the flags
        // and timestamp are still sent.
        val assets = selectedFolder.list()
        if (assets != null && assets.isNotEmpty()) {
            // Preview-only files are left out: animated folders skip w_preview.gif and
            // w_animation, static folders skip w_thumb.webp; every other file goes in under its
            // own file name as the key.
            val isAnimaFolder: Boolean = selectedFolderName.contains("Animated")

            for (assetName in assets) {
                val assetPath = File(selectedFolder, assetName).absolutePath
                val key: String =
                    if (isAnimaFolder) {
                        if (assetName == "w_preview.gif" || assetName == "w_animation") {
                            continue
                        }
                        assetName
                    } else {
                        // static
                        if (assetName == "w_thumb.webp") {
                            continue
                        }
                        assetName
                    }

                // Each file is read fully into memory in 4096-byte chunks and wrapped as a Data
                // Layer asset.
                val inputStream: InputStream = FileInputStream(File(assetPath))
                val outputStream = ByteArrayOutputStream()
                var nRead: Int
                val data = ByteArray(4096)
                while (inputStream.read(data).also { nRead = it } != -1) {
                    outputStream.write(data, 0, nRead)
                }
                inputStream.close()
                val buffer: ByteArray = outputStream.toByteArray()
                val value: Asset = Asset.createFromBytes(buffer)
                dm.putAsset(key, value)
            }
        }

        // The Data Layer reports only changed items, so a fresh timestamp makes each put differ
        // even when the assets are identical.
        dm.putLong("time", System.currentTimeMillis())

        val putDataRequest = request.asPutDataRequest()
        val putDataTask = Wearable.getDataClient(context).putDataItem(putDataRequest)
        // Only success has a listener; a failed put reports nothing here.
        putDataTask.addOnSuccessListener(PutDataResultListener(this))
    }

    /**
     * Shows the mock watch for the saved type, reads the saved folder for the current mode and
     * type (a free default when none is saved), sets the pro badge and loads that folder into the
     * preview.
     */
    fun updatePreview() {
        binding.include.txtApply.text = "Apply Theme"

        if (sunlightPreferenceBilling.preferences.getBoolean("watch_type_digital", false)) {
            binding.include.digitalWatch.visibility = View.VISIBLE
            binding.include.analogWatch.visibility = View.GONE
        } else {
            binding.include.digitalWatch.visibility = View.GONE
            binding.include.analogWatch.visibility = View.VISIBLE
        }
        val aniMode: Boolean = sunlightPreferenceBilling.preferences.getBoolean("is_animated", true)
        val watchType: Boolean = sunlightPreferenceBilling.preferences.getBoolean("watch_type_digital", false)

        val selectedFolder: String
        if (aniMode) {
            if (watchType) {
                selectedFolder =
                    sunlightPreferenceBilling.getString(
                        "animate_digital_selected_folder_name",
                        "Animated/Digital watch/free/00_00",
                    )
            } else {
                selectedFolder =
                    sunlightPreferenceBilling.getString(
                        "animated_analog_selected_folder_name",
                        "Animated/Analog watch/free/00_00",
                    )
            }
        } else {
            if (watchType) {
                selectedFolder =
                    sunlightPreferenceBilling.getString(
                        "static_digital_selected_folder_name",
                        "Static/Digital watch/free/00_00",
                    )
            } else {
                selectedFolder =
                    sunlightPreferenceBilling.getString(
                        "static_analog_selected_folder_name",
                        "Static/Analog watch/free/00_00",
                    )
            }
        }

        if (sunlightPreferenceBilling.isPremium()) {
            binding.include.txtApply.text = "Apply Theme"
            binding.include.imgPro.visibility = View.GONE
        } else {
            // For non-premium users a folder path containing "pro" or "new" shows the pro badge,
            // and the button text gets trailing spaces while the badge is visible.
            if (selectedFolder.contains("pro") || selectedFolder.contains("new")) {
                binding.include.txtApply.text = "Apply Theme       "
                binding.include.imgPro.visibility = View.VISIBLE
            } else {
                binding.include.txtApply.text = "Apply Theme"
                binding.include.imgPro.visibility = View.GONE
            }
        }

        // Redraws rows so the list reflects the saved selection before the preview folder loads.
        watchFaceAdapter?.notifyDataSetChanged()
        if (watchType) {
            binding.include.digitalWatch.visibility = View.VISIBLE
            binding.include.analogWatch.visibility = View.GONE
            FolderWatchLoader.loadDigitalFolder(selectedFolder)
        } else {
            binding.include.digitalWatch.visibility = View.GONE
            binding.include.analogWatch.visibility = View.VISIBLE
            FolderWatchLoader.loadAnalogFolder(selectedFolder)
        }
        binding.include.complicationView.invalidate()
    }

    /**
     * Copies ITEM_OFFSET + 4 URLs starting at index ITEM_OFFSET; with ITEM_OFFSET 0 that is
     * indexes 0 to 3, so urlStrList needs at least four entries.
     */
    fun showFirstWatchFaces() {
        val urls = ArrayList<String>()
        for (i in 0 until ITEM_OFFSET + 4) {
            urls.add(urlStrList[i + ITEM_OFFSET])
        }

        watchFaceAdapter!!.urls = urls
        watchFaceAdapter!!.notifyDataSetChanged()
    }

    /**
     * Pushes selectedPosition to the adapter when one exists; with no adapter nothing happens.
     */
    fun updateAdapterSelection() {
        if (watchFaceAdapter != null) {
            watchFaceAdapter!!.setSelectedPosition(selectedPosition)
        }
    }

    /**
     * Picks the saved position for the current mode and type and applies that face if the user is
     * premium or its URL contains "free"; otherwise it taps the pro button, running that button's
     * listener instead.
     */
    fun applySelectedWatchFace() {
        val modeType = sunlightPreferenceBilling.preferences.getBoolean("is_animated", true)
        val watchType = sunlightPreferenceBilling.preferences.getBoolean("watch_type_digital", false)

        animatedAnalogPos = sunlightPreferenceBilling.preferences.getInt("animated_analog_selected_pos", 0)
        animatedDigitalPos = sunlightPreferenceBilling.preferences.getInt("animated_digital_selected_pos", 0)
        staticAnalogPos = sunlightPreferenceBilling.preferences.getInt("static_analog_selected_pos", 0)
        staticDigitalPos = sunlightPreferenceBilling.preferences.getInt("static_digital_selected_pos", 0)

        val finalSelectedPos =
            if (modeType) {
                if (watchType) {
                    animatedDigitalPos
                } else {
                    animatedAnalogPos
                }
            } else {
                if (watchType) {
                    staticDigitalPos
                } else {
                    staticAnalogPos
                }
            }

        val url = urlStrList[finalSelectedPos]
        if (sunlightPreferenceBilling.isPremium() || url.contains("free")) {
            applyWatchFace(urlStrList[finalSelectedPos])
        } else {
            binding.imgPro.performClick()
        }
    }

    /**
     * Saves the tapped face as the selection for the current mode and type, then previews it if
     * already downloaded or starts a download with a progress dialog.
     */
    fun onWatchFaceSelected(position: Int) {
        val modeType: Boolean = sunlightPreferenceBilling.preferences.getBoolean("is_animated", true)
        val watchType: Boolean = sunlightPreferenceBilling.preferences.getBoolean("watch_type_digital", false)

        var selectedUrl: String = urlStrList[position]
        selectedUrl = WatchAssetUtils.getFolderName(context, selectedUrl)

        // main_list_position is written for every mode and type, unlike the per-mode keys below.
        sunlightPreferenceBilling.putInt("main_list_position", position)

        log("check123", " position :: $position")

        val selectedPosId: String
        if (modeType) {
            if (watchType) {
                sunlightPreferenceBilling.putString("animate_digital_selected_folder_name", selectedUrl)
                selectedPosId = "animated_digital_selected_pos"
            } else {
                sunlightPreferenceBilling.putString("animated_analog_selected_folder_name", selectedUrl)
                selectedPosId = "animated_analog_selected_pos"
            }
        } else {
            if (watchType) {
                sunlightPreferenceBilling.putString("static_digital_selected_folder_name", selectedUrl)
                selectedPosId = "static_digital_selected_pos"
            } else {
                sunlightPreferenceBilling.putString("static_analog_selected_folder_name", selectedUrl)
                selectedPosId = "static_analog_selected_pos"
            }
        }
        // The position is stored before loadSelectedUrls runs, because that method reads it back
        // to choose the tag folder.
        sunlightPreferenceBilling.putInt(selectedPosId, position)

        loadSelectedUrls()

        // The download check uses the raw URL, while the saved folder name above is the mapped
        // local name.
        if (WatchAssetUtils.isDownloaded(context, urlStrList[position])) {
            updatePreview()
        } else {
            // A fresh dialog is built for each download, with SelectDownloadCancelCallback
            // handling its cancel.
            sunlightDownloadDialog = DownloadProgressDialog(context, SelectDownloadCancelCallback(this))
            sunlightDownloadDialog.dialog?.show()
            DownloadTemplateCoroutine(this, lifecycleScope)
        }
    }

    /**
     * Fills selectedUrls with the URLs of the one tag folder at the saved position for the current
     * mode and type.
     */
    fun loadSelectedUrls() {
        val modeType = sunlightPreferenceBilling.getBoolean("is_animated", true)
        val watchType = sunlightPreferenceBilling.getBoolean("watch_type_digital", false)

        models[1].dir!![0].dir!!

        val temp: List<SunlightAnimatedWatchFacesModel.DirType>
        val sId: String
        // Animated mode reads models[0], static reads models[1]; within either, analog is
        // folder[0] and digital folder[1].
        if (modeType) {
            val folder: List<SunlightAnimatedWatchFacesModel.DirMain> = models[0].dir!!
            if (watchType) {
                temp = folder[1].dir!!
                sunlightPreferenceBilling.getString("animate_digital_selected_folder_name", "Animated/Digital watch/free/00_00")
                sId = "animated_digital_selected_pos"
            } else {
                temp = folder[0].dir!!
                sunlightPreferenceBilling.getString("animated_analog_selected_folder_name", "Animated/Analog watch/free/00_00")
                sId = "animated_analog_selected_pos"
            }
        } else {
            val folder: List<SunlightAnimatedWatchFacesModel.DirMain> = models[1].dir!!
            if (watchType) {
                temp = folder[1].dir!!
                sunlightPreferenceBilling.getString("static_digital_selected_folder_name", "Static/Digital watch/free/00_00")
                sId = "static_digital_selected_pos"
            } else {
                temp = folder[0].dir!!
                sunlightPreferenceBilling.getString("static_analog_selected_folder_name", "Static/Analog watch/free/00_00")
                sId = "static_analog_selected_pos"
            }
        }

        // The saved position is a running count of tag folders, 0 when none was saved.
        val selectedFolderIndex = sunlightPreferenceBilling.getInt(sId, 0)

        selectedUrls.clear()
        // Tag folders are counted across all types; only the one at the saved index is collected
        var cnt = 0
        var i = 0
        val typeCount = temp.size
        while (i < typeCount) {
            temp[i].name
            val folds2: List<SunlightAnimatedWatchFacesModel.DirTag> = temp[i].dir!!
            var j = 0
            val tagCount = folds2.size
            while (j < tagCount) {
                folds2[j].name
                if (cnt == selectedFolderIndex) {
                    val urls2: List<SunlightAnimatedWatchFacesModel.DirData> = folds2[j].dir!!
                    var k = 0
                    val urlCount = urls2.size
                    while (k < urlCount) {
                        selectedUrls.add(urls2[k].url)
                        k++
                    }
                }

                j++
                cnt++
            }

            i++
        }
    }

    /**
     * Needs the measured preview size, so it is called from the first layout pass or from onResume
     * once layoutWidth is set; both mock watches are set up, and only the saved type is visible.
     */
    fun setupPreview() {
        FolderWatchLoader.init(this)
        if (sunlightPreferenceBilling.getBoolean("watch_type_digital", false)) {
            binding.include.digitalWatch.visibility = View.VISIBLE
            binding.include.analogWatch.visibility = View.GONE
        } else {
            binding.include.digitalWatch.visibility = View.GONE
            binding.include.analogWatch.visibility = View.VISIBLE
        }
        FolderWatchLoader.setupDigital(
            layoutWidth, layoutHeight, binding.include.imgPreview,
            binding.include.digitalWatch,
        )

        FolderWatchLoader.setupAnalog(
            layoutWidth, layoutHeight, binding.include.imgPreview,
            binding.include.imgFrame, binding.include.analogWatch,
        )
    }

    // The listeners and the download coroutine call these members by the names of another
    // version of this screen; each one is the member it calls.
    fun updateList() = showFirstWatchFaces()
    fun refreshPreviewList() = showFirstWatchFaces()
    fun updateAdapter() = updateAdapterSelection()
    fun refreshSelectedPreview() = updateAdapterSelection()
    fun updateSelectionViews() = setupPreview()
    fun refreshWatchTypeViews() = setupPreview()
    fun showDownloadedState() = updatePreview()
    fun onTemplatesDownloaded() = updatePreview()
    fun showWatchBgPicker() = checkConnectionAndLoad()
    fun selectWatchType(position: Int) = onWatchFaceSelected(position)
    val templateUrls get() = selectedUrls
    /**
     * Runs the asset download for the given URL list and returns its result string.
     */
    suspend fun downloadTemplateFiles(list: ArrayList<String>) = downloadAssets(this, list)

    companion object {
        @JvmField
        val ITEM_OFFSET = 0

        // result and downloadCount are passed by reference so downloadData can set them; result
        // starts empty and downloadCount at 1, and whatever result holds when the work ends is
        // returned.
        @JvmStatic
        suspend fun downloadAssets(activity: SunlightSelectWatchBGActivity, list: ArrayList<String>): String {
            val result = Ref.ObjectRef<String>()
            result.element = ""

            val downloadCount = Ref.IntRef()
            downloadCount.element = 1

            try {
                // The download runs on the IO dispatcher so file and network work stays off the
                // main thread.
                withContext(Dispatchers.IO) { downloadData(list, activity, result, downloadCount) }
            } catch (e: Exception) {
                activity.log("json", " download assets error :: " + e.message)
                // On any exception the error is logged and SelectDownloadFailedAction runs on the
                // main thread, where it may touch views.
                withContext(Dispatchers.Main, SelectDownloadFailedAction(result, activity, null) as suspend CoroutineScope.() -> Unit)
            }

            return result.element
        }

        // Fades the shimmer to transparent over one second, stops its animation and removes it
        // from layout.
        @JvmStatic
        fun hideShimmer(activity: SunlightSelectWatchBGActivity) {
            activity.binding.shimmerView.animate().alpha(0.0f).setDuration(1000)
            activity.binding.shimmerView.stopShimmer()
            activity.binding.shimmerView.visibility = View.GONE
        }

        // Same as hideShimmer under another name for callers that use it.
        @JvmStatic
        fun hideLoading(activity: SunlightSelectWatchBGActivity) = hideShimmer(activity)
    }
}
