/*
 * The dialog is an AlertDialog with the inflated layout as its view. Nothing is handed back on 取消
 * or when it is dismissed another way.
 */
package com.quararen.living.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quararen.living.R

/** The room's topic: an edit with the current one; 确定 hands the topic typed to the callback. */
class RoomTopicDialog(private val topic: String, private val callback: RoomTopicSetCallback) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The layout's root must itself be an EditText, or this cast throws.
        val edit = layoutInflater.inflate(R.layout.chatting_dialog_room_topic, null) as EditText
        edit.setText(topic)
        return AlertDialog.Builder(requireContext()).setTitle("房间话题").setView(edit)
            .setPositiveButton("确定") { _, _ -> callback.onTopicSet(edit.text.toString().trim()) }
            .setNegativeButton("取消", null).create()
    }

    fun showDialog(manager: FragmentManager) = show(manager, "RoomTopicDialog")

    interface RoomTopicSetCallback {
        fun onTopicSet(topic: String)
    }
}
