/*
 * Builds the "my" tab's view, where one row opens SettingActivity and the commit button sends the
 * feedback text through the injected MovieRepository. The text is trimmed first, and empty text
 * shows a prompt and sends nothing. On success the box is cleared and a toast confirms it. On
 * failure the toast shows the error message followed by the code in brackets.
 */
package com.player.boke.home.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.player.bk_base.net.Result
import com.player.boke.R
import com.player.boke.play.SettingActivity
import com.player.boke.repository.MovieRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The "my" tab: the entry to the settings screen and a feedback box.
 */
class MyFragment : BaseFragment() {
    private val movieRepository: MovieRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_my, container, false)
        root.findViewById<View>(R.id.tv_setting).setOnClickListener {
            startActivity(Intent(context, SettingActivity::class.java))
        }
        val opinion = root.findViewById<EditText>(R.id.et_opinion)
        root.findViewById<View>(R.id.btn_commit).setOnClickListener {
            val text = opinion.text.toString().trim()
            if (text.isEmpty()) {
                showMessage("请输入反馈内容")
                return@setOnClickListener
            }
            // Runs in the fragment's lifecycleScope, so a pending request is cancelled when the
            // fragment is destroyed.
            lifecycleScope.launch {
                when (val result = movieRepository.commitOpinion(text)) {
                    is Result.Success -> {
                        opinion.setText("")
                        showMessage("提交成功")
                    }
                    is Result.Error -> showMessage(result.exception.message + "[${result.code}]")
                }
            }
        }
        return root
    }
}
