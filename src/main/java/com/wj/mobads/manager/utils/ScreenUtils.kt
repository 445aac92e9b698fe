/*
 * Provides screen size and dp/px conversions in two forms. The Activity and Context versions read
 * the resources' DisplayMetrics. The no-argument size getters instead query the default display
 * through the application's WindowManager. The Context-based helpers catch any Throwable and
 * return -1, so callers should treat -1 as a failed lookup rather than a size.
 */
package com.wj.mobads.manager.utils

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.wj.mobads.AdSdk

object ScreenUtil {

    @JvmStatic
    fun getScreenWidth(activity: Activity): Int {
        return getScreenWidthC(activity)
    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(activity: Activity): Int {
        return getScreenHeightC(activity)
    }

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(): Int {
        val wm = AdSdk.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()

        // From API 17, getRealSize includes system decorations such as the navigation bar; older
        // versions fall back to getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.defaultDisplay.getRealSize(point)
        } else {
            wm.defaultDisplay.getSize(point)
        }
        return point.x
    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(): Int {
        val wm = AdSdk.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.defaultDisplay.getRealSize(point)
        } else {
            wm.defaultDisplay.getSize(point)
        }
        return point.y
    }

    @JvmStatic
    fun getScreenWidthC(context: Context): Int {
        return try {
            // Comes from display metrics rather than the display's real size, so on the same
            // device it can differ from getScreenWidth().
            context.resources.displayMetrics.widthPixels
        } catch (t: Throwable) {
            t.printStackTrace()
            -1
        }
    }

    @JvmStatic
    fun getScreenHeightC(context: Context): Int {
        return try {
            context.resources.displayMetrics.heightPixels
        } catch (t: Throwable) {
            t.printStackTrace()
            -1
        }
    }

    /**
     * dp转px
     *
     * @param dp 某一dp数
     * @return 转换px数
     */
    fun dip2px(activity: Activity, dp: Float): Int {
        return dip2pxC(activity, dp)
    }

    /**
     * px转dp
     *
     * @param px 某一px数
     * @return 转换dp数
     */
    @JvmStatic
    fun px2dip(activity: Activity, px: Int): Int {
        return px2dipC(activity, px.toFloat())
    }

    @JvmStatic
    fun dip2pxC(context: Context, dp: Float): Int {
        return try {
            // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10 dp
            // gives 27.5 + 0.5, truncated to 28 px.
            val scale = context.resources.displayMetrics.density
            (dp * scale + 0.5f).toInt()
        } catch (t: Throwable) {
            t.printStackTrace()
            -1
        }
    }

    fun px2dipC(context: Context, px: Float): Int {
        return try {
            // Rounds the same way in the other direction: at density 3, 100 px gives 33.33 + 0.5,
            // truncated to 33 dp.
            val scale = context.resources.displayMetrics.density
            (px / scale + 0.5f).toInt()
        } catch (t: Throwable) {
            t.printStackTrace()
            -1
        }
    }

    private fun ScreenUtils() {
        throw UnsupportedOperationException("u can't instantiate me...")
    }
}
