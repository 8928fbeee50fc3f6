/*
 * Lists helpdesk contacts and, when a row's "more" image is tapped, opens a dialog to reach that
 * contact by email, call, SMS or WhatsApp. getView binds the name and purpose through a ViewHolder
 * kept in the row's tag. Its click listener captures the row position and reads the entry again
 * when tapped. showDialog hides the phone-based options when the mobile number is empty and the
 * email option when the email is empty. Each option starts an intent, or calls STHelper for
 * WhatsApp, and then dismisses the dialog.
 */
package com.soldedor.eotranscend.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.values.STCommonValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class STHelpDeskAdapter extends BaseAdapter implements STCommonValues {

    /**
     * Created once from the activity and reused to inflate every row.
     */
    private LayoutInflater myInflater;
    private ArrayList<STReturnValues.HelpdeskInfo> myHelpdeskInfos;
    private FragmentActivity myContext;

    public STHelpDeskAdapter(FragmentActivity aContext,
                             ArrayList<STReturnValues.HelpdeskInfo> aHelpdeskInfos) {
        myContext = aContext;
        myHelpdeskInfos = aHelpdeskInfos;
        myInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return myHelpdeskInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return myHelpdeskInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated and are cached in a
        // ViewHolder on the row's tag. A recycled row reads the holder back and skips
        // findViewById.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.layout_inflate_helpdesk_list_item, parent, false);
            holder = new ViewHolder();
            holder.myNameTXT = (TextView) convertView.findViewById(R.id.layout_inflate_helpdesk_list_item_TXT_name);
            holder.myPurposeTXT = (TextView) convertView.findViewById(R.id.layout_inflate_helpdesk_list_item_TXT_purpose);
            holder.myMoreIMG = (ImageView) convertView.findViewById(R.id.layout_inflate_helpdesk_list_item_IMG_more);
            holder.myMoreIMG.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // A cast or lookup failure here is only printed, and the row is returned with whatever
            // it last showed.
            STReturnValues.HelpdeskInfo aHelpdeskInfo = (STReturnValues.HelpdeskInfo) getItem(position);
            setName(aHelpdeskInfo, holder.myNameTXT);
            holder.myPurposeTXT.setText(aHelpdeskInfo.getPurpose());
            // A new listener replaces the old one on every bind. A tap therefore opens the dialog
            // for the position this row was bound to last.
            holder.myMoreIMG.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View aView) {
                    STReturnValues.HelpdeskInfo aHelpdeskInfo = (STReturnValues.HelpdeskInfo) getItem(position);
                    showDialog(aHelpdeskInfo);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * An empty native value shows the name alone. Otherwise ", " and the native value are appended
     * and the result is trimmed: name "A" with native "B" shows "A, B". A null native value throws
     * at equals, and getView catches it.
     */
    private void setName(STReturnValues.HelpdeskInfo aHelpdeskInfo, TextView aUserNameTXT) {
        String aNameSTR = aHelpdeskInfo.getUserName();
        String aNativeSTR = aHelpdeskInfo.getNative();
        if (aNativeSTR.equals("")) {
            aUserNameTXT.setText(aNameSTR);
        } else {

            String str = (!aNativeSTR.equals("") ? ", " + aNativeSTR 
                    : "");
            aUserNameTXT.setText((aNameSTR + str).trim());
        }
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so the ListView re-reads getCount and
     * rebinds its visible rows.
     */
    public void update(ArrayList<STReturnValues.HelpdeskInfo> aHelpdeskInfos) {
        myHelpdeskInfos = aHelpdeskInfos;
        notifyDataSetChanged();
    }

    public void showDialog(final STReturnValues.HelpdeskInfo aHelpdeskInfo) {
        final Dialog aDlg = new Dialog(myContext);
        Window aWindow = aDlg.getWindow();
        // Window gravity CENTER_HORIZONTAL centres the dialog across the screen width.
        WindowManager.LayoutParams aLayoutParams = aWindow.getAttributes();
        aLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        aWindow.setAttributes(aLayoutParams);
        // Android requires a window feature to be requested before content is set, so this call
        // must stay ahead of setContentView.
        aDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        aDlg.setCanceledOnTouchOutside(true);
        aDlg.setContentView(R.layout.dialog_contact_helpdesk);
        TextView aTitleTXT = (TextView) aDlg
                .findViewById(R.id.dialog_contact_helpdesk_TXT_title);
        TextView aEmailTXT = (TextView) aDlg
                .findViewById(R.id.dialog_contact_helpdesk_TXT_mail);
        TextView aPhoneTXT = (TextView) aDlg
                .findViewById(R.id.dialog_contact_helpdesk_TXT_phone);
        TextView aMsgTXT = (TextView) aDlg
                .findViewById(R.id.dialog_contact_helpdesk_TXT_msg);
        TextView aWhatsAppTXT = (TextView) aDlg
                .findViewById(R.id.dialog_contact_helpdesk_TXT_whatsapp);
        aTitleTXT.setText("Contact " + aHelpdeskInfo.getUserName());
        // One empty mobile number hides all three phone-based options together. Their text is
        // still set below, even on hidden views.
        if (aHelpdeskInfo.getMobile().equals("")) {
            aPhoneTXT.setVisibility(View.GONE);
            aMsgTXT.setVisibility(View.GONE);
            aWhatsAppTXT.setVisibility(View.GONE);
        } else {
            aPhoneTXT.setVisibility(View.VISIBLE);
            aMsgTXT.setVisibility(View.VISIBLE);
            aWhatsAppTXT.setVisibility(View.VISIBLE);
        }
        if (aHelpdeskInfo.getEmail().equals("")) {
            aEmailTXT.setVisibility(View.GONE);
        } else {
            aEmailTXT.setVisibility(View.VISIBLE);
        }

        aPhoneTXT.setText(aHelpdeskInfo.getMobile());
        aMsgTXT.setText(aHelpdeskInfo.getMobile());
        aWhatsAppTXT.setText(aHelpdeskInfo.getMobile());
        aEmailTXT.setText(aHelpdeskInfo.getEmail());
        // Each option launches its action first and then dismisses the dialog, so a failed launch
        // still closes it.
        aEmailTXT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                contactViaEmail(aHelpdeskInfo.getEmail());
                aDlg.dismiss();
            }
        });

        aMsgTXT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                contactViaMsg(aHelpdeskInfo.getMobile());
                aDlg.dismiss();
            }
        });

        aPhoneTXT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                contactViaCall(aHelpdeskInfo.getMobile());
                aDlg.dismiss();
            }
        });
        aWhatsAppTXT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String displayName = aHelpdeskInfo.getUserName();
                String mobileNumber = aHelpdeskInfo.getMobile();
                STHelper.contactViaWhatsApp(myContext, displayName, mobileNumber);
                aDlg.dismiss();
            }
        });
        aDlg.show();
    }

    private void contactViaCall(String aContactNumber) {
        try {
            // The number is trimmed before it becomes a "tel:" URI. ACTION_CALL places the call
            // directly and needs the CALL_PHONE permission. A missing permission or a missing
            // handler throws, and the exception is only printed.
            Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + aContactNumber.trim()));
            myContext.startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void contactViaEmail(String aEmailId) {
        try {

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // The intent does not have a URI, so declare the "text/plain" MIME type
            emailIntent.setType("text/plain");
            // EXTRA_EMAIL takes an array of recipients, so the lowercased address is passed as a
            // one-element array.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                    aEmailId.toLowerCase()}); // recipients

            // Of the activities able to handle this send intent, the loop keeps the last one whose
            // class name contains "mail", ignoring case. If none match, best stays null and
            // nothing is started, so the tap only closes the dialog.
            ResolveInfo best = null;
            final PackageManager pm = myContext.getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.name.toLowerCase(Locale.ENGLISH)
                        .contains("mail")) {
                    best = info;
                }
            }
            if (best != null) {
                // Naming the class makes the intent explicit, so that app opens directly without a
                // chooser.
                emailIntent.setClassName(best.activityInfo.packageName,
                        best.activityInfo.name);
                myContext.startActivity(emailIntent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void contactViaMsg(String aContactNumber) {
        try {
            // Uri.fromParts builds an "sms" URI with the number as its scheme-specific part.
            // ACTION_VIEW then opens a messaging app addressed to that number.
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", aContactNumber, null));// sending the contact  number.
            myContext.startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a row's three child views so the lookups run once per inflated row.
     */
    private static class ViewHolder {
        TextView myNameTXT, myPurposeTXT;
        ImageView myMoreIMG;
    }
}
