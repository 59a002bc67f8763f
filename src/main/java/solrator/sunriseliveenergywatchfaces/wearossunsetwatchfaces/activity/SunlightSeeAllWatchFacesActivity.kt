/*
 * Shows a grid of watch-face entries passed in through the launching intent, stores the chosen
 * entry in preferences, and either returns to the caller at once or downloads that entry's files
 * first. onCreate reads the url list, the type list and the starting position from the intent and
 * hands them to WatchFaceGridAdapter with a SeeAllPositionListener. selectWatchFace builds
 * folderUrls from typeList. If the face is not yet on disk, it opens a DownloadProgressDialog and
 * starts DownloadTemplateContinuation. downloadAssets runs the fetch on the IO dispatcher and
 * routes any exception to DownloadDataFailureContinuation.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import watchface.ui.WatchFaceGridAdapter
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import ca.ActivitySeeAllBinding
import com.google.nativetemplates.utils.AdHelper
import com.google.nativetemplates.utils.AdFrameTask
import exit.ExitManager
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models.SunlightAnimatedWatchFacesModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import assets.WatchAssetUtils.getFolderName
import assets.WatchAssetUtils.isDownloaded as isAlreadyDownloaded
import app.ui.dialog.DownloadProgressDialog
import app.ui.dialog.PreferenceStore
import app.download.DownloadCompleteListener
import app.download.downloadSeeAllData
import app.download.DownloadDataFailureContinuation
import app.download.DownloadTemplateContinuation
import app.download.SeeAllPositionListener

class SunlightSeeAllWatchFacesActivity : AppCompatActivity() {

    lateinit var binding: ActivitySeeAllBinding
    lateinit var adapter: WatchFaceGridAdapter
    lateinit var context: SunlightSeeAllWatchFacesActivity
    /**
     * One url per grid entry; its index is the position that selectWatchFace receives.
     */
    var urlList: ArrayList<String> = ArrayList()
    var typeList: ArrayList<SunlightAnimatedWatchFacesModel.DirType> = ArrayList()
    /**
     * Cleared and refilled on each selectWatchFace call with the file urls of the chosen entry
     * only.
     */
    var folderUrls: ArrayList<String> = ArrayList()
    @JvmField
    var selectedPos: Int = 0
    @JvmField
    var progressDialog: DownloadProgressDialog? = null
    @JvmField
    var coroutineScope: Job? = null
    @JvmField
    var resultPosition: Int = 0
    lateinit var sunlightPreferenceBilling: PreferenceStore
    /** The folder of the face being downloaded, which Cancel deletes. */
    @JvmField
    var downloadFolderName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySeeAllBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AdHelper.runWhenReady(this, AdFrameTask(this, binding.flAds, this))
        context = this@SunlightSeeAllWatchFacesActivity
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        sunlightPreferenceBilling = PreferenceStore(this)

        // get the array list from intent
        urlList = intent.getStringArrayListExtra("url_list") as ArrayList<String>
        typeList = intent.getParcelableArrayListExtra<SunlightAnimatedWatchFacesModel.DirType>("type_list")
                as ArrayList<SunlightAnimatedWatchFacesModel.DirType>
        selectedPos = intent.getIntExtra("selected_pos", 0)

        adapter = WatchFaceGridAdapter(
            context, selectedPos, urlList,
            SeeAllPositionListener(this)
        )
        adapter.urls = urlList
        binding.rvWatchFaces.scheduleLayoutAnimation()
        binding.rvWatchFaces.adapter = adapter
        adapter.selected = selectedPos
        adapter.notifyDataSetChanged()
    }

    /**
     * Selects the watchface
     */
    fun selectWatchFace(position: Int) {
        // Two flags choose which of four key pairs stores the choice. For example, is_animated
        // false and watch_type_digital true writes static_digital_selected_folder_name and
        // static_digital_selected_pos. main_list_position is written in every case.
        val isAnimated = sunlightPreferenceBilling.prefs.getBoolean("is_animated", true)
        val isDigitalWatch: Boolean = sunlightPreferenceBilling.prefs.getBoolean("watch_type_digital", false)
        val folderNameUrl: String = urlList[position]
        val folderName = getFolderName(context, folderNameUrl)
        sunlightPreferenceBilling.putInt("main_list_position", position)
        if (isAnimated) {
            if (isDigitalWatch) {
                sunlightPreferenceBilling.putString("animate_digital_selected_folder_name", folderName)
                sunlightPreferenceBilling.putInt("animated_digital_selected_pos", position)
            } else {
                sunlightPreferenceBilling.putString("animated_analog_selected_folder_name", folderName)
                sunlightPreferenceBilling.putInt("animated_analog_selected_pos", position)
            }
        } else {
            if (isDigitalWatch) {
                sunlightPreferenceBilling.putString("static_digital_selected_folder_name", folderName)
                sunlightPreferenceBilling.putInt("static_digital_selected_pos", position)
            } else {
                sunlightPreferenceBilling.putString("static_analog_selected_folder_name", folderName)
                sunlightPreferenceBilling.putInt("static_analog_selected_pos", position)
            }
        }

        folderUrls.clear()
        // k counts entries across all groups in order, so a position indexes the flattened list.
        // With groups of 2 and 3 entries, position 3 is the second entry of the second group.
        var k = 0

        // A null dir on a group or on the matched entry throws here because of the !! operator.
        typeList.forEach { dirType -> // loop the list

            dirType.dir!!.forEach { dirModel -> // loop the list in name with multiple urls

                if (position == k++) // if the position == k then add its urls to folderUrls
                    dirModel.dir!!.forEach { data ->  // loop the list in url with single url
                        folderUrls.add(data.url) // add the url of the selected entry
                    }
            }
        }

        // if the files are already downloaded return the position, else download them
        if (isAlreadyDownloaded(context, folderNameUrl)) {
            // The files are already on disk, so the screen closes with RESULT_OK and nothing is
            // downloaded.
            val intent = Intent()
            intent.putExtra("position", resultPosition)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // sunlightDownloadDialog reads this field with !!, so it must be set before the
            // download steps are created.
            progressDialog =
                DownloadProgressDialog(context, DownloadCompleteListener(this))
            progressDialog!!.dialog?.show()
            DownloadTemplateContinuation(lifecycleScope, this)
        }
    }

    override fun onBackPressed() {
        // The screen closes only when handleBack returns false, and RESULT_CANCELED tells the
        // caller that nothing was chosen.
        if (!ExitManager.getInstance(context)
                .handleBack(context, true)
        ) {
            val intent = Intent()
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through the same back handling, so both paths give the
        // caller the same result.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Downloads the given urls on the IO dispatcher and returns the collected result text;
     * on failure the failure handler runs on the main dispatcher.
     */
    suspend fun downloadAssets(urls: ArrayList<String>): String {
        // Ref holders let downloadSeeAllData write the text and a counter that starts at 1.
        val result = Ref.ObjectRef<String>()
        result.element = ""
        val completedCount = Ref.IntRef()
        completedCount.element = 1
        try {
            withContext(
                Dispatchers.IO) {
                downloadSeeAllData(
                    urls,
                    this@SunlightSeeAllWatchFacesActivity,
                    result,
                    completedCount
                )
            }
        } catch (e: Exception) {
            log("json", " download assets error :: " + e.message)
            // The failure continuation gets the same result holder. The function still returns
            // result.element afterwards, so a failed download returns any text collected before
            // the exception, or an empty string if there was none.
            withContext(Dispatchers.Main, DownloadDataFailureContinuation(result, this, null) as suspend CoroutineScope.() -> Unit)
        }
        return result.element
    }

    // The download steps and the grid's listener call these by the names of another version of this
    // screen; each one is the member it calls.
    val sunlightDownloadDialog: DownloadProgressDialog get() = progressDialog!!

    companion object {
        /**
         * Lets callers that hold only the activity instance trigger a selection; it forwards the
         * position unchanged.
         */
        @JvmStatic
        fun selectWatchFace(activity: SunlightSeeAllWatchFacesActivity, position: Int) = activity.selectWatchFace(position)
    }
}
