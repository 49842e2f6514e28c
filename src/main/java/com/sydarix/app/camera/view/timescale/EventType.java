/*
 * Maps the raw event-type codes that come with recorded camera events to enum constants, and gives
 * each constant its display data: a drawable id, two localized descriptions read from string
 * resources, a fixed English label and a color int. convertType is the entry point. It compares a
 * code string against each constant's stored value and falls back to TYPE_ALL, so callers can pass
 * any string, including null. Every getter takes a Context because most of them read app
 * resources.
 */
package com.sydarix.app.camera.view.timescale;

import android.content.Context;
import android.graphics.Color;

import com.sydarix.app.R;

public enum EventType {
    /**
     * Catch-all constant returned by convertType when no code matches; its own code "all" is never
     * compared there, so it is reached only by falling through.
     */
    TYPE_ALL("all") {
        @Override
        public int getEventLogo(Context context) {
            // Returns 0 rather than a drawable resource id, so this constant has no logo of its
            // own.
            return 0;
        }

        @Override
        public String getEventDescUseRecyclerView(Context context) {
            return "";
        }

        @Override
        public String getEventDescUseFilter(Context context) {
            return "";
        }

        @Override
        public String getEventType(Context context) {
            return "";
        }

        @Override
        public int getEventColor(Context context) {
            // Unlike the other constants, whose colors are parsed from literal hex strings, this
            // color is read from the app's color resources.
            return context.getResources().getColor(R.color.colorAccent);
        }
    },

    /**
     * Each constructor argument is the exact, case-sensitive code that convertType compares
     * against.
     */
    TYPE_FACE_ID("WZDGZ") {
        @Override
        public int getEventLogo(Context context) {
            return R.drawable.ic_img_event_face;
        }

        @Override
        public String getEventDescUseRecyclerView(Context context) {
            return context.getResources().getString(R.string.playback_event_face);
        }

        @Override
        public String getEventDescUseFilter(Context context) {
            return context.getResources().getString(R.string.playback_filter_face);
        }

        @Override
        public String getEventType(Context context) {
            // Not localized: these labels are fixed English strings, while the descriptions come
            // from string resources.
            return "Face";
        }

        @Override
        public int getEventColor(Context context) {
            return Color.parseColor("#49C97B");
        }
    },

    TYPE_PET_DETECTION("WPETS") {
        @Override
        public int getEventLogo(Context context) {
            return R.drawable.ic_img_event_pet;
        }

        @Override
        public String getEventDescUseRecyclerView(Context context) {
            return context.getResources().getString(R.string.playback_event_pet);
        }

        @Override
        public String getEventDescUseFilter(Context context) {
            return context.getResources().getString(R.string.playback_filter_pet);
        }

        @Override
        public String getEventType(Context context) {
            return "Pet";
        }

        @Override
        public int getEventColor(Context context) {
            // The pet and all three vehicle constants return this same color.
            return Color.parseColor("#7F8193");
        }
    },

    TYPE_VEHICLE_DETECTION("WCARS") {
        @Override
        public int getEventLogo(Context context) {
            return R.drawable.ic_img_event_vehicle;
        }

        @Override
        public String getEventDescUseRecyclerView(Context context) {
            return context.getResources().getString(R.string.playback_event_vehicle);
        }

        @Override
        public String getEventDescUseFilter(Context context) {
            return context.getResources().getString(R.string.playback_filter_vehicle);
        }

        @Override
        public String getEventType(Context context) {
            return "Vehicle Detection";
        }

        @Override
        public int getEventColor(Context context) {
            return Color.parseColor("#7F8193");
        }
    },

    TYPE_VEHICLE_ENTERING("WCARS-1") {
        @Override
        public int getEventLogo(Context context) {
            return R.drawable.ic_img_event_vehicle;
        }

        @Override
        public String getEventDescUseRecyclerView(Context context) {
            return context.getResources().getString(R.string.playback_event_vehicle_entering);
        }

        @Override
        public String getEventDescUseFilter(Context context) {
            // Entering and exiting reuse the plain vehicle filter string, so the filter shows all
            // three vehicle constants under one label.
            return context.getResources().getString(R.string.playback_filter_vehicle);
        }

        @Override
        public String getEventType(Context context) {
            return "Vehicle Entering";
        }

        @Override
        public int getEventColor(Context context) {
            return Color.parseColor("#7F8193");
        }
    },

    TYPE_VEHICLE_EXITING("WCARS-0") {
        @Override
        public int getEventLogo(Context context) {
            return R.drawable.ic_img_event_vehicle;
        }

        @Override
        public String getEventDescUseRecyclerView(Context context) {
            return context.getResources().getString(R.string.playback_event_vehicle_exiting);
        }

        @Override
        public String getEventDescUseFilter(Context context) {
            return context.getResources().getString(R.string.playback_filter_vehicle);
        }

        @Override
        public String getEventType(Context context) {
            return "Vehicle Exiting";
        }

        @Override
        public int getEventColor(Context context) {
            return Color.parseColor("#7F8193");
        }
    },

    TYPE_PERSON_DETECTION("WSWYJ") {
        @Override
        public int getEventLogo(Context context) {
            return R.drawable.ic_img_event_person;
        }

        @Override
        public String getEventDescUseRecyclerView(Context context) {
            return context.getResources().getString(R.string.playback_event_person);
        }

        @Override
        public String getEventDescUseFilter(Context context) {
            return context.getResources().getString(R.string.playback_filter_person);
        }

        @Override
        public String getEventType(Context context) {
            return "Unidentified Visitor";
        }

        @Override
        public int getEventColor(Context context) {
            return Color.parseColor("#F55656");
        }
    }
    ;

    /**
     * Holds the code passed to the constructor; convertType reads it back through
     * getEventTypeValue.
     */
    private String eventTypeValue;

    EventType(String eventTypeValue) {
        this.eventTypeValue = eventTypeValue;
    }

    public String getEventTypeValue() {
        // Returns "" for a null code, so the equals calls in convertType never run on null.
        if (null == eventTypeValue) {
            return "";
        }
        return eventTypeValue;
    }

    /**
     * 将事件类型字符串转化为事件类型枚举，无匹配时返回 TYPE_ALL
     */
    public static EventType convertType(String eventType) {
        // Compares with equals on the stored code, so "WCARS" matches only TYPE_VEHICLE_DETECTION
        // and not "WCARS-1" or "WCARS-0". A null argument makes every equals call return false.
        if (TYPE_FACE_ID.getEventTypeValue().equals(eventType)) {
            return TYPE_FACE_ID;
        }

        if (TYPE_PET_DETECTION.getEventTypeValue().equals(eventType)) {
            return TYPE_PET_DETECTION;
        }

        if (TYPE_VEHICLE_DETECTION.getEventTypeValue().equals(eventType)) {
            return TYPE_VEHICLE_DETECTION;
        }

        if (TYPE_VEHICLE_ENTERING.getEventTypeValue().equals(eventType)) {
            return TYPE_VEHICLE_ENTERING;
        }

        if (TYPE_VEHICLE_EXITING.getEventTypeValue().equals(eventType)) {
            return TYPE_VEHICLE_EXITING;
        }

        if (TYPE_PERSON_DETECTION.getEventTypeValue().equals(eventType)) {
            return TYPE_PERSON_DETECTION;
        }

        // Reached for null, unknown or differently cased codes.
        return TYPE_ALL;
    }

    /**
     * Each constant overrides all five of these abstract methods, so any value convertType returns
     * can answer every call.
     */
    public abstract int getEventLogo(Context context);

    public abstract String getEventDescUseRecyclerView(Context context);

    public abstract String getEventDescUseFilter(Context context);

    public abstract String getEventType(Context context);

    public abstract int getEventColor(Context context);
}
