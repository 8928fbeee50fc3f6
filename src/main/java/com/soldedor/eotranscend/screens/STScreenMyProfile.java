/*
 * Shows the signed-in user's profile for editing and sends changes to the server. When the view is
 * created, widgets are bound, the stored user record is read from the local database helper into
 * the fields, and listeners are attached. The update button checks connectivity, validates the
 * required fields, then starts a background task that posts the edited values and picture path to
 * the web service and, on response code "1", writes the change to the local database. Other
 * failure codes re-run the task until a counter held in STGlobalConstant reaches its limit. The
 * picture can be replaced from the gallery or the camera, and the date fields open a picker that
 * writes back "MMM dd, yyyy" text.
 */
package com.soldedor.eotranscend.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.soldedor.eotranscend.R;
import com.soldedor.eotranscend.STDBHelper;
import com.soldedor.eotranscend.STSession;
import com.soldedor.eotranscend.adapter.STNothingSelectedSpinnerAdapter;
import com.soldedor.eotranscend.helper.STHelper;
import com.soldedor.eotranscend.networkmanager.STNetworkManager;
import com.soldedor.eotranscend.pojo.STReturnValues;
import com.soldedor.eotranscend.utilities.STGlobalConstant;
import com.soldedor.eotranscend.utilities.STHideSoftKeyboard;
import com.soldedor.eotranscend.utilities.alert.STProgressDialog;
import com.soldedor.eotranscend.values.STCommonValues;
import com.soldedor.eotranscend.values.STWebserviceValues;
import com.soldedor.eotranscend.webservices.STWebservices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment is its own click and touch listener, so one onClick switch handles the picture,
 * both date fields and the update button. The implemented value interfaces supply constants such
 * as MY_BLOOD_GROUP.
 */
@SuppressLint("ValidFragment")
public class STScreenMyProfile extends Fragment implements STCommonValues, STWebserviceValues, View.OnClickListener, View.OnTouchListener
{
	private static final String MYPROFILE_SCHEME = "menu";
	private static final String MYPROFILE_AUTHORITY = "MyProfile";
	public static final String TAG = STScreenMyProfile.class.getSimpleName();
	/**
	 * Built from the two constants above, this gives the URI with scheme "menu" and authority
	 * "MyProfile".
	 */
	public static final Uri MYPROFILE_URI = new Uri.Builder().scheme(MYPROFILE_SCHEME).authority(MYPROFILE_AUTHORITY).build();
	
	private LinearLayout myCompanyLAY, myDesignationLAY, myAnniversaryLAY, myBloodGroupLAY, myFoodHabitLAY, myGenderLAY,
	myResidentalAddressLAY, myOfficalAddressLAY, myProfessionsLAY;
	
	private View myGenderVW, myFoodHabitVW, myBloodGroupVW, myAnniversaryVW, myDesignationVW, myCompanyVW, myUpdatebtnVW;
	
	private EditText myFirstNameEDT, myLastNameEDT, myOrganicationEDT, myCompanyEDT, myDesignationEDT, myIndustryEDT, myQualificationEDT, 
	myMobileNumberEDT, myResidentalAddressEDT, myOfficialAddressEDT, myPasswordEDT;
	
	private TextView myUserIdTXT, myDOBTXT, myDOATXT, myOfficalAddTXT, myResidentalAddTXT;
	
	/**
	 * This is bound as a TextView, not an EditText. Neither validateFields nor the update task
	 * reads it, so the email is shown but never sent.
	 */
	private TextView myEmailIdEDT;
	
	private Spinner myBloodGroupSPN;
	
	private RadioGroup myGenderRDG, myFoodHabitRDG;
	
	private RadioButton myGenderRadMale, myGenderRadFemale, myFoodHabitRadVeg, myFoodHabitRadNonVeg;
	
	private Button myUpdateBTN;
	
	private ImageView myUserIMG;
	
	/**
	 * The selections are held as strings. Gender is "1" for male and "2" otherwise. Food habit is
	 * "1" for veg and "2" otherwise. Blood group is the entry text, and myProfilePctStr is the
	 * picture path or URL sent as the picture. An empty string means nothing has been chosen.
	 */
	private String myGenderStr = "", myBloodGroupStr = "", myProfilePctStr="", myFoodHabitStr = "";
	
	private FragmentActivity myContext;
	
	private View myView = null;
	
	
	/**
	 * The update task rebuilds this on its background thread for each attempt, including each
	 * retry.
	 */
	private STReturnValues.UserInfo myUpdatedMemberInfo = null;
	private STReturnValues.UserInfo myMemberInfo = null;
	private STNetworkManager myNetworkManager;
	private STWebservices myWebservices;
	private STDBHelper myDBHelper;
	/**
	 * Holds the most recent update task, so the progress-dialog cancel listener and onDestroy act
	 * on the current run. startAsyn replaces it on every retry.
	 */
	private AsynTask myAsynTask;
	private AsynSpouseTask mySpouseAsynTask;
	private STSession mySession;
	
	/**
	 * loadDetails sets this from the stored record, and the update task reads it through
	 * getUserId. It stays empty until loadDetails has run.
	 */
	String UserId = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 	
	{
		// The layout is inflated without attaching it to the container. myView must be assigned
		// before classAndWidgetInitialize, because every lookup there goes through it.
		myView = inflater.inflate(R.layout.screen_myprofile_new1, container, false);
		
		classAndWidgetInitialize();
		
		return myView;
	}
	
	private void classAndWidgetInitialize()
	{
		// All lookups share one try block. An exception part way through leaves the later fields
		// null and skips the listener setup and loadDetails; only a stack trace is printed.
		try
		{
			myContext = getActivity();
			
			myNetworkManager = new STNetworkManager();
			
			myWebservices = new STWebservices(getActivity());
			
			// An existing helper is kept if the view is recreated on the same fragment instance.
			// onDestroy closes it.
			if(myDBHelper == null)
			{
				myDBHelper = new STDBHelper(getActivity());
			}
			
			mySession = new STSession(getActivity());
			
			myUserIMG = (ImageView) myView.findViewById(R.id.screen_my_profile_IMG_user);
			
			myUserIdTXT = (TextView) myView.findViewById(R.id.screen_my_profile_EDT_user_id);
			
			myDOBTXT = (TextView) myView.findViewById(R.id.screen_my_profile_EDT_date_of_birth);
			
			myDOATXT = (TextView) myView.findViewById(R.id.screen_my_profile_EDT_date_of_anniversary);
			
			myEmailIdEDT = (TextView) myView.findViewById(R.id.screen_my_profile_EDT_email_id);
			
			myPasswordEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_password);
			
			myOrganicationEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_organization);
			
			myFirstNameEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_first_name);			
			
			myLastNameEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_last_name);
			
			myBloodGroupSPN = (Spinner) myView.findViewById(R.id.screen_my_profile_SPN_blood_group);
			
			myDesignationEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_designation);
			
			myCompanyEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_firm);
			
			
			
			myMobileNumberEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_mobile_number);
			
			myQualificationEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_qualification);
			
			myIndustryEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_professions);
			
			myResidentalAddressEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_residental_address);
			
			myOfficialAddressEDT = (EditText) myView.findViewById(R.id.screen_my_profile_EDT_official_address);
			
			myUpdateBTN = (Button) myView.findViewById(R.id.screen_my_profile_BTN_update);
			
			myGenderRDG = (RadioGroup) myView.findViewById(R.id.screen_my_profile_RDG_gender);
			
			myFoodHabitRDG = (RadioGroup) myView.findViewById(R.id.screen_my_profile_RDG_food_habit);
			
			myGenderRadMale = (RadioButton) myView.findViewById(R.id.screen_my_profile_RB_male);
			
			myGenderRadFemale = (RadioButton) myView.findViewById(R.id.screen_my_profile_RB_female);
			
			myFoodHabitRadVeg = (RadioButton) myView.findViewById(R.id.screen_my_profile_RB_veg);
			
			myFoodHabitRadNonVeg = (RadioButton) myView.findViewById(R.id.screen_my_profile_RB_nonveg);
			
			myGenderLAY = (LinearLayout) myView.findViewById(R.id.screen_profile_LL_gender);
			
			myFoodHabitLAY = (LinearLayout) myView.findViewById(R.id.screen_profile_LL_foodhabit);
			
			myBloodGroupLAY = (LinearLayout) myView.findViewById(R.id.screen_profile_LL_bloodgroup);
			
			myAnniversaryLAY = (LinearLayout) myView.findViewById(R.id.screen_profile_LL_anniversary);
			
			myDesignationLAY = (LinearLayout) myView.findViewById(R.id.screen_profile_LL_designation);
			
			myCompanyLAY = (LinearLayout) myView.findViewById(R.id.screen_profile_LL_company);
			
			myProfessionsLAY  = (LinearLayout) myView.findViewById(R.id.screen_profile_LL_professions);
			
			myResidentalAddressLAY = (LinearLayout) myView.findViewById(R.id.screen_myprofile_LL_residental_address);
			
			myOfficalAddressLAY = (LinearLayout) myView.findViewById(R.id.screen_myprofile_LL_official_address);
			
			myGenderVW = myView.findViewById(R.id.screen_profile_VW_below_gender);
			
			myFoodHabitVW = myView.findViewById(R.id.screen_profile_VW_below_foodhabit);
			
			myBloodGroupVW = myView.findViewById(R.id.screen_profile_VW_below_bloodgroup);
			
			myAnniversaryVW = myView.findViewById(R.id.screen_profile_VW_below_anniversary);
			
			myDesignationVW = myView.findViewById(R.id.screen_profile_VW_below_deisgnation);
			
			myCompanyVW = myView.findViewById(R.id.screen_profile_VW_below_company);
			
			myUpdatebtnVW = myView.findViewById(R.id.screen_my_profil_VW_above_btn);
			
			
			myResidentalAddTXT = (TextView) myView.findViewById(R.id.screen_myprofile_TXT_residental_address);
			
			myOfficalAddTXT = (TextView) myView.findViewById(R.id.screen_myprofile_TXT_official_address);
			
			// Listeners are attached and loadDetails runs only after every widget has been bound,
			// since both dereference these fields.
			hideKeyBoard();
			
			clickListener();
			
			loadDetails();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	private void clickListener()
	{
		myUpdateBTN.setOnClickListener(this);
		
		myDOBTXT.setOnClickListener(this);
		
		myDOATXT.setOnClickListener(this);
		
		myUserIMG.setOnClickListener(this);
		
		// Both address fields route touches to onTouch, so their text can scroll inside the
		// scrolling parent.
		myResidentalAddressEDT.setOnTouchListener(this);
		
		myOfficialAddressEDT.setOnTouchListener(this);
		
		myGenderRDG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				try
				{
					// When the group is cleared, checkedId is -1 and the lookup returns null. The
					// resulting exception is caught before the assignment, so myGenderStr keeps
					// its previous value.
					RadioButton aRadioButton = (RadioButton) myView.findViewById(checkedId);
					
					myGenderStr = aRadioButton.getText().toString();
					
					// The button label is compared with the localized male string. A match becomes
					// "1" and any other label becomes "2", the same codes setGenderRadioButton
					// expects.
					if(myGenderStr.equals(getActivity().getResources().getString(R.string.screen_myprofile_gender_male)))
					{
						myGenderStr = "1";
					}
					else
					{
						myGenderStr = "2";
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		myFoodHabitRDG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(RadioGroup group, int checkedId) 
			{
				try
				{
					RadioButton aRadioButton = (RadioButton) myView.findViewById(checkedId);
					
					myFoodHabitStr = aRadioButton.getText().toString();
					
					// This uses the same label-to-code mapping as gender: the veg label becomes
					// "1" and anything else becomes "2".
					if(myFoodHabitStr.equals(getActivity().getResources().getString(R.string.screen_myprofile_food_habit_veg)))
					{
						myFoodHabitStr = "1";
					}
					else
					{
						myFoodHabitStr = "2";
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		
		myBloodGroupSPN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) 
			{
				// Position 0 is the "nothing selected" placeholder
				if(position != 0)
				{
					try
					{
						// The selected entry's text is stored as it is. Picking the placeholder at
						// position 0 again leaves the earlier value in place.
						myBloodGroupStr = myBloodGroupSPN.getSelectedItem().toString();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
				}
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{

			}
		});
	}
	
	/**
	 * The checks run in a fixed order, and only the first failing field gets an alert. The method
	 * returns true only when every check passes. Designation and firm are required only while
	 * isShown reports them visible, which includes their ancestors. The organization message is a
	 * literal string rather than a resource.
	 */
	protected boolean validateFields()
	{		
		boolean result = false;
		
		if(getEditTextValue(myFirstNameEDT).length() == 0)
		{
			STHelper.showAlert(getActivity(), getActivity().getResources()
					.getString(R.string.screen_myprofile_hint_first_name),
					R.layout.layout_custom_alert_failure);			
		}
		
		else  if(getEditTextValue(myLastNameEDT).length() == 0)
		{
			STHelper.showAlert(getActivity(), getActivity().getResources()
					.getString(R.string.screen_myprofile_hint_last_name),
					R.layout.layout_custom_alert_failure);
		}
		else if(myDesignationEDT.isShown() && getEditTextValue(myDesignationEDT).length() == 0)
		{
			STHelper.showAlert(getActivity(), getActivity().getResources()
					.getString(R.string.screen_myprofile_hint_designation),
					R.layout.layout_custom_alert_failure);
		}
		else if(myCompanyEDT.isShown() &&  getEditTextValue(myCompanyEDT).length() == 0)
		{
			STHelper.showAlert(getActivity(), getActivity().getResources()
					.getString(R.string.screen_myprofile_hint_firm),
					R.layout.layout_custom_alert_failure);
		}
		else if(getEditTextValue(myMobileNumberEDT).length() == 0)
		{
			STHelper.showAlert(getActivity(), getActivity().getResources()
					.getString(R.string.screen_myprofile_hint_mobile_number),
					R.layout.layout_custom_alert_failure);
		}
		
		else if(getEditTextValue(myOrganicationEDT).length() == 0)
		{
			STHelper.showAlert(getActivity(), "Enter organization name",
					R.layout.layout_custom_alert_failure);
		}
		
		else
		{
			result = true;
		}
		
		return result;
	}
	
	/**
	 * The value is trimmed, so a field holding only spaces counts as empty in validateFields and
	 * is sent empty by the update task.
	 */
	private String getEditTextValue(EditText aEditText)
	{
		return aEditText.getText().toString().trim();
	}
	
	private String getTextViewValue(TextView aTextView)
	{
		return aTextView.getText().toString().trim();
	}
	
	/**
	 * The entries are wrapped in STNothingSelectedSpinnerAdapter, which puts a placeholder at
	 * position 0. A match at array index i is therefore selected at position i + 1: a match at
	 * index 2 selects position 3. An empty or unmatched value leaves the placeholder showing.
	 */
	private void setBloodGroup(String aBloodGroupStr)
	{
		myBloodGroupStr = aBloodGroupStr;
		
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(myContext,
				R.layout.layout_inflate_spinner_item,android.R.id.text1, MY_BLOOD_GROUP);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		myBloodGroupSPN.setAdapter(new STNothingSelectedSpinnerAdapter(adapter,
				R.layout.layout_custom_spinner, getActivity()));
		
		try
		{
			if (!myBloodGroupStr.equals(""))
			{
				for (int i = 0; i < MY_BLOOD_GROUP.length; i++) 
				{

					// Offset by one for the "nothing selected" placeholder
					if (MY_BLOOD_GROUP[i].equals(myBloodGroupStr)) 
					{
						myBloodGroupSPN.setSelection(i + 1);
						break;
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Each button is checked only for its own code, so a value other than "1" or "2" unchecks both
	 * while still storing the value. A null argument throws after myGenderStr has been set, and
	 * the exception is caught.
	 */
	private void setGenderRadioButton(String gender)
	{
		try
		{
			myGenderStr = gender;

			myGenderRadMale.setChecked(gender.equals("1"));
			
			myGenderRadFemale.setChecked(gender.equals("2"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * This mirrors setGenderRadioButton for the food habit codes "1" and "2".
	 */
	private void setFoodHabitRadioButton(String aFoodHabit)
	{
		try
		{
			myFoodHabitStr = aFoodHabit;
			
			myFoodHabitRadVeg.setChecked(aFoodHabit.equals("1"));
			
			myFoodHabitRadNonVeg.setChecked(aFoodHabit.equals("2"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The stored value becomes the picture sent on update. A value containing the fixed path
	 * fragment is loaded through STHelper.loadImage with the no-profile placeholder. Anything else
	 * is read as a local file path.
	 */
	private void loadUserImage(String aProfilePctStr)
	{
		try
		{
			myProfilePctStr = aProfilePctStr;
			
			if(!(aProfilePctStr.contains("showtime_club/admin")))
			{
				setImageFromFilePath(aProfilePctStr);
			}
			else
			{
				STHelper.loadImage(myContext, aProfilePctStr, myUserIMG,R.drawable.icon_onloading_no_profile);			
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the user id, first name, last name, firm, email, designation and mobile are filled from
	 * the stored record. The picture is loaded straight into the image view, and myProfilePctStr
	 * stays empty. An update without a new gallery or camera pick therefore sends an empty picture
	 * value.
	 */
	public void loadDetails()
	{
		STReturnValues.UserInfo aUserInfo = getUserInfo();
		
		setUserId(aUserInfo.getUserId());
		
		myFirstNameEDT.setText(aUserInfo.getUserName());
		
		myLastNameEDT.setText(aUserInfo.getLastName());
		
		myOrganicationEDT.setText(aUserInfo.getFirm());
		
		myEmailIdEDT.setText(aUserInfo.getEmail());
		
		myDesignationEDT.setText(aUserInfo.getDesignation());
		
		myMobileNumberEDT.setText(aUserInfo.getMobile());
		
		STHelper.loadImage(myContext,aUserInfo.getPicture(), myUserIMG,R.drawable.icon_onloading_no_profile);
	}
	
	private STReturnValues.UserInfo getUserInfo()
	{
		return myDBHelper.getUserInfo();
	}
	
	private void hideKeyBoard()
	{
		STHideSoftKeyboard.setupUI(myView.findViewById(R.id.screen_myprofile_main_LAY), myContext);
	}
	
	/**
	 * When there is no connection, the user sees a failure alert and false is returned. updateInfo
	 * then stops before validation.
	 */
	private boolean checkInternet()
	{
		if(myNetworkManager.isInternetOn(myContext))
		{
			return true;
		}
		else
		{
			STHelper.showAlert(myContext, "Network is not available. Please try again later", R.layout.layout_custom_alert_failure);
		}
		
		return false;
	}
	
	/**
	 * After the superclass call, a pending update task is cancelled with interruption and the
	 * database helper is closed. Both steps are null-guarded because either may never have been
	 * created.
	 */
	public void onDestroy() 
	{
		super.onDestroy();
		try
		{
			if(myAsynTask != null)
			{
				myAsynTask.cancel(true);
			}
			if(myDBHelper != null)
			{
				myDBHelper.close();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * The date-of-birth field passes 0 and the anniversary field passes 1, which callDatePicker
	 * uses to pick the text view to fill.
	 */
	public void onClick(View aView) 
	{
		switch(aView.getId())
		{
		case R.id.screen_my_profile_IMG_user:
		
			alertDialogForProfilePic();
			
			break;
			
		case R.id.screen_my_profile_EDT_date_of_birth:
			
			callDatePicker(0);
			
			break;
			
		case R.id.screen_my_profile_EDT_date_of_anniversary:
			
			callDatePicker(1);
			
			break;
			
		case R.id.screen_my_profile_BTN_update:
			
			updateInfo();
			
			break;
		}
	}

	public boolean onTouch(View aView, MotionEvent motionEvent) 
	{
		// Let the multi-line address fields scroll inside the scrolling parent
		switch (aView.getId()) 
		{
		case R.id.screen_my_profile_EDT_residental_address:
		case R.id.screen_my_profile_EDT_official_address:
			// While a finger is down, the parent may not intercept, so the address field scrolls
			// its own text. ACTION_UP gives interception back. The action is masked so the
			// pointer-index bits of multi-touch events are ignored.
			aView.getParent().requestDisallowInterceptTouchEvent(true);
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) 
			{
				case MotionEvent.ACTION_UP:
					aView.getParent().requestDisallowInterceptTouchEvent(false);
					break;
			}
			break;
		}
		// Returning false lets the EditText still handle the touch itself, for cursor placement
		// and scrolling.
		return false;
	}
	
	
	/**
	 * The dialog is placed at the bottom with the background dimmed. Its title feature is removed
	 * before setContentView, because window features must be requested before content is set. A
	 * transparent window background lets the layout draw its own shape. The gallery and camera
	 * options each fire their intent and then dismiss the dialog.
	 */
	private void alertDialogForProfilePic()
	{
		final Dialog aDlg = new Dialog(getActivity());
		
		Window	window	=	aDlg.getWindow();
		
		WindowManager.LayoutParams	wlp	=	window.getAttributes();

		wlp.gravity	= Gravity.BOTTOM;
		
		wlp.flags 	= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		
		window.setAttributes(wlp);

		aDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		aDlg.setTitle("Post Image");
		
		aDlg.setContentView(R.layout.layout_dlg_upload);
		
		aDlg.setCanceledOnTouchOutside(true);
		
		aDlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		TextView aGallery = (TextView) aDlg.findViewById(R.id.layout_dlg_upload_gallery_LAY);
		
		TextView aCamera = (TextView) aDlg.findViewById(R.id.layout_dlg_upload_camera_LAY);
		
		TextView aCancel = (TextView) aDlg.findViewById(R.id.layout_dlg_upload_TXT_cancel);

		aCamera.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				takePhoto();
				
				aDlg.dismiss();
				
			}
		});
		
		aGallery.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{

				loadGallery();

				aDlg.dismiss();
			}
		});
		
		aDlg.show();
		
		// This listener is attached after show(). It still works because it is an ordinary view
		// click listener inside the dialog.
		aCancel.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				aDlg.dismiss();
			}
		});
	}
	
	private void takePhoto()
	{
		if(isDeviceSupportCamera())
		{
			callCamraIntent();
		} 
		else 
		{
			STHelper.showAlert(getActivity(),
					"Sorry! Your device doesn't support camera",
					R.layout.layout_custom_alert_failure);
		}
	}
	
	private void callCamraIntent()
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Request code 200 marks a camera capture and 100 marks a gallery pick. onActivityResult
		// and getFilePathAndName switch on these same literals. Without EXTRA_OUTPUT, the capture
		// activity returns only a small thumbnail in the "data" extra.
		startActivityForResult(intent, 200);
	}
	
	private boolean isDeviceSupportCamera()
	{
		if (getActivity().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA))
		{	
			return true;
		}
		
		return false;
	}

	protected void loadGallery()
	{
		// ACTION_PICK on the external images collection returns the chosen image's content URI in
		// the result intent's data.
		Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(i, 100);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// For a gallery pick, the path is resolved first and the result code then decides any
		// alert. getFilePathAndName catches its own exceptions, including a null intent, so the
		// alert checks are still reached.
		switch (requestCode) 
		{
		case 100:
			
			try 
			{
				getFilePathAndName(data, 100);
		        
		        if (resultCode == Activity.RESULT_CANCELED) 
		        {
		        	STHelper.showAlert(getActivity(),"You are cancelled image selection", R.layout.layout_custom_alert_failure);
		          
		        }
		        else if (resultCode != Activity.RESULT_OK)
		        {
		        	STHelper.showAlert(getActivity(), "Sorry! Failed to select image", R.layout.layout_custom_alert_failure);
		        
		        }

			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}	
			
			break;
			
		case 200:
			
			try 
			{
				
			    // A non-null extras bundle means a thumbnail came back, and only then is it saved
			    // and shown. Otherwise a cancel or failure alert appears. RESULT_OK without extras
			    // shows nothing.
			    Bundle extras = data != null ? data.getExtras() : null;
			    
			    if (extras != null)
			    {
					getFilePathAndName(data, 200);
			    }
			    else if (resultCode == Activity.RESULT_CANCELED)
			    {
			    	STHelper.showAlert(getActivity(), "You are cancelled image capture", R.layout.layout_custom_alert_failure);
			    }
			    else if (resultCode != Activity.RESULT_OK)
			    {
			    	STHelper.showAlert(getActivity(), "Sorry! Failed to capture image", R.layout.layout_custom_alert_failure);
			    
			    }
			     
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			break;
		}
	}

	/**
	 * For the gallery, the MediaStore DATA column gives a filesystem path. For the camera, the
	 * thumbnail is first inserted into the MediaStore and its path is then queried back. In both
	 * cases myProfilePctStr is assigned before the existence check, so it holds the path even when
	 * the file is missing.
	 */
	private void getFilePathAndName(Intent data, int aSelectionCode)
	{
		switch(aSelectionCode)
		{
		case 100:
			
			try
			{
				Uri selectedImage = data.getData();

				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				
				Cursor gal_cursor = getActivity().getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				
				try
				{
        		gal_cursor.moveToFirst();

				int columnIndex = gal_cursor.getColumnIndex(filePathColumn[0]);
				
				myProfilePctStr = gal_cursor.getString(columnIndex);
				
				}
				finally
				{
					// The cursor is closed in finally, so it is released even when reading the row
					// or column throws.
					gal_cursor.close();
				}
				
				if (new File(myProfilePctStr).exists()) 
				{
					setImageFromFilePath(myProfilePctStr);
				}
				else
				{
					STHelper.showAlert(getActivity(),"Selected file was not present in SD card",  R.layout.layout_custom_alert_failure);
				}
			}
			catch (Exception e)
        	{
        		e.printStackTrace();
        	}
			
			break;
			
		case 200:

			try
			{
		    	// The camera result carries the bitmap under the "data" key. A null intent or
		    	// bundle throws here and is caught below.
		    	final Bitmap photo = (Bitmap) data.getExtras().get("data");
		    	
		    	final Uri tempUri = getImageUri(getActivity(), photo);
		    	
		    	final File finalFile = new File(getRealPathFromURI(tempUri));
		    	
		    	myProfilePctStr = finalFile.toString();
		    	
				if (new File(myProfilePctStr).exists()) 
				{
					setImageFromFilePath(myProfilePctStr);
				}
				else
				{
					STHelper.showAlert(getActivity(),"Selected file was not present in SD card", R.layout.layout_custom_alert_failure);
				}
		     	
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			break;
		}
	}
	
	private Uri getImageUri(Context inContext, Bitmap inImage) 
	{
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	// insertImage writes the bitmap into the shared MediaStore under the title "Title". Each
	// capture therefore adds a gallery image, and its content URI string is parsed and returned.
	String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	return Uri.parse(path);
	}

	private String getRealPathFromURI(Uri uri) 
	{
		// All columns are queried, and the DATA column of the first row is read as the file path.
		Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null); 
		
		try
		{
		cursor.moveToFirst(); 
		
		int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA); 
		
		return cursor.getString(idx); 
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * The whole file is decoded at full size on the calling thread. A missing file leaves the
	 * current image unchanged.
	 */
	private void setImageFromFilePath(String aFilePathStr)
	{
		try
		{
			File imgFile = new File(aFilePathStr);
		
			if (imgFile.exists()) 
			{
				Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				
				myUserIMG.setImageBitmap(myBitmap);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void callDatePicker(int aDate)
	{
		switch (aDate) 
		{
		case 0:
			
			// The field's current text becomes the picker's starting date. The same text view is
			// the target that receives the chosen date.
			DialogFragment newFragment = new SelectDateFragment(myDOBTXT.getText().toString().trim(), myDOBTXT);
			
			newFragment.show(getActivity().getSupportFragmentManager(),"DatePicker");
			
			break;
			
		case 1:
			
			DialogFragment newAnni = new SelectDateFragment(myDOATXT.getText().toString().trim(), myDOATXT);
			
			newAnni.show(getActivity().getSupportFragmentManager(),"DatePicker");
			
			break;
		}
	}
	
	/**
	 * The class is static, so the framework can create it through the empty constructor. The
	 * two-argument constructor carries the starting text and the view to update.
	 */
	public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener 
	{
		private String myDateStr = "";
		private TextView myTextView;
		
		public SelectDateFragment()
		{
		}
		
		public SelectDateFragment(String aDateStr, TextView aTextView)
		{
			 myDateStr = aDateStr;
			 myTextView = aTextView;
		}
		
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) 
		{	
			// The picker starts at today. Non-empty text is parsed with "MMM dd, yyyy": "Mar 05,
			// 2010" gives year 2010, month index 2 and day 5.
			final Calendar calendar	= Calendar.getInstance();
			
			calendar.setTime(new Date());
			
			if(myDateStr != null && myDateStr.length() > 0)
			{
				calendar.setTimeInMillis(STHelper.getTimeInMilliSeconds(myDateStr, "MMM dd, yyyy"));
			}
			
			final int yy = calendar.get(Calendar.YEAR);
			
			final int mm = calendar.get(Calendar.MONTH);
			
			final int dd = calendar.get(Calendar.DATE);
			return new DatePickerDialog(getActivity(), this, yy, mm, dd);
		}
	
		public void onDateSet(DatePicker view, int yy, int mm, int dd) 
		{
			// DatePicker months are zero-based, so one is added before formatting. March arrives
			// as mm = 2 and is passed as 3.
			setPopulateDate(yy, (mm + 1), dd);
		}
		
		public void setPopulateDate(int year, int month, int day) 
		{
			try
			{
				// The raw string is built as day-month-year without padding, e.g. "5-3-2010". It
				// is converted using the "dd-MM-yyyy" pattern that matches it and the "MMM dd,
				// yyyy" pattern that onCreateDialog parses back.
				String aDateString = STHelper.convertIntoDateFormat(day + "-" + month + "-" + year, "MMM dd, yyyy", "dd-MM-yyyy");
				
				myTextView.setText(aDateString);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	    }
	}
	
	/**
	 * Connectivity is checked before validation and validation before the task starts. Either
	 * check shows its own alert and stops the update.
	 */
	private void updateInfo()
	{
		try
		 {
		 if(checkInternet())
		 {
			 if(validateFields())
			 {
				startAsyn();
			 }
		  }
	    }
	   catch(Exception e)
	   {
		 e.printStackTrace();
	   }
	}
	
	private void startSpouseAsyn()
	{
		// A new instance is created on each call because an AsyncTask can be executed only once.
		// startAsyn follows the same rule.
		mySpouseAsynTask = new AsynSpouseTask();
			
		mySpouseAsynTask.execute();
	}
	
	private void startAsyn()
	{
		myAsynTask = new AsynTask();
		
		myAsynTask.execute();
	}
	 
	/**
	 * The progress dialog and the branching on the response code mirror AsynTask. Unlike AsynTask,
	 * this task does not reset the retry counter on success.
	 */
	private class AsynSpouseTask extends AsyncTask<Void, Void, Void>
	{
		private STProgressDialog myProgressDialog;
		
		private STReturnValues myReturnValues;
		
		private String myResponseCode, myResponseMsg;
		
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			myProgressDialog = new STProgressDialog(getActivity());
			
			myProgressDialog.setCanceledOnTouchOutside(false);
			
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog) 
				{
					// This cancels through the field, which startSpouseAsyn replaces on each
					// retry, so the running instance is the one cancelled.
					mySpouseAsynTask.cancel(true);
				}
			});
			
			myProgressDialog.show();
		}

		protected Void doInBackground(Void... params) 
		{
			// No work is done here, and myReturnValues, myResponseCode and myResponseMsg are left
			// unassigned.
			return null;
		}
		
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			try
			{
				if(myProgressDialog.isShowing())
				{
					myProgressDialog.dismiss();
				}
				
				if(myResponseCode.equals("1"))
				{
					STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_sucess);
				}
				else if(!myResponseCode.equals("2") && !myResponseCode.equals("0"))
				{
					// Retry until the global retry limit is reached
					if(getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount())
					{
						setNoOfLoopExecutedCount(true);
						startSpouseAsyn();
					}
					else
					{
						setNoOfLoopExecutedCount(false);
						
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	 
	private class AsynTask extends AsyncTask<Void, Void, Void>
	{
		private STProgressDialog myProgressDialog;
		
		private STReturnValues myReturnValues;
		
		private String myResponseCode, myResponseMsg;
		
		protected void onPreExecute() 
		{
			super.onPreExecute();
			
			myProgressDialog = new STProgressDialog(getActivity());
			
			myProgressDialog.setCanceledOnTouchOutside(false);
			
			myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog) 
				{
					// This cancels through myAsynTask, which startAsyn replaces on each retry, so
					// the current attempt is the one stopped.
					myAsynTask.cancel(true);
				}
			});
			
			myProgressDialog.show();
		}

		/**
		 * The member info is rebuilt from the trimmed fields, the stored user id and the current
		 * picture value, then sent with the event id from STHelper. Only response code "1" writes
		 * the update and the server-returned image URL to the local database, so the local record
		 * changes only after the server accepts it.
		 */
		protected Void doInBackground(Void... params) 
		{
			myReturnValues = new STReturnValues();
			
			myUpdatedMemberInfo = myReturnValues.getUserInfoInstance();
			
			myUpdatedMemberInfo.setUserName(getEditTextValue(myFirstNameEDT));
			
			myUpdatedMemberInfo.setLastName(getEditTextValue(myLastNameEDT));
			
			myUpdatedMemberInfo.setDesignation(getEditTextValue(myDesignationEDT));
			
			myUpdatedMemberInfo.setFirm(getEditTextValue(myOrganicationEDT));
			
			myUpdatedMemberInfo.setUserId(getUserId());
			
			myUpdatedMemberInfo.setMobile(getEditTextValue(myMobileNumberEDT));

			myUpdatedMemberInfo.setPicture(myProfilePctStr);
			
			myReturnValues = myWebservices.updateUserInfo(STHelper.getEventId(myContext),myUpdatedMemberInfo);
			
			myResponseCode = myReturnValues.getResponseCode();
			
			myResponseMsg = myReturnValues.getResponseMsg();
			
			if(myResponseCode.equals("1"))
			{
				myDBHelper.updateUserProfile(myUpdatedMemberInfo,myReturnValues.getImageURL());	
			}
			return null;
		}
		
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			try
			{
				if(myProgressDialog.isShowing())
				{
					myProgressDialog.dismiss();
				}
				
				if(myResponseCode.equals("1"))
				{
					// Success resets the shared retry counter so later updates start counting from
					// zero, then shows the server's message.
					setNoOfLoopExecutedCount(false);
					
					STHelper.showAlert(getActivity(), myResponseMsg, R.layout.layout_custom_alert_sucess);
				}
				else if(!myResponseCode.equals("2") && !myResponseCode.equals("0"))
				{
					// Retry until the global retry limit is reached
					if(getNoOfLoopExecutedCount() < getNoOfLoopExecutionCount())
					{
						setNoOfLoopExecutedCount(true);
						startAsyn();
					}
					else
					{
						setNoOfLoopExecutedCount(false);
						
						STHelper.showAlert(getActivity(), "Server not reachable. Please try again later", R.layout.layout_custom_alert_failure);
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * This builds a standard AlertDialog with a success or failure icon chosen by aStatus.
	 * "TryAgain" starts the spouse task when the session's spouse flag is "0" and the update task
	 * otherwise, then closes the dialog. "Cancel" only closes it.
	 */
	private void showAlert(Context aCtx,String aTitle,String aContentToShow, Boolean aStatus)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(aCtx);
		
			builder.setTitle(aTitle);
			
			builder.setMessage(aContentToShow);
			
			builder.setIcon(aStatus ? R.drawable.icon_alert_dialogue_success : R.drawable.icon_alert_dialogue_fail);
		
			builder.setPositiveButton("TryAgain", new DialogInterface.OnClickListener() 
			{
				
				public void onClick(DialogInterface dialog, int id)
				{
					if(mySession.getSpouseFlag().equals("0"))
					{
						startSpouseAsyn();
					}
					else
					{
						startAsyn();
					}
					
					dialog.cancel();
				}
			});
			builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
			{
				
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			builder.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}
	
	/**
	 * true increments the counter and false resets it to zero. The counter is a static field in
	 * STGlobalConstant, so its value outlives this fragment.
	 */
	public void setNoOfLoopExecutedCount(boolean aStatus)
	{
		if(aStatus)
		{
			STGlobalConstant.myNoOfLoopExecutedCount++;
		}
		else
		{
			STGlobalConstant.myNoOfLoopExecutedCount = 0;
		}
	}
	
	public int getNoOfLoopExecutedCount()
	{
		return STGlobalConstant.myNoOfLoopExecutedCount;
	}
	
	/**
	 * The retry limit is read from the same global class as the counter, and the retry branches
	 * compare the two.
	 */
	public int getNoOfLoopExecutionCount()
	{
		return STGlobalConstant.myNoOfLoopExecutionCount;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
