/*
 * One news item, read from JSON by Gson and stored by Room with reference as its primary key. The
 * link can be null, and the unread field has no JSON name mapping.
 */
package com.dradavia.wallet.model.network.news.dto

import androidx.annotation.Keep
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

@Keep
@Entity(primaryKeys = ["reference"])
data class NewsDto(

    @SerializedName("reference")
    val reference: String,

    @SerializedName("published_at")
    val publishedAt: String,

    @SerializedName("priority")
    val priority: Priority,

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("link")
    val link: String?,

    val unread :Boolean = true
)
