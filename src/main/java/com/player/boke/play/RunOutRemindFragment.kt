/*
 * Shows a two-button prompt. Either button first removes this fragment from its parent manager,
 * then tells the listener: onCancel for cancel, onNextPlay for next. With no listener set, a tap
 * only closes the prompt.
 */
package com.player.boke.play

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.player.boke.R

/**
 * Asks, near the end of an episode, whether to go on to the next one.
 */
class RunOutRemindFragment : Fragment() {
    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_run_out, container, false)
        root.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            close()
            listener?.onCancel()
        }
        root.findViewById<View>(R.id.tv_next).setOnClickListener {
            close()
            listener?.onNextPlay()
        }
        return root
    }

    private fun close() {
        // commit is asynchronous, so the listener runs before the fragment has actually left its
        // manager.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    interface OnConfirmListener {
        fun onCancel()
        fun onNextPlay()
    }

    companion object {
        fun create() = RunOutRemindFragment()
    }
}
