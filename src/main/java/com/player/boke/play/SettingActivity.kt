/*
 * Edits three AppSettings values: a time shown in seconds, up to four playback speeds chosen from
 * eight toggle views, and a long-press speed kept in tenths. Each change is written to AppSettings
 * at once, with no save step. selectedSpeeds is parsed lazily from the comma-joined
 * AppSettings.speedList, and each view's selected state mirrors that list. onCreate restores these
 * states, and every toggle updates the list, the stored string and the view together.
 */
package com.player.boke.play

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import base.BaseSettingActivity
import ui.binding.SettingBinding
import config.AppSettings

class SettingActivity : BaseSettingActivity() {

    lateinit var binding: SettingBinding
    /**
     * Parsed on first access in onCreate; after that this list, not AppSettings, is what toggles
     * change.
     */
    val selectedSpeeds: MutableList<String> by lazy(SpeedListProvider)

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        binding = SettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The label and progress are set before the listener is attached, so this first sync does
        // not write back to AppSettings.
        binding.tvTime.text = AppSettings.time.toString() + "秒"
        binding.sbTime.progress = AppSettings.time
        binding.sbTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Every progress change is stored, whether or not it came from the user.
                AppSettings.time = progress
                binding.tvTime.text = AppSettings.time.toString() + "秒"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // One listener is shared by all eight speed views; the tapped view's text names the speed.
        val onSpeedClick = View.OnClickListener { view: View ->
            onSpeedOptionClicked(
                view
            )
        }
        binding.cbSpeed05.setOnClickListener(onSpeedClick)
        binding.cbSpeed1.setOnClickListener(onSpeedClick)
        binding.cbSpeed15.setOnClickListener(onSpeedClick)
        binding.cbSpeed2.setOnClickListener(onSpeedClick)
        binding.cbSpeed3.setOnClickListener(onSpeedClick)
        binding.cbSpeed4.setOnClickListener(onSpeedClick)
        binding.cbSpeed5.setOnClickListener(onSpeedClick)
        binding.cbSpeed6.setOnClickListener(onSpeedClick)

        // A stored "1.0,2.0" selects cbSpeed1 and cbSpeed2; a value not in the list below leaves
        // no view selected.
        for (speed in selectedSpeeds) {
            when (speed) {
                "0.5" -> binding.cbSpeed05.isSelected = true
                "1.0" -> binding.cbSpeed1.isSelected = true
                "1.5" -> binding.cbSpeed15.isSelected = true
                "2.0" -> binding.cbSpeed2.isSelected = true
                "3.0" -> binding.cbSpeed3.isSelected = true
                "4.0" -> binding.cbSpeed4.isSelected = true
                "5.0" -> binding.cbSpeed5.isSelected = true
                "6.0" -> binding.cbSpeed6.isSelected = true
            }
        }

        // The bar works in tenths: a speed of 2.5 gives progress 25, and toInt drops any finer
        // fraction.
        binding.sbSpeedLongPress.progress = (AppSettings.longPressSpeed * 10).toInt()
        binding.tvSpeedPressLong.text = "长按倍速调整：" + AppSettings.longPressSpeed + "倍"
        binding.sbSpeedLongPress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // For example, progress 15 gives a speed of 1.5.
                val speed = progress / 10.0f
                binding.tvSpeedPressLong.text = "长按倍速调整：" + speed + "倍"
                AppSettings.longPressSpeed = speed
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.ivBack.setOnClickListener { view: View -> onCloseClicked(view) }
    }

    /**
     * The view's text is what gets stored, so it must match the strings in the onCreate match
     * above for the selection to be restored later.
     */
    private fun onSpeedOptionClicked(v: View) {
        if (!v.isSelected) {
            // With four speeds already chosen, a fifth tap only shows a message, and the view
            // stays unselected.
            if (selectedSpeeds.size >= 4) {
                showMessage("最多可选四个")
            } else {
                selectedSpeeds.add((v as TextView).text.toString())
                // Stored comma-joined, e.g. "1.0,2.0", which is the form SpeedListProvider splits.
                AppSettings.speedList = selectedSpeeds.joinToString(",")
                v.setSelected(true)
            }
        } else {
            // Removal also matches by the view's text, so it removes the entry added by the same
            // view.
            selectedSpeeds.remove((v as TextView).text.toString())
            AppSettings.speedList = selectedSpeeds.joinToString(",")
            v.setSelected(false)
        }
    }


    private fun onCloseClicked(v: View) {
        finish()
    }

    /**
     * Used as the lazy initializer, so AppSettings is read once per activity instance.
     */
    private object SpeedListProvider : Function0<MutableList<String>> {
        override fun invoke(): MutableList<String> {
            // An empty setting gives an empty list, not one blank speed.
            return AppSettings.speedList.split(",").filter { it.isNotEmpty() }.toMutableList()
        }

    }
}
