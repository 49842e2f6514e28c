/*
 * Shows the notifications the view model supplies and marks one read when it is tapped. onAttach
 * injects the view model before init runs. init sets up the RecyclerView and the back button, then
 * observes the view model's notifications: each update replaces the adapter's data and shows the
 * empty-state text when the list is empty.
 */
package com.sydarix.app.notifications

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.notifications.adapter.NotificationsActionListener
import com.sydarix.app.notifications.adapter.NotificationsAdapter
import com.sydarix.app.notifications.model.Notification
import javax.inject.Inject

/**
 * Lists the notifications kept on the device, newest first. Opening one marks it read.
 */
class NotificationsFragment : BaseFragment(R.layout.fragment_notifications),
    NotificationsActionListener {

    @Inject
    lateinit var notificationsViewModel: NotificationsViewModel

    private lateinit var notificationsAdapter: NotificationsAdapter

    /**
     * Injection happens here so that notificationsViewModel is set before init reads it; reading
     * the field earlier throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as Application56).appComponent.notificationsComponent()
            .create().inject(this)
    }

    override fun init() {
        super.init()
        notificationsAdapter = NotificationsAdapter(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_notifications)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = notificationsAdapter
        requireView().findViewById<AppCompatImageView>(R.id.img_back)
            .setOnClickListener { goBack() }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and a recreated
        // view observes afresh. Each emission replaces the whole list.
        notificationsViewModel.notifications.observe(viewLifecycleOwner) { notifications ->
            notificationsAdapter.setData(notifications)
            requireView().findViewById<AppCompatTextView>(R.id.txt_no_notifications).visibility =
                if (notifications.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * The adapter calls this through NotificationsActionListener with the tapped row.
     */
    override fun onNotificationClicked(notification: Notification) {
        notificationsViewModel.markAsRead(notification)
    }
}
