/*
 * Plays a looping frame animation by decoding one image per draw instead of keeping frames in
 * memory. setFolderPath picks the source, either the bundled asset folder when given "assets" or
 * else a filesystem directory. It lists and sorts the file names there, resets current to 0 and
 * requests a redraw. draw then decodes the frame at current, scales it to reqWidth by reqHeight,
 * paints it at the canvas origin and recycles it. No frame is drawn until setFolderPath has filled
 * list.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import java.io.File
import java.io.IOException

class SunlightAnimationDrawable(var context: Context) : AnimationDrawable() {
    var list: Array<String>? = null

    var path: String? = null

    var current = 0

    var reqWidth = 300
    var reqHeight = 300

    init {
        isOneShot = false
    }


    /**
     * Each draw shows one frame and advances current, wrapping to 0 after the last. An empty
     * folder has no frame, so nothing is drawn.
     */
    @SuppressLint("Invalidate")
    override fun draw(canvas: Canvas) {
        if (!list.isNullOrEmpty()) {
            try {
                if (path == "assets") {
                    // Asset frames are opened by index, not by their listed name: current is
                    // zero-padded to three digits, so 7 gives 007 and 42 gives 042.
                    val stream = context.assets.open(
                        "anim/w_animation/Comp 10_" + (if (current < 10) "00$current" else if (current >= 100) "$current" else "0$current") + ".webp"
                    )

                    var ims = stream.use { BitmapFactory.decodeStream(it) }
                    if (ims == null) {
                        // A frame that fails to decode falls back to the apply drawable, so
                        // something is still drawn.
                        ims = BitmapFactory.decodeResource(context.resources, R.drawable.apply)
                    }

                    ims = Bitmap.createScaledBitmap(ims!!, reqWidth, reqHeight, true)
                    canvas.drawBitmap(ims, 0f, 0f, null)
                    current++

                    if (current == list!!.size) current = 0

                    // The bitmap is freed right after drawing, because the frame is decoded again
                    // from its source the next time it comes round.
                    ims.recycle()
                } else {
                    var mBitmap: Bitmap? = BitmapFactory.decodeFile("$path/${list!![current]}")
                    if (mBitmap == null) {
                        mBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.apply)
                    }

                    mBitmap = Bitmap.createScaledBitmap(mBitmap!!, reqWidth, reqHeight, true)
                    canvas.drawBitmap(mBitmap, 0f, 0f, null)
                    current++
                    if (current == list!!.size) current = 0

                    mBitmap.recycle()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    @Throws(IOException::class)
    fun setFolderPath(path: String) {
        this.path = path

        val f = File(path) // Folder

        current = 0

        if (path == "assets") {
            list = context.assets.list("anim/w_animation")
        } else {
            list = f.list()
        }


        // Sorting fixes the play order, since File.list returns names in no guaranteed order.
        list!!.sort()

        invalidateSelf()
    }


    override fun addFrame(frame: Drawable, duration: Int) {
        super.addFrame(frame, duration)
    }

    override fun start() {
        super.start()
    }

}
