/*
 * The dialog opens with an empty adapter and fills it once rows() returns on the main thread;
 * subclasses change only title and rows().
 */
package com.quararen.living.dialog

import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.quararen.base.service.git.GiftReposity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The luck gifts' biggest wins, as the backend ranks them. */
open class LuckGiftRankDialog : DialogFragment() {
    protected open val title = "幸运榜"

    protected open suspend fun rows() = GiftReposity().getLuckRank("", "").orEmpty().map { "${it.nickname}  ${it.gift_name}  +${it.lucky_money}" }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val rows = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        // runCatching swallows errors from rows(), leaving the list empty, while an empty result
        // shows 暂无记录. The coroutine runs in GlobalScope, so it is not cancelled when the dialog
        // goes away.
        GlobalScope.launch(Dispatchers.Main) { runCatching { rows() }.onSuccess { rows.addAll(if (it.isEmpty()) listOf("暂无记录") else it) } }
        return AlertDialog.Builder(requireContext()).setTitle(title).setAdapter(rows, null).create()
    }

    fun show(manager: FragmentManager?) {
        manager?.let { show(it, javaClass.simpleName) }
    }
}
