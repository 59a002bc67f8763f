/*
 * A shared, nullable Retrofit slot; it stays null until assigned.
 */
package api

import retrofit2.Retrofit

/** Holds the catalogue's Retrofit instance, built once by the main screen and reused by later loads. */
object ApiClient {
    @JvmField
    var retrofit: Retrofit? = null
}
