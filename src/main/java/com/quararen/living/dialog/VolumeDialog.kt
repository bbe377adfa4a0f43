/*
 * Shows a single SeekBar as the dialog's content, starting at MusicManager's current volume and
 * passing each new position to it, which applies it to any track playing.
 */
package com.quararen.living.dialog

import android.app.Dialog
import android.content.Context
import android.widget.SeekBar
import com.quararen.living.music.MusicManager

/** The room music's volume, 0 to 100, on a slider. */
class VolumeDialog(context: Context) : Dialog(context) {
    init {
        setContentView(SeekBar(context).apply {
            max = 100
            progress = MusicManager.instance.getVolume()
            // The listener is attached after progress is set, so opening the dialog doesn't write
            // the volume back; fromUser is ignored.
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    MusicManager.instance.setVolume(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        })
    }
}
