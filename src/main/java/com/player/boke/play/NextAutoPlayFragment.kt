/*
 * Counts down from COUNTDOWN_SECONDS on the main thread with a tick that reposts itself, showing
 * the seconds left. At zero, or on a tap of play-now, it removes itself and calls the listener's
 * onPlayFinished. finish and onDestroyView both stop the tick, so it does not run against a view
 * that is gone.
 */
package com.player.boke.play

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.player.boke.R

/**
 * The next-episode panel: counts down, then tells the listener to play the next episode and closes.
 */
class NextAutoPlayFragment : Fragment() {
    private var listener: OnFinishedListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private var secondsLeft = COUNTDOWN_SECONDS
    private lateinit var countdown: TextView

    private val tick = object : Runnable {
        override fun run() {
            // With five seconds the text reads 5, 4, 3, 2 and 1 at one-second steps. The sixth
            // run, five seconds after the first, finishes.
            if (secondsLeft <= 0) {
                finish()
            } else {
                countdown.text = "${secondsLeft}秒后播放下一集"
                secondsLeft--
                handler.postDelayed(this, 1000L)
            }
        }
    }

    fun setFinishedListener(listener: OnFinishedListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_next_play, container, false)
        countdown = root.findViewById(R.id.tv_countdown)
        root.findViewById<View>(R.id.tv_play_now).setOnClickListener { finish() }
        handler.post(tick)
        return root
    }

    private fun finish() {
        handler.removeCallbacks(tick)
        // Once the fragment is no longer added, neither the remove nor the listener call is made.
        if (isAdded) {
            parentFragmentManager.beginTransaction().remove(this).commit()
            listener?.onPlayFinished()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacks(tick)
    }

    interface OnFinishedListener {
        fun onPlayFinished()
    }

    companion object {
        const val COUNTDOWN_SECONDS = 5

        fun create() = NextAutoPlayFragment()
    }
}
