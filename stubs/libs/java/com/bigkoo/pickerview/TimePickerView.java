package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (3.2.x API): a dialog at the bottom of the
 * screen with a cancel/title/confirm bar and one wheel (NumberPicker) for each of year, month,
 * day, hour, minute and second that setType switches on, starting at the current time; confirm
 * gives the picked date to the OnTimeSelectListener.
 */
public class TimePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String cancelText = "取消";
        private String submitText = "确定";
        private String titleText = "";
        private int contentSize = 18;
        private int titleSize = 18;
        private int titleColor = Color.BLACK;
        private int submitColor = Color.BLUE;
        private int cancelColor = Color.BLUE;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private boolean centerLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setContentSize(int sp) {
            contentSize = sp;
            return this;
        }

        public Builder setTitleSize(int sp) {
            titleSize = sp;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /** true: the unit label stands once beside each wheel; false: every item carries it. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(final Builder b) {
        Context context = b.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context, b.cancelText, b.cancelColor, 16);
        TextView title = text(context, b.titleText, b.titleColor, b.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, b.submitText, b.submitColor, 16);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        int[] values = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            // The day wheel always runs from 1 to 31, whatever the month, where the library's own
            // day wheel follows the length of the chosen month; here getDate clamps the day
            // instead, so year 2023, month 2, day 31 gives 28 February 2023.
            wheel.setMinValue(MIN[i]);
            wheel.setMaxValue(MAX[i]);
            if (!b.centerLabel) {
                String[] shown = new String[MAX[i] - MIN[i] + 1];
                for (int v = 0; v < shown.length; v++) shown[v] = (MIN[i] + v) + LABELS[i];
                wheel.setDisplayedValues(shown);
            }
            wheel.setValue(values[i]);
            wheel.setWrapSelectorWheel(b.cyclic);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists only from Android Q, so on older devices contentSize
            // sizes the unit labels but leaves the wheel items at their default size, unlike the
            // library, whose wheels always take contentSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            wheels[i] = wheel;
            if (b.type == null || i >= b.type.length || !b.type[i]) continue;
            row.addView(wheel);
            if (b.centerLabel) row.addView(text(context, LABELS[i], Color.BLACK, b.contentSize));
        }
        root.addView(row);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.listener != null) b.listener.onTimeSelect(getDate(), v);
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, String s, int color, int sp) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(sp);
        return tv;
    }

    /** The date the wheels show; a day past the month's end becomes its last day. */
    private Date getDate() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1,
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        cal.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return cal.getTime();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
