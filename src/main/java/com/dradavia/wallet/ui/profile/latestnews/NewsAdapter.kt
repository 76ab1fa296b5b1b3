/*
 * Shows news items in a RecyclerView, with ListAdapter diffing each submitted list on a background
 * thread through DiffCallback. Rows are matched by reference and redrawn when the DTOs are not
 * equal. Each row formats publishedAt twice, once as a date and once as a time, shows a badge
 * while the item is unread, and hands the whole DTO to onClick when tapped.
 */
package com.dradavia.wallet.ui.profile.latestnews

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dradavia.wallet.databinding.ItemLatestNewsBinding
import com.dradavia.wallet.model.helper.getTimeTransaction
import com.dradavia.wallet.model.helper.getTimeWithMiddlePattern
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.network.news.dto.NewsDto

class NewsAdapter(
    private val onClick: (NewsDto) -> Unit
) : ListAdapter<NewsDto, NewsAdapter.NewsViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NewsViewHolder(
        ItemLatestNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        holder.bind(getItem(position), onClick)
    }

    class NewsViewHolder(private val binding: ItemLatestNewsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(news: NewsDto, onClick: (NewsDto) -> Unit) = with(binding) {
            tvTitle.text = news.title
            tvPreview.text = news.description
            tvDate.text = getTimeWithMiddlePattern(news.publishedAt)
            tvTime.text = getTimeTransaction(news.publishedAt)
            ivNewBadge.visible(news.unread)
            // Set again on every bind, so a recycled row reports the item it currently shows.
            root.setOnClickListener { onClick(news) }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<NewsDto>() {
        /**
         * reference is the identity key: two DTOs with the same reference are treated as one item
         * even if other fields differ.
         */
        override fun areItemsTheSame(oldItem: NewsDto, newItem: NewsDto) = oldItem.reference == newItem.reference

        override fun areContentsTheSame(oldItem: NewsDto, newItem: NewsDto) = oldItem == newItem
    }
}
