package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the one message LiveData that the screens show as a toast.
 */
abstract class BaseViewModel : ViewModel() {
    val messageLiveData = MutableLiveData<String>()

    fun toastMessage(): LiveData<String> = messageLiveData

    fun errorMessage(): LiveData<String> = messageLiveData

    fun mutableErrorMessage(): MutableLiveData<String> = messageLiveData
}
