/*
 * A title-less progress dialog with a transparent window background, built entirely in its
 * constructor; callers set its loading text with setMessage and then display it with show.
 */
package com.soldedor.eotranscend.utilities.alert;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

import com.soldedor.eotranscend.R;

/**
 * Class to show custom progress dialog
 */
public class STLocationProgressDialog extends Dialog {

    private TextView myLoadingTxt;
    private FragmentActivity myContext;

    public STLocationProgressDialog(FragmentActivity context) {
        super(context);
        myContext = context;
        try {
            // Must run before setContentView, since Android refuses window features once content
            // has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog_box);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            myLoadingTxt = (TextView) findViewById(R.id.custom_dialog_box_TXT_loading);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to set message of dialog
     *
     * @param aLoadingText String to be displayed
     */
    public void setMessage(String aLoadingText) {
        // myLoadingTxt is only assigned by the constructor's findViewById lookup, so this works
        // only if that lookup succeeded.
        myLoadingTxt.setText(aLoadingText);
    }

    @Override
    public void show() {
        super.show();
    }

}
