/*
 * Holds a private LiveData state inside an androidx ViewModel.
 */
package app.prompts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StateViewModel : ViewModel() {
    private val _state = MutableLiveData<Any>()
}
