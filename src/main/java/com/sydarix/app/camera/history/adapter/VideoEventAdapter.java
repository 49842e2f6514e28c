/*
 * Turns a list of VideoEvent objects into list rows showing each event's start time, an icon, a
 * label and a type-dependent background. The constructor and setDatas both reverse the given list
 * in place and keep a reference to it. As a result, rows appear in the opposite order from the
 * list as passed in, and the caller's own list is reordered too. getView recycles row views
 * through a ViewHolder stored in the view tag. It sets all four row fields on every call, so a
 * recycled row keeps nothing from its previous event.
 */
package com.sydarix.app.camera.history.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydarix.app.R;
import com.sydarix.app.camera.view.timescale.VideoEvent;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class VideoEventAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Not final because setDatas swaps in another list; getCount reports zero for a null list.
     */
    private List<VideoEvent> videoEvents;

    public VideoEventAdapter(Context context, List<VideoEvent> videoEvents) {
        super();
        this.mContext = context;
        this.videoEvents = videoEvents;
        // Reorders the caller's list in place; for example, events [A, B, C] become [C, B, A] and
        // row 0 shows C.
        Collections.reverse(videoEvents);
    }

    @Override
    public int getCount() {
        // Total number of items
        return videoEvents == null ? 0 : videoEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return videoEvents.get(position);
    }

    /**
     * Replaces the data, reverses the new list in place, then asks the widget to redraw; the
     * earlier list is not touched again.
     */
    public void setDatas(List<VideoEvent> videoEvents) {
        this.videoEvents = videoEvents;
        Collections.reverse(videoEvents);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not a particular event, and
        // can point elsewhere after setDatas.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled view is offered; caching the holder in the tag lets later
        // calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.video_event_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final VideoEvent videoEvent = videoEvents.get(position);

        // Uses the device's default locale and time zone, so the month abbreviation and the clock
        // time shown follow device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        String timeText = sdf.format(videoEvent.getStartTimeMillis());

        holder.eventTime.setText(timeText + "");

        // A logo id of zero or less clears the icon background.
        if (videoEvent.getEventType().getEventLogo(mContext) > 0) {
            holder.eventIcon.setBackground(mContext.getDrawable(videoEvent.getEventType().getEventLogo(mContext)));
        } else {
            holder.eventIcon.setBackground(null);
        }

        if (videoEvent.getEventType().getEventType(mContext).equalsIgnoreCase("Face")) {

            String details = videoEvent.getDetails();
            // Face rows show the text after the first underscore; for example, "zone_visitor"
            // shows "visitor", and with no underscore indexOf gives -1, so the whole string is
            // shown.
            String name = details.substring(details.indexOf("_") + 1);
            holder.eventName.setText(name);
        } else {
            holder.eventName.setText(videoEvent.getEventType().getEventType(mContext));
        }

        // Only Face and Person Detection rows get a background set. Other types get the row's
        // original background back.
        if (videoEvent.getEventType().getEventType(mContext).equalsIgnoreCase("Face")) {
            holder.rlItem.setBackground(mContext.getDrawable(R.drawable.item_face_background));
        } else if (videoEvent.getEventType().getEventType(mContext).equalsIgnoreCase("Person Detection")) {
            holder.rlItem.setBackground(mContext.getDrawable(R.drawable.item_person_background));
        } else {
            // This restore is needed because rows are recycled: without it, a row reused from a
            // Face or Person Detection event would keep that colored background.
            holder.rlItem.setBackground(holder.defaultBackground);
        }
        return convertView;
    }

    static class ViewHolder {
        private final AppCompatTextView eventTime;
        private final AppCompatTextView eventName;
        private final AppCompatImageView eventIcon;
        private final RelativeLayout rlItem;
        private final Drawable defaultBackground;

        ViewHolder(View view) {
            eventTime = view.findViewById(R.id.txt_event_time);
            eventName = view.findViewById(R.id.txt_event_name);
            eventIcon = view.findViewById(R.id.img_event_icon);
            rlItem = view.findViewById(R.id.rl_item);
            // Captured once at inflate time, before any event-specific background is applied, so
            // it is the layout's own background.
            defaultBackground = rlItem.getBackground();
        }
    }

}
