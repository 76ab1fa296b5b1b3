/*
 * Builds a Paging flow of gallery ImageDoc pages, creating each DocumentsPagingSource from the
 * single DocImageService held here.
 */
package com.dradavia.wallet.liteui.verification.image.gallery

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

class DocumentImageRepository(private val documentRepo: DocImageService) {

    private fun getDefaultPageConfig(): PagingConfig {
        // initialLoadSize is set to pageSize, so the first load requests 50 items instead of
        // Paging's default of three pages.
        return PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = false, initialLoadSize = DEFAULT_PAGE_SIZE)
    }

    /**
     * The factory builds a fresh source whenever the pager needs one, such as after invalidation.
     * A null initialKey leaves the start key to that source.
     */
    fun letDocImagesFlow(pagingConfig:PagingConfig=getDefaultPageConfig()): Flow<PagingData<ImageDoc>> {
        return Pager(
            config = pagingConfig,
            pagingSourceFactory = {
                DocumentsPagingSource(documentRepo)
            }, initialKey = null
        ).flow
    }

    companion object {
        private const val DEFAULT_PAGE_SIZE = 50
    }
}
