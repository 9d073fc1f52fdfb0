package launcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.player.bk_base.data.LauncherResult
import com.player.bk_base.util.IPUtil
import com.player.boke.repository.MovieRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import m9.CacheStore

/**
 * Launch work: stores the device's public address (sent as mobileIP) and asks the version-check
 * service. Any failure, exceptions included, posts a failed result.
 */
class LauncherViewModel(private val movieRepository: MovieRepository) : ViewModel() {
    private val launcherResult = MutableLiveData<LauncherResult>()

    fun getLauncherResult(): LiveData<LauncherResult> = launcherResult

    fun fetchVersion() {
        viewModelScope.launch {
            launcherResult.value = try {
                CacheStore.ipAddress = withContext(Dispatchers.IO) {
                    IPUtil.INSTANCE.netIp()
                }
                LauncherResult(true, movieRepository.updateCheckPyger())
            } catch (e: Exception) {
                LauncherResult(false)
            }
        }
    }
}
