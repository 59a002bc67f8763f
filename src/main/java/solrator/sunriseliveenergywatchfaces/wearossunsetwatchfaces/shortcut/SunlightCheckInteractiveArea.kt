/*
 * Stores one shortcut area's touch point and the size of its square touch region.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.shortcut

import android.content.Context

class SunlightCheckInteractiveArea(context: Context, var mKeyValue: String) {
     var mPX = 0f
     var mPY = 0f
    val mTPosX = -1f
    val mTPosY = -1f
     var mTAreaH = 0f
     var mTAreaW = 0f

    /**
     * Height is scale times scale1, for example 2 × 24 = 48, and the width copies it.
     */
    fun setTouchAreaPositions(px: Float, py: Float, scale: Float, scale1: Float) {
        mPX = px
        mPY = py
        mTAreaH = scale1 * scale
        mTAreaW = mTAreaH
    }
}
