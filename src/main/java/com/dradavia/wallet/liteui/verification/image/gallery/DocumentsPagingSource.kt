package com.dradavia.wallet.liteui.verification.image.gallery

import androidx.paging.PagingSource
import androidx.paging.PagingState

internal class DocumentsPagingSource(
    private val docImageService: DocImageService,
) : PagingSource<Int, ImageDoc>() {
    companion object {
        private const val DEFAULT_PAGE_INDEX = 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ImageDoc> {
        return try {
            // Start refresh at page 1 if undefined.
            val key = params.key ?: 1
            val response = docImageService.getDocImages(params.loadSize, key)

            // Since 1 is the lowest page number, return null to signify no more pages should
            // be loaded before it.
            val prevKey = (key - 1).takeIf { key != DEFAULT_PAGE_INDEX }

            // An empty page ends appending: if page 4 returns nothing, nextKey is null and page 5
            // is never requested.
            val nextKey = key.plus(1).takeIf { response.isNotEmpty() }

            LoadResult.Page(
                data = response,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            // Any failure becomes an error result the pager can show or retry, rather than a
            // thrown exception.
            LoadResult.Error(e)
        }
    }

    /**
     * Refresh resumes near the anchor: a page with prevKey 2 yields key 3. A null anchor falls
     * back to page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ImageDoc>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            // Key of the page closest to the anchor position, derived from its neighbours.
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
