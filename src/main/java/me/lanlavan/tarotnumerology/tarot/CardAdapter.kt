/*
 * Shows a list of drawables as card images in a RecyclerView adapter and reports taps by adapter
 * position. Each holder inflates cover_flow_card as its root ImageView, binds the drawable at its
 * position, and forwards clicks to the one ItemClickListener passed in.
 */
package me.lanlavan.tarotnumerology.tarot

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import me.lanlavan.tarotnumerology.R

class CardAdapter(
    private val items: List<Drawable>,
    private val viewPager: ViewPager2,
    private val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    interface ItemClickListener {
        fun onItemClicked(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // The cast needs the layout's root view to be an ImageView, or it throws a
        // ClassCastException.
        val imageView =
            LayoutInflater.from(parent.context).inflate(R.layout.cover_flow_card, parent, false) as ImageView
        return CardViewHolder(
            imageView,
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.imageView.setImageDrawable(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class CardViewHolder(
        val imageView: ImageView,
        private val itemClickListener: ItemClickListener
    ) : RecyclerView.ViewHolder(imageView) {
        init {
            imageView.setOnClickListener {
                // The position is read when the tap happens, so later moves are followed, but it
                // can be NO_POSITION (-1) while the holder is not bound.
                itemClickListener.onItemClicked(bindingAdapterPosition)
            }
        }
    }
}
