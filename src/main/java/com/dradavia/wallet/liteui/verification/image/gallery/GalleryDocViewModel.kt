/*
 * Supplies the UI with a paged stream of document images from a repository that is created only on
 * first use.
 */
package com.dradavia.wallet.liteui.verification.image.gallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GalleryDocViewModel : ViewModel() {

    private val repository by lazy { DocumentImageRepository(DocImageService()) }

    /**
     * cachedIn keeps loaded pages in viewModelScope, so collecting again after a configuration
     * change reuses them instead of reloading.
     */
    fun fetchDocImages(): Flow<PagingData<ImageDoc>> = repository.letDocImagesFlow().map { it.map { image -> image } }.cachedIn(viewModelScope)
}
