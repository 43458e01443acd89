package com.belravel.nba.mobile.media.audio.redesignaudio.repository

import android.app.Application
import com.afl.aflw.android.R
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.network.CoroutineNetworkingManager
import com.belravel.nba.mobile.media.data.MediaData

class RedesignAudioRepository(private val application: Application) {
    /**
     * Returns the first item of the first entry of the response, or null when the response or
     * either lookup is null.
     */
    suspend fun getAudioMediaItem(mediaItemId: String): MediaItem?{
        val url = application.getString(R.string.base_url) + application.getString(R.string.LOADING_PATH_MEDIA_ITEM)+ mediaItemId
        val response = CoroutineNetworkingManager.Builder(url)
            .setDefaultParamaters(true)
            .setGeoParamaters(true)
            .build().fetchDataFromUrl(MediaData::class.java)
        // Index 0 on an empty list throws, because get(0) is not null-safe about size.
        return response?.get(0)?.get(0)
    }
}
