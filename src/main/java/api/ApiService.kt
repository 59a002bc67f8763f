/*
 * Declares one Retrofit GET on the relative path watchfaces, sending key as a query parameter and
 * returning the parsed list of models.
 */
package api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.models.SunlightAnimatedWatchFacesModel

/** The catalogue server: every watch face, as the tree mode / type / tier / face / files. */
interface ApiService {
    @GET("watchfaces")
    fun getWatchFaces(@Query("key") key: String): Call<List<SunlightAnimatedWatchFacesModel>>
}
