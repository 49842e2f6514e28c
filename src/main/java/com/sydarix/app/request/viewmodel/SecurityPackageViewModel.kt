package com.sydarix.app.request.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.request.network.RequestApiService
import com.sydarix.app.request.network.model.SecurityPackageReq
import com.sydarix.app.request.network.model.SecurityPackageResp
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SecurityPackageViewModel @Inject constructor(
    private val requestApiService: RequestApiService, application: Application
) : BaseViewModel(application) {
    companion object {
        val TAG = SecurityPackageViewModel::class.java.simpleName
    }

    /**
     * Assigned only in setTopViewModel; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    /**
     * Each private MutableLiveData here is written only by the fetch callback and exposed
     * read-only through its paired LiveData.
     */
    private val _address1Title = MutableLiveData<String>()
    val address1Title: LiveData<String> = _address1Title

    private val _address1PlaceHolder = MutableLiveData<String>()
    val address1PlaceHolder: LiveData<String> = _address1PlaceHolder

    private val _address2Title = MutableLiveData<String>()
    val address2Title: LiveData<String> = _address2Title

    private val _address2PlaceHolder = MutableLiveData<String>()
    val address2PlaceHolder: LiveData<String> = _address2PlaceHolder

    private val _landmarkTitle = MutableLiveData<String>()
    val landmarkTitle: LiveData<String> = _landmarkTitle

    private val _landmarkPlaceHolder = MutableLiveData<String>()
    val landmarkPlaceHolder: LiveData<String> = _landmarkPlaceHolder

    private val _startTimeTitle = MutableLiveData<String>()
    val startTimeTitle: LiveData<String> = _startTimeTitle

    private val _startTimePlaceHolder = MutableLiveData<String>()
    val startTimePlaceHolder: LiveData<String> = _startTimePlaceHolder

    private val _endTimeTitle = MutableLiveData<String>()
    val endTimeTitle: LiveData<String> = _endTimeTitle

    private val _endTimePlaceHolder = MutableLiveData<String>()
    val endTimePlaceHolder: LiveData<String> = _endTimePlaceHolder

    private val _notesTitle = MutableLiveData<String>()
    val notesTitle: LiveData<String> = _notesTitle

    private val _notesPlaceHolder = MutableLiveData<String>()
    val notesPlaceHolder: LiveData<String> = _notesPlaceHolder

    private val _buttonTitle = MutableLiveData<String>()
    val buttonTitle: LiveData<String> = _buttonTitle


    /**
     * True only when a submit answers 200 or 201; false for every other code and for network
     * failures.
     */
    private val _requestCompleted = MutableLiveData<Boolean>()
    val requestCompleted: LiveData<Boolean> = _requestCompleted

    /**
     * Returns at once; the outcome reaches observers later through requestCompleted.
     */
    fun requestSecurityPackage(type: String, request: SecurityPackageReq) {
        requestApiService.requestSecurityPackage(type, request)
            .enqueue(requestSecurityPackageCallBacks)
    }

    /**
     * Any other status, including other 2xx codes such as 204, is treated as a failed submit.
     */
    private val requestSecurityPackageCallBacks = object : Callback<Any> {
        // Called when no HTTP response was obtained, so observers still get false rather than no
        // update.
        override fun onFailure(call: Call<Any>, t: Throwable) {
            t.printStackTrace()
            _requestCompleted.postValue(false)
        }

        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if ( response.code() == 200 || response.code() == 201)
                _requestCompleted.postValue(true)
            else
                _requestCompleted.postValue(false)

        }
    }


    fun getSecurityPackage(type: String) {
        requestApiService.getSecurityPackage(type).enqueue(getSecurityPackageCallBacks)
    }

    /**
     * A fetch failure only prints the stack trace, so observers keep whatever values they already
     * had.
     */
    private val getSecurityPackageCallBacks = object : Callback<SecurityPackageResp> {
        override fun onFailure(call: Call<SecurityPackageResp>, t: Throwable) {
            t.printStackTrace()
        }

        override fun onResponse(
            call: Call<SecurityPackageResp>,
            response: Response<SecurityPackageResp>
        ) {
            // Any other status code is ignored without posting anything.
            if ( response.code() == 200 || response.code() == 201) {
                val resp = response.body()
                val copyright = resp?.copyright
                val data = response.body()?.data
                // The data is forwarded before any labels are posted, and this step requires
                // setTopViewModel to have been called first.
                if(data != null){
                    newBottomBarViewModel.publishSPData(data)
                }
                if (copyright != null) {
                    _address1Title.postValue(copyright.address_1_title)
                    _address1PlaceHolder.postValue(copyright.address_1_placeholder)
                    _address2Title.postValue(copyright.address_2_title)
                    _address2PlaceHolder.postValue(copyright.address_2_placeholder)
                    _landmarkTitle.postValue(copyright.landmark_title)
                    _landmarkPlaceHolder.postValue(copyright.landmark_placeholder)
                    _startTimeTitle.postValue(copyright.start_time_title)
                    _startTimePlaceHolder.postValue(copyright.start_time_placeholder)
                    _endTimeTitle.postValue(copyright.end_time_title)
                    _endTimePlaceHolder.postValue(copyright.end_time_placeholder)
                    _notesTitle.postValue(copyright.notes_title)
                    _notesPlaceHolder.postValue(copyright.notes_placeholder)
                    _buttonTitle.postValue(copyright.button_title)
                }

            }
        }
    }

    /**
     * Call this before getSecurityPackage, since its response may need this view model.
     */
    fun setTopViewModel(_newBottomBarViewModel: NewBottomBarViewModel){
        newBottomBarViewModel = _newBottomBarViewModel
    }
}
