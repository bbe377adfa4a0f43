/*
 * Shows a centered, cancelable result dialog after a game round, with a headline and an
 * instruction that depend on the outcome, followed by the content text. The caller can set
 * chatListener to react to the chat button.
 */
package com.calrovel.live.outroom.game

import android.view.View
import com.calrovel.live.R
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.happy_dialog.GravityEnum
import kotlinx.android.synthetic.main.dialog_game_result.*

class GameResultDialog  constructor(isWinNum: Int,gameType : String,content : String) : BaseDialogFragment() {

    private var isWin = false
    private var gameType = "真心话"
    private var content = ""

    // Only isWinNum == 1 counts as a win, so 0, 2 or -1 all show the losing text.
    init {
        applyGravityStyle(GravityEnum.Center)
        applyCancelable(true)
        isWin = isWinNum == 1
        this.gameType = gameType
        this.content = content
    }

    // A null listener makes the chat button do nothing, and the dialog stays open after the
    // callback runs.
    var chatListener: (()-> Unit)? = null

    override fun init() {

        tv_game_content.setText(content)

        // The game type is appended to the instruction, so the win text names the opponent as the
        // one who must complete it, and the loss text names the user.
        if(isWin) {
            tv_game_result.setText("恭喜你获得胜利")
            tv_game.setText("对方将完成" + gameType)

        } else {
            tv_game_result.setText("很遗憾对方获得胜利")
            tv_game.setText("请你完成" + gameType)
        }

        tv_cancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }
        })

        tv_chat.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View) {
                chatListener?.invoke()

            }
        })

    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_game_result
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
