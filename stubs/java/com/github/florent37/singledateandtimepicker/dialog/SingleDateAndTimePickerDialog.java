// Stand-in for com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
// (SingleDateAndTimePicker library): a dialog holding the stand-in SingleDateAndTimePicker; OK
// hands the picked date to the listener. Colours and the curved look are accepted and not drawn.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public class SingleDateAndTimePickerDialog {
    private final Builder builder;
    private AlertDialog dialog;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
    }

    public void display() {
        SingleDateAndTimePicker picker = new SingleDateAndTimePicker(builder.context);
        // The platform time picker still offers every minute, and the step only rounds the result
        // down in getDate. The library's minute wheel offers only multiples of the step.
        picker.setStepMinutes(builder.minutesStep);
        picker.setIsAmPm(builder.displayAmPm);
        Date min = builder.minDate;
        if (builder.mustBeOnFuture) {
            Date now = new Date();
            if (min == null || min.before(now)) min = now;
        }
        picker.setMinDate(min);
        if (builder.defaultDate != null) picker.setDefaultDate(builder.defaultDate);
        if (builder.backgroundColor != null) picker.setBackgroundColor(builder.backgroundColor);
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (builder.listener != null) builder.listener.onDateSelected(picker.getDate());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        if (builder.displayListener != null) builder.displayListener.onDisplayed(picker);
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isDisplaying() {
        return dialog != null && dialog.isShowing();
    }

    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private Date defaultDate;
        private Date minDate;
        private boolean mustBeOnFuture;
        private int minutesStep = 5;
        private boolean displayAmPm;
        private Integer backgroundColor;
        private Listener listener;
        private DisplayListener displayListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder curved() {
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = minutesStep;
            return this;
        }

        /**
         * This and displayMinutes are ignored: the platform time picker always shows both hours
         * and minutes. The library hides the hour or minute wheel when given false.
         */
        public Builder displayHours(boolean displayHours) {
            return this;
        }

        public Builder displayMinutes(boolean displayMinutes) {
            return this;
        }

        public Builder displayAmPm(boolean displayAmPm) {
            this.displayAmPm = displayAmPm;
            return this;
        }

        public Builder mainColor(int color) {
            return this;
        }

        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder defaultDate(Date date) {
            this.defaultDate = date;
            return this;
        }

        public Builder minDateRange(Date date) {
            this.minDate = date;
            return this;
        }

        public Builder mustBeOnFuture() {
            this.mustBeOnFuture = true;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public SingleDateAndTimePickerDialog build() {
            return new SingleDateAndTimePickerDialog(this);
        }
    }
}
