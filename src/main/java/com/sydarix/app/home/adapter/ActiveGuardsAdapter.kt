/*
 * Shows a list of guards in a RecyclerView. Each row has a name, a phone number, a thumbnail and a
 * call icon. setData swaps in a whole new list and redraws every row. Binding fills the text
 * fields and then starts a Coil request that shows a circular progress placeholder, falls back to
 * a default resident image on error, and rounds the corners. Tapping the call icon hands the guard
 * at that row's position to the listener given in the constructor.
 */
package com.sydarix.app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.LoadRequestBuilder
import coil.transform.RoundedCornersTransformation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.home.network.models.ActiveGuardsResponse
import com.sydarix.app.utils.UiUtils

class ActiveGuardsAdapter(private val onActiveGuardsActionListener: ActiveGuardsActionListener
) :
    RecyclerView.Adapter<ActiveGuardsAdapter.RegisteredFaceListViewHolder>() {

    /**
     * Unset until the first setData call. getItemCount checks whether it is initialized, so the
     * list shows zero rows instead of throwing.
     */
    lateinit var listData: List<ActiveGuardsResponse.ActiveGuard>
    private val TAG = ActiveGuardsAdapter::class.java.simpleName

    /**
     * Stores the caller's list reference. Later changes the caller makes to it are not announced,
     * so pass a new list through setData to refresh.
     */
    fun setData(activeGuards: List<ActiveGuardsResponse.ActiveGuard>) {
        this.listData = activeGuards
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (this::listData.isInitialized) listData.size else 0

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RegisteredFaceListViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_call_guards,
                    parent,
                    false
                )
        return RegisteredFaceListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RegisteredFaceListViewHolder, position: Int) {
        // onBindViewHolder is only called for positions below getItemCount, so listData is
        // initialized here.
        val memberModel = listData[position]

        holder.guardName.text = memberModel.name
        holder.guardNumber.text = memberModel.phone.phone_number

        // If building or starting the request throws, the exception is printed and the row keeps
        // the text it already has. Failures while the image loads are handled by the error
        // drawable instead.
        try {
            val imageView = holder.guardImage
            val context = imageView.context
            val url = memberModel.image.thumbnail

            val imageLoader = Coil.loader()
            val request = LoadRequestBuilder(context, imageLoader.defaults)
                .data(url)
                .target(imageView)
                .placeholder(UiUtils.getCircularProgressDrawable(Application56.appContext, false))
                .error(R.drawable.ic_img_resident_default)
                .transformations(RoundedCornersTransformation(Application56.appContext.resources.getDimensionPixelOffset(R.dimen._5sdp).toFloat()))
                .build()
            imageLoader.load(request)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    inner class RegisteredFaceListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        val guardImage: AppCompatImageView = itemView.findViewById(R.id.img_guard)
        val guardName: AppCompatTextView = itemView.findViewById(com.sydarix.app.R.id.txt_guard_name)
        val guardNumber: AppCompatTextView = itemView.findViewById(R.id.txt_guard_number)
        val callGuard: AppCompatImageView = itemView.findViewById(R.id.img_call)

        /**
         * Only the call icon gets the listener; taps elsewhere on the row do nothing.
         */
        init {
            callGuard.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // NO_POSITION occurs while a row is being removed or the layout is pending. Returning
            // here avoids indexing listData with -1.
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) return
            when (view?.id) {

                R.id.img_call -> {
                    onActiveGuardsActionListener.onCallClicked(listData[absoluteAdapterPosition])
                }
            }
        }
    }
}
