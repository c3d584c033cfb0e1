/*
 * A full-screen backdrop View that lays out a jittered grid of small white circles and makes them
 * twinkle by animating each one's alpha. The grid is built once, in onSizeChanged, where every
 * Star gets a random size, an offset and an endlessly reversing alpha ObjectAnimator.
 * startAnimators hooks an invalidate listener onto the first star's animator and starts them all,
 * and onDetachedFromWindow undoes both. The stars only move after startAnimators runs once they
 * exist. onDraw paints nothing while hidden is true, which init sets.
 */
package com.ellafen.videoplayer.starView

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import kotlin.math.floor

class SplashStarView(context: Context, attrs: AttributeSet) :
    View(context, attrs, 0) {
    /**
     * 单个星星
     */
    class Star(
        var position: PointF,
        var size: Float,
        var alpha: Float,
    ) {
        /**
         * Assigned in onSizeChanged before the star is added to stars, so every star in the list
         * has one.
         */
        lateinit var animator: ObjectAnimator
    }

    /**
     * Attached only to the first star's animator; each of its frames redraws the whole view, which
     * also picks up the other stars' current alpha.
     */
    class InvalidateListener(val view: SplashStarView) :
        ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            view.invalidate()
        }
    }

    /**
     * Once this reaches 3, the star type range narrows to [0, 2), so no further large stars are
     * created.
     */
    var largeStarCount: Int = 0 // 大星星的数量

    val minSpacingX = dpToPx(context, 10f).toFloat() // 星星之间的X方向最小距离
    val maxSpacingX = dpToPx(context, 18f).toFloat() // 星星之间的X方向最大距离

    val minSpacingY = dpToPx(context, 4f).toFloat() // 星星之间的Y方向最小距离
    val maxSpacingY = dpToPx(context, 8f).toFloat() // 星星之间的Y方向最大距离

    val smallStarSize = dpToPx(context, 0.6f).toFloat() // 小星星尺寸
    val mediumStarSize = dpToPx(context, 1.2f).toFloat() // 中星星尺寸
    val largeStarSize = dpToPx(context, 2f).toFloat() // 大星星尺寸

    var paint = Paint()

    /**
     * 所有星星的集合
     */
    val stars: MutableList<Star> = ArrayList()

    /**
     * 是否允许绘制
     */
    var drawable = true

    /**
     * 是否隐藏
     */
    @JvmField var hidden = false

    /**
     * stars is still empty here, so this startAnimators call starts nothing.
     */
    init {
        startAnimators()

        paint.isAntiAlias = true
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        hidden = true
    }

    fun startAnimators() {
        // 第一个Animator要刷新整个View
        if (stars.isNotEmpty() && !stars[0].animator.isRunning) {
            // Clearing listeners first keeps repeated calls from stacking duplicate invalidate
            // listeners.
            stars[0].animator.removeAllUpdateListeners()
            stars[0].animator.addUpdateListener(
                InvalidateListener(
                    this
                )
            )
        }

        for (star in stars) {
            if (!star.animator.isRunning) {
                star.animator.start()
            }
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (stars.isNotEmpty() && stars[0].animator.isRunning) {
            // 第一个Animator刷新整个View
            stars[0].animator.removeAllUpdateListeners()
        }

        for (star in stars) {
            // 停止动画
            if (star.animator.isRunning) {
                star.animator.cancel()
            }
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (drawable && !hidden) {
            for (star in stars) {
                // Maps alpha from 0–1 onto 0–255, e.g. 0.6 gives 153.
                paint.alpha = (255f * star.alpha).toInt()
                // size holds a diameter, so the radius is half of it.
                canvas.drawCircle(
                    star.position.x, star.position.y, star.size / 2, paint
                )
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The early return keeps the first layout across later resizes.
        if (stars.isNotEmpty()) {
            // 已创建星星
            return
        }

        // Math.random is below 1, so the value lies in [7, 8) and truncates to 7.
        val columns = randomBetween(7f, 8f).toInt() // 列数
        // Integer division, e.g. 600px height with 20dp = 60px gives 10 rows; under 20dp the row
        // loop runs zero times.
        val rows = measuredHeight / dpToPx(context, 20f) // 行数
        for (col in 1..columns) {
            for (row in 1..rows) {
                val position = PointF()
                var deviationX = randomBetween(minSpacingX, maxSpacingX) // X方向间距
                if (Math.random() > 0.5f) {
                    deviationX = -deviationX
                }
                // Display width is divided by columns before multiplying, e.g. 1080 / 7 = 154, so
                // column 7 sits at 1078 plus or minus a 10–18dp offset.
                position.x = (getContext()
                    .getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay.width / columns * col + deviationX
                var deviationY = randomBetween(minSpacingY, maxSpacingY) // Y方向间距
                if (Math.random() > 0.5f) {
                    deviationY = -deviationY
                }
                // The last row lands at about measuredHeight, and a positive offset can push it
                // past the bottom edge.
                position.y = measuredHeight / rows * row + deviationY

                // 0:小星星，1:中星星，2:大星星
                val starType = floor(
                    (if (largeStarCount >= 3  // 最多放3个大星星
                    ) randomBetween(0f, 2f) else randomBetween(0f, 3f))
                )
                // floor of [0, 3) yields 0, 1 or 2, and floor of [0, 2) yields only 0 or 1;
                // anything else falls back to small.
                val size: Float
                if (starType == 0f) {
                    size = smallStarSize
                } else if (starType == 1f) {
                    size = mediumStarSize
                } else if (starType == 2f) {
                    size = largeStarSize
                } else {
                    size = smallStarSize
                }

                // 大星星有个忽明忽暗的动画
                val star: Star
                // An exact float comparison, which works because size was assigned straight from
                // largeStarSize.
                if (size == largeStarSize) {
                    largeStarCount++
                    star = Star(
                        position,
                        size,
                        randomBetween(0.3f, 0.6f)
                    ) // 大星星的初始透明度在0.3~0.6之间
                    star.animator = ObjectAnimator.ofFloat(
                        star, "alpha", 0.6f, 0.3f
                    )
                } else {
                    star =
                        Star(
                            position,
                            size,
                            randomBetween(0.3f, 1f)
                        ) // 小、中星星的初始透明度在0.3~1之间
                    star.animator = ObjectAnimator.ofFloat(
                        star, "alpha", 1f, 0.3f
                    )
                }
                // 透明度变化
                star.animator.setDuration(randomBetween(500f, 1000f).toLong()) // 动画时长（忽明到忽暗）
                star.animator.repeatMode = ValueAnimator.REVERSE // 反复
                star.animator.repeatCount = ValueAnimator.INFINITE // 无限次数
                star.animator.startDelay = randomBetween(50f, 100f).toLong() // 动画延迟

                stars.add(star)
            }
        }
    }

    /**
     * 随机数
     */
    fun randomBetween(small: Float, big: Float): Float {
        // Returns a value in [small, big), because Math.random is in [0, 1).
        return (small + Math.random() * (big - small)).toFloat()
    }

    fun dpToPx(context: Context?, dp: Float): Int {
        if (context == null) {
            return 0
        }
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel, e.g. 0.6dp at density 3 gives 2.3, so 2px.
        return (dp * density + 0.5f).toInt()
    }
}
