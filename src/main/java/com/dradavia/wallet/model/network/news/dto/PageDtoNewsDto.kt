/*
 * Page envelope returned by the latest-news endpoint.
 */
package com.dradavia.wallet.model.network.news.dto

import com.google.gson.annotations.SerializedName

/**
 * The content field holds the NewsDto items of one page. The remaining fields, such as number,
 * size, totalPages and hasNext, describe that page's place among all pages.
 */
data class PageDtoNewsDto(
    @SerializedName("total_pages")
    val totalPages:Int,
    @SerializedName("total_elements")
    val totalElements:Int,
    @SerializedName("number")
    val number:Int,
    @SerializedName("size")
    val size:Int,
    @SerializedName("first")
    val first:Boolean,
    @SerializedName("last")
    val last:Boolean,
    @SerializedName("has_next")
    val hasNext:Boolean,
    @SerializedName("has_previous")
    val hasPrevious:Boolean,
    @SerializedName("content")
    val content: List<NewsDto>
)
