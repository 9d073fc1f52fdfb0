/*
 * Builds one row per speed from speeds(), giving 1.0 its own label and the others the number with
 * a suffix. A tap passes that speed to the listener and then removes the panel from its parent
 * manager.
 */
package com.player.boke.play

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.player.boke.R
import config.AppSettings

/**
 * The players' speed panel: the speeds chosen in settings; a tap applies one and closes the panel.
 */
class SpeedFragment : Fragment() {
    private var listener: OnSpeedChangeListener? = null

    fun setSpeedChangeListener(listener: OnSpeedChangeListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_speed, container, false)
        val list = root.findViewById<LinearLayout>(R.id.ll_speed)
        // A setting of "2, 0.5, 1, x" gives rows for 0.5, 1.0 and 2.0. Blank entries and entries
        // that are not numbers are dropped, so an empty setting gives no rows.
        speeds().forEach { speed ->
            val item = inflater.inflate(R.layout.item_speed, list, false) as TextView
            // Only exactly 1.0 gets the normal label, while 0.5 shows as 0.5 followed by the
            // suffix.
            item.text = if (speed == 1.0f) "正常" else "${speed}倍"
            item.gravity = Gravity.CENTER
            item.setOnClickListener {
                listener?.onSpeedChanged(speed)
                parentFragmentManager.beginTransaction().remove(this).commit()
            }
            list.addView(item)
        }
        return root
    }

    interface OnSpeedChangeListener {
        fun onSpeedChanged(speed: Float)
    }

    companion object {
        fun newInstance() = SpeedFragment()

        /** The speeds of AppSettings.speedList, slowest first. */
        fun speeds(): List<Float> =
            AppSettings.speedList.split(",").mapNotNull { it.trim().toFloatOrNull() }.sorted()
    }
}
