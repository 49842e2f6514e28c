package com.sydarix.app.visitors

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.utils.Logger
import com.sydarix.app.visitors.network.VisitorDetailApiService
import com.sydarix.app.visitors.network.models.VisitorHistory
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VisitorDetailViewModel @Inject constructor(
    application: Application,
    private val visitorDetailApiService: VisitorDetailApiService
) : BaseViewModel(application) {

    private val TAG = VisitorDetailViewModel::class.java.simpleName

    /**
     * True once the entry is deleted, false when deleting failed, null after it was handled.
     */
    private val _deleteVisitor: MutableLiveData<Boolean?> = MutableLiveData()
    val deleteVisitor: LiveData<Boolean?> = _deleteVisitor

    fun deleteVisitorEntry(visitorHistory: VisitorHistory) {
        visitorDetailApiService.deleteVisitorEntry(visitorHistory.id)
            .enqueue(object : Callback<Any> {
                override fun onFailure(call: Call<Any>, t: Throwable) {
                    t.printStackTrace()
                    Logger.e(TAG, "Failed to delete visitor entry.")
                    _deleteVisitor.postValue(false)
                }

                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    _deleteVisitor.postValue(response.isSuccessful)
                }
            })
    }

    fun clearDeleteVisitor() {
        _deleteVisitor.value = null
    }
}
