/*
 * Edits or creates a chat or radio room. The screen reads its route extras and shapes the form by
 * type (2 means radio) and by the caller's host or manager role. It pre-fills the form from the
 * parcelled hostInfo extra or from hostInfoData pushed by CreateRoomVm. Listeners collect the
 * user's choices into fields such as labelId, icon, backdrop and roomTopic, and the save button
 * hands them all to createRoomVm.createChat. The view model answers through LiveData:
 * createChatData stores the new room id and joins the room, updateChatData closes with RESULT_OK,
 * and charmTypeData flips the charm switch and tells the room's IM group.
 */
package com.quararen.living.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.fenrinor.vmannotation.vm
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.quararen.base.BaseToolbarActivity
import com.quararen.base.been.ChatRoomInfo
import com.quararen.base.been.UserInfo
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.room.JoinChatBean
import com.quararen.base.dialog.CommonDialogBuild
import com.quararen.base.dialog.CommonDialogListener
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImSender
import com.quararen.base.helper.im.MsgUtils
import com.quararen.base.imgpicker.PhotoUtils
import com.quararen.base.utils.ImgUtil
import com.quararen.living.R
import com.quararen.living.adapter.ChatTypeAdapter
import com.quararen.living.dialog.RoomTopicDialog
import com.quararen.prouter.PRouter

import kotlinx.android.synthetic.main.chatting_activity_create_chat.*

import kotlin.jvm.JvmField

/**
 *@Description 创建房间
 */
@Route(path = "/liveroom/createRoom")
@NBSInstrumented
class CreateRoomActivity : BaseToolbarActivity() {
    // type == 2 电台; filled by CreateRoomActivity$$ARouter$$Autowired (written here rather than generated)
    @JvmField
    var type = 0

    /**
     * Filled by ARouter injection. An empty value means a new room is being created, and a
     * non-empty one means an existing room is being edited.
     */
    @JvmField
    var chatId = ""
    /**
     * Read straight from the raw "chat_id" extra in initViewData and passed to the manager screen.
     */
    private var roomId = ""
    /**
     * Label id sent with createChat. It starts at 1 and is replaced by host info or by a pick in
     * the label grid.
     */
    private var labelId = 1
    private var icon: String? = ""
    /**
     * 1 while the cover image is being picked and 2 while the background is; uploadImg uses it to
     * choose the ImageView that shows the picture.
     */
    private var selectImg = 1
    /**
     * Background URL, set from host info or from the background-switch screen's result.
     */
    private var backdrop = ""
    /**
     * Request code passed to the background-switch route and matched again in onActivityResult.
     */
    private val requestCode = 1001
    /**
     * Topic chosen in RoomTopicDialog or loaded from host info, and sent with createChat.
     */
    private var roomTopic = ""
    var hostInfo: JoinChatBean.HostInfoBean? = null

    @vm
    lateinit var createRoomVm: CreateRoomVm

    override fun getLayoutId(): Int {
        return R.layout.chatting_activity_create_chat
    }

    override fun getToolBarTitle(): String {
        // Radio rooms get "开启电台" when being created (empty chatId) and "设置电台" when being edited;
        // every other type gets "设置房间".
        return if (type == 2) {
            if (chatId.isEmpty()) {
                "开启电台"
            } else {
                "设置电台"
            }
        } else {
            "设置房间"
        }
    }

    override fun initViewData() {
        super.initViewData()
        // roomId comes from the raw extra here, while chatId and type are set only by the inject
        // call below.
        roomId = intent.getStringExtra("chat_id") ?: ""
        hostInfo = intent.getParcelableExtra("hostInfo")
        // Fills type and chatId from the intent extras through the generated injector.
        ARouter.getInstance().inject(this)
        mTitleTextView.text = getToolBarTitle()
        // Radio rooms hide the mic count, password, mic mode and topic rows, show the label row
        // and rename the field captions.
        if (type == 2) {
            chat_mic_layout.visibility = View.GONE
            chat_password_layout.visibility = View.GONE
            chat_mic_way_layout.visibility = View.GONE
            room_topic_layout.visibility = View.GONE
            chat_mic_type_layout.visibility = View.VISIBLE
            chat_name_tip.text = "电台名称"
            chat_icon_tv.text = "电台封面"
            chat_mic_type_tv.text = "电台标签"
            chat_notice_tip.text = "电台公告"
        }
        // A host sees the form pre-filled from the hostInfo extra. Type 0 selects four mics and
        // way 0 lets everyone join a mic; any other value selects eight mics or invite-only.
        if (AudioRoomManager.isRoomHost()) {
            chat_name_et.setText(hostInfo?.name)
            if (hostInfo?.type == 0) {
                mic_radio.check(R.id.four_mic)
            } else {
                mic_radio.check(R.id.eight_mic)
            }
            if (hostInfo?.way == 0) {
                mic_power_radio.check(R.id.all_allow)
            } else {
                mic_power_radio.check(R.id.allow_invite)
            }
            chat_password_et.setText(hostInfo?.password)
            chat_notice_et.setText(hostInfo?.note)
            icon = hostInfo?.icon
            ImgUtil.loadImage(this, icon, chat_icon)
        }
        // The host of an existing room gets both the manager and blacklist buttons; otherwise only
        // a room manager gets the blacklist button.
        if (chatId.isNotEmpty() && AudioRoomManager.isRoomHost()) {
            chat_black_btn.visibility = View.VISIBLE
            chat_manager_btn.visibility = View.VISIBLE
        } else {
            chat_manager_btn.visibility = View.GONE
            chat_black_btn.visibility = View.GONE
            if (AudioRoomManager.isRoomManager()) {
                chat_black_btn.visibility = View.VISIBLE
            }
        }
        if (type == 2 && chatId.isNotEmpty() && AudioRoomManager.isRoomHost()) {
            station_mic_st.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(chatId)) {
            create_chat.text = "保存"
        } else {
            create_chat.text = "保存"
        }
        initListeners()
    }

    private fun initListeners() {
        // Each watcher refreshes its counter after every edit, so typing a 7-character name shows
        // "7/15".
        chat_name_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                chat_name_limit.text = "${chat_name_et.text.length}/15"
            }
        })
        chat_topic_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                chat_topic_limit.text = "${chat_topic_et.text.length}/15"
            }
        })
        chat_notice_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                chat_notice_limit.text = "${chat_notice_et.text.length}/100"
            }
        })

        // 拦截触摸，确认后再切换开关
        cap_st.setOnTouchListener { v, event ->
            // Returning true for every event stops the switch from toggling itself. The dialog
            // opens when the finger lifts, and the state changes only after the user confirms.
            if (event.action == MotionEvent.ACTION_UP) {
                CommonDialogBuild().setTitle("提示").setContext(this).setContent(
                    if (cap_st.isChecked) {
                        "关闭后，「减值」礼物失效，全场个人魅力值清0，并切换为麦位魅力方式累计，确认关闭？"
                    } else {
                        "开启后，「减值」礼物生效，全场麦位魅力值清0，并切换为个人魅力方式累计，确认开启？"
                    }
                ).setCancelText("取消").setConfirmText("确定").setListener(object : CommonDialogListener {
                    override fun onConfirm() {
                        // For a room not yet created, the switch flips locally and its value is
                        // sent later with createChat. For an existing room, the view model is
                        // asked to change the charm type, and charmTypeData flips the switch once
                        // it answers.
                        if (chatId.isEmpty()) {
                            cap_st.isChecked = !cap_st.isChecked
                            return
                        } else {
                            createRoomVm.changeCharmType(!cap_st.isChecked)
                        }
                    }
                }).build().show()
            }
            true
        }

        chat_icon.setOnClickListener {
            selectImg = 1
            // The picked image path goes to uploadImg, which shows it in the cover or background
            // view according to selectImg.
            PhotoUtils.getInstance().selectPhoto(this) {
                uploadImg(it)
            }
        }

        chat_bg.setOnClickListener {
            selectImg = 2
            PhotoUtils.getInstance().selectPhoto(this) {
                uploadImg(it)
            }
        }
        chat_manager_btn.setOnClickListener {
            startActivity(ChatManagerActivity.newIntent(it.context, roomId))
        }
        chat_black_btn.setOnClickListener {
            startActivity(BlackListActivity.newIntent(it.context))
        }
        // Each radio group and switch is sent as a "0"/"1" string. Four mics, mic switch on,
        // everyone allowed and charm switch on all send "0".
        create_chat.setOnClickListener {
            createRoomVm.createChat(
                chatId,
                chat_name_et.text.toString(),
                icon!!,
                backdrop,
                if (mic_radio.checkedRadioButtonId == R.id.four_mic) "0" else "1",
                if (mic_st.isChecked) "0" else "1",
                if (mic_power_radio.checkedRadioButtonId == R.id.all_allow) "0" else "1",
                chat_password_et.text.toString(),
                chat_notice_et.text.toString(),
                labelId.toString(),
                type,
                roomTopic,
                if (cap_st.isChecked) "0" else "1"
            )
        }
        switch_bg_btn.setOnClickListener {
            // Opens the background picker with the current backdrop; its result comes back through
            // onActivityResult under requestCode.
            ARouter.getInstance().build("/liveroom/switchRoomBg").withString("url", backdrop).navigation(this, requestCode)
        }
        room_topic_layout.setOnClickListener {
            // The dialog opens with the current topic and, when a topic is set, updates both the
            // label and roomTopic.
            RoomTopicDialog(roomTopic, object : RoomTopicDialog.RoomTopicSetCallback {
                override fun onTopicSet(topic: String) {
                    topic_tv.text = topic
                    roomTopic = topic
                }
            }).showDialog(getSupportFragmentManager())
        }
    }

    override fun observeLiveData() {
        createRoomVm.hostInfoData.observe(this, Observer {
            fillFromHostInfo(it)
        })
        // Before the 3-column grid is built, the label whose id equals labelId is marked as
        // selected; later picks update labelId through the adapter callback.
        createRoomVm.labelListData.observe(this, Observer {
            it.forEach {
                if (it.id == labelId) {
                    it.setSelected(true)
                }
            }
            ChatTypeAdapter(it).also {
                rv_chat_type.adapter = it
                rv_chat_type.layoutManager = GridLayoutManager(this, 3)
                it.setOnSelectedListener(object : ChatTypeAdapter.OnSelectedListener {
                    override fun onSelected(labelId: Int) {
                        this@CreateRoomActivity.labelId = labelId
                    }
                })
            }
        })
        // Saving an existing room ends with RESULT_OK so the caller can react.
        createRoomVm.updateChatData.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })
        // Stores the new room's id on the cached user, as radio_room_id for type 2 or room_id
        // otherwise. The user then joins that room and this screen closes.
        createRoomVm.createChatData.observe(this, Observer {
            val user = UserInfoManager.getUserInfo()
            if (type == 2) {
                user?.radio_room_id = it.room_id
            } else {
                user?.room_id = it.room_id
            }
            user?.let {
                UserInfoManager.updateUserInfo(user)
            }
            RoomJoinOpt.joinRoom(
                this,
                it.room_id
            )
            finish()
        })
        // Confirms a charm change made on the server. It flips the switch, mirrors the new state
        // into the session's host_info (1 when checked, 0 otherwise) and sends an UPDATE_CHAT_INFO
        // message to the room's IM group.
        createRoomVm.charmTypeData.observe(this, Observer {
            cap_st.isChecked = !cap_st.isChecked
            if (AudioRoomManager.roomSession != null) {
                (AudioRoomManager.roomSession as ChatRoomInfo).joinChatBean.host_info.charm_type =
                    if (cap_st.isChecked) 1 else 0
            }
            ImSender.sendGroupMsg(
                AudioRoomManager.roomSession?.imGroupId!!,
                MsgUtils.buildMsg(
                    MsgType.UPDATE_CHAT_INFO,
                    AudioRoomManager.roomSession?.roomId!!,
                    "",
                    (AudioRoomManager.roomSession as ChatRoomInfo).ownInfo,
                    UserInfo()
                ),
                null
            )
        })
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the background request replaces backdrop; a cancel or any
        // other request code leaves it unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                backdrop = data!!.getStringExtra("roomBg")
            }
        }
    }

    /**
     * Copies server host info into the fields and widgets. For radio rooms, type 0 turns the mic
     * switch on; for other rooms, type 0 selects four mics.
     */
    private fun fillFromHostInfo(bean: JoinChatBean.HostInfoBean) {
        labelId = bean.labelId
        chat_name_et.setText(bean.name)
        roomTopic = bean.room_topic
        topic_tv.text = bean.room_topic
        cap_st.isChecked = bean.charm_type == 1
        // Images load only when their URL is non-empty, so an empty value keeps the current
        // picture.
        if (!TextUtils.isEmpty(bean.icon)) {
            bean.icon.apply {
                ImgUtil.loadImage(this@CreateRoomActivity, this, chat_icon)
            }
        }
        if (!TextUtils.isEmpty(bean.backdrop)) {
            bean.backdrop.apply {
                ImgUtil.loadImage(this@CreateRoomActivity, this, chat_bg)
            }
        }
        if (type == 2) {
            mic_st.isChecked = bean.type == 0
        } else {
            if (bean.type == 0) {
                mic_radio.check(R.id.four_mic)
            } else {
                mic_radio.check(R.id.eight_mic)
            }
        }
        if (bean.way == 0) {
            mic_power_radio.check(R.id.all_allow)
        } else {
            mic_power_radio.check(R.id.allow_invite)
        }
        chat_password_et.setText(bean.password)
        chat_notice_et.setText(bean.note)
        icon = bean.icon!!
        backdrop = bean.backdrop
    }

    /**
     * Called with the picked image path. The image is shown in chat_icon when selectImg is 1 and
     * in chat_bg otherwise.
     */
    private fun uploadImg(path: String) {
        if (selectImg == 1) icon = path else backdrop = path
        ImgUtil.loadImage(this, path, if (selectImg == 1) chat_icon else chat_bg)
    }

    /**
     * Holds the tracing agent's trace unit for this screen.
     */
    @JvmField
    var traceUnit: NBSTraceUnit? = null

    /**
     * Each lifecycle override below reports begin or end points to the tracing agent around the
     * superclass call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
