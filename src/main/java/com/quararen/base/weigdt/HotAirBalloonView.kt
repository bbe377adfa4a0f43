/*
 * Plays a one-shot hot-air-balloon announcement. show() attaches a callback to the SVGA image view
 * and hands the bundled asset to the lazily built parser; when parsing completes, it installs the
 * drawable and calls startAnimation() on that view. Alongside this it inflates a separate top
 * banner carrying a Lottie animation and the given text, and passes that banner to the BarrageLine
 * found through the view cache. The whole view becomes visible at the end of show() and hides
 * itself when the SVGA callback's onFinished runs.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.quararen.base.R
import com.quararen.base.utils.ImgUtil

import java.net.MalformedURLException

class HotAirBalloonView : FrameLayout {
    constructor(context: Context) : super(context) {

    }

    /**
     * Inflating with this as the root attaches the layout and returns this view itself, so lookups
     * on balloonView search the whole inflated layout.
     */
    private val balloonView = View.inflate(context, R.layout.base_view_hot_air_balloon, this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The parser is built only on the first show() call, not during construction.
     */
    private val parserLazy = lazy {
        SVGAParser(context)
    }

    private val parser: SVGAParser by parserLazy

    fun show(content: String) {

        balloonView.findViewById<SVGAImageView>(R.id.balloon_sv).setCallback(object : SVGACallback {
            override fun onFinished() {
                visibility = View.GONE
            }

            override fun onRepeat() {
            }

            override fun onStep(frame: Int, percentage: Double) {

            }

            override fun onPause() {

            }
        })

        try {
            parser.decodeFromAssets("anim_hot_air_balloon.svga", object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    balloonView.findViewById<SVGAImageView>(R.id.balloon_sv).setImageDrawable(drawable)
                    balloonView.findViewById<SVGAImageView>(R.id.balloon_sv).startAnimation()
                }

                override fun onError() {

                }
            })

            // The banner is inflated without a parent, so it is not attached here; it is handed on
            // to the BarrageLine instead.
            val top = inflate(context, R.layout.base_balloon_top, null)
            ImgUtil.loadLottieAnim(top.findViewById<LottieAnimationView>(R.id.top_anim_lv), "balloon_top.json", "balloon/images")
            (findCachedView(R.id.top_fv) as BarrageLine).stayTime = 3500
            (findCachedView(R.id.top_fv) as BarrageLine).addBarrage(top)

            top.findViewById<MarqueeTextView>(R.id.content_tv).text = content
            top.findViewById<MarqueeTextView>(R.id.content_tv).startScroll()

            visibility = View.VISIBLE


        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }


    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map on first use, then returns the remembered view or falls back to
     * findViewById. A null result is stored too, but it is looked up again next time because get
     * returns null.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View>()
        }
        var view: View? = viewCache!![viewId]
        if (view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    fun clearCache() {
        viewCache?.clear()
    }
}
