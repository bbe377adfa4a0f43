/*
 * Queues incoming gift animations and feeds them to a fixed set of gift views from one lazily
 * started IO coroutine, one pass every delayMillis. addGift enqueues a model and starts the
 * coroutine if it is not active. Each pass first gives the gift to a showing view that already
 * displays the same gift, and otherwise to an idle view. If no view accepts the gift, the same
 * gift is tried again after the delay. As a lifecycle observer, the factory stops the loop and
 * empties both the queue and the view list on ON_DESTROY; each pass walks a copy of the list taken
 * under its lock, so emptying it on the main thread never breaks a pass.
 */
package com.calrovel.live.giftAnimation.anim

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.quararen.logger.LogUtil
import com.galmeto.base.bean.GiftAnimationModel
import com.galmeto.live.room.giftAnimation.anim.IgiftView
import java.util.concurrent.ArrayBlockingQueue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

class AnimationFactory(private val  giftViews:MutableList<IgiftView>) : LifecycleObserver  {
    private var queueCapacity = 1000
    private var delayMillis: Long = 100
    /**
     * Bounded at queueCapacity, and addGift ignores offer's result, so a gift that arrives while
     * 1000 are waiting is dropped.
     */
    private var giftQueue: ArrayBlockingQueue<GiftAnimationModel> = ArrayBlockingQueue(queueCapacity)
    private var destroyed: Boolean = false
    private var animationJob: Job

    init {
        animationJob = GlobalScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            var placed = false
            // The first gift is taken without blocking, and an empty queue ends the coroutine at
            // once.
            var giftInfo = giftQueue.poll() ?: return@launch
            while (true) {
                //当前有礼物在执行，重新拿取新的
                if (placed) {
                    try {
                        // Blocks until a new gift arrives; this runs only after the previous gift
                        // was placed, so an unplaced gift is retried instead. Cancelling the job
                        // interrupts the wait and ends the coroutine.
                        giftInfo = runInterruptible { giftQueue.take() }
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                // Checked once per pass, so onDestroy ends the loop at the next iteration.
                if (destroyed) return@launch
                placed = false
                for (item in synchronized(giftViews) { giftViews.toList() }) {
                    if (!item.isShowing()) {
                        continue
                    }
                    if (item.isSameGift(giftInfo)) {
                        item.showGift(giftInfo)
                        placed = true
                        break
                    }
                }
                // No showing view was continuing this gift, so the first view that is not showing
                // takes it.
                if (!placed) {
                    for (item in synchronized(giftViews) { giftViews.toList() }) {
                        if (!item.isShowing()) {
                            if (item.isShowing()) {
                                continue
                            }
                            item.showGift(giftInfo)
                            placed = true
                        } else {
                            if (!item.isSameGift(giftInfo)) {
                                continue
                            }
                            item.showGift(giftInfo)
                            placed = true
                        }
                        break
                    }
                }
                delay(delayMillis)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        destroyed = true
        if (animationJob.isActive) {
            animationJob.cancel()
        }
        clearGifts()
        synchronized(giftViews) { giftViews.clear() }
    }

    fun addGift(giftModel: GiftAnimationModel) {
        giftQueue.offer(giftModel)
        if (!animationJob.isActive) {
            animationJob.start()
        }
    }

    /**
     * Drops every queued gift and calls clear on each view; map is used only for that side effect.
     */
    fun clearGifts() {
        giftQueue.clear()
        //移除掉全部普通礼物
        giftViews.map {
            LogUtil.d(" normalGiftAnimationFactory.clear()3")
            it.clear()
        }
    }
}
