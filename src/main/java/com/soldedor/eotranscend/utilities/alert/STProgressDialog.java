package com.soldedor.eotranscend.utilities.alert;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading dialog shown while a task runs: a spinning ProgressBar on a transparent, title-less
 * window. Back cancels it, which fires the OnCancelListener set by the caller.
 */
public class STProgressDialog extends Dialog {

    public STProgressDialog(FragmentActivity aContext) {
        super(aContext);
        try {
            // Has to come before setContentView, see STLocationProgressDialog.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(new ProgressBar(aContext));
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
