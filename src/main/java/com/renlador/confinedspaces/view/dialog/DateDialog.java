/*
 * Builds a DatePicker dialog around one SimpleDateFormat that is used in both directions. The
 * incoming text is parsed with it to place the picker, and the picked day is formatted with it for
 * IOnDateChange, so a date the dialog writes can be read back by the next dialog. Cancel, or OK
 * with no listener set, closes without reporting anything.
 */
package com.renlador.confinedspaces.view.dialog;

import android.view.View;
import android.widget.DatePicker;

import com.renlador.confinedspaces.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date picker that opens on the "date" argument (today when it is missing or unreadable) and
 * reports the picked day in the form's format, e.g. "Tue, 05 Mar 2024".
 */
public class DateDialog extends AbstractDialogFragment<String> {

    /**
     * Receives the picked date as text.
     */
    public interface IOnDateChange {
        void onDateSet(String date);
    }

    /**
     * The format AddConfinedSpaceFragment stamps the date in.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy");

    private IOnDateChange iOnDateChange;

    public void setiOnDateChange(IOnDateChange iOnDateChange) {
        this.iOnDateChange = iOnDateChange;
    }

    @Override
    protected View getContentView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.date_dialog, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);

        // Starts as the current moment, so a missing, empty or unparsable argument leaves the
        // picker on today.
        Calendar calendar = Calendar.getInstance();
        String date = getArguments() != null ? getArguments().getString("date") : null;
        if (date != null && !date.isEmpty()) {
            try {
                calendar.setTime(format.parse(date));
            } catch (ParseException e) {
                // an unreadable date opens the picker on today
            }
        }
        // Calendar.MONTH is zero-based like DatePicker's month, so 5 Mar 2024 goes in as 2024, 2,
        // 5. No change listener is passed, because only the OK button reads the picker.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);

        view.findViewById(R.id.btn_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // Cleared so no hour or minute of the current time is carried over. set(2024, 2,
                // 5) then formats as "Tue, 05 Mar 2024".
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (iOnDateChange != null) {
                    iOnDateChange.onDateSet(format.format(picked.getTime()));
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btn_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
