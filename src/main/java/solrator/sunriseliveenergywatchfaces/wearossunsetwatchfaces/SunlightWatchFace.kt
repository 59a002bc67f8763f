/*
 * Draws a watch face that shows either analog hands or digital time and date text over a still or
 * animated background, with two complication slots and four tappable corner shortcuts. onCreate
 * reads stored preferences and picks one of four loaders (analog or digital, static or animated).
 * Each loader fills the engine's shared bitmaps, hand offsets, typefaces and colours from files
 * whose paths are stored in preferences, or from bundled assets when they are missing.
 * onSurfaceChanged, and the face-change broadcast receiver, then scale that data to the surface
 * and lay out the complication and text rectangles through drawComplicationsBGView, and onDraw
 * reads the result on every frame. EngineHandler keeps redrawing at INTERACTIVE_UPDATE_RATE_MS
 * while the face is visible and interactive.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.WatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.SparseArray
import android.view.SurfaceHolder
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.shortcut.SunlightAppShortCut
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.shortcut.SunlightCheckInteractiveArea

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

import org.json.JSONException
import org.json.JSONObject

/**
 * Canvas watch face service whose only job is to hand out Engine instances; the complication
 * provider mapping and retriever live at service level so every method of the engine can reach
 * them.
 */
class SunlightWatchFace : CanvasWatchFaceService() {

    /**
     * Created and initialised in initializeComplications and released in onDestroy; it must be
     * initialised before retrieveInitialComplicationsData asks it for provider info.
     */
    lateinit var mProviderInfoRetriever: ProviderInfoRetriever

    var mRightComplicationId = 1

    /**
     * Names this service to the complication system; set in initializeComplications and passed to
     * retrieveProviderInfo.
     */
    var mWatchFaceComponentName: ComponentName? = null

    // Default system providers, picked by the saved complication position (1-based)
    val COMPLICATION_VALUES = intArrayOf(2, 16, 13, 3, 1, 9, 7, 4, 12, 5)

    /**
     * Each call builds a fresh Engine, so all drawing state, receivers and the tick handler belong
     * to that engine rather than to the service.
     */
    override fun onCreateEngine(): CanvasWatchFaceService.Engine {
        return Engine()
    }

    /**
     * Holds all per-face state. The loaders fill the raw bitmaps and numbers, scaleAnalogData or
     * scaleDigitalData resize them to the surface, drawComplicationsBGView places the
     * complications and text, and onDraw paints from these fields without reloading anything.
     */
    inner class Engine : CanvasWatchFaceService.Engine() {
        /**
         * Offscreen container for the ImageView that carries the animation drawable. It is built
         * only by animationBg, and onDraw dereferences it with !! in animated interactive mode, so
         * animated mode depends on animationBg having run first.
         */
        var layout: LinearLayout? = null
        /**
         * Background image path: a preference value for the static analog face, or the first
         * animation frame returned by animationBg for the animated faces.
         */
        var path: String? = null
        /**
         * Hour, minute and second hand image paths read from preferences; the static analog loader
         * uses the .png keys and the animated loader uses the .webp keys.
         */
        var hourPath: String? = null
        var minutePath: String? = null
        var secondPath: String? = null
        /**
         * When non-null, drawComplicationsBGView builds the time and date typefaces from this file
         * before falling back to the bundled fonts.
         */
        var fontTimePath: String? = null
        /**
         * Read from the same preference key as fontTimePath in both digital loaders, so the date
         * text uses the same font file as the time.
         */
        var fontDateBatteryShortcutPath: String? = null
        /**
         * Complication plate image path used only by the animated analog loader.
         */
        var complicationPath: String? = null
        /**
         * Optional overlay image path; when set, the overlay is drawn centred above the background
         * in both analog and digital modes.
         */
        var overlyAnalogPath: String? = null

        /**
         * onDraw sets it to the current time at the start of every frame; its time zone is
         * refreshed on becoming visible and on time-zone broadcasts.
         */
        lateinit var mCalendar: Calendar
        private lateinit var mBackgroundPaint: Paint
        /**
         * Every loader assigns it, and the scale methods then replace it with a copy scaled to the
         * surface width, so it must be loaded before either scale method runs.
         */
        lateinit var mBackgroundBitmap: Bitmap
        /**
         * Null means no overlay, and onDraw skips it. Each loader first clears or replaces it so
         * an overlay from a previous face does not carry over.
         */
        var mOverlayAnalogBitmap: Bitmap? = null
        /**
         * Plate drawn behind each analog complication. drawComplicationsBGView replaces it with a
         * copy scaled from its current size, so its size at that moment decides the final plate
         * size.
         */
        var mComplicationBitmap: Bitmap? = null
        private lateinit var mHourPaint: Paint
        private lateinit var mMinutePaint: Paint
        private lateinit var mSecondPaint: Paint
        /**
         * Used only for the centred "Applying..." text shown while a face change is loading.
         */
        private lateinit var mApplyPaint: Paint
        private lateinit var mTimeTextPaint: Paint
        private lateinit var mDateTextPaint: Paint
        /**
         * Draws the shortcut labels along arcs near the corners. Its alpha is dimmed in mute mode.
         */
        private lateinit var shortcutPaint: Paint

        /**
         * TextPaints behind the two DynamicLayouts. drawComplicationsBGView sets their colour,
         * size and typeface, and the ambient handler recolours them through the layouts.
         */
        lateinit var datePaint: TextPaint
        lateinit var timePaint: TextPaint

        /**
         * Hand colour restored to the hour and minute paints when the face leaves ambient mode.
         */
        private var mWatchHandColor: Int = 0
        /**
         * Text colour restored to the time and date paints when the face leaves ambient mode.
         */
        private var mWatchTextColor: Int = 0
        /**
         * Last mute state seen, so alpha changes and redraws happen only on a real transition.
         */
        private var mMuteMode: Boolean = false
        /**
         * Pivot point for the hand rotations, set to half the surface size by the scale methods.
         */
        private var mCenterX: Float = 0F
        private var mCenterY: Float = 0F
        /**
         * Guards against registering the time-zone receiver twice or unregistering it when it is
         * not registered.
         */
        private var mRegisteredTimeZoneReceiver = false
        /**
         * Guards the pair of local broadcast receivers registered in onCreate and removed in
         * onDestroy.
         */
        private var mRegisteredAnimationReceiver = false
        private var mLowBitAmbient: Boolean = false
        private var mBurnInProtection: Boolean = false
        /**
         * Public because EngineHandler reads it to decide whether to schedule the next tick.
         */
        var mAmbient: Boolean = false
        lateinit var mHourBitmap: Bitmap
        lateinit var mMinuteBitmap: Bitmap
        lateinit var mSecondBitmap: Bitmap

        var animationDrawable: SunlightAnimationDrawable? = null

        /**
         * Ratio of the surface width to the background width at the last scaling;
         * onApplyWindowInsets copies it to the shortcut helper. It stays 0 until a scale method
         * has run.
         */
        var scale = 0F
        /**
         * Hand pivot offsets in scaled-bitmap pixels, computed in scaleAnalogData from the
         * offSet*Height values.
         */
        var hourOffSet: Int = 0
        var minuteOffSet: Int = 0
        var secondOffSet: Int = 0

        /**
         * Last surface size. Both are 0 until the first onSurfaceChanged, and that method compares
         * against them to skip repeated scaling.
         */
        var width = 0
        var height = 0
        private var isAnimated = true
        /**
         * Hand pivot offsets in unscaled hand-image pixels, read from the JSON keys "hour",
         * "minute" and "second"; these initial values match the animated fallbacks.
         */
        var offSetHourHeight = 24
        var offSetMinuteHeight = 24
        var offSetSecondHeight = 64

        /**
         * When true, both complications sit above the time text on either side of its centre
         * instead of to its left and right.
         */
        private var isCenter = false
        /**
         * Digital text sizes and positions in a 1024-unit design space, scaled by surface size /
         * 1024 in drawComplicationsBGView; e.g. width 454 and timeXPos 200 give 454*200/1024 = 88
         * px.
         */
        var timeTextSize: Int = 0
        var dateTextSize: Int = 0
        var timeXPos: Int = 0
        var timeYPos: Int = 0
        var dateXPos: Int = 0
        var dateYPos: Int = 0

        /**
         * Current time and date strings, overwritten by setTimeAndDate before they are laid out.
         */
        private var currentTime: String = "12:00"
        private var currentDate: String = "Friday, 25 March"

        /**
         * Colour string parsed with Color.parseColor every time it is applied to the
         * complications; it must be a form that method accepts, such as "#RRGGBB", or parseColor
         * throws IllegalArgumentException.
         */
        private var complicationColor: String = "#FFFFFF"
        /**
         * Parsed as the text colour by the file-based digital loaders.
         */
        private var color: String = "#FFFFFF"
        /**
         * Time text size in 1024 units until scaleDigitalData converts it to pixels; e.g. width
         * 454 gives 454*125/1024 = 55.
         */
        private var fontSize: Int = 125

        /**
         * textColor drives the digital time and date in interactive mode. textShadowColor is
         * applied as the shadow layer of timePaint and datePaint in onCreate.
         */
        private var textColor: String = "#FFFFFF"
        private var textShadowColor: String = "#69000000"

        /**
         * Complication plate rectangles. Only drawComplicationsBGView assigns them, and onDraw
         * needs them before it can draw analog plates.
         */
        lateinit var rectLeft: Rect
        lateinit var rectRight: Rect

        /**
         * Rectangles the digital time and date are centred in; assigned only on the digital branch
         * of drawComplicationsBGView.
         */
        lateinit var timeRect: Rect
        lateinit var dateRect: Rect

        /**
         * Shortcut overlay drawn from the top-left corner when shortcuts are enabled;
         * onSurfaceChanged scales it to the surface width.
         */
        lateinit var mOverlayBitmap: Bitmap
        /**
         * One editor kept for the engine's lifetime and reused for every write of share_loading.
         */
        lateinit var editor: SharedPreferences.Editor
        lateinit var sharedPreferences: SharedPreferences
        /**
         * Holds the shortcut touch areas, the round flag and the scale used for both drawing and
         * hit-testing the corner shortcuts.
         */
        lateinit var sunlightAppShortCut: SunlightAppShortCut

        /**
         * True when the stored "watch_type_digital" flag is false; the default is digital.
         */
        var analog: Boolean = false

        /**
         * Latest complication data per id, stored by onComplicationDataUpdate; onTapCommand reads
         * it to find tap actions.
         */
        lateinit var mActiveComplicationDataSparseArray: SparseArray<ComplicationData>
        /**
         * Complication drawables keyed 0 and 1, the same values as COMPLICATION_IDS, so loops over
         * the ids index straight into it.
         */
        lateinit var mComplicationDrawableSparseArray: SparseArray<ComplicationDrawable>
        /**
         * Null until a loader sets it. Because initializeComplications runs before the loaders in
         * onCreate, the complications first get null, and drawComplicationsBGView applies the real
         * typeface later.
         */
        var complicationFontTypeFace: Typeface? = null
        /**
         * Layouts that draw the digital time and date. setTimeAndDate rebuilds them, and
         * drawComplicationsBGView first builds placeholder ones to size the text rectangles.
         */
        lateinit var timeDynamicLayout: DynamicLayout
        lateinit var dateDynamicLayout: DynamicLayout

        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)
            // Tap events must be accepted or onTapCommand never receives taps; the system clock is
            // hidden because the face draws its own time.
            setWatchFaceStyle(
                WatchFaceStyle.Builder(this@SunlightWatchFace)
                    .setAcceptsTapEvents(true)
                    .setShowSystemUiTime(false)
                    .build()
            )

            mCalendar = Calendar.getInstance()

            // The guard stays set until onDestroy clears it, so the two receivers are registered
            // once per engine.
            if (!mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = true
                // A broadcast named after the package plus ".BG_CHANGE" reloads the whole face
                // through MessageReceiver.
                LocalBroadcastManager.getInstance(this@SunlightWatchFace).registerReceiver(
                    mAnimationReceiver,
                    IntentFilter(packageName + ".BG_CHANGE")
                )
                // A broadcast named after the package plus ".BG_CHANGE_LOADING" switches onDraw to
                // the loading screen through LoaderMessageReceiver.
                LocalBroadcastManager.getInstance(this@SunlightWatchFace).registerReceiver(
                    mLoadingReceiver,
                    IntentFilter(packageName + ".BG_CHANGE_LOADING")
                )
            }

            sunlightAppShortCut = SunlightAppShortCut(this@SunlightWatchFace)

            // Preferences named by the app_name string; every face setting and stored file path
            // read below comes from this store.
            sharedPreferences = getSharedPreferences(
                resources.getString(R.string.app_name),
                Context.MODE_PRIVATE
            )!!
            editor = sharedPreferences.edit()

            // Both bitmaps come from resources first, so they are never null even before any face
            // data is loaded.
            mOverlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.shortcut_overlay)

            mComplicationBitmap = BitmapFactory.decodeResource(resources, R.drawable.complication_bg)

            mBackgroundPaint = Paint().apply { color = Color.BLACK }

            mWatchHandColor = Color.WHITE

            // Hour and minute paints draw the hand bitmaps. Filtering smooths the rotated bitmaps,
            // and their colour and alpha change with ambient and mute mode.
            mHourPaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 5F
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

            mMinutePaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 3F
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

            mSecondPaint = Paint().apply {
                color = Color.WHITE
                strokeWidth = 2F
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

            // Loading-screen paint; its font comes from the bundled shortcut_font.ttf asset.
            mApplyPaint = Paint().apply {
                color = Color.WHITE
                typeface = Typeface.createFromAsset(this@SunlightWatchFace.assets, "shortcut_font.ttf")
                textAlign = Paint.Align.CENTER
                textSize = 40F
                style = Paint.Style.FILL
                isAntiAlias = true
            }

            mWatchTextColor = Color.WHITE

            // The loaders set this paint's typeface and colour, and scaleDigitalData sets its
            // size.
            mTimeTextPaint = Paint().apply {
                color = mWatchTextColor
                textAlign = Paint.Align.CENTER
                textSize = 110F
                style = Paint.Style.FILL
                isAntiAlias = true
            }

            mDateTextPaint = Paint().apply {
                color = mWatchTextColor
                textAlign = Paint.Align.CENTER
                textSize = 20F
                style = Paint.Style.FILL
                isAntiAlias = true
            }

            shortcutPaint = Paint().apply {
                color = Color.WHITE
                textAlign = Paint.Align.CENTER
                typeface = Typeface.createFromAsset(this@SunlightWatchFace.assets, "shortcut_font.ttf")
                textSize = 18F
                style = Paint.Style.FILL
                isAntiAlias = true
            }

            // Text size and typeface are filled in later by drawComplicationsBGView; only colour,
            // alignment and shadow are fixed here.
            timePaint = TextPaint().apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                textAlign = Paint.Align.LEFT
                setShadowLayer(3F, 2F, 2F, Color.parseColor(textShadowColor))
                isAntiAlias = true
            }

            datePaint = TextPaint().apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                textAlign = Paint.Align.LEFT
                setShadowLayer(3F, 2F, 2F, Color.parseColor(textShadowColor))
                isAntiAlias = true
            }

            // Builds the time and date layouts at once, so the lateinit layouts exist before
            // onAmbientModeChanged or onDraw can read them, even if no surface has been laid out
            // yet.
            setTimeAndDate()

            // Initializes complications
            initializeComplications()

            // Clears any loading flag left in preferences, so a new engine draws the face instead
            // of the "Applying..." screen.
            editor.putBoolean("share_loading", false).apply()
            // Face type flags: with nothing stored, the face is digital and animated.
            analog = !sharedPreferences.getBoolean("watch_type_digital", true)
            isAnimated = sharedPreferences.getBoolean("watch_type_animated", true)

            // animationBg runs first in animated mode because its return value tells the loader
            // whether frames come from bundled assets ("assets") or from an unpacked folder.
            if (isAnimated) {
                val result = animationBg()
                if (analog) {
                    analogWatchFaceDataAnim(result)
                } else {
                    digitalWatchFaceDataAnim(result)
                }
            } else if (analog) {
                analogWatchFaceData()
            } else {
                digitalWatchFaceData()
            }

            // These run after the loaders, so in onCreate the shortcut labels always end up in
            // shortcut_font.ttf and white, even when the static digital loader has just given them
            // date_time.ttf.
            shortcutPaint.typeface = Typeface.createFromAsset(assets, "shortcut_font.ttf")

            shortcutPaint.color = Color.parseColor("#FFFFFF")
        }

        /**
         * Any custom watchface for analog
         * */
        private fun analogWatchFaceData() {
            // A static face ticks once per second. This companion value is shared by every engine
            // of the service.
            INTERACTIVE_UPDATE_RATE_MS = 1000
            // A face change starts from the plain slot plate and no overlay, so neither is rescaled again
            // nor kept from the previous face.
            mComplicationBitmap = BitmapFactory.decodeResource(resources, R.drawable.complication_bg)
            mOverlayAnalogBitmap = null

            // The preference holds the path of a JSON file, not its contents.
            val jsonPath = sharedPreferences.getString("w_data.json", null)
            var baseJsonData: String? = null

            // With no JSON path stored, the image paths are not re-read, so the check below sees
            // what earlier loads left in them (null on a fresh engine) and falls back to the
            // bundled set.
            if (jsonPath != null) {
                // Reads the whole file in one read sized by available() and decodes it with the
                // platform default charset.
                baseJsonData = try {
                    val f = FileInputStream(jsonPath)
                    val buffer = ByteArray(f.available())
                    f.read(buffer)
                    f.close()
                    String(buffer)
                } catch (e: IOException) {
                    e.printStackTrace()
                    offSetHourHeight = 80
                    offSetMinuteHeight = 107
                    offSetSecondHeight = 69
                    null
                }

                if (baseJsonData != null) {
                    try {
                        // Each value goes through toString before parseInt, so JSON numbers and
                        // numeric strings are both accepted.
                        val dataObject = JSONObject(baseJsonData)
                        offSetHourHeight =
                            Integer.parseInt(dataObject.get("hour").toString())
                        offSetMinuteHeight =
                            Integer.parseInt(dataObject.get("minute").toString())
                        offSetSecondHeight =
                            Integer.parseInt(dataObject.get("second").toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        offSetHourHeight = 80
                        offSetMinuteHeight = 107
                        offSetSecondHeight = 69
                    }

                }

                // Preference keys are file names that map to stored file paths.
                path = sharedPreferences.getString("bg.webp", null)
                hourPath = sharedPreferences.getString(
                    "hour.png",
                    null
                )
                minutePath = sharedPreferences.getString(
                    "minute.png",
                    null
                )
                secondPath = sharedPreferences.getString(
                    "second.png",
                    null
                )
            }

            // All four images are required. If any path is missing, the bundled animA set is
            // loaded, which also replaces the complication plate, font and overlay.
            if (path != null
                && hourPath != null
                && minutePath != null
                && secondPath != null
            ) {
                mBackgroundBitmap = BitmapFactory.decodeFile(path)
                mHourBitmap = BitmapFactory.decodeFile(hourPath)
                mMinuteBitmap = BitmapFactory.decodeFile(minutePath)
                mSecondBitmap = BitmapFactory.decodeFile(secondPath)

            } else {
                assetAnalogAnimationData()
            }
        }

        /**
         * Any custom animated watchface for analog
         * */
        private fun analogWatchFaceDataAnim(result: String?) {
            // "assets" is the value animationBg returns when no unpacked animation folder is
            // stored.
            if (result == "assets") {
                assetAnalogAnimationData()
            } else {
                // Same stored JSON path as the static analog loader, but here it also supplies the
                // complication colour.
                val jsonPath = sharedPreferences.getString("w_data.json", null)
                var jsonData: String? = null
                var comFontPath: String? = null

                if (jsonPath != null) {
                    jsonData = try {
                        val f = FileInputStream(jsonPath)
                        val buffer = ByteArray(f.available())
                        f.read(buffer)
                        f.close()
                        String(buffer)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        offSetHourHeight = 24
                        offSetMinuteHeight = 24
                        offSetSecondHeight = 64
                        complicationColor = "#FFFFFF"
                        null
                    }

                    if (jsonData != null) {
                        try {
                            val dataObject = JSONObject(jsonData)
                            offSetHourHeight =
                                Integer.parseInt(dataObject.get("hour").toString())
                            offSetMinuteHeight =
                                Integer.parseInt(dataObject.get("minute").toString())
                            offSetSecondHeight =
                                Integer.parseInt(dataObject.get("second").toString())
                            complicationColor = dataObject.get("color") as String
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            offSetHourHeight = 24
                            offSetMinuteHeight = 24
                            offSetSecondHeight = 64
                            complicationColor = "#FFFFFF"
                        }

                    }

                    // The background path becomes the first animation frame, which is what ambient
                    // mode and the still background show.
                    path = result
                    hourPath = sharedPreferences.getString(
                        "hour.webp",
                        null
                    )
                    minutePath = sharedPreferences.getString(
                        "minute.webp",
                        null
                    )
                    secondPath = sharedPreferences.getString(
                        "second.webp",
                        null
                    )
                    // Animated analog faces bring their own complication plate and font; both must
                    // be present.
                    complicationPath = sharedPreferences.getString(
                        "complication.webp",
                        null
                    )
                    overlyAnalogPath = sharedPreferences.getString(
                        "overlay.webp",
                        null
                    )
                    comFontPath = sharedPreferences.getString(
                        "com_font.ttf",
                        null
                    )
                }

                // The overlay is optional and so is left out of this check; only the background,
                // hands, plate and font are required.
                if (path != null
                    && hourPath != null
                    && minutePath != null
                    && secondPath != null
                    && complicationPath != null
                    && comFontPath != null
                ) {
                    mBackgroundBitmap = BitmapFactory.decodeFile(path)
                    mHourBitmap = BitmapFactory.decodeFile(hourPath)
                    mMinuteBitmap = BitmapFactory.decodeFile(minutePath)
                    mSecondBitmap = BitmapFactory.decodeFile(secondPath)
                    mComplicationBitmap = BitmapFactory.decodeFile(complicationPath)
                    // Complications use the face's font file; drawComplicationsBGView applies it
                    // to both drawables.
                    complicationFontTypeFace = Typeface.createFromFile(comFontPath)

                    if (overlyAnalogPath != null) {
                        mOverlayAnalogBitmap = BitmapFactory.decodeFile(overlyAnalogPath)
                    } else {
                        mOverlayAnalogBitmap = null
                    }
                } else {
                    assetAnalogAnimationData()
                }
            }
        }

        /**
         * Sets up the animated background and returns the folder its frames come from
         * */
        private fun animationBg(): String {
            // Animated backgrounds redraw continuously
            INTERACTIVE_UPDATE_RATE_MS = 1
            // Preference holding the path of an already unpacked animation folder.
            val zipPath = sharedPreferences.getString("w_animation.zip", null)
            val result: String
            val params = ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )

            // The layout is never attached to a window; onDraw measures, lays out and draws it by
            // hand on every frame.
            layout = LinearLayout(this@SunlightWatchFace).apply { layoutParams = params }

            val imageView = ImageView(this@SunlightWatchFace).apply { layoutParams = params }
            layout!!.addView(imageView)

            // A new drawable on each call, so a face change starts with an empty frame list.
            animationDrawable = SunlightAnimationDrawable(this@SunlightWatchFace)

            //load via unpacked animation folder
            if (zipPath != null) {
                // The folder must exist and hold at least one file, because file.list() gives null
                // for a missing folder and an empty array has no list[0]. Sorting makes list[0]
                // the name that sorts first, e.g. frame_000 before frame_002.
                val file = File(zipPath)
                val list = file.list()
                list.sort()
                result = "$zipPath/${list[0]}"
                try {
                    // Adds one frame per file in the folder, each wrapping the same decoded image
                    // of the first frame, with the file count as the second argument.
                    val bStream: Bitmap = BitmapFactory.decodeFile(result)

                    for (i in list) {
                        animationDrawable!!.addFrame(
                            BitmapDrawable(resources, bStream), list.size
                        )
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                imageView.setBackgroundDrawable(animationDrawable)
                val uri = file.absolutePath
                // The drawable also gets the folder path for its frames.
                animationDrawable!!.setFolderPath(uri)

                // In onCreate, width and height are still 0 here; onSurfaceChanged later passes
                // the real surface size to the drawable.
                animationDrawable!!.reqWidth = width
                animationDrawable!!.reqHeight = height
                // Start is posted to the view's queue instead of being called directly.
                imageView.post { animationDrawable?.start() }

            } else { // load via assets webp

                // Bundled fallback: the frame count comes from the asset folder listing, and the
                // returned "assets" sentinel sends the loaders to their bundled data.
                val fileList = assets.list("anim/w_animation")!!
                fileList.sort()
                result = "assets"

                try {
                    val bStream: Bitmap =
                        assets.open("anim/w_animation/Comp 10_000.webp").use { BitmapFactory.decodeStream(it) }

                    for (i in fileList) {
                        animationDrawable!!.addFrame(
                            BitmapDrawable(resources, bStream), fileList.size
                        )
                    }

                } catch (e: IOException) {
                    e.printStackTrace()
                }

                imageView.setBackgroundDrawable(animationDrawable)

                // "assets" tells the drawable to read frames from the bundled asset folder.
                animationDrawable!!.setFolderPath("assets")
                animationDrawable!!.reqWidth = width
                animationDrawable!!.reqHeight = height

                imageView.post { animationDrawable?.start() }
            }
            return result
        }

        /**
         * Load AssetAnalogAnimation Data
         * */
        private fun assetAnalogAnimationData() {
            // Loads the bundled analog face from animA: offsets and complication colour from JSON,
            // then background, hands, plate, optional overlay and font. Both analog loaders fall
            // back to this.
            var baseJsonData: String? = null
            try {
                val f: InputStream = assets.open("animA/w_data.json")
                val buffer = ByteArray(f.available())
                f.read(buffer)
                f.close()
                baseJsonData = String(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
                // Missing or unreadable JSON falls back to the same defaults as the field
                // initialisers.
                offSetHourHeight = 24
                offSetMinuteHeight = 24
                offSetSecondHeight = 64
                complicationColor = "#FFFFFF"
            }

            if (baseJsonData != null) {
                try {
                    val dataObject = JSONObject(baseJsonData)
                    offSetHourHeight =
                        Integer.parseInt(dataObject.get("hour").toString())
                    offSetMinuteHeight =
                        Integer.parseInt(dataObject.get("minute").toString())
                    offSetSecondHeight =
                        Integer.parseInt(dataObject.get("second").toString())
                    complicationColor = dataObject.get("color").toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    offSetHourHeight = 24
                    offSetMinuteHeight = 24
                    offSetSecondHeight = 64
                    complicationColor = "#FFFFFF"
                }

            }

            // The still background is a bundled animation frame, used for ambient mode and the
            // static draw path.
            mBackgroundBitmap =
                assets.open("animA/w_animation/Comp 1_000.webp").use { BitmapFactory.decodeStream(it) }
            mHourBitmap = assets.open("animA/hour.webp").use { BitmapFactory.decodeStream(it) }
            mMinuteBitmap = assets.open("animA/minute.webp").use { BitmapFactory.decodeStream(it) }
            mSecondBitmap = assets.open("animA/second.webp").use { BitmapFactory.decodeStream(it) }
            mComplicationBitmap = assets.open("animA/complication.webp").use { BitmapFactory.decodeStream(it) }

            // Any failure opening the overlay just means no overlay.
            try {
                mOverlayAnalogBitmap = assets.open("animA/overlay.webp").use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                mOverlayAnalogBitmap = null
            }

            // The bundled font is used for the complication text.
            complicationFontTypeFace = Typeface.createFromAsset(assets, "animA/com_font.ttf")
        }

        /**
         * Load Asset DigitalAnimation Data
         * */
        private fun assetDigitalAnimationData() {
            // Loads the bundled digital face from anim: text sizes, positions, colours and
            // centring from JSON, then background, font and optional overlay.
            var baseJsonData: String? = null

            try {
                val f: InputStream = assets.open("anim/w_data.json")
                val buffer = ByteArray(f.available())
                f.read(buffer)
                f.close()
                baseJsonData = String(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
                // With these defaults the time and date get text size 0 and sit at the origin.
                timeTextSize = 0
                dateTextSize = 0
                timeXPos = 0
                timeYPos = 0
                dateXPos = 0
                dateYPos = 0
                isCenter = false
                textColor = "#FFFFFF"
                textShadowColor = "#69000000"
                complicationColor = "#FFFFFF"
            }

            if (baseJsonData != null) {
                try {
                    val dataObject = JSONObject(baseJsonData)
                    timeTextSize = Integer.parseInt(dataObject.get("time").toString())
                    dateTextSize = Integer.parseInt(dataObject.get("date").toString())
                    timeXPos = Integer.parseInt(dataObject.get("x1").toString())
                    timeYPos = Integer.parseInt(dataObject.get("y1").toString())
                    dateXPos = Integer.parseInt(dataObject.get("x2").toString())
                    dateYPos = Integer.parseInt(dataObject.get("y2").toString())
                    textColor = dataObject.get("color").toString()
                    textShadowColor = dataObject.get("shadow_color").toString()
                    complicationColor = dataObject.get("com_color").toString()
                    // The key must be present even though its value is discarded: JSONObject.get
                    // throws JSONException for a missing key, and the catch then resets every
                    // value above.
                    dataObject.get("is_bottom").toString().toBoolean()
                    // is_center is optional; without it isCenter keeps its current value.
                    if (dataObject.has("is_center")) {
                        isCenter = dataObject.get("is_center").toString().toBoolean()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    timeTextSize = 0
                    dateTextSize = 0
                    timeXPos = 0
                    timeYPos = 0
                    dateXPos = 0
                    dateYPos = 0
                    isCenter = false
                    textColor = "#FFFFFF"
                    textShadowColor = "#69000000"
                    complicationColor = "#FFFFFF"
                }

            }

            mBackgroundBitmap =
                assets.open("anim/w_animation/Comp 10_000.webp").use { BitmapFactory.decodeStream(it) }

            // One bundled font serves the time, date and complications.
            val myTypeface: Typeface = Typeface.createFromAsset(assets, "anim/com_font.ttf")
            mTimeTextPaint.typeface = myTypeface
            mDateTextPaint.typeface = myTypeface
            shortcutPaint.typeface = Typeface.createFromAsset(assets, "shortcut_font.ttf")
            complicationFontTypeFace = myTypeface

            try {
                mOverlayAnalogBitmap = assets.open("anim/overlay.webp").use { BitmapFactory.decodeStream(it) }

            } catch (e: Exception) {
                mOverlayAnalogBitmap = null
            }

            // Text paints are set to white here; the visible digital text colour comes from
            // textColor, which drawComplicationsBGView applies to timePaint and datePaint.
            mWatchTextColor = Color.parseColor("#FFFFFF")
            mTimeTextPaint.color = Color.parseColor("#FFFFFF")
            shortcutPaint.color = Color.parseColor("#FFFFFF")
            mDateTextPaint.color = Color.parseColor("#FFFFFF")
        }

        /**
         * Any custom data set for digital watch
         * */
        private fun digitalWatchFaceData() {
            INTERACTIVE_UPDATE_RATE_MS = 1000
            // Static digital faces have no overlay.
            mOverlayAnalogBitmap = null

            // The static digital face stores its JSON under a different key ("w_padding.json")
            // from the animated faces.
            val jsonPath = sharedPreferences.getString("w_padding.json", null)
            var baseJsonData: String? = null

            if (jsonPath != null) {
                baseJsonData = try {
                    val f = FileInputStream(jsonPath)
                    val buffer = ByteArray(f.available())
                    f.read(buffer)
                    f.close()
                    String(buffer)
                } catch (e: IOException) {
                    e.printStackTrace()
                    timeTextSize = 0
                    dateTextSize = 0
                    textColor = "#FFFFFF"
                    complicationColor = "#FFFFFF"
                    null
                }

                if (baseJsonData != null) {
                    try {
                        val dataObject = JSONObject(baseJsonData)
                        // Only sizes and one colour are read. Positions and isCenter keep their
                        // current values (0 and false on a fresh engine), so the text is laid out
                        // from the origin.
                        timeTextSize = Integer.parseInt(dataObject.get("time").toString())
                        dateTextSize = Integer.parseInt(dataObject.get("date").toString())
                        textColor = dataObject.get("color").toString()
                        // The same colour goes to the text and the complications.
                        complicationColor = dataObject.get("color").toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        timeTextSize = 0
                        dateTextSize = 0
                        textColor = "#FFFFFF"
                        complicationColor = "#FFFFFF"
                    }

                }

                // Time and date share one font file, read from the same key twice.
                fontTimePath = sharedPreferences.getString("date_time.ttf", null)
                fontDateBatteryShortcutPath =
                    sharedPreferences.getString("date_time.ttf", null)
            }

            // With the font stored, the bundled background resource is used; without it, the
            // bundled JSON and fonts are used instead.
            if (fontTimePath != null
                && fontDateBatteryShortcutPath != null
            ) {
                mBackgroundBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.watchface_service_bg)

                mTimeTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mDateTextPaint.typeface = Typeface.createFromFile(fontDateBatteryShortcutPath)
                complicationFontTypeFace = Typeface.createFromFile(fontTimePath)

                mWatchTextColor = Color.parseColor(color)
                mTimeTextPaint.color = Color.parseColor(color)
                mDateTextPaint.color = Color.parseColor(color)
            } else {
                // Fallback reads the bundled w_padding.json with the same reset-on-error rules as
                // the stored file.
                var baseJson: String? = null

                try {
                    val f: InputStream = assets.open("w_padding.json")
                    val buffer = ByteArray(f.available())
                    f.read(buffer)
                    f.close()
                    baseJson = String(buffer)
                } catch (e: IOException) {
                    e.printStackTrace()
                    timeTextSize = 0
                    dateTextSize = 0
                    textColor = "#FFFFFF"
                    complicationColor = "#FFFFFF"
                }

                if (baseJson != null) {
                    try {
                        val dataObject = JSONObject(baseJson)
                        timeTextSize = Integer.parseInt(dataObject.get("time").toString())
                        dateTextSize = Integer.parseInt(dataObject.get("date").toString())
                        textColor = dataObject.get("color").toString()
                        complicationColor = dataObject.get("color").toString()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        timeTextSize = 0
                        dateTextSize = 0
                        textColor = "#FFFFFF"
                        complicationColor = "#FFFFFF"
                    }

                }

                mBackgroundBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.watchface_service_bg)

                // One bundled font for time, date, shortcut labels and complications.
                val myTypeface = Typeface.createFromAsset(assets, "date_time.ttf")
                mTimeTextPaint.typeface = myTypeface
                mDateTextPaint.typeface = myTypeface
                shortcutPaint.typeface = myTypeface
                complicationFontTypeFace = myTypeface

                mWatchTextColor = Color.parseColor("#FFFFFF")
                mTimeTextPaint.color = Color.parseColor("#FFFFFF")
                shortcutPaint.color = Color.parseColor("#FFFFFF")
                mDateTextPaint.color = Color.parseColor("#FFFFFF")
            }
        }

        /**
         * Any custom data set for digital animation watchface
         * */
        private fun digitalWatchFaceDataAnim(result: String?) {
            // Same "assets" sentinel as the analog loader.
            if (result == "assets") {
                assetDigitalAnimationData()
            } else {
                val jsonPath = sharedPreferences.getString("w_data.json", null)
                var jsonData: String? = null

                if (jsonPath != null) {
                    jsonData = try {
                        val f = FileInputStream(jsonPath)
                        val buffer = ByteArray(f.available())
                        f.read(buffer)
                        f.close()
                        String(buffer)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        // Read failure resets every digital value, as in
                        // assetDigitalAnimationData.
                        timeTextSize = 0
                        dateTextSize = 0
                        timeXPos = 0
                        timeYPos = 0
                        dateXPos = 0
                        dateYPos = 0
                        isCenter = false
                        textColor = "#FFFFFF"
                        textShadowColor = "#69000000"
                        complicationColor = "#FFFFFF"
                        null
                    }

                    if (jsonData != null) {
                        try {
                            val dataObject = JSONObject(jsonData)
                            timeTextSize =
                                Integer.parseInt(dataObject.get("time").toString())
                            dateTextSize =
                                Integer.parseInt(dataObject.get("date").toString())
                            timeXPos =
                                Integer.parseInt(dataObject.get("x1").toString())
                            timeYPos =
                                Integer.parseInt(dataObject.get("y1").toString())
                            dateXPos =
                                Integer.parseInt(dataObject.get("x2").toString())
                            dateYPos =
                                Integer.parseInt(dataObject.get("y2").toString())
                            textColor = dataObject.get("color").toString()
                            textShadowColor =
                                dataObject.get("shadow_color").toString()
                            complicationColor =
                                dataObject.get("com_color").toString()
                            // As in the bundled loader, a missing "is_bottom" key sends every
                            // value back to its default.
                            dataObject.get("is_bottom").toString().toBoolean()
                            if (dataObject.has("is_center")) {
                                isCenter =
                                    dataObject.get("is_center").toString().toBoolean()
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            timeTextSize = 0
                            dateTextSize = 0
                            timeXPos = 0
                            timeYPos = 0
                            dateXPos = 0
                            dateYPos = 0
                            isCenter = false
                            textColor = "#FFFFFF"
                            textShadowColor = "#69000000"
                            complicationColor = "#FFFFFF"
                        }

                    }

                    // The background is the first frame returned by animationBg.
                    path = result

                    // Animated digital faces use com_font.ttf for time, date and complications.
                    fontTimePath = sharedPreferences.getString("com_font.ttf", null)
                    fontDateBatteryShortcutPath =
                        sharedPreferences.getString("com_font.ttf", null)
                    overlyAnalogPath =
                        sharedPreferences.getString("overlay.webp", null)
                }

                // The overlay is optional and outside this check. The complication plate always
                // comes from the bundled resource for digital faces.
                if (path != null
                    && fontTimePath != null
                    && fontDateBatteryShortcutPath != null
                ) {
                    mBackgroundBitmap = BitmapFactory.decodeFile(path)
                    mComplicationBitmap =
                        BitmapFactory.decodeResource(resources, R.drawable.complication_bg)

                    mTimeTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                    mDateTextPaint.typeface = Typeface.createFromFile(fontDateBatteryShortcutPath)
                    complicationFontTypeFace = Typeface.createFromFile(fontTimePath)

                    if (overlyAnalogPath != null) {
                        mOverlayAnalogBitmap = BitmapFactory.decodeFile(overlyAnalogPath)
                    } else {
                        mOverlayAnalogBitmap = null
                    }

                    mWatchTextColor = Color.parseColor(color)
                    mTimeTextPaint.color = Color.parseColor(color)
                    mDateTextPaint.color = Color.parseColor(color)
                } else {
                    // Falls back to the bundled digital face when any required path is missing.
                    assetDigitalAnimationData()
                }
            }
        }

        /**
         * Lays out the complication backgrounds, complication bounds and the digital text
         * */
        private fun drawComplicationsBGView() {
            // Analog: two plates sit side by side below the centre near the bottom edge, with the
            // complication bounds inset inside each plate.
            if (analog) {
                // Scales the plate from its current size by surface/1024; e.g. a 200x200 plate on
                // a 454x454 surface becomes 88x88.
                mComplicationBitmap = Bitmap.createScaledBitmap(
                    mComplicationBitmap!!,
                    (width * mComplicationBitmap!!.width) / 1024,
                    (height * mComplicationBitmap!!.height) / 1024,
                    true
                )

                val x = width / 2F
                val y = height.toFloat()

                // Worked example with an 88x88 plate on 454x454: x=227, y=454, x0=227-98=129,
                // y0=454-(88+88)=278, so rectLeft is (129,278,217,366). Vertically the plate sits
                // one plate width above the bottom.
                val x0 = x - (mComplicationBitmap!!.width.toFloat() + 10)
                val y0 = y - (mComplicationBitmap!!.height + mComplicationBitmap!!.width)
                val x1 = x0 + mComplicationBitmap!!.width
                rectLeft = Rect(x0.toInt(), y0.toInt(), x1.toInt(), (y0 + mComplicationBitmap!!.height).toInt())
                // The complication area is inset 10 px on the sides and bottom and 15 px on top;
                // for the example that gives (139,293,207,356).
                val bounds = Rect(rectLeft.left + 10, rectLeft.top + 15, rectLeft.right - 10, rectLeft.bottom - 10)
                // A position of 0 or below hides the slot: empty bounds draw nothing, and
                // onTapCommand skips zero-width bounds.
                val lPosition = sharedPreferences.getInt("l_position", 0)
                val leftComp =
                    mComplicationDrawableSparseArray[0]

                if (lPosition > 0) {
                    leftComp.bounds = bounds
                } else {
                    leftComp.bounds = Rect(0, 0, 0, 0)
                }

                // The right plate mirrors the left one, starting 10 px right of centre; for the
                // example that gives (237,278,325,366).
                val rx0 = x + 10
                val ry0 = y - (mComplicationBitmap!!.height + mComplicationBitmap!!.width)
                val rx1 = rx0 + mComplicationBitmap!!.width
                rectRight = Rect(rx0.toInt(), ry0.toInt(), rx1.toInt(), (ry0 + mComplicationBitmap!!.height).toInt())

                val rightBounds = Rect(rectRight.left + 10, rectRight.top + 15, rectRight.right - 10, rectRight.bottom - 10)
                val rPosition = sharedPreferences.getInt("r_position", 0)
                val rightComp =
                    mComplicationDrawableSparseArray[1]
                if (rPosition > 0) {
                    rightComp.bounds = rightBounds
                } else {
                    rightComp.bounds = Rect(0, 0, 0, 0)
                }

            } else {
                // Digital: complicationXPos holds the scaled time text size, e.g. height 454 and
                // time 100 give 454*100/1024 = 44 px.
                val complicationXPos = (height * timeTextSize) / 1024
                timePaint.color = Color.parseColor(textColor)
                timePaint.textSize = complicationXPos.toFloat()

                // A stored font file wins, then the bundled animated font when animated, then the
                // bundled static font.
                timePaint.typeface =
                    if (fontTimePath != null) {
                        Typeface.createFromFile(fontTimePath)
                    } else if (isAnimated) {
                        Typeface.createFromAsset(
                            this@SunlightWatchFace.assets,
                            "anim/com_font.ttf"
                        )
                    } else {
                        Typeface.createFromAsset(this@SunlightWatchFace.assets, "date_time.ttf")
                    }
                // A placeholder layout of "00:00" fixes the size of timeRect; setTimeAndDate below
                // replaces the text, and onDraw centres the real layout in that rectangle.
                timeDynamicLayout = DynamicLayout(
                    "00:00",
                    timePaint,
                    timePaint.measureText("00:00").toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    0F,
                    0F,
                    false
                )

                // The date size is scaled like the time, e.g. height 454 and date 30 give 13 px.
                val complicationYPos = (height * dateTextSize) / 1024
                datePaint.color = Color.parseColor(textColor)
                datePaint.textSize = complicationYPos.toFloat()

                datePaint.typeface =
                    if (fontTimePath != null) {
                        Typeface.createFromFile(fontTimePath)
                    } else if (isAnimated) {
                        Typeface.createFromAsset(
                            this@SunlightWatchFace.assets,
                            "anim/com_font.ttf"
                        )
                    } else {
                        Typeface.createFromAsset(this@SunlightWatchFace.assets, "date_time.ttf")
                    }

                // The date placeholder works like the time one, measuring a weekday-day-month
                // sample string.
                dateDynamicLayout = DynamicLayout(
                    "Mon 00 Dec",
                    datePaint,
                    datePaint.measureText("Mon Dec 00").toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    0F,
                    0F,
                    false
                )

                // Positions scale by surface/1024; e.g. width 454 and x1 300 give tx0 = 133.
                val tx0 = (width * timeXPos) / 1024
                val ty0 = (height * timeYPos) / 1024
                timeRect = Rect(tx0, ty0, tx0 + timeDynamicLayout.width, ty0 + timeDynamicLayout.height)

                val dx0 = (width * dateXPos) / 1024
                val dy0 = (height * dateYPos) / 1024
                dateRect = Rect(dx0, dy0, dx0 + dateDynamicLayout.width, dy0 + dateDynamicLayout.height)

                // Reloading from the resource before scaling keeps repeated calls from shrinking
                // the plate step by step; digital faces always use this plate.
                mComplicationBitmap = BitmapFactory.decodeResource(resources, R.drawable.complication_bg)
                mComplicationBitmap = Bitmap.createScaledBitmap(mComplicationBitmap!!, (width * mComplicationBitmap!!.width) / 1024, (height * mComplicationBitmap!!.height) / 1024, true)
                var x: Float
                var y: Float
                // By default the left plate ends at the time's left edge and is centred vertically
                // on it; e.g. top 150, height 60, plate 88 give y = 150 + (30 - 44) = 136.
                x = timeRect.left.toFloat() - mComplicationBitmap!!.width
                y = timeRect.top.toFloat() + ((timeRect.height() / 2) - (mComplicationBitmap!!.height / 2))

                // Centred mode puts the plate above the time text, ending 20 px left of the text
                // centre.
                if (isCenter) {
                    x = timeRect.centerX().toFloat() - mComplicationBitmap!!.width - 20
                    y = timeRect.top.toFloat() - mComplicationBitmap!!.height
                }
                rectLeft = Rect(x.toInt(), y.toInt(), (x + mComplicationBitmap!!.width).toInt(), (y + mComplicationBitmap!!.height).toInt())
                // Digital complication areas are inset 5 px on every side.
                val bounds = Rect(rectLeft.left + 5, rectLeft.top + 5, rectLeft.right - 5, rectLeft.bottom - 5)
                val lPosition = sharedPreferences.getInt("l_position", 0)

                val leftComp = mComplicationDrawableSparseArray[0]
                if (lPosition > 0) {
                    leftComp.bounds = bounds
                } else {
                    leftComp.bounds = Rect(0, 0, 0, 0)
                }

                // The right plate starts at the time's right edge, or 20 px right of its centre in
                // centred mode.
                x = timeRect.right.toFloat()
                y = timeRect.top.toFloat() + ((timeRect.height() / 2) - (mComplicationBitmap!!.height / 2))
                if (isCenter) {
                    x = timeRect.centerX().toFloat() + 20
                    y = timeRect.top.toFloat() - mComplicationBitmap!!.height
                }
                rectRight = Rect(x.toInt(), y.toInt(), (x + mComplicationBitmap!!.width).toInt(), (y + mComplicationBitmap!!.height).toInt())
                val rightBounds = Rect(rectRight.left + 5, rectRight.top + 5, rectRight.right - 5, rectRight.bottom - 5)
                val rPosition = sharedPreferences.getInt("r_position", 0)

                val rightComp = mComplicationDrawableSparseArray[1]
                if (rPosition > 0) {
                    rightComp.bounds = rightBounds
                } else {
                    rightComp.bounds = Rect(0, 0, 0, 0)
                }
                // Rebuilds both layouts with the real strings now that the paints have their final
                // size and font; the rectangles keep the placeholder sizes.
                setTimeAndDate()
            }

            // Applies the typeface and colour again because the loaders may have changed
            // complicationFontTypeFace and complicationColor since initializeComplications.
            // Ambient colours are always white.
            val complicationIds = COMPLICATION_IDS
            for (complicationId in complicationIds) {
                val complicationDrawable =
                    mComplicationDrawableSparseArray[complicationId]

                complicationDrawable.setTextTypefaceActive(complicationFontTypeFace)
                complicationDrawable.setTitleTypefaceActive(complicationFontTypeFace)
                complicationDrawable.setTextTypefaceAmbient(complicationFontTypeFace)
                complicationDrawable.setTitleTypefaceAmbient(complicationFontTypeFace)

                complicationDrawable.setTextColorActive(Color.parseColor(complicationColor))
                complicationDrawable.setTitleColorActive(Color.parseColor(complicationColor))
                complicationDrawable.setIconColorActive(Color.parseColor(complicationColor))
                complicationDrawable.setRangedValuePrimaryColorActive(
                    Color.parseColor(
                        complicationColor
                    )
                )

                complicationDrawable.setTextColorAmbient(Color.WHITE)
                complicationDrawable.setTitleColorAmbient(Color.WHITE)
                complicationDrawable.setIconColorAmbient(Color.WHITE)
                complicationDrawable.setRangedValuePrimaryColorAmbient(Color.WHITE)
            }
        }

        /**
         * Retrieve/Init complications
         * */
        private fun initializeComplications() {
            log("wear", "initializeComplications()")
            // A cached thread pool runs the retriever's queries; init must come before any
            // retrieveProviderInfo call.
            mProviderInfoRetriever =
                ProviderInfoRetriever(applicationContext, Executors.newCachedThreadPool())
            mProviderInfoRetriever.init()

            mWatchFaceComponentName = ComponentName(this@SunlightWatchFace, SunlightWatchFace::class.java)

            mActiveComplicationDataSparseArray =
                SparseArray(COMPLICATION_IDS.size)

            // Left and right complication
            val leftComplicationDrawable = getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            // Each drawable needs a context before it can render; the two separate instances keep
            // their own bounds and data.
            leftComplicationDrawable.setContext(applicationContext)

            val rightComplicationDrawable = getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            rightComplicationDrawable.setContext(applicationContext)


            // Adds new complications to a SparseArray to simplify setting styles and ambient
            // properties for all complications, i.e., iterate over them all.
            mComplicationDrawableSparseArray = SparseArray(COMPLICATION_IDS.size)
            // Keys 0 and 1 match COMPLICATION_IDS, so complication ids index straight into this
            // array.
            mComplicationDrawableSparseArray.put(0, leftComplicationDrawable)
            mComplicationDrawableSparseArray.put(1, rightComplicationDrawable)

            val complicationIds = COMPLICATION_IDS
            for (complicationId in complicationIds) {
                val complicationDrawable =
                    mComplicationDrawableSparseArray[complicationId]

                // In onCreate these typefaces are still null, because the loaders run after this
                // method.
                complicationDrawable.setTextTypefaceActive(complicationFontTypeFace)
                complicationDrawable.setTitleTypefaceActive(complicationFontTypeFace)
                complicationDrawable.setTextTypefaceAmbient(complicationFontTypeFace)
                complicationDrawable.setTitleTypefaceAmbient(complicationFontTypeFace)

                complicationDrawable.setTextColorActive(Color.parseColor(complicationColor))
                complicationDrawable.setTitleColorActive(Color.parseColor(complicationColor))
                complicationDrawable.setIconColorActive(Color.parseColor(complicationColor))
                complicationDrawable.setRangedValuePrimaryColorActive(Color.parseColor(complicationColor))

                complicationDrawable.setTextColorAmbient(Color.WHITE)
                complicationDrawable.setTitleColorAmbient(Color.WHITE)
                complicationDrawable.setIconColorAmbient(Color.WHITE)
                complicationDrawable.setRangedValuePrimaryColorAmbient(Color.WHITE)
            }

            // Defaults are positions 1 and 2, which pick COMPLICATION_VALUES[0] = 2 and [1] = 16.
            // Stored positions must stay between 1 and 10, or the lookup leaves the array.
            val lPosition: Int = sharedPreferences.getInt("l_position", 1)
            val rPosition: Int = sharedPreferences.getInt("r_position", 2)

            if (lPosition > 0) {
                setDefaultSystemComplicationProvider(
                    0,
                    COMPLICATION_VALUES[lPosition - 1]
                )
            }
            if (rPosition > 0) {
                setDefaultSystemComplicationProvider(
                    1,
                    COMPLICATION_VALUES[rPosition - 1]
                )
            }
            // Both ids are marked active even when a slot is hidden, so data updates still reach
            // onComplicationDataUpdate.
            setActiveComplications(*COMPLICATION_IDS)

            if (lPosition > 0 || rPosition > 0) {
                // Asks for provider info only when at least one slot is shown.
                retrieveInitialComplicationsData()
            }
        }

        private fun retrieveInitialComplicationsData() {
            val complicationIds = COMPLICATION_IDS
            // The callback only logs; complication data itself arrives through
            // onComplicationDataUpdate.
            val provider = object : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {
                override fun onProviderInfoReceived(
                    watchFaceComplicationId: Int,
                    complicationProviderInfo: ComplicationProviderInfo?
                ) {
                    log("wear", "onProviderInfoReceived() $watchFaceComplicationId")
                }
            }
            mProviderInfoRetriever.retrieveProviderInfo(provider, mWatchFaceComponentName, *complicationIds)
        }

        override fun onApplyWindowInsets(insets: WindowInsets?) {
            super.onApplyWindowInsets(insets)

            // Insets must be non-null here. The round flag decides both the corner touch positions
            // below and the label arc insets in onDraw.
            sunlightAppShortCut.mIsRound = insets!!.isRound
            // Copies the scale as it is now; it is 0 if neither scale method has run yet.
            sunlightAppShortCut.mScale = scale

            // Round screens place touch centres 120*scale from each edge and pass 70 along; e.g.
            // scale 1 on a 454 surface puts the top-right centre at (334,120).
            if (sunlightAppShortCut.mIsRound) {
                sunlightAppShortCut.mShortcutTLeft.setTouchAreaPositions(
                    120F * sunlightAppShortCut.mScale,
                    120F * sunlightAppShortCut.mScale,
                    sunlightAppShortCut.mScale,
                    70F
                )
                sunlightAppShortCut.mShortcutTRight.setTouchAreaPositions(
                    width.toFloat() - (120F * sunlightAppShortCut.mScale),
                    120F * sunlightAppShortCut.mScale,
                    sunlightAppShortCut.mScale,
                    70F
                )

                sunlightAppShortCut.mShortcutBLeft.setTouchAreaPositions(
                    120F * sunlightAppShortCut.mScale,
                    height.toFloat() - (120F * sunlightAppShortCut.mScale),
                    sunlightAppShortCut.mScale,
                    70F
                )

                sunlightAppShortCut.mShortcutBRight.setTouchAreaPositions(
                    width.toFloat() - (120F * sunlightAppShortCut.mScale),
                    height.toFloat() - (120F * sunlightAppShortCut.mScale),
                    sunlightAppShortCut.mScale,
                    70F
                )
            } else {
                // Square screens use 70*scale from each edge and pass 40 along.
                sunlightAppShortCut.mShortcutTLeft.setTouchAreaPositions(
                    70F * sunlightAppShortCut.mScale,
                    70F * sunlightAppShortCut.mScale,
                    sunlightAppShortCut.mScale,
                    40F
                )
                sunlightAppShortCut.mShortcutTRight.setTouchAreaPositions(
                    width.toFloat() - (70F * sunlightAppShortCut.mScale),
                    70F * sunlightAppShortCut.mScale,
                    sunlightAppShortCut.mScale,
                    40F
                )

                sunlightAppShortCut.mShortcutBLeft.setTouchAreaPositions(
                    70F * sunlightAppShortCut.mScale,
                    height.toFloat() - (70F * sunlightAppShortCut.mScale),
                    sunlightAppShortCut.mScale,
                    40F
                )

                sunlightAppShortCut.mShortcutBRight.setTouchAreaPositions(
                    width.toFloat() - (70F * sunlightAppShortCut.mScale),
                    height.toFloat() - (70F * sunlightAppShortCut.mScale),
                    sunlightAppShortCut.mScale,
                    40F
                )
            }
        }

        override fun onDestroy() {
            // Pending ticks are removed first, so the handler does not invalidate an engine that
            // is being torn down.
            mUpdateTimeHandler.removeMessages(0)
            mProviderInfoRetriever.release()
            // Local receivers are removed only if onCreate registered them, and the flag is
            // cleared to match.
            if (mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = false
                LocalBroadcastManager.getInstance(this@SunlightWatchFace).unregisterReceiver(mAnimationReceiver)
                LocalBroadcastManager.getInstance(this@SunlightWatchFace).unregisterReceiver(mLoadingReceiver)
            }
            super.onDestroy()
        }

        override fun onPropertiesChanged(properties: Bundle) {
            // Both flags change how the complications render in ambient mode and choose onDraw's
            // darkened ambient background path.
            mLowBitAmbient = properties.getBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false)
            mBurnInProtection = properties.getBoolean(WatchFaceService.PROPERTY_BURN_IN_PROTECTION, false)


            val complicationIds = COMPLICATION_IDS
            for (complicationId in complicationIds) {
                val complicationDrawable = mComplicationDrawableSparseArray[complicationId]

                // Null-checked because this callback can arrive without a drawable for an id.
                if (complicationDrawable != null) {
                    complicationDrawable.setLowBitAmbient(mLowBitAmbient)
                    complicationDrawable.setBurnInProtection(mBurnInProtection)
                }
            }
        }

        override fun onTimeTick() {
            // The digital time and date strings change only here and during layout, because the
            // handler's ticks only redraw.
            setTimeAndDate()
            invalidate()
        }

        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            mAmbient = inAmbientMode
            // Analog ambient: the hands turn white and the animation stops; leaving ambient
            // restores the hour and minute colours and restarts it.
            if (analog) {
                if (inAmbientMode) {
                    mHourPaint.color = Color.WHITE
                    mMinutePaint.color = Color.WHITE
                    mSecondPaint.color = Color.WHITE

                    if (isAnimated) {
                        animationDrawable?.stop()
                    }
                } else {
                    mHourPaint.color = mWatchHandColor
                    mMinutePaint.color = mWatchHandColor
                    if (isAnimated) {
                        animationDrawable?.start()
                    }
                }
            } else {
                if (inAmbientMode) {
                    mTimeTextPaint.color = Color.WHITE
                    mDateTextPaint.color = Color.WHITE
                    if (isAnimated) {
                        animationDrawable?.stop()
                    }
                    // These paints are timePaint and datePaint, which actually draw the digital
                    // text: white in ambient, textColor when interactive.
                    timeDynamicLayout.paint.color = Color.WHITE
                    dateDynamicLayout.paint.color = Color.WHITE
                } else {
                    mTimeTextPaint.color = mWatchTextColor
                    mDateTextPaint.color = mWatchTextColor
                    if (isAnimated) {
                        animationDrawable?.start()
                    }
                    timeDynamicLayout.paint.color = Color.parseColor(textColor)
                    dateDynamicLayout.paint.color = Color.parseColor(textColor)
                }
            }

            // Every drawable switches to its ambient style, matching onDraw, which skips
            // complications in ambient mode.
            for (complicationId in COMPLICATION_IDS) {
                mComplicationDrawableSparseArray[complicationId].setInAmbientMode(mAmbient)
            }
            // Stops the tick loop in ambient mode and restarts it when interactive and visible.
            updateTimer()
        }

        override fun onInterruptionFilterChanged(interruptionFilter: Int) {
            // Mute mode means the total-silence interruption filter; alphas dim to 100 (80 for the
            // second hand) and return to 255 when it ends.
            val inMuteMode = interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE
            if (analog) {
                if (mMuteMode != inMuteMode) {
                    mMuteMode = inMuteMode
                    mHourPaint.alpha = if (inMuteMode) 100 else 255
                    mMinutePaint.alpha = if (inMuteMode) 100 else 255
                    mSecondPaint.alpha = if (inMuteMode) 80 else 255

                    invalidate()
                }
            } else {
                if (mMuteMode != inMuteMode) {
                    mMuteMode = inMuteMode
                    mTimeTextPaint.alpha = if (inMuteMode) 100 else 255
                    mDateTextPaint.alpha = if (inMuteMode) 100 else 255
                    shortcutPaint.alpha = if (inMuteMode) 100 else 255
                    invalidate()
                }
            }
        }

        override fun onDraw(canvas: Canvas?, bounds: Rect) {
            // While a face change is loading, the whole frame is black with "Applying..." centred.
            // Shifting by -(descent+ascent)/2 centres the glyphs vertically, e.g. ascent -30 and
            // descent 8 move the baseline down 11.
            if (sharedPreferences.getBoolean("share_loading", false)) {
                canvas?.drawColor(Color.BLACK)
                val centerX = (canvas!!.width / 2).toFloat()
                val centerY = (canvas.height / 2).toFloat() - ((mApplyPaint.descent() + mApplyPaint.ascent()) / 2)
                canvas.drawText("Applying...", centerX, centerY, mApplyPaint)
            } else {
                // Keeps one timestamp per frame for the hands and the complication draws.
                val now = System.currentTimeMillis()
                mCalendar.timeInMillis = now

                // Both ambient paths darken the still background: the multiply colour 0x22 per
                // channel scales 255 down to 34, and the add value 1 raises only the blue channel
                // by one.
                if (mAmbient && (mLowBitAmbient || mBurnInProtection)) {
                    val paint: Paint = Paint()
                    val filter = LightingColorFilter(Color.parseColor("#222222"), 1)
                    paint.colorFilter = filter
                    canvas?.drawBitmap(mBackgroundBitmap, 0.0F, 0.0F, paint)
                } else if (mAmbient) {
                    val paint: Paint = Paint()
                    val filter = LightingColorFilter(Color.parseColor("#222222"), 1)
                    paint.colorFilter = filter
                    canvas?.drawBitmap(mBackgroundBitmap, 0.0F, 0.0F, paint)
                } else {
                    if (isAnimated) {
                        // Animated interactive frames lay out the offscreen layout to the canvas
                        // size and draw it, which paints the animation drawable's current frame as
                        // the background.
                        layout!!.measure(canvas!!.width, canvas.height)
                        layout!!.layout(0, 0, canvas.width, canvas.height)
                        layout!!.draw(canvas)
                    } else {
                        // The static background is drawn at the origin after clearing to black, so
                        // any area it does not cover stays black.
                        canvas!!.drawColor(Color.BLACK)
                        canvas.drawBitmap(mBackgroundBitmap, 0.0F, 0.0F, mBackgroundPaint)
                    }
                }

                // Complications show only when enabled and interactive. Plates are drawn only in
                // analog mode for shown slots, while both drawables always draw, hidden ones with
                // empty bounds.
                if (sharedPreferences.getBoolean("toggle_button_complication_status", false)) {
                    if (!mAmbient) {
                        val complicationIds = COMPLICATION_IDS
                        for (complicationId in complicationIds) {
                            val complicationDrawable =
                                mComplicationDrawableSparseArray[complicationId]

                            when (complicationId) {
                                0 -> {
                                    if (sharedPreferences.getInt("l_position", 0) > 0 && analog) {
                                        canvas?.drawBitmap(mComplicationBitmap!!, rectLeft.left.toFloat(), rectLeft.top.toFloat(), null)
                                    }
                                }
                                1 -> {
                                    if (sharedPreferences.getInt("r_position", 0) > 0 && analog) {
                                        canvas?.drawBitmap(mComplicationBitmap!!, rectRight.left.toFloat(), rectRight.top.toFloat(), null)
                                    }
                                }
                            }
                            complicationDrawable.draw(canvas!!, now)
                        }
                    }
                }

                if (analog) {
                    // Angles at 10:15:30.500: seconds 30.5 give 183 degrees, minutes 15 give 90,
                    // hourAngle is 7.5, and the hour is 10*30+7.5 = 307.5. Calendar.HOUR runs from
                    // 0 to 11.
                    val secondsRotation = mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f
                    var secondsInDegrees = secondsRotation * 6f
                    val minutesRotation = mCalendar.get(Calendar.MINUTE)
                    var minutesInDegrees = minutesRotation * 6f
                    val hourAngle = minutesRotation / 2f
                    val hourRotation =
                        (mCalendar.get(Calendar.HOUR) * 30 + hourAngle)

                    // The overlay is centred on the surface and drawn with the hour paint, so mute
                    // alpha dims it too.
                    if (mOverlayAnalogBitmap != null) {
                        canvas!!.drawBitmap(mOverlayAnalogBitmap!!, (width / 2).toFloat() - mOverlayAnalogBitmap!!.width / 2, (height / 2).toFloat() - mOverlayAnalogBitmap!!.height / 2, mHourPaint)
                    }
                    // Rotations add up on the canvas: the minute step subtracts the hour angle and
                    // the seconds step subtracts the minute angle, so each hand ends at its own
                    // angle; e.g. 307.5, then -217.5 to reach 90, then +93 to reach 183.
                    canvas!!.save()
                    canvas.rotate(hourRotation, mCenterX, mCenterY)
                    // The hand is centred horizontally with its top at centre - (height - offset),
                    // so the bottom offset pixels fall below the pivot; e.g. a 133-px hand with
                    // offset 10 starts 123 px above centre.
                    canvas.drawBitmap(mHourBitmap, (width / 2).toFloat() - mHourBitmap.width / 2, (height / 2).toFloat() - (mHourBitmap.height - hourOffSet), mHourPaint)

                    minutesInDegrees -= hourRotation
                    canvas.rotate(minutesInDegrees, mCenterX, mCenterY)
                    canvas.drawBitmap(mMinuteBitmap, (width / 2).toFloat() - mMinuteBitmap.width / 2, (height / 2).toFloat() - (mMinuteBitmap.height - minuteOffSet), mMinutePaint)

                    // The second hand is left out in ambient mode, where frames come only once a
                    // minute.
                    if (!mAmbient) {
                        secondsInDegrees -= minutesRotation * 6f
                        canvas.rotate(secondsInDegrees, mCenterX, mCenterY)
                        canvas.drawBitmap(mSecondBitmap, (width / 2).toFloat() - mSecondBitmap.width / 2, (height / 2).toFloat() - (mSecondBitmap.height - secondOffSet), mSecondPaint)
                    }
                    canvas.restore()
                } else {
                    if (mOverlayAnalogBitmap != null) {
                        canvas!!.drawBitmap(mOverlayAnalogBitmap!!, (width / 2).toFloat() - mOverlayAnalogBitmap!!.width / 2, (height / 2).toFloat() - mOverlayAnalogBitmap!!.height / 2, mHourPaint)
                    }

                    // The layouts are translated so their centres meet the rectangle centres,
                    // which keeps time and date centred whatever their current width.
                    canvas!!.save()
                    canvas.translate(
                        (timeRect.centerX() - (timeDynamicLayout.width / 2)).toFloat(),
                        (timeRect.centerY() - (timeDynamicLayout.height / 2)).toFloat()
                    )
                    timeDynamicLayout.draw(canvas)
                    canvas.restore()

                    canvas.save()
                    canvas.translate(
                        (dateRect.centerX() - (dateDynamicLayout.width / 2)).toFloat(),
                        (dateRect.centerY() - (dateDynamicLayout.height / 2)).toFloat()
                    )
                    dateDynamicLayout.draw(canvas)
                    canvas.restore()
                }

                // The shortcut overlay and labels are drawn only when shortcuts are enabled and
                // the face is interactive.
                if (sharedPreferences.getBoolean("toggle_button_status", false)) {
                    if (!mAmbient) {
                        canvas?.drawBitmap(mOverlayBitmap, 0F, 0F, null)
                        val shortCut = sunlightAppShortCut
                        val canvasSize = canvas!!.width.toFloat()
                        val centerX = canvas.width / 2F
                        val centerY = canvas.height / 2F
                        val mScale = shortCut.mScale
                        // Round screens put the label arcs inside the edge (e.g. scale 1: top
                        // inset 42, arc box 42..412 on 454); square screens use negative insets,
                        // so the arcs lie outside the edges and the text rides nearer the corners.
                        var topInset = 32F * mScale + 10
                        var bottomInset = 18F * mScale + 5
                        if (!shortCut.mIsRound) {
                            topInset = -10F * mScale
                            bottomInset = mScale * -20F
                        }

                        // Arcs the shortcut labels are written along
                        val topLeftPath = Path()
                        // Path.addArc angles run clockwise from three o'clock: top-left spans 200
                        // to 240 degrees and top-right 290 to 330 on the upper corners.
                        val topEnd = canvasSize - topInset
                        topLeftPath.addArc(RectF(topInset, topInset, topEnd, topEnd), 200F, 40F)
                        val topRightPath = Path()
                        topRightPath.addArc(RectF(topInset, topInset, topEnd, topEnd), 290F, 40F)
                        val bottomLeftPath = Path()
                        val bottomEnd = canvasSize - bottomInset
                        // Bottom arcs sweep backwards from -20 and -120. After the 180-degree
                        // canvas rotation they land at the lower left and lower right, reading
                        // left to right.
                        bottomLeftPath.addArc(RectF(bottomInset, bottomInset, bottomEnd, bottomEnd), -20F, -40F)
                        val bottomRightPath = Path()
                        bottomRightPath.addArc(RectF(bottomInset, bottomInset, bottomEnd, bottomEnd), -120F, -40F)

                        // Gravity picks which labels show: 2 shows only the top pair, 1 shows all
                        // four, 0 shows only the bottom pair. Default positions are tl 1, tr 2, bl
                        // 3, br 4.
                        if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 2) {
                            val tlPosition = shortCut.sharedPreferences!!.getInt("tl_position", 1)
                            // A position of 0 hides a label; otherwise the position is turned into
                            // label text by getShortCutType.
                            if (tlPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(tlPosition), topLeftPath, 0F, 0F, shortcutPaint)
                            }
                            val trPosition = shortCut.sharedPreferences!!.getInt("tr_position", 2)
                            if (trPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(trPosition), topRightPath, 0F, 0F, shortcutPaint)
                            }
                        }
                        if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 1) {
                            val tlPosition = shortCut.sharedPreferences!!.getInt("tl_position", 1)
                            if (tlPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(tlPosition), topLeftPath, 0F, 0F, shortcutPaint)
                            }
                            val trPosition = shortCut.sharedPreferences!!.getInt("tr_position", 2)
                            if (trPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(trPosition), topRightPath, 0F, 0F, shortcutPaint)
                            }
                        }

                        // Bottom labels are drawn upside down so they read along the lower edge
                        canvas.save()
                        // Rotating about the centre turns the bottom arcs upright before the
                        // bottom labels are written.
                        canvas.rotate(180F, centerX, centerY)
                        if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 0) {
                            val brPosition = shortCut.sharedPreferences!!.getInt("br_position", 4)
                            if (brPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(brPosition), bottomRightPath, 0F, 0F, shortcutPaint)
                            }
                            val blPosition = shortCut.sharedPreferences!!.getInt("bl_position", 3)
                            if (blPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(blPosition), bottomLeftPath, 0F, 0F, shortcutPaint)
                            }
                        }
                        if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 1) {
                            val brPosition = shortCut.sharedPreferences!!.getInt("br_position", 4)
                            if (brPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(brPosition), bottomRightPath, 0F, 0F, shortcutPaint)
                            }
                            val blPosition = shortCut.sharedPreferences!!.getInt("bl_position", 3)
                            if (blPosition > 0) {
                                canvas.drawTextOnPath(shortCut.getShortCutType(blPosition), bottomLeftPath, 0F, 0F, shortcutPaint)
                            }
                        }
                        canvas.restore()
                    }
                }
            }
        }

        override fun onTapCommand(tapType: Int, x: Int, y: Int, eventTime: Long) {
            when (tapType) {
                // Shortcut taps count only when shortcuts are enabled, the face is interactive and
                // no face change is loading.
                WatchFaceService.TAP_TYPE_TAP -> {
                    if (sharedPreferences.getBoolean("toggle_button_status", false)) {
                        if (!mAmbient) {
                            if (!sharedPreferences.getBoolean("share_loading", false)) {
                                // The labelled run lets return@shortcutTap leave only the shortcut
                                // handling, so the complication hit test below still runs for the
                                // same tap.
                                run shortcutTap@{
                                    val shortCut = sunlightAppShortCut
                                    var tappedArea: SunlightCheckInteractiveArea? = null
                                    for (entry in shortCut.mInteractiveAreas.entries) {
                                        val area = entry.value
                                        // Areas without a touch position are hit-tested around their drawing position
                                        val hit = if (area.mTPosX == -1F) {
                                            // The hit box spans mTAreaW on each side and mTAreaH
                                            // above and below the centre; e.g. centre x 120 with
                                            // mTAreaW 70 accepts x from 50 to 190.
                                            !(x > area.mPX + area.mTAreaW) && !(x < area.mPX - area.mTAreaW)
                                                    && y <= area.mPY + area.mTAreaH && y >= area.mPY - area.mTAreaH
                                        } else {
                                            !(x > area.mTPosX + area.mTAreaW) && !(x < area.mTPosX - area.mTAreaW)
                                                    && y <= area.mTPosY + area.mTAreaH && y >= area.mTPosY - area.mTAreaH
                                        }
                                        if (hit) {
                                            tappedArea = area
                                            break
                                        }
                                    }
                                    // A tap outside every area ends shortcut handling here.
                                    val area = tappedArea ?: return@shortcutTap

                                    // Corners follow the same gravity rules as the labels: bottom
                                    // corners are ignored when gravity is 2 and top corners when
                                    // it is 0, so only visible labels react.
                                    when (area.mKeyValue) {
                                        "SHORTCUT_BLEFT" -> {
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 2) {
                                                return@shortcutTap
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 0) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("bl_position", 3)
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 1) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("bl_position", 3)
                                            }
                                        }
                                        "SHORTCUT_TLEFT" -> {
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 2) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("tl_position", 1)
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 0) {
                                                return@shortcutTap
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 1) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("tl_position", 1)
                                            }
                                        }
                                        "SHORTCUT_BRIGHT" -> {
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 2) {
                                                return@shortcutTap
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 0) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("br_position", 4)
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 1) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("br_position", 4)
                                            }
                                        }
                                        "SHORTCUT_TRIGHT" -> {
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 2) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("tr_position", 2)
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 0) {
                                                return@shortcutTap
                                            }
                                            if (shortCut.sharedPreferences!!.getInt("gravity", 2) == 1) {
                                                shortCut.mType = shortCut.sharedPreferences!!.getInt("tr_position", 2)
                                            }
                                        }
                                    }

                                    // The brand is compared case-insensitively with Locale.ROOT;
                                    // on a matching brand, several shortcuts open that maker's own
                                    // activities.
                                    val isSamsung = Build.BRAND.lowercase(Locale.ROOT).contains("samsung")
                                    // 1 alarm, 2 calendar, 3 flashlight, 4 find phone, 5 maps,
                                    // 6 play store, 7 settings, 8 stopwatch, 9 timer, 10 translate
                                    when (shortCut.mType) {
                                        // Each type passes a package and activity name to
                                        // executeShortcut. Types 5, 6 and 10 use the same target
                                        // on every brand, and values outside 1 to 10 do nothing.
                                        1 -> if (isSamsung) {
                                            shortCut.executeShortcut("com.samsung.android.watch.alarm",
                                                "com.samsung.android.watch.alarm.activity.AlarmMainActivity")
                                        } else {
                                            shortCut.executeShortcut("com.google.android.deskclock",
                                                "com.google.android.deskclock.AlarmGatewayActivity")
                                        }
                                        2 -> if (isSamsung) {
                                            shortCut.executeShortcut("com.samsung.android.calendar",
                                                "com.samsung.android.app.calendar.view.daily.DailyActivity")
                                        } else {
                                            shortCut.executeShortcut("com.google.android.wearable.app",
                                                "com.google.android.clockwork.home.calendar.AgendaActivity")
                                        }
                                        3 -> if (isSamsung) {
                                            shortCut.executeShortcut("com.samsung.android.watch.flashlight",
                                                "com.samsung.android.watch.flashlight.FlashLightActivity")
                                        } else {
                                            shortCut.executeShortcut("com.google.android.clockwork.flashlight",
                                                "com.google.android.clockwork.flashlight.FlashlightActivity")
                                        }
                                        4 -> if (isSamsung) {
                                            shortCut.executeShortcut("com.samsung.android.watch.findmyphone",
                                                "com.samsung.android.watch.findmyphone.ui.main.MainActivity")
                                        } else {
                                            shortCut.executeShortcut("com.google.android.gms",
                                                "com.google.android.gms.mdm.RingMyPhoneActivity")
                                        }
                                        5 -> shortCut.executeShortcut("com.google.android.apps.maps",
                                            "com.google.android.apps.gmmwearable.MainActivity")
                                        6 -> shortCut.executeShortcut("com.android.vending",
                                            "com.google.android.finsky.wearmainactivity.WearMainActivity")
                                        7 -> if (isSamsung) {
                                            shortCut.executeShortcut("com.google.android.apps.wearable.settings",
                                                "com.samsung.android.clockwork.settings.StMainSettingsActivity")
                                        } else {
                                            shortCut.executeShortcut("com.google.android.apps.wearable.settings",
                                                "com.google.android.clockwork.settings.MainSettingsActivity")
                                        }
                                        8 -> if (isSamsung) {
                                            shortCut.executeShortcut("com.samsung.android.watch.stopwatch",
                                                "com.samsung.android.watch.stopwatch.activity.StopwatchActivity")
                                        } else {
                                            shortCut.executeShortcut("com.google.android.deskclock",
                                                "com.google.android.deskclock.StopwatchActivity")
                                        }
                                        9 -> if (isSamsung) {
                                            shortCut.executeShortcut("com.samsung.android.watch.timer",
                                                "com.samsung.android.watch.timer.activity.TimerHomeActivity")
                                        } else {
                                            shortCut.executeShortcut("com.google.android.deskclock",
                                                "com.google.android.deskclock.TimerGatewayActivity")
                                        }
                                        10 -> shortCut.executeShortcut("com.google.android.apps.translate",
                                            "com.google.android.wearable.translate.MainActivity")
                                    }
                                }
                            }
                        }
                    }

                    // Complication taps are checked separately from shortcuts, so one tap can
                    // trigger both.
                    if (sharedPreferences.getBoolean("toggle_button_complication_status", false)) {
                        if (!mAmbient) {
                            if (!sharedPreferences.getBoolean("share_loading", false)) {
                                val now = System.currentTimeMillis()
                                var tappedComplicationId = -1
                                for (complicationId in COMPLICATION_IDS) {
                                    // Slots with no data, inactive data, or not-configured or
                                    // empty types are skipped; of the rest, the first whose
                                    // non-empty bounds contain the tap wins.
                                    val complicationData = mActiveComplicationDataSparseArray[complicationId]

                                    if (complicationData != null && complicationData.isActive(now)) {
                                        if (complicationData.type == ComplicationData.TYPE_NOT_CONFIGURED ||
                                            complicationData.type == ComplicationData.TYPE_EMPTY) {
                                            continue
                                        }
                                        val complicationDrawable =
                                            mComplicationDrawableSparseArray[complicationId]
                                        val complicationBoundingRect = complicationDrawable.bounds

                                        if (complicationBoundingRect.width() > 0) {
                                            if (complicationBoundingRect.contains(x, y)) {
                                                tappedComplicationId = complicationId
                                                break
                                            }
                                        } else {
                                            // Zero-width bounds mean a hidden slot, which is
                                            // logged and skipped.
                                            log("wear", "Not a recognized complication id.")
                                        }
                                    }
                                }

                                if (tappedComplicationId != -1) {
                                    log("wear", "onComplicationTap()")
                                    val complicationData =
                                        mActiveComplicationDataSparseArray[tappedComplicationId]
                                    if (complicationData != null) {
                                        // A stored tap action is sent. Otherwise, a no-permission
                                        // complication opens the permission helper, which needs
                                        // NEW_TASK because it starts from a service context.
                                        if (complicationData.tapAction != null) {
                                            try {
                                                complicationData.tapAction!!.send()
                                            } catch (e: PendingIntent.CanceledException) {
                                                log("wear", "onComplicationTap() tap action error: $e")
                                            }
                                        } else if (complicationData.type == ComplicationData.TYPE_NO_PERMISSION) {
                                            val componentName = ComponentName(applicationContext, SunlightWatchFace::class.java)

                                            val permissionRequestIntent = ComplicationHelperActivity.createPermissionRequestHelperIntent(applicationContext, componentName)

                                            permissionRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            try {
                                                startActivity(permissionRequestIntent)
                                            } catch (e: ActivityNotFoundException) {
                                                this@SunlightWatchFace.toast("Complication not found")
                                            }

                                        }
                                    } else {
                                        log("wear", "No PendingIntent for complication $tappedComplicationId.")
                                    }

                                }
                            }
                        }
                    }
                }
            }
            // Redraws after every tap command, whether or not anything was hit.
            invalidate()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            // The time-zone receiver is registered only while visible. The zone is reset on
            // becoming visible because changes made while hidden were not received.
            if (visible) {
                if (!mRegisteredTimeZoneReceiver) {
                    mRegisteredTimeZoneReceiver = true
                    val filter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
                    this@SunlightWatchFace.registerReceiver(mTimeZoneReceiver, filter)
                }

                mCalendar.timeZone = TimeZone.getDefault()
                invalidate()
            } else {
                if (mRegisteredTimeZoneReceiver) {
                    mRegisteredTimeZoneReceiver = false
                    this@SunlightWatchFace.unregisterReceiver(mTimeZoneReceiver)
                }
            }
            // Called after super so isVisible already reflects the new state when the tick loop is
            // started or stopped.
            updateTimer()
        }

        override fun onComplicationDataUpdate(complicationId: Int, complicationData: ComplicationData?) {
            log("wearcom", " onComplicationDataUpdate ")

            // Null data is stored as well, which clears the slot for tap handling.
            mActiveComplicationDataSparseArray.put(complicationId, complicationData)

            val complicationDrawable = mComplicationDrawableSparseArray[complicationId]
            complicationDrawable.setComplicationData(complicationData)

            invalidate()
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            // The face data is already scaled to a surface of this size; scaling it again would
            // shrink the slot plates, the hands and the text each time.
            if (width == this.width && height == this.height) return

            // The new size is recorded before scaling, because the scale methods and
            // drawComplicationsBGView read width and height.
            this.width = width
            this.height = height

            if (animationDrawable != null) {
                animationDrawable!!.reqWidth = width
                animationDrawable!!.reqHeight = height
            }

            // The overlay is scaled to the surface width with its aspect ratio kept; e.g.
            // 1024x1024 becomes 454x454 on a 454-px surface.
            val overlayScale = width.toFloat() / mOverlayBitmap.width
            var dstWidth = (mOverlayBitmap.width * overlayScale).toInt()
            var dstHeight = (mOverlayBitmap.height * overlayScale).toInt()
            mOverlayBitmap = Bitmap.createScaledBitmap(
                mOverlayBitmap,
                dstWidth,
                dstHeight,
                true
            )

            // The mode-specific scaling must come before drawComplicationsBGView, which positions
            // plates and text from the scaled data.
            if (analog) {
                scaleAnalogData()
            } else {
                scaleDigitalData()
            }
            drawComplicationsBGView()
        }

        private fun scaleAnalogData() {
            // The background is scaled to the surface width with its aspect ratio kept.
            scale = width.toFloat() / mBackgroundBitmap.width
            var dstWidth = (mBackgroundBitmap.width * scale).toInt()
            var dstHeight = (mBackgroundBitmap.height * scale).toInt()

            mBackgroundBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap, dstWidth, dstHeight, true)

            mCenterX = width / 2F
            mCenterY = height / 2F

            // Hands are sized as a share of a 1024-px design; e.g. a 40x300 hand on 454 becomes
            // 17x133, and offset 24 becomes 24*133/300 = 10. The offset uses the unscaled height,
            // so it must be computed before the bitmap is replaced.
            dstWidth = (width * mHourBitmap.width) / 1024
            dstHeight = (height * mHourBitmap.height) / 1024
            hourOffSet = (offSetHourHeight * dstHeight) / mHourBitmap.height

            mHourBitmap = Bitmap.createScaledBitmap(mHourBitmap, dstWidth, dstHeight, true)

            dstWidth = (width * mMinuteBitmap.width) / 1024
            dstHeight = (height * mMinuteBitmap.height) / 1024
            minuteOffSet = (offSetMinuteHeight * dstHeight) / mMinuteBitmap.height

            mMinuteBitmap =
                Bitmap.createScaledBitmap(mMinuteBitmap, dstWidth, dstHeight, true)

            dstWidth = (width * mSecondBitmap.width) / 1024
            dstHeight = (height * mSecondBitmap.height) / 1024
            secondOffSet = (offSetSecondHeight * dstHeight) / mSecondBitmap.height

            mSecondBitmap = Bitmap.createScaledBitmap(mSecondBitmap, dstWidth, dstHeight, true)

            // The optional overlay is scaled by the same 1024 rule as the hands.
            if (mOverlayAnalogBitmap != null) {
                dstWidth = (width * mOverlayAnalogBitmap!!.width) / 1024
                dstHeight = (height * mOverlayAnalogBitmap!!.height) / 1024
                mOverlayAnalogBitmap = Bitmap.createScaledBitmap(
                    mOverlayAnalogBitmap!!,
                    dstWidth,
                    dstHeight,
                    true
                )
            }
        }


        private fun scaleDigitalData() {
            // Same background scaling as the analog face; the centre is stored although digital
            // drawing centres on its text rectangles.
            scale = width.toFloat() / mBackgroundBitmap.width
            var dstWidth = (mBackgroundBitmap.width * scale).toInt()
            var dstHeight = (mBackgroundBitmap.height * scale).toInt()

            mBackgroundBitmap = Bitmap.createScaledBitmap(
                mBackgroundBitmap,
                dstWidth,
                dstHeight,
                true
            )

            mCenterX = width / 2F
            mCenterY = height / 2F

            // Converts fontSize from its current value by width/1024; e.g. 125 on width 454 gives
            // 55.
            fontSize = ((width.toFloat() * fontSize) / 1024).toInt()
            mTimeTextPaint.textSize = fontSize.toFloat()
        }

        private fun setTimeAndDate() {
            val curTimeStamp = System.currentTimeMillis()

            val currentTime = Date(curTimeStamp)
            // 12-hour, zero-padded hours and minutes with no AM/PM marker, in the default locale
            // and time zone.
            val sdf = SimpleDateFormat("hh:mm")
            val formattedDate = sdf.format(currentTime)
            this.currentTime = formattedDate

            // Short weekday, two-digit day and short month name, in the default locale.
            val dateFormat = SimpleDateFormat("E dd MMM")
            val formattedDateTime = dateFormat.format(currentTime)
            this.currentDate = formattedDateTime

            val mBatteryManager =
                this@SunlightWatchFace.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            val batteryLevel =
                mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()

            // Each layout is exactly as wide as its measured string, so the text stays on one
            // line; onDraw centres it in timeRect or dateRect.
            timeDynamicLayout = DynamicLayout(
                this.currentTime,
                timePaint,
                timePaint.measureText(this.currentTime).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0F,
                0F,
                false
            )

            dateDynamicLayout = DynamicLayout(
                currentDate,
                datePaint,
                datePaint.measureText(this.currentDate).toInt(),
                Layout.Alignment.ALIGN_NORMAL,
                0F,
                0F,
                false
            )
        }

        /**
         * Picks up the new default zone and redraws; registered only while the face is visible.
         */
        private val mTimeZoneReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                mCalendar.timeZone = TimeZone.getDefault()
                invalidate()
            }
        }

        var mAnimationReceiver = MessageReceiver()

        var mLoadingReceiver = LoaderMessageReceiver()

        /**
         * Reloads the face in the same order as onCreate. It then scales directly, because
         * onSurfaceChanged returns early when the surface size has not changed.
         */
        inner class MessageReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                isAnimated = sharedPreferences.getBoolean("watch_type_animated", true)
                analog = !sharedPreferences.getBoolean("watch_type_digital", true)

                if (isAnimated) {
                    val result = animationBg()
                    if (analog) {
                        analogWatchFaceDataAnim(result)
                        scaleAnalogData()
                    } else {
                        digitalWatchFaceDataAnim(result)
                        scaleDigitalData()
                    }
                } else if (analog) {
                    analogWatchFaceData()
                    scaleAnalogData()
                } else {
                    digitalWatchFaceData()
                    scaleDigitalData()
                }
                // Lays out plates and text again for the new data, then reapplies fonts and
                // colours to both drawables.
                drawComplicationsBGView()

                val leftComp =
                    mComplicationDrawableSparseArray[0]

                val rightComp =
                    mComplicationDrawableSparseArray[1]

                leftComp.setTextTypefaceActive(complicationFontTypeFace)
                leftComp.setTitleTypefaceActive(complicationFontTypeFace)
                leftComp.setTextTypefaceAmbient(complicationFontTypeFace)
                leftComp.setTitleTypefaceAmbient(complicationFontTypeFace)

                leftComp.setTextColorActive(Color.parseColor(complicationColor))
                leftComp.setTitleColorActive(Color.parseColor(complicationColor))
                leftComp.setIconColorActive(Color.parseColor(complicationColor))
                leftComp.setRangedValuePrimaryColorActive(Color.parseColor(complicationColor))

                leftComp.setTextColorAmbient(Color.WHITE)
                leftComp.setTitleColorAmbient(Color.WHITE)
                leftComp.setIconColorAmbient(Color.WHITE)
                leftComp.setRangedValuePrimaryColorAmbient(Color.WHITE)

                rightComp.setTextTypefaceActive(complicationFontTypeFace)
                rightComp.setTitleTypefaceActive(complicationFontTypeFace)
                rightComp.setTextTypefaceAmbient(complicationFontTypeFace)
                rightComp.setTitleTypefaceAmbient(complicationFontTypeFace)

                rightComp.setTextColorActive(Color.parseColor(complicationColor))
                rightComp.setTitleColorActive(Color.parseColor(complicationColor))
                rightComp.setIconColorActive(Color.parseColor(complicationColor))
                rightComp.setRangedValuePrimaryColorActive(Color.parseColor(complicationColor))

                rightComp.setTextColorAmbient(Color.WHITE)
                rightComp.setTitleColorAmbient(Color.WHITE)
                rightComp.setIconColorAmbient(Color.WHITE)
                rightComp.setRangedValuePrimaryColorAmbient(Color.WHITE)

                // Reassigns the default providers from the current positions and, when a slot is
                // shown, asks for provider info again.
                val lPosition: Int = sharedPreferences.getInt("l_position", 1)
                val rPosition: Int = sharedPreferences.getInt("r_position", 2)

                if (lPosition > 0) {
                    setDefaultSystemComplicationProvider(
                        0,
                        COMPLICATION_VALUES[lPosition - 1]
                    )
                }
                if (rPosition > 0) {
                    setDefaultSystemComplicationProvider(
                        1,
                        COMPLICATION_VALUES[rPosition - 1]
                    )
                }

                if (lPosition > 0 || rPosition > 0) {
                    retrieveInitialComplicationsData()
                }
                log("wear", "mAnimationReceiver updateComplications")
                invalidate()

                // A background thread runs SunlightWatchFaceEngineMessageReceiverRunnable with a
                // new Wearable API client and this engine.
                val messageThread = Thread(SunlightWatchFaceEngineMessageReceiverRunnable(GoogleApiClient.Builder(this@SunlightWatchFace)
                        .addApi(Wearable.API)
                        .build(), this@Engine))
                messageThread.start()

                log("wear", "mAnimationReceiver received message")
            }
        }

        inner class LoaderMessageReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Sets the loading flag read by onDraw and onTapCommand and redraws at once, so
                // the loading screen appears straight away.
                editor.putBoolean("share_loading", true).apply()
                invalidate()
                log("wear", "mLoadingReceiver received message")
            }
        }

        private fun updateTimer() {
            // Clears any pending tick and, when visible and interactive, sends one at once;
            // EngineHandler keeps scheduling from there.
            mUpdateTimeHandler.removeMessages(0)

            if (isVisible && !mAmbient) {
                mUpdateTimeHandler.sendEmptyMessage(0)
            }
        }

        /**
         * Tick handler bound to the looper of the thread that creates the engine.
         */
        val mUpdateTimeHandler =
            EngineHandler(this)
    }

    /**
     * Builds on the current thread's looper, so it must be created on a looper thread. The weak
     * reference keeps queued messages from holding the engine alive.
     */
    class EngineHandler internal constructor(reference: Engine) :
        Handler(Looper.myLooper()!!) {
        private val mWeakReference: WeakReference<Engine> = WeakReference(reference)

        override fun handleMessage(msg: Message) {
            val engine = mWeakReference.get()

            if (engine != null && msg.what == 0) {
                // Redraws, then schedules the next tick on a period boundary: delay = period - now
                // % period, e.g. 700 ms when now ends in 300 with a 1000 ms period. With a 1 ms
                // period the delay is always 1.
                engine.invalidate()

                if (engine.isVisible && !engine.mAmbient) {
                    val timeMs = System.currentTimeMillis()
                    val delayMs: Long =
                        INTERACTIVE_UPDATE_RATE_MS - timeMs % INTERACTIVE_UPDATE_RATE_MS
                    engine.mUpdateTimeHandler.sendEmptyMessageDelayed(0, delayMs)
                }
            }
        }
    }

    companion object {
        /**
         * The tick period of a visible interactive face: 1000 ms for a static face, 1 ms for an animated one.
         * It must stay positive.
         */
        var INTERACTIVE_UPDATE_RATE_MS: Long = 1000

        /** The path of every message that the watch sends back to the phone ("done", "info dialog", "version_3"). */
        const val MESSAGE_PATH_REPLY = "/message_path_reply"

        /**
         * Ids of the left (0) and right (1) complications; used as SparseArray keys and passed to
         * setActiveComplications and retrieveProviderInfo.
         */
        val COMPLICATION_IDS = intArrayOf(0, 1)
    }
}
