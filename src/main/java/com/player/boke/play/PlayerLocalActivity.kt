/*
 * Plays one video whose URL and title arrive as intent extras, using a single ExoPlayer attached
 * to the layout's player view. `onCreate` first binds the controls, then builds the player, then
 * shows the title and starts playback. `onPause` stops the player, `onResume` prepares it again or
 * builds a new one, and `onDestroy` releases it. In landscape, one back press clicks the
 * fullscreen button, and a second press within 1.5 seconds closes the screen. Picking a speed is
 * done in a lazily created `SpeedFragment`, which calls back into the activity to change the
 * player's speed and the speed label.
 */
package com.player.boke.play

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.player.boke.R
import config.AppSettings
import app.player.ui.SystemBarsHelper
import app.player.ui.SwipeGestureListener
import base.BaseActivity
import ui.binding.PlayerLocalBinding

class PlayerLocalActivity : BaseActivity() {

    private lateinit var _binding: PlayerLocalBinding
    private val binding: PlayerLocalBinding
        get() = _binding
    private var playerView: StyledPlayerView? = null
    /**
     * The fragment is created on the first `showSpeedFragment` call with its listener already set,
     * and the same instance is reused afterwards.
     */
    private val viewModel: SpeedFragment by lazy(SpeedPlayerProvider())
    /**
     * Time in milliseconds of the last back press handled in landscape. Its starting value of 0
     * makes the first such press always pass the 1500 ms check.
     */
    private var lastBackPressTime: Long = 0
    private var player: ExoPlayer? = null

    override val isBackEnabled: Boolean
        get() = false

    /**
     * Position in milliseconds that `playVideo` seeks to before preparing. It starts at 0.
     */
    private var startPosition: Long = 0

    companion object {
        /**
         * The extra keys written here must match the ones read in `onCreate` and `showVideoTitle`.
         */
        fun start(context: Context, videoUrl: String, videoName: String) {
            context.startActivity(Intent(context, PlayerLocalActivity::class.java).apply {
                // 将视频URL传递给新的Activity
                putExtra("videoUrl", videoUrl)
                putExtra("videoTitle", videoName)
            })
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Portrait shows the system bars, and any other orientation hides them.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            SystemBarsHelper.setSystemBarsVisible(window, true)
        } else {
            SystemBarsHelper.setSystemBarsVisible(window, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = PlayerLocalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Views are bound before `initPlayer`, which attaches the player to `playerView`. If
        // `playerView` were still null at that point, the player would have no view.
        bindViews(_binding)

        initPlayer()

        showVideoTitle()

        // A missing URL extra becomes an empty URI string.
        playVideo(intent.getStringExtra("videoUrl") ?: "")
    }

    private fun bindViews(binding: PlayerLocalBinding) {
        this.playerView = binding.playerView
        playerView?.setFullscreenButtonClickListener { onFullscreenToggled(it) }
        playerView?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            // The back icon goes through `onKeyDown` with a null event, so it follows the same
            // landscape double-press rule as the hardware key.
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }
        playerView?.findViewById<TextView>(R.id.tv_speed_choose)?.setOnClickListener {
            showSpeedFragment()
        }
        playerView?.findViewById<ImageView>(R.id.iv_projection_screen)?.visibility = View.GONE
        playerView?.findViewById<ImageView>(R.id.iv_run_out)?.visibility = View.GONE
    }

    private fun showVideoTitle() {
        playerView?.findViewById<TextView>(R.id.tv_video_name)?.text = intent.getStringExtra("videoTitle")
    }


    override fun onDestroy() {
        super.onDestroy()
        player?.apply {
            // The player is stopped only while it is playing or loading, but it is released in
            // every case.
            if (isPlaying || isLoading) {
                stop()
            }
            release()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                val nowTime = System.currentTimeMillis()
                // Worked example in landscape: a press at 10000 ms gives 10000 − 0 > 1500, so the
                // time is stored, the toast is shown and the fullscreen button is clicked. A
                // second press at 11000 ms gives 1000, which fails the check and falls through to
                // `finish`. In portrait, the screen finishes at once.
                if (nowTime - lastBackPressTime > 1500) {
                    lastBackPressTime = nowTime
                    showToast("再次操作将关闭播放页面")
                    playerView?.findViewById<ImageButton>(R.id.exo_fullscreen)?.let {
                        it.performClick()
                        return true
                    }
                    // This return is reached only when the fullscreen button cannot be found.
                    return true
                }
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // `stop` keeps the media item, which is what lets `onResume` call `prepare` again.
        player?.stop()
    }

    override fun onResume() {
        super.onResume()
        // onPause only stops the player, so one holding a video is prepared again here; a new
        // one is built only when none exists yet.
        if (player == null) {
            initPlayer()
        } else if (player?.currentMediaItem != null) {
            player?.prepare()
        }
    }

    private fun playVideo(videoUrl: String) {
        val mediaItem = MediaItem.fromUri(videoUrl)
        player?.setMediaItem(mediaItem)
        player?.playWhenReady = true
        // Seeking happens before `prepare`, so loading starts from `startPosition`.
        player?.seekTo(startPosition)
        player?.prepare()
    }

    private fun initPlayer() {
        // `bufferSeconds` is converted to milliseconds for the seek steps; for example, a value of
        // 10 gives 10000 ms in each direction.
        player = ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(AppSettings.bufferSeconds * 1000L)
            .setSeekForwardIncrementMs(AppSettings.bufferSeconds * 1000L)
            .build()
        playerView?.player = player

        // The gesture listener receives this player, so each new player built here also gets a new
        // touch listener.
        playerView?.setOnTouchListener(
            SwipeGestureListener(
                window,
                player,
                getSystemService(Context.AUDIO_SERVICE) as AudioManager,
                binding.llLightOrVolume,
                binding.tvAdjust,
                binding.pbVertical,
                binding.tvSpeedRemind
            )
        )
    }

    private fun onFullscreenToggled(isFullscreen: Boolean) {
        requestedOrientation = if (isFullscreen) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            // `SCREEN_ORIENTATION_BEHIND` takes its orientation from the activity beneath this one
            // in the stack.
            ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
    }

    private fun showSpeedFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Custom animations must be set before `add` or `show` for them to apply to this
            // transaction.
            setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
            if (viewModel.isAdded) {
                show(viewModel)
            } else {
                add(R.id.fl_content, viewModel)
            }
        }.commit()
    }

    private inner class SpeedPlayerProvider : () -> SpeedFragment {
        override fun invoke(): SpeedFragment {
            return SpeedFragment.newInstance().apply {
                setSpeedChangeListener(SpeedChangeListener(this@PlayerLocalActivity))
            }
        }
    }

    /**
     * A nested class rather than an inner one. It holds the activity explicitly and can still call
     * its private `setPlaybackSpeed`.
     */
    private class SpeedChangeListener(private val activity: PlayerLocalActivity) : SpeedFragment.OnSpeedChangeListener {
        override fun onSpeedChanged(speed: Float) {
            activity.setPlaybackSpeed(speed)
        }
    }

    private fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
        // The label shows the speed followed by the suffix; for example, 1.5 becomes "1.5倍".
        playerView?.findViewById<TextView>(R.id.tv_speed_choose)?.setText("${speed}倍")
    }
}
