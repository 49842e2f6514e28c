package com.sydarix.app.area.network

import com.sydarix.app.area.network.models.AreaAvailabilityReq
import com.sydarix.app.area.network.models.AreaAvailabilityResp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AreaApiService {

    /**
     * Asks whether the point lies in a served locality; the answer carries the locality outline
     * and the properties offered there.
     */
    @POST("/ums/v1/area/availability")
    fun fetchAreaAvailability(@Body areaAvailabilityReq: AreaAvailabilityReq): Call<AreaAvailabilityResp>
}
