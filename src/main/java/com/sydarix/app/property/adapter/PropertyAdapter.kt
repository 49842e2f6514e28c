/*
 * Shows a list of Property items in a RecyclerView, each row with the item's name and an icon
 * loaded by Coil, with SVG support and a spinning placeholder while the icon loads. setData swaps
 * in a new list and redraws every row. getItemCount guards the lateinit list, so the adapter can
 * be attached before any data arrives. Taps on a row pass through the view holder to the listener
 * given in the constructor, along with the Property at the holder's current position.
 */
package com.sydarix.app.property.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import coil.ImageLoader
import coil.api.load
import coil.decode.SvgDecoder

import com.sydarix.app.R
import com.sydarix.app.area.network.models.Property
import com.sydarix.app.common.GlideRequests
import com.google.firebase.storage.FirebaseStorage

class PropertyAdapter constructor(
    private val glideApp: GlideRequests,
    private val firebaseStorage: FirebaseStorage,
    private val onPropertyActionListener: PropertyActionListener
) : RecyclerView.Adapter<PropertyAdapter.PropertyViewHolder>() {


    private val TAG: String = PropertyAdapter::class.java.simpleName

    /**
     * Set only through setData, and reading it before then throws. onClick and onBindViewHolder
     * can only run once getItemCount reports rows, which happens only after setData.
     */
    lateinit var listData: List<Property>

    /**
     * setting the data to te adapter list
     */
    fun setData(propertyList: List<Property>) {
        this.listData = propertyList

        //Notify that the data set has changed
        notifyDataSetChanged()

    }

    /**
     * Return the size of the list, if not initialised , return 0
     */
    override fun getItemCount(): Int {
        return if (::listData.isInitialized) listData.size else 0
    }

    /**
     * Initialise the views and the Custom Click Handler
     */
    inner class PropertyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val propertyName: AppCompatTextView
        val propertyIcon: AppCompatImageView

        init {
            propertyName = itemView.findViewById(R.id.txt_property_name)
            propertyIcon = itemView.findViewById(R.id.img_property_icon)
            // The holder itself handles taps on the whole row.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A click acts only when the clicked view's id is rl_property, so the inflated row's
            // root must carry that id.
            when (v?.id) {
                R.id.rl_property -> {
                    val position = adapterPosition
                    // adapterPosition is NO_POSITION while the row is being removed or the data is
                    // being refreshed, so the tap is dropped instead of indexing the list with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        onPropertyActionListener.onPropertyClicked(listData[position])
                    }
                }
            }
        }
    }

    /**
     * Responsible for inflating the view and
     * returning the property view holder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PropertyViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_property_item, parent, false)
        return PropertyViewHolder(view)
    }

    /**
     * Bind the views to the data class on the basis of their position
     */
    override fun onBindViewHolder(propertyViewHolder: PropertyViewHolder, position: Int) {
        val context = propertyViewHolder.itemView.context
        // A new spinner is made for each bind, with a 5 px stroke and a 20 px radius, and it stays
        // in the icon view until the image arrives.
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 20f
        circularProgressDrawable.start()

        val data =  listData[position]

        propertyViewHolder.propertyName.text = data.name

        // Registering SvgDecoder lets icons that point at SVG files decode, while other formats
        // use Coil's default decoders.
        val imageLoader = ImageLoader(context) {
            componentRegistry {
                add(SvgDecoder(context))
            }
        }

        // Calling load again on a recycled view replaces its earlier request, so a reused row does
        // not end up with another item's icon.
        propertyViewHolder.propertyIcon.load(data.icon, imageLoader = imageLoader) {
            placeholder(circularProgressDrawable)
        }
    }
}
