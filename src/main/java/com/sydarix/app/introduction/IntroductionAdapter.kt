/*
 * Feeds ViewPager2 one page per Slide, setting a drawable and two strings on an item_introduction
 * view. The list is fixed at construction and never changes, so the adapter needs no data-change
 * notifications.
 */
package com.sydarix.app.introduction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R

/**
 * One page per introduction slide: image, title and description resources.
 */
class IntroductionAdapter(
    private val slides: List<Slide>
) : RecyclerView.Adapter<IntroductionAdapter.SlideViewHolder>() {

    /**
     * Plain Ints, so nothing at compile time checks that image names a drawable and the other two
     * name strings.
     */
    data class Slide(val image: Int, val title: Int, val description: Int)

    /**
     * Looks the three views up once per holder, so binding only sets their content.
     */
    class SlideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: AppCompatImageView = itemView.findViewById(R.id.img_introduction)
        val title: AppCompatTextView = itemView.findViewById(R.id.txt_introduction_title)
        val description: AppCompatTextView = itemView.findViewById(R.id.txt_introduction_description)
    }

    override fun getItemCount(): Int = slides.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder =
        SlideViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_introduction, parent, false)
        )

    /**
     * setText with a resource id resolves the string from the view's own resources at bind time.
     */
    override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
        val slide = slides[position]
        holder.image.setImageResource(slide.image)
        holder.title.setText(slide.title)
        holder.description.setText(slide.description)
    }
}
