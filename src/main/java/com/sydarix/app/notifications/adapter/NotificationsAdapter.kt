/*
 * Binds a notification list to RecyclerView rows. setData swaps the whole list and redraws it, and
 * onBindViewHolder fills each row's three text views. A tap on a row hands that row's notification
 * to the listener.
 */
package com.sydarix.app.notifications.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.R
import com.sydarix.app.notifications.model.Notification
import com.sydarix.app.utils.DateUtils

/**
 * One row a notification: title (bold while unread), text and when it came.
 */
class NotificationsAdapter(private val actionListener: NotificationsActionListener) :
    RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>() {

    /**
     * Replaced wholesale by setData; it starts empty, so the list shows no rows before the first
     * update.
     */
    private var listData: List<Notification> = emptyList()

    fun setData(notifications: List<Notification>) {
        listData = notifications
        // Redraws every row, because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder =
        NotificationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        )

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = listData[position]
        holder.title.text = notification.notificationTitle
        // The typeface is set on every bind, not only for unread rows, because a recycled holder
        // keeps the style of whatever it showed before.
        holder.title.setTypeface(
            null,
            if (notification.notificationRead) Typeface.NORMAL else Typeface.BOLD
        )
        holder.description.text = notification.notificationDesc
        holder.received.text =
            DateUtils.getGeneralTimeFormattedDate(notification.notificationReceived)
        // The listener captures the notification at this position at bind time; rebinding the
        // holder replaces it with the new one.
        holder.itemView.setOnClickListener { actionListener.onNotificationClicked(notification) }
    }

    override fun getItemCount(): Int = listData.size

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: AppCompatTextView = itemView.findViewById(R.id.txt_notification_title)
        val description: AppCompatTextView = itemView.findViewById(R.id.txt_notification_desc)
        val received: AppCompatTextView = itemView.findViewById(R.id.txt_notification_received)
    }
}
