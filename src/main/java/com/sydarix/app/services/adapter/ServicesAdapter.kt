/*
 * Shows a list of services in a RecyclerView, styling each row's title and subtitle from style
 * data carried in the response and picking its icon from a bundled image or a remote URL. Callers
 * pass a list to setData, which replaces the whole list and redraws every row; until then the
 * adapter reports zero items. Each bind reads one ServicesResp.Service, pushes its text, color,
 * font and size into the row's views, then either sets a local drawable or starts a Coil load into
 * the image view.
 */
package com.sydarix.app.services.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.LoadRequestBuilder
import com.sydarix.app.R
import com.sydarix.app.services.models.ServicesResp
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.UiUtils

class ServicesAdapter : RecyclerView.Adapter<ServicesAdapter.ServicesViewHolder>() {
    private val TAG = ServicesAdapter::class.java.simpleName

    inner class ServicesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle: AppCompatTextView = itemView.findViewById(R.id.txt_title)
        val txtSubTitle: AppCompatTextView = itemView.findViewById(R.id.txt_sub_title)
        val imgService: AppCompatImageView = itemView.findViewById(R.id.img_services)
    }



    /**
     * Stays uninitialized until setData runs, so getItemCount checks it and the adapter can be
     * attached before data arrives.
     */
    lateinit var listData: List<ServicesResp.Service>


    fun setData(services: List<ServicesResp.Service>) {
        listData = services
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (::listData.isInitialized) {
            return listData.size
        }
        return 0;
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ServicesViewHolder {
        return ServicesViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_services, parent, false)
        )
    }

    override fun onBindViewHolder(
        holder: ServicesViewHolder,
        position: Int,
    ) {
        val service = listData[position]
        val context = holder.itemView.context

        holder.txtTitle.text = service.title.text
        // The color is stored without a leading hash, so one is prepended: "FF0000" becomes
        // "#FF0000". Color.parseColor throws on a string it cannot parse.
        holder.txtTitle.setTextColor(Color.parseColor("#${service.title.style.color}"))
        holder.txtTitle.typeface = AppUtils.getFontFace(service.title.style.font_weight)
        // font_size is an Int read as scaled pixels, so 14 gives 14sp.
        holder.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, service.title.style.font_size.toFloat())

        holder.txtSubTitle.text = service.subtitle.text
        holder.txtSubTitle.setTextColor(Color.parseColor("#${service.subtitle.style.color}"))
        holder.txtSubTitle.typeface = AppUtils.getFontFace(service.subtitle.style.font_weight)
        holder.txtSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, service.subtitle.style.font_size.toFloat())

        // An empty url selects the bundled image; any non-empty url is fetched remotely.
        if (service.icon.url.isEmpty()) {
            // No remote icon: use a bundled image looked up by name
            val image: Drawable? = AppUtils.getImage(service.icon.name)
            Logger.e(TAG, service.icon.name)
            if (image != null) {
                holder.imgService.setImageDrawable(image)
            } else {
                // Used when no bundled image matches the name; the same drawable is the error
                // image for remote loads.
                holder.imgService.setImageResource(R.drawable.ic_img_56_logo_1)
            }
        }
        else {
            // With the image view as target, the spinner shows first, then the fetched image, or
            // the fallback logo if the load fails.
            val loader = Coil.loader()
            val builder = LoadRequestBuilder(holder.imgService.context, loader.defaults).data(service.icon.url)
            builder.target(holder.imgService)
            builder.placeholder(UiUtils.getCircularProgressDrawable(context, true))
            builder.error(R.drawable.ic_img_56_logo_1)
            loader.load(builder.build())
        }
    }
}
