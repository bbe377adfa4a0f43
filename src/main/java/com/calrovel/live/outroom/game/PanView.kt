package com.calrovel.live.outroom.game

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.utils.ScreenUtils

@NBSInstrumented
class PanView : View {


    /**
     * 背景图片
     */
    private lateinit var gameBg02: Bitmap
    /**
     * 画笔
     */
    private lateinit var mPaint: Paint

    /**
     * 文字外显示List
     */
    lateinit var textList: ArrayList<String>
    /**
     * 文字实际显示List
     */
    lateinit var textRealList: ArrayList<String>
    /**
     * 图片中心点Y
     */
    private var bitmapCenterY: Float = -1f
    /**
     * 图片中心点X
     */
    private var bitmapCenterX: Float = -1f
    /**
     * 轨迹Path
     */
    private lateinit var mPath: Path


    /**
     * JvmOverloads produces the one-, two- and three-argument constructors, so the view can be
     * built in code or inflated from layout XML; each of them runs init.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()

    }

    /**
     * Order matters: the bitmap is decoded first because the centre point and the measured size
     * depend on it, and both lists must exist before refreshTruthList fills them.
     */
    private fun init() {

        //背景图片
        gameBg02 = NBSBitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.game_bg_02)
        //画笔
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.white)
            strokeWidth = 10f
            textSize = ScreenUtils.dip2px(context, 12f).toFloat()
        }

        //图片中心点X
        bitmapCenterX = gameBg02.width / 2f
        //图片中心点Y
        bitmapCenterY = gameBg02.height / 2f

        mPath = Path()
        textList = arrayListOf()
        textRealList = arrayListOf()
        //初始化真心话List
        refreshTruthList()
    }

    /**
     * Replaces the candidate list with dares, draws six distinct entries for the wheel, then
     * schedules a redraw.
     */
    fun refreshDareList() {
        textList.clear()
        textList.add("在桌子上跳舞")
        textList.add("唱青藏高原最后一句")
        textList.add("给一个路人抛媚眼")
        textList.add("抱着柱子3秒")
        textList.add("公开一段密码")
        textList.add("被人舔手心")
        textList.add("做五个俯卧撑")
        textList.add("对窗外大喊：我好寂寞")
        textList.add("在电梯里唱歌")
        textList.add("额头画只乌龟")
        textRealList.clear()
        //随机抽取不重复的6条
        while (true) {
            // Stops once six distinct entries are held, matching the six slots onDraw reads. The
            // loop only ends if the candidate list offers at least six distinct strings that the
            // random index can reach.
            if (textRealList.size > 5) {
                break
            }
            // A duplicate pick is skipped rather than replaced, so the loop may run many times
            // before six unique entries accumulate.
            val random = (0..90).random() % textList.size
            val per = textList[random]
            if (!textRealList.contains(per)) {
                textRealList.add(per)
            }
        }
        // postInvalidate may be called off the UI thread, so either refresh method can be
        // triggered from a background thread.
        this.postInvalidate()
    }

    /**
     * Same draw as refreshDareList but with truth questions; init calls it, so the wheel starts
     * with truth questions.
     */
    fun refreshTruthList() {
        textList.clear()
        textList.add("你最愿意拥有什么超能力")
        textList.add("如何向喜欢的人表白")
        textList.add("此刻你最喜欢的人是谁")
        textList.add("初恋几岁")
        textList.add("最被感动的事是什么")
        textList.add("做过最丢脸的事")
        textList.add("你吻过几个人")
        textList.add("做过最感人的事")
        textList.add("旅游最难忘的事")
        textList.add("夜不归宿的经历")
        textRealList.clear()
        //随机抽取不重复的6条
        while (true) {
            if (textRealList.size > 5) {
                break
            }
            val random = (0..90).random() % textList.size
            val per = textList[random]
            if (!textRealList.contains(per)) {
                textRealList.add(per)
            }
        }
        this.postInvalidate()
    }

    /**
     * 画事件
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawBitmap(gameBg02, 0f, 0f, mPaint)
        val textPaint: TextPaint = TextPaint()
        textPaint.textSize = 20f
        textPaint.color = resources.getColor(R.color.white)

        // The arc rectangle is the whole view, which matches the bitmap only because onMeasure
        // sizes the view to it.
        val arcBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        //保存之前的画布状态
        canvas.save()
        for (value in 0..5) {
            //文字的长度
            val txtLen = mPaint.measureText(textRealList[value])
            // Takes the 60-degree slice centred on the top of the circle (from -120 to -60
            // degrees); the rotation after each label moves the next label to the next slice, and
            // six slices cover the full circle.
            mPath.addArc(arcBounds, -120f, 60f)
            //圆圈的周长 * 旋转圈数 / 总量(12)  - 文字的长度 / 2  = 文字位于弧线中间
            val hOffset = Math.PI * gameBg02.width / 12
            // Example: a 600px-wide bitmap gives hOffset ≈ 157, which is half of the 314px arc. A
            // 100px label then starts at ≈ 107, so it is centred. The vertical offset of width/12
            // (50px here) moves the text off the arc toward the centre.
            val offset = hOffset - txtLen / 2
            //取两条直径等分平均分成12部分
            canvas.drawTextOnPath(
                textRealList[value],
                mPath,
                offset.toFloat(),
                gameBg02.width / 12f,
                mPaint
            )
            //旋转画布
            canvas.rotate(-60f, bitmapCenterX, bitmapCenterY)
            // addArc appends to the path, so without this reset each label would also be laid
            // along the earlier arcs.
            mPath.reset()
        }
        //恢复到之前保存的画布状态
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measure specs are ignored, so the view is always exactly the size of the bitmap.
        val width = gameBg02.width
        //测量Bitmap确定View大小
        setMeasuredDimension(width, gameBg02.height)
    }
}
