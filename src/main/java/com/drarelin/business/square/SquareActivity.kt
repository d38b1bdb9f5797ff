/*
 * Runs a gift "square" screen that shows a message feed and a grid of gifts, and plays gift
 * animations over a looping background video. A view model supplies the selected gift, gift list,
 * message list and new messages through observers registered in initData. Incoming messages go
 * into the local messages queue, and showNextMessage drains it into the message adapter at a
 * throttled pace. Sending a gift either spends held gifts or opens a purchase dialog, whose
 * created order is checked in onResume when the screen comes back.
 */
package com.drarelin.business.square

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.util.ScaleType
import com.drarelin.business.app.base.BaseBindingActivity
import com.drarelin.business.square.bean.GiftInfo
import com.drarelin.business.square.bean.SqMessage
import com.drarelin.business.square.view.GiftsAdapter
import com.drarelin.business.square.view.MessageAdapter
import com.drarelin.muyu.R
import com.drarelin.muyu.databinding.ActivitySquareBinding
import unnamed.Analytics
import unnamed.BuyGiftDialog
import unnamed.ClickUtils
import unnamed.IntParser
import unnamed.MainThread
import unnamed.PayOrderHelper
import unnamed.ScreenUtils
import unnamed.SquareViewModel
import unnamed.ViewAnimUtils

class SquareActivity : BaseBindingActivity<ActivitySquareBinding>() {
    private var viewModel: SquareViewModel? = null
    private var messageAdapter: MessageAdapter? = null
    private var giftsAdapter: GiftsAdapter? = null
    private val buyGiftDialog by lazy { BuyGiftDialog(this) }
    /**
     * True when the selected gift's parsed num is at least count; it is recomputed whenever either
     * of them changes.
     */
    private var canBuy = false
    /**
     * Queue of messages not yet shown; index 0 is shown next.
     */
    private val messages = mutableListOf<SqMessage>()
    private var orderId: String = ""
    /**
     * Set by OrderListener when an order is created; onResume checks the order only while this is
     * true and orderId is non-empty.
     */
    private var pendingOrder = false
    private var count: Int = 1
    private var lastMessageTime = 0L

    private fun initData() {
        viewModel = SquareViewModel()
        // Needs giftsAdapter already built by initViews; otherwise the safe call silently skips
        // it.
        giftsAdapter?.setProvider(viewModel)
        viewModel?.getSelectedGift()?.observe(this) { giftInfo ->
            binding.txtCanuseCount.text = "可用道具：${giftInfo.num}个"
            canBuy = IntParser.parseInt(giftInfo.num) >= count
        }
        viewModel?.getMessageList()?.observe(this) { sqMessages ->
            messages.addAll(sqMessages)
            showNextMessage()
        }
        viewModel?.getGiftList()?.observe(this) { gifts ->
            giftsAdapter?.setGifts(gifts)
            if (!gifts.isNullOrEmpty()) {
                // When a selection exists, it is swapped for the item in the new list with the
                // same prop_type, so num reflects the reload. If no item matches, the old object
                // stays selected.
                var selected = viewModel?.getSelectedGift()?.value
                if (selected == null) {
                    selected = gifts[0]
                } else {
                    gifts.forEach { item ->
                        if (TextUtils.equals(
                                item.prop_type,
                                selected?.prop_type
                            )
                        ) {
                            selected = item
                        }
                    }
                }
                viewModel?.getSelectedGift()?.postValue(selected)
            }
        }
        viewModel?.getNewMessage()?.observe(this) { sqMessage ->
            messages.add(0, sqMessage)
            showNextMessage()
            playGiftAnimation(sqMessage.type)
        }
        viewModel?.loadMessages()
        viewModel?.loadGifts()
    }

    private fun initViews() {
        val width = ScreenUtils.getScreenWidth(this)
        //高度是宽的1.77
        val height = width * 1.7786666f
        binding.fireWorksAnimView.apply {
            val params = layoutParams
            // For example, a width of 1080 gives 1920.96, so the height is 1920.
            params.height = height.toInt()
            layoutParams = params
            setScaleType(ScaleType.FIT_XY)
            // Int.MAX_VALUE is passed as the loop count so the background video keeps repeating
            // for the life of the screen.
            setLoop(Int.MAX_VALUE)
            startPlay(this@SquareActivity.assets, "square_fire_works.mp4")
        }
        binding.giftNimView.apply {
            val params = layoutParams
            params.height = height.toInt()
            layoutParams = params
            setScaleType(ScaleType.FIT_XY)
        }
        messageAdapter = MessageAdapter(this)
        binding.msgRecyclerview.adapter = messageAdapter
        giftsAdapter = GiftsAdapter(this)
        binding.giftRecyclerview.apply {
            layoutManager = GridLayoutManager(this@SquareActivity, 3)
            adapter = giftsAdapter
        }
    }

    private fun initListeners() {
        binding.titlebar.setLeftBtnOnClickListener {
            finish()
        }
        //点击选择礼品数量的弹框
        binding.giftCountContainer.setOnClickListener {
            binding.rlSelectGiftCount.apply {
                if (visibility == View.VISIBLE) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
        val white = resources.getColor(R.color.square_gifts_count)
        val black = resources.getColor(R.color.square_buy_view_txt)
        val transparent = resources.getColor(R.color.transparent)
        binding.txtCount1.apply {
            setOnClickListener {
                binding.txtOpreateCount.text = "1"
                count = 1
                // count has just changed, so canBuy is recomputed from the current selection; an
                // unparseable or null num goes through IntParser before the comparison.
                canBuy = IntParser.parseInt(viewModel?.getSelectedGift()?.value?.num) >= count
                // The chosen option gets black text on white, and the other option is reset to
                // white text on transparent.
                binding.txtCount1.setTextColor(black)
                binding.txtCount1.setBackgroundColor(white)
                binding.txtCount10.setTextColor(white)
                binding.txtCount10.setBackgroundColor(transparent)
                binding.rlSelectGiftCount.visibility = View.GONE
            }
        }
        binding.txtCount10.apply {
            setOnClickListener {
                binding.txtOpreateCount.text = "10"
                count = 10
                canBuy = IntParser.parseInt(viewModel?.getSelectedGift()?.value?.num) >= count
                binding.txtCount10.setTextColor(black)
                binding.txtCount10.setBackgroundColor(white)
                binding.txtCount1.setTextColor(white)
                binding.txtCount1.setBackgroundColor(transparent)
                binding.rlSelectGiftCount.visibility = View.GONE
            }
        }
        binding.txtGiftOperate.setOnClickListener {
            // Acts only when ClickUtils.isNotFastClick() returns true.
            if (ClickUtils.isNotFastClick()) {
                // For example, holding 5 with count 10 makes canBuy false, so the purchase dialog
                // opens instead of sending.
                if (canBuy) {
                    Analytics.reportClick("1016005")
                    viewModel?.sendGift(viewModel?.getSelectedGift()?.value, count)
                } else {
                    buyGiftDialog.setGift(viewModel?.getSelectedGift()?.value, true)
                    // A new OrderListener is attached on each open; it only records orderId and
                    // pendingOrder for onResume.
                    buyGiftDialog.setOnOrderListener(OrderListener(this@SquareActivity))
                    buyGiftDialog.show()
                }
            }
        }
        giftsAdapter?.setOnGiftClickListener(object : GiftsAdapter.OnGiftClickListener {
            override fun onGiftClick(giftInfo: GiftInfo?) {
                // Only updates the selection; the selectedGift observer then refreshes the count
                // text and canBuy.
                viewModel?.getSelectedGift()?.postValue(giftInfo)
            }
        })

    }

    override fun createBinding(): ActivitySquareBinding {
        return ActivitySquareBinding.inflate(layoutInflater)
    }

    fun playGiftAnimation(type: Int) {
        var res = ""
        // Types 1, 2 and 3 each map to their own asset file.
        when (type) {
            3 -> {
                res = "square_gift_liuxing.mp4"
            }
            2 -> {
                res = "square_gift_yanhua.mp4"
            }
            1 -> {
                res = "square_gift_denglong.mp4"
            }
        }
        // The listener is replaced on every call. The gift container fades in over 1000 ms when
        // the video starts and fades out when it completes. On failure it is hidden at once. Each
        // callback is posted to the main thread before it touches the view.
        binding.giftNimView.setAnimListener(object : IAnimListener {
            override fun onVideoStart() {
                MainThread.runOnMain {
                    ViewAnimUtils.animateAlpha(binding.giftContainer, 1000, 0f, 1f)
                }
            }

            override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            }

            override fun onVideoComplete() {
                MainThread.runOnMain {
                    ViewAnimUtils.animateAlpha(binding.giftContainer, 1000, 1f, 0f)
                }
            }

            override fun onVideoDestroy() {
            }

            override fun onFailed(errorType: Int, errorMsg: String?) {
                MainThread.runOnMain {
                    binding.giftContainer.alpha = 0f
                }
            }
        })
        binding.giftNimView.startPlay(assets, res)
    }

    /**
     * A single shared Runnable, so removeCallbacks can cancel any pending run before a new one is
     * posted, and again in onDestroy.
     */
    private val refreshTask = Runnable {
        showNextMessage()
    }

    fun showNextMessage() {
        if (messages.isNotEmpty()) {
            val timeDiff = System.currentTimeMillis() - lastMessageTime
            // This throttles the feed to at most one message per 500 ms. A call that arrives too
            // early leaves the head message queued and relies on the retry below.
            if (timeDiff >= 500) {
                val message = messages[0]
                messageAdapter?.addMessage(message)
                lastMessageTime = System.currentTimeMillis()
                // messageAdapter is dereferenced with !!, which relies on initViews having run
                // before any observer fires.
                val position = messageAdapter!!.getMessages().size
                binding.msgRecyclerview.scrollToPosition(position - 1)
                messages.removeAt(0)
            }
            if (messages.isNotEmpty()) {
                // Keeps at most one pending retry. For example, two messages arriving together
                // show the first at once and the second about 1000 ms later.
                MainThread.getHandler().removeCallbacks(refreshTask)
                MainThread.getHandler().postDelayed(refreshTask, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here: initViews creates both adapters before initData wires the provider
        // and observers, and before initListeners attaches the gift click listener.
        initViews()
        initData()
        initListeners()
        Analytics.reportPageShow("1016004")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued refreshTask so showNextMessage does not run on a destroyed activity.
        MainThread.getHandler().removeCallbacks(refreshTask)
    }

    override fun onResume() {
        super.onResume()
        if (pendingOrder) {
            if (orderId.isNotEmpty()) {
                // Both flags are cleared before checkOrder returns, so a later resume does not
                // check the same order again. Its callback reloads the gifts and reopens the
                // dialog with false instead of true.
                pendingOrder = false
                PayOrderHelper.checkOrder(orderId) {
                    viewModel?.loadGifts()
                    buyGiftDialog.setGift(viewModel?.getSelectedGift()?.value, false)
                    buyGiftDialog.show()
                }
                orderId = ""
            }
        }
    }

    /**
     * A nested class, not inner, so it holds the activity explicitly and writes its private order
     * fields through that reference.
     */
    class OrderListener(val activity: SquareActivity) : BuyGiftDialog.OnOrderListener {
        override fun onOrderCreated(orderId: String) {
            activity.orderId = orderId
            activity.pendingOrder = true
        }
    }

}
