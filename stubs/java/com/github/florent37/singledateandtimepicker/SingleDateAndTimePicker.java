// Stand-in for com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
// (SingleDateAndTimePicker library): a small working date and time picker built from the platform
// DatePicker and TimePicker (spinner mode), with a minimum date and a minutes step.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private Date minDate;
    private int stepMinutes = 1;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
    }

    public void setDefaultDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(c.get(Calendar.MINUTE));
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        if (minDate != null) datePicker.setMinDate(minDate.getTime() - 1000);
    }

    public void setStepMinutes(int stepMinutes) {
        this.stepMinutes = Math.max(1, stepMinutes);
    }

    public void setIsAmPm(boolean isAmPm) {
        timePicker.setIs24HourView(!isAmPm);
    }

    /** The picked moment, rounded down to the minutes step and never before the minimum date. */
    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        int minute = timePicker.getMinute() / stepMinutes * stepMinutes;
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getHour(), minute);
        Date date = c.getTime();
        return minDate != null && date.before(minDate) ? minDate : date;
    }
}
