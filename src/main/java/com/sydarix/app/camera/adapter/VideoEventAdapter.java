/*
 * Shows video events in a list, in the reverse of the order they were handed in. Each row shows
 * the event's start time in red and an icon for its event type. The constructor and setDatas both
 * reverse the given list in place and keep that same list object, so the caller's list is
 * reordered as well. getView reuses row views through a ViewHolder stored as each view's tag.
 */
package com.sydarix.app.camera.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydarix.app.R;
import com.sydarix.app.camera.view.timescale.VideoEvent;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class VideoEventAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Not final because setDatas swaps it. A null list is reported by getCount as zero rows.
     */
    private List<VideoEvent>  videoEvents;


    public VideoEventAdapter(Context context,  List<VideoEvent> videoEvents) {
        mContext = context;
        this.videoEvents = videoEvents;
        // Reverses in place, so a list [a, b, c] becomes [c, b, a] and position 0 shows the
        // element that was passed in last.
        Collections.reverse(videoEvents);
    }

    @Override
    public int getCount() {
        return videoEvents == null ? 0 : videoEvents.size();
    }

    @Override
    public Object getItem(int position) {
        return videoEvents.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an id names a different event after setDatas
        // replaces the data.
        return i;
    }

    public void setDatas(List<VideoEvent> videoEvents){
        this.videoEvents =  videoEvents;
        // Same in-place reversal as the constructor. notifyDataSetChanged then makes the list
        // widget rebind its rows to the new data.
        Collections.reverse(videoEvents);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder MViewHolder;
        // Inflates only when no recycled view is offered. attachToRoot is false because the list
        // widget adds the row itself.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.video_event_list_item, viewGroup, false);

            MViewHolder = new ViewHolder(view);
            // The tag keeps the holder, so later calls that get this view back skip the
            // findViewById lookups.
            view.setTag(MViewHolder);
        } else {
            MViewHolder = (ViewHolder) view.getTag();
        }
        VideoEvent videoEvent = videoEvents.get(position);
        // Gives day, abbreviated month name, four-digit year and 24-hour time. The month name
        // follows the default locale and the time follows the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
        String date = sdf.format(videoEvent.getStartTimeMillis());
        MViewHolder.time.setText(date+"");
        MViewHolder.time.setTextColor(mContext.getResources().getColor(R.color.red, null));
        // A logo id of zero or below means no icon. The else branch clears the background because
        // a recycled row may still show the previous event's icon.
        if (videoEvent.getEventType().getEventLogo(mContext)>0) {
            MViewHolder.icon.setBackground(mContext.getDrawable(videoEvent.getEventType().getEventLogo(mContext)));
        } else {
            MViewHolder.icon.setBackground(null);
        }
        return view;
    }

    /**
     * Caches the time text and icon views of one row so getView can rebind them without searching
     * the layout.
     */
    static class ViewHolder {
        private final TextView time;
        private final ImageView icon;

        ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.time);
            icon = (ImageView) view.findViewById(R.id.icon);
        }

    }
}
