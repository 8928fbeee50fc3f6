package com.soldedor.eotranscend.utilities;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches anything but a text field.
 */
public class STHideSoftKeyboard {

    /**
     * Gives aView and every view below it, except EditTexts, a touch listener that hides the
     * keyboard. The listener does not consume the touch.
     *
     * @param aView     root of the screen's layout
     * @param aActivity activity showing it. Not needed: the keyboard is hidden through the touched
     *                  view's window, because STScreenPostFeed calls this before it has its activity.
     */
    public static void setupUI(View aView, FragmentActivity aActivity) {
        if (!(aView instanceof EditText)) {
            aView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View aTouched, MotionEvent aEvent) {
                    InputMethodManager aManager = (InputMethodManager) aTouched.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    aManager.hideSoftInputFromWindow(aTouched.getWindowToken(), 0);
                    return false;
                }
            });
        }
        if (aView instanceof ViewGroup) {
            ViewGroup aGroup = (ViewGroup) aView;
            for (int i = 0; i < aGroup.getChildCount(); i++) {
                setupUI(aGroup.getChildAt(i), aActivity);
            }
        }
    }

}
