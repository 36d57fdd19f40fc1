/*
 * Finds five NumberPicker wheels in the given view and fills them around a starting moment. The
 * day wheel's upper bound is recomputed from the year and month wheels, and getDateTimeText reads
 * all five back as one string. screenHeight must be set before init, because init reads it once to
 * size the wheels.
 */
package cn.com.pelrara.publicinspect_taiyuan.widget.datetimepicker;

import android.view.View;
import android.widget.NumberPicker;

import cn.com.pelrara.publicinspect_taiyuan.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date and time wheels (year, month, day, hour, minute) of the timepicker layout. The day wheel
 * follows the month's length; getDateTimeText gives the picked moment as "yyyy-MM-dd HH:mm".
 */
public class DateTimePicker
{
  /** Height of the screen in pixels; the wheels take a fifth of it. */
  public int screenHeight;
  private NumberPicker yearWheel;
  private NumberPicker monthWheel;
  private NumberPicker dayWheel;
  private NumberPicker hourWheel;
  private NumberPicker minuteWheel;

  public DateTimePicker(View root)
  {
    this.yearWheel = (NumberPicker)root.findViewById(R.id.dtp_year);
    this.monthWheel = (NumberPicker)root.findViewById(R.id.dtp_month);
    this.dayWheel = (NumberPicker)root.findViewById(R.id.dtp_day);
    this.hourWheel = (NumberPicker)root.findViewById(R.id.dtp_hour);
    this.minuteWheel = (NumberPicker)root.findViewById(R.id.dtp_minute);
  }

  /**
   * month counts from 0, as Calendar.MONTH does.
   */
  public void init(int year, int month, int day, int hour, int minute)
  {
    setRange(this.yearWheel, year - 10, year + 10, year);
    // The month wheel shows 1 to 12, so the 0-based month is shifted up by one here and back down
    // in updateDayRange.
    setRange(this.monthWheel, 1, 12, month + 1);
    // The day wheel starts at 1 to 31 so that any starting day can be set before the real month
    // length is known.
    setRange(this.dayWheel, 1, 31, day);
    setRange(this.hourWheel, 0, 23, hour);
    setRange(this.minuteWheel, 0, 59, minute);
    // Trims the day wheel to the starting month, so for a February start in a leap year the
    // maximum drops from 31 to 29.
    updateDayRange();
    NumberPicker.OnValueChangeListener monthListener = new NumberPicker.OnValueChangeListener() {
      public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDayRange();
      }
    };
    // One listener serves both wheels, so a change of day, hour or minute never touches the day
    // range.
    this.yearWheel.setOnValueChangedListener(monthListener);
    this.monthWheel.setOnValueChangedListener(monthListener);
    if (this.screenHeight > 0) {
      NumberPicker[] wheels = { this.yearWheel, this.monthWheel, this.dayWheel, this.hourWheel, this.minuteWheel };
      // Each wheel gets a fifth of the screen height, so 1920 px gives 384 px per wheel.
      for (int i = 0; i < wheels.length; i++)
        wheels[i].getLayoutParams().height = this.screenHeight / 5;
    }
  }

  private static void setRange(NumberPicker wheel, int min, int max, int value)
  {
    wheel.setMinValue(min);
    wheel.setMaxValue(max);
    wheel.setValue(value);
  }

  private void updateDayRange()
  {
    Calendar month = new GregorianCalendar(this.yearWheel.getValue(), this.monthWheel.getValue() - 1, 1);
    // getActualMaximum gives 28 to 31 for the month built above, and NumberPicker lowers a current
    // day above the new maximum, so 31 becomes 30 when April is picked.
    this.dayWheel.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
  }

  public String getDateTimeText()
  {
    // Every field is zero-padded to a fixed width, so month 3, day 5, hour 9 and minute 7 give
    // "-03-05 09:07" after the year.
    return String.format("%04d-%02d-%02d %02d:%02d", this.yearWheel.getValue(), this.monthWheel.getValue(),
        this.dayWheel.getValue(), this.hourWheel.getValue(), this.minuteWheel.getValue());
  }
}
