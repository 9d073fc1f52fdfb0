/*
 * Plays a video's episodes with ExoPlayer on a page that also shows the episode list,
 * recommendations, a collect toggle, and download and casting entry points. onCreate wires the
 * views, builds the player and subscribes to the view model, in that order. It then reads the
 * intent extras, restores any saved watch record and asks the view model for data. Each
 * moviePlayInfo emission refills the episode list and starts playback at resumePosition.
 * resumePosition, runOutTime and videoId are shared state: restoreWatchRecord loads them from
 * WatchHistory, episode clicks and playback end set resumePosition to 1, and onPause writes them
 * back as a VideoWatchRecord. onNewIntent repeats the extras, record and data steps in the same
 * order for another video.
 */
package com.player.boke.play

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.arialyy.aria.core.Aria
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.player.bk_base.data.M3U8
import com.player.bk_base.data.MovieInfo
import com.player.bk_base.data.MoviePathInfo
import com.player.bk_base.data.VideoDownloadModel
import com.player.bk_base.data.VideoWatchRecord
import com.player.bk_base.net.ApplicationProvider
import com.player.boke.ProjectionScreenActivity
import com.player.boke.R
import com.player.boke.download.DownloadActivity

import base.SwipeBackActivity
import config.AppSettings
import ui.binding.PlayerBinding
import app.download.SeriesDownloadFragment
import app.download.VodOptionFactory
import history.DownloadHistory
import history.WatchHistory
import app.player.ui.DisplayUtils
import app.player.ui.SwipeGestureListener
import app.player.ui.SystemBarsHelper
import app.player.ui.StoragePermissionKt.requestAllFilesAccess

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File

import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import kotlin.properties.Delegates

class PlayerActivity : SwipeBackActivity() {

    /**
     * Supplies the selected play info, the recommendation list and toast messages as LiveData, and
     * moves playback to the next episode.
     */
    private val viewModel: PlayerViewModel by viewModel()

    private lateinit var binding: PlayerBinding

    // 播放器
    private var player: ExoPlayer? = null
    /**
     * Controller child views such as the speed label, back icon and fullscreen button are looked
     * up inside this view by id.
     */
    private var playerView: StyledPlayerView? = null

    /**
     * Stays empty until the first play info that carries a name; watch records, downloads and
     * casting read it from here.
     */
    private var videoName: String = ""
    private var videoCover: String? = null

    /**
     * One lazily built SpeedFragment is reused, so showSideFragment can toggle that same instance
     * by checking isAdded.
     */
    private val speedChooseFragment by lazy {
        val speedChooseFragment = SpeedFragment.newInstance()
        //设置播放速度回调
        speedChooseFragment.setSpeedChangeListener(object :
            SpeedFragment.OnSpeedChangeListener {
            override fun onSpeedChanged(speed: Float) {
                applySpeed(speed)
            }
        })
        return@lazy speedChooseFragment
    }

    /**
     * Applies the speed to the player and relabels the speed button, for example 1.5f shows "1.5倍"
     * and 1.0f shows "正常".
     */
    private fun applySpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
        playerView?.findViewById<TextView>(R.id.tv_speed_choose)?.text =
            if (speed == 1.0f) "正常" else "${speed}倍"
    }

    // 视频列表适配器
    private val recommendAdapter = RecommendAdapter()

    /**
     * Fed from the play info's m3U8 list; tapping an item selects that episode through the view
     * model.
     */
    private val seriesAdapter = SeriesAdapter()

    /**
     * Reading this before loadIntentExtras has set it throws IllegalStateException; a missing
     * extra stores -1.
     */
    private var videoId: Int by Delegates.notNull()

    /**
     * Read by playUrl: 0 prepares the item paused at the start, while any other value seeks to
     * that many milliseconds and starts playing. Code that switches episodes sets 1 so the new one
     * starts at once, almost from the beginning.
     */
    private var resumePosition: Long = 0L

    // 存储权限请求的启动器
    private lateinit var intentLauncher: ActivityResultLauncher<Intent>
    /**
     * Two back presses within 1500 ms of each other in landscape close the page.
     */
    private var lastBackPressTime = 0L   // 上一次按键的时间
    /**
     * -1 means no point was chosen, so the timer falls back to four minutes before the end. 0
     * means the user cancelled the reminder, and the timer is then no longer scheduled. A positive
     * value is a position chosen by the user, at which the next-episode panel appears.
     */
    private var runOutTime: Long = -1L

    override fun swipeBackEnabled(): Boolean = false

    /**
     * The views must exist before initPlayer attaches the player to playerView, and the observers
     * are registered before loadVideoData triggers the first emission. registerForActivityResult
     * has to run before the activity starts, which calling it here satisfies.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews(binding)
        initPlayer()
        observeViewModel()
        loadIntentExtras()
        restoreWatchRecord()
        loadVideoData()
        registerPermissionLauncher()
    }

    /**
     * Stops playback and, only when the view model has a checked episode, saves its position,
     * collect state and runOutTime together with the intent's country, type and date extras.
     */
    override fun onPause() {
        super.onPause()
        player?.stop()
        //获取当前的播放链接
        val currentPlayInfo = viewModel.getCheckedMovieList()
        currentPlayInfo?.apply {
            val videoWatchRecord = VideoWatchRecord(
                id = id,
                playName = playName,   // 剧集名
                playUrl = playUrl,
                videoName = this@PlayerActivity.videoName, // 视频名称
                videoId = videoId,     //视频id
                coverUrl = this@PlayerActivity.videoCover, // 封面地址
                area = intent.getStringExtra("videoCountry"),
                videoType = intent.getStringExtra("videoType"),
                dateType = intent.getStringExtra("dataType"),
                isCollected = binding.ivCollect.isSelected,
                currentPosition = player?.currentPosition ?: 0L,
                runOutTime = runOutTime
            )
            WatchHistory.INSTANCE.addRecord(videoWatchRecord)
        }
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

    /**
     * Releases the player after removing its listener; the player is not set back to null here.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.apply {
            if (isPlaying || isLoading) {
                player?.stop()
            }
            player?.removeListener(playerListener)
            player?.release()
        }
    }

    /**
     * Posts a player message that fires on the main looper when playback reaches the run-out
     * point. For example, a 45 minute episode (2,700,000 ms) without a saved point fires at
     * 2,460,000 ms. An episode of four minutes or less, or one whose duration is not yet known,
     * gets no message.
     */
    private fun scheduleRunOutTimer() {
        player?.let { p ->
            val runOutPoint = if (runOutTime > 0L) {
                runOutTime
            } else {
                if (p.duration > 4 * 60 * 1000L) p.duration - 4 * 60 * 1000 else 0L
            }
            if (runOutPoint > 0L) {
                // When the message fires, a positive runOutTime opens the next-episode panel
                // directly; otherwise the reminder panel asks the user first.
                p.createMessage { _, _ ->
                    if (runOutTime > 0L) {
                        showDetailPanel()
                    } else {
                        showSpeedPanel()
                    }
                }
                    .setLooper(Looper.getMainLooper())
                    .setPosition(runOutPoint).send()
            }
        }
    }

    /**
     * Binds the adapters and sets up every click handler on the page and on the player's
     * controller.
     */
    private fun setupViews(viewBinding: PlayerBinding) {
        playerView = viewBinding.pvPlayer
        playerView?.setFullscreenButtonClickListener { isFullscreen ->
            setFullscreen(isFullscreen)
        }
        viewBinding.tvOpenInNet.setOnClickListener {
            showSourceList()
        }
        viewBinding.rvRecommend.adapter = recommendAdapter
        seriesAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<M3U8> {
            override fun onClick(
                adapter: BaseQuickAdapter<M3U8, *>,
                view: View,
                position: Int
            ) {
                val item = adapter.getItem(position)
                item?.apply {
                    // Setting 1 makes playUrl start the newly selected episode at once instead of
                    // leaving it paused.
                    resumePosition = 1L
                    viewModel.setMoviePlayInfo(item)
                }
            }
        })
        viewBinding.rvSeries.adapter = seriesAdapter
        viewBinding.ivDownload.setOnClickListener {
            // Asks for all-files access first, through intentLauncher. Then any runtime permission
            // still denied is requested with code 101, whose answer arrives in
            // onRequestPermissionsResult; otherwise the download list opens directly.
            requestAllFilesAccess(this, intentLauncher) {
                val deniedPermission = DownloadActivity.permissions.firstOrNull { permission ->
                    ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                }
                if (deniedPermission != null) {
                    ActivityCompat.requestPermissions(
                        this,
                        DownloadActivity.permissions.toTypedArray(),
                        101
                    )
                } else {
                    showEpisodeList()
                }
            }
        }
        playerView?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            // The back icon goes through onKeyDown, so it behaves exactly like the hardware back
            // key.
            onKeyDown(KeyEvent.KEYCODE_BACK, null)
        }

        playerView?.findViewById<ImageView>(R.id.iv_projection_screen)
            ?.setOnClickListener {
                // Casting is only possible once an episode is checked; its URL and names are
                // passed on to ProjectionScreenActivity.
                viewModel.getCheckedMovieList()?.let {
                    val intent = Intent(this, ProjectionScreenActivity::class.java)
                    intent.putExtra("videoUrl", it.playUrl)
                    intent.putExtra("videoTitle", videoName)
                    intent.putExtra("playName", it.playName)
                    startActivity(intent)
                }
            }
        // Switches the episode list between a horizontal strip and a five-column grid; the icon is
        // selected while the grid is shown.
        viewBinding.ivDevelop.setOnClickListener {
            val layoutManager = viewBinding.rvSeries.layoutManager
            if (layoutManager is GridLayoutManager) {
                it.isSelected = false
                viewBinding.rvSeries.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            } else {
                it.isSelected = true
                viewBinding.rvSeries.layoutManager =
                    GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false)
            }
        }

        playerView?.findViewById<TextView>(R.id.tv_speed_choose)
            ?.setOnClickListener {
                showSideFragment()
            }
        viewBinding.ivCollect.setOnClickListener {
            // Only the button's selected state changes here; onPause persists it as isCollected in
            // the watch record.
            it.isSelected = !it.isSelected
            val tips = if (it.isSelected) "已收藏" else "已取消收藏"
            showToast(tips)
        }
        recommendAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener<MovieInfo> {
            override fun onClick(
                adapter: BaseQuickAdapter<MovieInfo, *>,
                view: View,
                position: Int
            ) {
                adapter.getItem(position)?.apply {
                    launch(
                        this@PlayerActivity,
                        id,
                        this.videoName,
                        coverUrl,
                        area,
                        videoType = videoType,
                        dataType = dateType
                    )
                }
            }
        })
        playerView?.findViewById<Button>(R.id.exo_rew_with_amount)?.visibility =
            View.GONE
        playerView?.findViewById<Button>(R.id.exo_ffwd_with_amount)?.visibility =
            View.GONE
        viewBinding.tvSeriesTitle.setOnClickListener {
            // 连续点击五次后刷新播放权限
            if (it.getTag() == null) {
                it.tag = 1
            } else {
                // The tag counts taps on the title, so the refresh runs only on exactly the fifth
                // tap and later taps do nothing more.
                it.tag = (it.tag as Int) + 1
            }
            if (it.tag == 5) {
                viewModel.refreshCanPlay(videoId)
            }
        }

        // Tapping the run-out icon opens the reminder panel at any time, regardless of the timer.
        playerView?.findViewById<ImageView>(R.id.iv_run_out)?.setOnClickListener {
            showSpeedPanel()
        }

    }

    /**
     * Seek steps come from the settings in seconds, so a setting of 10 gives 10,000 ms for rewind
     * and fast-forward. The swipe listener gets the new player, the window and the audio service
     * to adjust brightness, volume and seeking.
     */
    private fun initPlayer() {
        player = ExoPlayer.Builder(this)
            .setSeekBackIncrementMs(AppSettings.seekSeconds() * 1000L)
            .setSeekForwardIncrementMs(AppSettings.seekSeconds() * 1000L)
            .build()
        playerView?.player = player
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
        player?.addListener(playerListener)
        // Removing the analytics listener before adding it keeps it registered only once on this
        // player.
        player?.removeAnalyticsListener(analyticsListener)
        player?.addAnalyticsListener(analyticsListener)
    }


    /**
     * Resets resumePosition and the collect state for every new video, so that restoreWatchRecord
     * only has to override them when a record exists.
     */
    private fun loadIntentExtras() {
        val videoId = intent.getIntExtra("videoId", -1)
        this.videoId = videoId
        videoCover = intent.getStringExtra("videoCover")
        binding.tvMovieCountry.setText(intent.getStringExtra("videoCountry"))
        resumePosition = 0L
        binding.ivCollect.isSelected = false
    }

    /**
     * Only positive ids are looked up, so the -1 of a missing extra skips the history. A found
     * record preselects its episode and restores the collect state, runOutTime and position.
     */
    private fun restoreWatchRecord() {
        val id = intent.getIntExtra("videoId", -1)
        // Only positive ids are looked up. When no record exists, resumePosition stays 0 and the
        // collect state stays unselected, as loadIntentExtras left them for each new video.
        if (id > 0) {
            WatchHistory.INSTANCE.findByVideoId(id)?.let { record ->
                viewModel.currentMoviePlayId(record.id)
                binding.ivCollect.isSelected = record.isCollected
                runOutTime = record.runOutTime
                resumePosition =
                    record.currentPosition
            }
        }
    }

    /**
     * Asks the view model to load the selected video and the data for its type and date type; the
     * results arrive through the observers.
     */
    private fun loadVideoData() {
        viewModel.selectMovie(videoId)
        val video = intent.getStringExtra("videoType")
        val dataType = intent.getStringExtra("dataType")
        viewModel.dataInfo(videoType = video, dataType = dataType)
    }

    /**
     * Rotating the screen is enough: onConfigurationChanged then resizes the player for the new
     * orientation.
     */
    private fun setFullscreen(isFull: Boolean) {
        requestedOrientation =
            if (!isFull) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * In portrait the height is 0, which ConstraintLayout treats as match-constraint, so the
     * layout's constraints size the player and the system bars return. Landscape makes the player
     * fill the screen and hides the bars.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val layoutParams = playerView?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = DisplayUtils.dpToPx(0, this)
            playerView?.layoutParams = layoutParams
            playerView?.showController()
            SystemBarsHelper.setSystemBarsVisible(window, true)
        } else {
            val layoutParams = playerView?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            playerView?.layoutParams = layoutParams
            SystemBarsHelper.setSystemBarsVisible(window, false)
        }
    }

    /**
     * Portrait, or a second press within 1500 ms, closes the page. Otherwise the press time is
     * stored, a hint is shown and the fullscreen button is clicked to leave landscape. For
     * example, presses at t and t+1200 ms close the page, while a second press at t+2000 ms only
     * counts as another first press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT || System.currentTimeMillis() - lastBackPressTime <= 1500) {
                finish()
                return true
            }
            lastBackPressTime = System.currentTimeMillis()
            showToast("再次操作将关闭播放页面")
            val imageButton =
                playerView?.findViewById<ImageButton>(R.id.exo_fullscreen)
            imageButton?.let {
                imageButton.performClick()
                return true
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the intent matters because every later getStringExtra call, including the ones
        // in onPause, reads this new video's extras.
        setIntent(intent)
        loadIntentExtras()
        restoreWatchRecord()
        loadVideoData()
    }

    /**
     * Shows one toast for each denied permission, named by its system label. If all were granted,
     * the download list opens; otherwise the app's system settings page opens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val pm = packageManager
        // An interrupted request hands on no results, and grants nothing.
        var allGranted = grantResults.isNotEmpty()
        var permissionInfo: PackageItemInfo? = null
        for (i in permissions.indices) {
            try {
                permissionInfo = pm.getPermissionInfo(permissions[i], 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val label = permissionInfo!!.loadLabel(pm)
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许【$label】权限", Toast.LENGTH_SHORT).show()
                allGranted = false
            }
        }
        if (allGranted) {
            showEpisodeList()
        } else {
            // 有权限被拒绝时跳转到应用设置页
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", packageName, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * Shows the buffering animation only while the player is buffering, and moves to the next
     * episode when playback ends, with resumePosition set so that it starts playing at once.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // 2: 缓冲中
            if (playbackState == 2) {
                binding.lavBuffering.visibility = View.VISIBLE
                if (!binding.lavBuffering.isAnimating) {
                    binding.lavBuffering.playAnimation()
                }
            } else {
                binding.lavBuffering.pauseAnimation()
                binding.lavBuffering.visibility = View.GONE
            }
            // 4: 播放结束
            if (playbackState == 4) {
                resumePosition = 1L
                viewModel.currentToNextVideo()
            }
        }
    }

    /**
     * When the timeline changes with state 1 and the reminder was not cancelled (runOutTime 0),
     * the run-out message is posted again for the current item.
     */
    private val analyticsListener = object : AnalyticsListener {
        override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            super.onTimelineChanged(eventTime, state)
            if (state == 1 && runOutTime != 0L) {
                scheduleRunOutTimer()
            }
        }

    }

    /**
     * 显示剧集列表的 Fragment
     */
    private fun showEpisodeList() {
        // Lists the current path info's m3U8 entries for download; an absent or empty list only
        // shows a toast.
        val moviePathInfo = viewModel.moviePlayInfo().value?.pathInfo
        if (moviePathInfo == null || moviePathInfo.m3U8.isNullOrEmpty()) {
            showToast("暂无资源")
            return
        }
        val episodeFragment = SeriesDownloadFragment.COMPANION.newInstance(ArrayList(moviePathInfo.m3U8))
        episodeFragment.setListener(object :
            SeriesDownloadFragment.OnItemCheckedListener {
            override fun onItemChecked(m3U8: M3U8) {
                startDownload(m3U8)
            }
        })
        showFragment(episodeFragment)
    }

    /**
     * Each download is stored as filesDir/<episode id>.m3u8, for example id 12 gives
     * .../files/12.m3u8. The history record is added first, with task id -1 and no entity, and
     * then the Aria HLS task is created with the shared VOD options.
     */
    private fun startDownload(item: M3U8) {
        val filePath = cachePath + item.id + ".m3u8"
        DownloadHistory.INSTANCE.addRecord(
            VideoDownloadModel(
                videoId = videoId,
                id = item.id,
                coverUrl = videoCover,
                videoName = videoName,
                playName = item.playName,
                urlDownload = item.playUrl,
                downloadPath = filePath,
                mTaskId = -1L,
                downloadEntity = null
            )
        )
        Aria.download(ApplicationProvider.CONTEXT)
            .load(item.playUrl)
            .setFilePath(filePath)
            .m3u8VodOption(VodOptionFactory.INSTANCE.createVodOption())
            .create()
    }

    /**
     * Lists the path info's html sources in DownloadSeriesFragment, with the same toast when there
     * are none.
     */
    private fun showSourceList() {
        val moviePathInfo = viewModel.moviePlayInfo().value?.pathInfo
        if (moviePathInfo == null || moviePathInfo.html.isNullOrEmpty()) {
            showToast("暂无资源")
            return
        }
        val episodeFragment = DownloadSeriesFragment.create(ArrayList(moviePathInfo.html))
        showFragment(episodeFragment)
    }

    /**
     * Adds the fragment over fl_content without a back stack entry, so each call adds another
     * fragment.
     */
    fun showFragment(fragment: Fragment) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.setCustomAnimations(R.anim.anim_download_in, R.anim.anim_download_out)
        ft.add(R.id.fl_content, fragment)
        ft.commit()
    }

    /**
     * Replaces the current item and seeks to resumePosition before preparing. A value of 0 leaves
     * it paused at the start, and a value such as 1 or a restored 120,000 ms plays from that
     * point.
     */
    private fun playUrl(url: String) {
        player?.let {
            val mediaItem = MediaItem.fromUri(url)
            it.setMediaItem(mediaItem)
            it.setPlayWhenReady(resumePosition != 0L)
            it.seekTo(resumePosition)
            it.prepare()
        }
    }

    /**
     * When show is false the current list is only redrawn, for example to update which item is
     * checked; otherwise the path info's m3U8 list replaces it.
     */
    private fun updateSeriesList(it: MoviePathInfo, show: Boolean) {
        //剧集列表
        if (show) {
            seriesAdapter.submitList(it.m3U8)
        } else {
            seriesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Only on Android 11 (R) and later is the result of the all-files settings screen checked; on
     * older versions it is ignored.
     */
    private fun registerPermissionLauncher() {
        // 注册存储权限请求的回调
        intentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    showEpisodeList()
                } else {
                    // 权限被拒绝的逻辑
                    Toast.makeText(this, "存储权限获取失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The next-episode panel calls back when it finishes, and playback then advances and starts at
     * once.
     */
    private fun showDetailPanel() {
        val ft = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
        val playNextFragment = NextAutoPlayFragment.create()
        playNextFragment.setFinishedListener(object : NextAutoPlayFragment.OnFinishedListener {
            override fun onPlayFinished() {
                resumePosition = 1L
                viewModel.currentToNextVideo()
            }
        })
        ft.add(R.id.fl_player_right, playNextFragment).commit()
    }

    /**
     * Cancelling sets runOutTime to 0, which stops later scheduling. Choosing next play stores the
     * current position as the run-out point, so later episodes open the next-episode panel at that
     * position.
     */
    private fun showSpeedPanel() {
        val ft = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
        ft.add(R.id.fl_player_right, RunOutRemindFragment.create().apply {
            setOnConfirmListener(object : RunOutRemindFragment.OnConfirmListener {
                override fun onCancel() {
                    runOutTime = 0L
                }

                override fun onNextPlay() {
                    runOutTime = player?.currentPosition ?: 0L
                    showDetailPanel()
                }
            })
        }).commit()
    }

    /**
     * 显示右侧弹窗
     */
    private fun showSideFragment() {
        // Toggles the speed panel on each tap. commitNow applies the change at once, so the next
        // tap sees the correct isAdded state.
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out)
        if (speedChooseFragment.isAdded()) {
            ft.remove(speedChooseFragment)
        } else {
            ft.add(R.id.fl_player_right, speedChooseFragment)
        }
        ft.commitNow()
    }

    /**
     * Each play info emission refreshes the list and calls playUrl, so a new emission restarts
     * playback at the current resumePosition.
     */
    private fun observeViewModel() {
        viewModel.moviePlayInfo()
            .observe(this, Observer { playInfo -> //选择的 m3U8视频
                if (playInfo != null) {
                    updateSeriesList(playInfo.pathInfo, playInfo.showSeries)
                    playUrl(playInfo.playUrl)
                    if (playInfo.videoName != null) {
                        // 更新视频名称
                        videoName = playInfo.videoName
                        binding.tvMovieTitle.text = playInfo.videoName
                        playerView?.findViewById<TextView>(R.id.tv_video_name)
                            ?.text = playInfo.videoName
                    }
                }
            })
        // The recommendation header is shown only while the list has items; an empty list hides it
        // and leaves the adapter unchanged.
        viewModel.getRecommendedList()
            .observe(this, Observer {
                if (it.isNotEmpty()) {
                    binding.tvRecommend.visibility = View.VISIBLE
                    recommendAdapter.submitList(it)
                } else {
                    binding.tvRecommend.visibility = View.GONE
                }
            })
        viewModel.toastMessage().observe(this, Observer {
            showToast(it)
        })
    }

    /**
     * Reached from Java through the LAUNCHER field and from Kotlin as Launcher; start is a short
     * alias of launch.
     */
    companion object Launcher {
        @JvmField val LAUNCHER: Launcher = this

        /**
         * Resolved once, on first use, to the application's files directory with a trailing
         * separator; it needs ApplicationProvider.CONTEXT to be set by then.
         */
        private val cachePath: String by lazy {
            val context = ApplicationProvider.CONTEXT
            context!!.filesDir.path + File.separator
        }

        /**
         * The extra keys written here are the ones the activity reads back in loadIntentExtras,
         * restoreWatchRecord, loadVideoData and onPause.
         */
        fun launch(
            context: Context,
            videoId: Int,
            videoName: String,
            videoCover: String,
            videoCountry: String,
            videoType: String,
            dataType: String
        ) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("videoId", videoId)
            intent.putExtra("videoCountry", videoCountry)
            intent.putExtra("videoCover", videoCover)
            intent.putExtra("videoType", videoType)
            intent.putExtra("dataType", dataType)
            context.startActivity(intent)
        }

        fun start(c: Context, id: Int, n: String, cv: String, a: String, t: String, d: String) = launch(c, id, n, cv, a, t, d)
    }
}
