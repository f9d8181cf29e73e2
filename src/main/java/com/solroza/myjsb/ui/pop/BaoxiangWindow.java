/*
 * Shows the given message in a focusable popup whose only content is a TextView, white on a
 * rounded red background; tapping the text dismisses the popup.
 */
package com.solroza.myjsb.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solroza.myjsb.R;

/** The treasure-box popup: shows the message it is given and closes on a tap. */
public class BaoxiangWindow extends PopupWindow {

    public BaoxiangWindow(Activity activity, String msg) {
        // The final true makes the window focusable, and the TextView built here is what
        // getContentView returns on the next line.
        super(new TextView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView text = (TextView) getContentView();
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setBackgroundResource(R.drawable.radius_red_bg2);
        text.setPadding(40, 24, 40, 24);
        text.setOnClickListener(v -> dismiss());
    }
}
