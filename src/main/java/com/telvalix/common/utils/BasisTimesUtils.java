/*
 * Shows a DatePickerDialog with a title and forwards the outcome to an OnDatePickerListener,
 * converting between the caller's 1-based months and the platform's 0-based months in both
 * directions.
 */
package com.telvalix.common.utils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 日期选择对话框
 */
public class BasisTimesUtils {

    /**
     * Theme id to pass as themeId for the holo light dialog look.
     */
    public static final int THEME_HOLO_LIGHT = AlertDialog.THEME_HOLO_LIGHT;

    /**
     * 显示日期选择对话框
     *
     * @param month 月份,从1开始;回调中的月份同样从1开始
     */
    public static DatePickerDialog showDatePickerDialog(Context context, int themeId, String title, int year, int month, int day,
                                                        final OnDatePickerListener onDateTimeSetListener) {
        // The listener is final so the anonymous callbacks can capture it; it may be null, in
        // which case picking or cancelling only closes the dialog.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, themeId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (onDateTimeSetListener != null) {
                    // Example: month 3 goes into the picker as 2; choosing that month yields 2
                    // here, which is passed on as 3.
                    onDateTimeSetListener.onConfirm(year, month + 1, dayOfMonth);
                }
            }
        }, year, month - 1, day);
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onDateTimeSetListener != null) {
                    onDateTimeSetListener.onCancel();
                }
            }
        });
        datePickerDialog.setTitle(title);
        datePickerDialog.show();
        return datePickerDialog;
    }

    /**
     * 日期选择结果
     */
    public interface OnDatePickerListener {
        /**
         * @param month 从1开始
         */
        void onConfirm(int year, int month, int dayOfMonth);

        void onCancel();
    }
}
