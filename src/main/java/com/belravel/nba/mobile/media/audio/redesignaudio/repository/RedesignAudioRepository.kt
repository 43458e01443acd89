/*
 * Fetches one media item by id. The id is appended to the base URL and media-item path, the
 * response is parsed as `MediaData`, and the first element of its first inner collection is
 * returned, or null when there is none.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.repository

import android.app.Application
import com.afl.aflw.android.R
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.media.data.MediaData

class RedesignAudioRepository(private val application: Application) {
    suspend fun getAudioMediaItem(mediaItemId: String): MediaItem?{
        val url = application.getString(R.string.base_url) + application.getString(R.string.LOADING_PATH_MEDIA_ITEM)+ mediaItemId
        // A null response passes through the safe calls and becomes a null result.
        val response = CoroutineNetworkingManager.Builder(url)
            .setDefaultParamaters(true)
            .setGeoParamaters(true)
            .build().fetchDataFromUrl(MediaData::class.java)
        // firstOrNull returns null for an empty list, where get(0) would throw.
        return response?.firstOrNull()?.firstOrNull()
    }
}
