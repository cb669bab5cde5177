package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the PromptDialog library: an overlay on the activity's content that shows a loading
 * spinner with a text, or an error text that hides itself after 2 s; dismiss() hides it.
 */
public class PromptDialog {
    private final Activity activity;
    private final FrameLayout overlay;
    private final ProgressBar progress;
    private final TextView text;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public PromptDialog(Activity activity) {
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        progress = new ProgressBar(activity);
        box.addView(progress);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading(String msg) {
        show(msg, true);
    }

    public void showError(String msg) {
        show(msg, false);
        // The error state here shows only the text, with the spinner hidden, whereas the library
        // also draws an error icon beside the message.
        overlay.postDelayed(hide, 2000);
    }

    public void dismiss() {
        overlay.removeCallbacks(hide);
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
    }

    private void show(String msg, boolean loading) {
        overlay.removeCallbacks(hide);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        text.setText(msg);
        if (overlay.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            overlay.bringToFront();
        }
    }
}
