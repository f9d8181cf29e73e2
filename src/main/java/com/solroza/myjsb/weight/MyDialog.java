package com.solroza.myjsb.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

/** Centred dialogs holding a given view; each is shown as it is built. */
public class MyDialog {

    public static Dialog myCenterDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /** The same, without the dialog's own frame behind the view. */
    public static Dialog myCenterDialog2(Context context, View view) {
        Dialog dialog = myCenterDialog(context, view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
