/*
 * Shows a time picker preset to an hour and minute taken from its arguments, and reports the
 * chosen time to the listener given to setCallBack. Both setCallBack and setArguments must be
 * called before the dialog is created, since onCreateDialog only reads the stored values.
 */
package com.cyravan.redsix.Fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

public class TimePickerFragment extends DialogFragment {


    private int HOUR_OF_DAY,
            MINUTE;


    TimePickerDialog.OnTimeSetListener onTimeSet;


    public void setCallBack(TimePickerDialog.OnTimeSetListener onTime) {
        onTimeSet = onTime;
    }


    @Override
    public void setArguments(Bundle bundle) {

        super.setArguments(bundle);
        // A missing key yields 0, so the picker opens at 00:00.
        HOUR_OF_DAY = bundle.getInt("hour");
        MINUTE = bundle.getInt("minute");


    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TimePickerDialog(getActivity(), onTimeSet, HOUR_OF_DAY, MINUTE,
                DateFormat.is24HourFormat(getActivity()));
    }



}
