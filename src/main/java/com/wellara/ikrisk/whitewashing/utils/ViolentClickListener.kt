/*
 * Throttles taps by wall-clock time, and the timestamp belongs to each instance, so a listener
 * shared by several views throttles them together.
 */
package com.wellara.ikrisk.whitewashing.utils

import android.view.View

/**
 * 防暴力点击
 *
 * 继承自 View.OnClickListener，防止在短时间内连续点击同一个view
 * 1. 重写 click 函数替代 onClick，在 click 函数中写真正的点击处理逻辑
 * 2. 在短时间内只会处理第一次点击事件，后续的点击将被忽略
 */
abstract class ViolentClickListener : View.OnClickListener {

    /**
     * 上次点击时间
     */
    private var lastClickTime: Long = 0L

    /**
     *  用户真正的点击逻辑
     */
    protected abstract fun click(view: View)

    final override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > THRESHOLD) {
            click(v)
            // The timestamp updates only on accepted clicks, so ignored taps do not extend the
            // window; the first click always passes because lastClickTime starts at 0.
            lastClickTime = currentTime
        }
    }

    companion object {
        private const val THRESHOLD = 500
    }
}
