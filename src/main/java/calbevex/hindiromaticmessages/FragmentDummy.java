/*
 * Shows one message per page. onCreateView reads the message text and an index from the fragment
 * arguments, so whoever creates the fragment must set both first. Long-pressing the message copies
 * its text to the clipboard and shows a confirmation toast.
 */
package calbevex.hindiromaticmessages;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calbevex.hindiromaticmessages.util.Utils;

public class FragmentDummy extends Fragment implements View.OnClickListener, View.OnLongClickListener{
	
	public static final String TAG = FragmentDummy.class.getSimpleName();
	
	/**
	 * The fragment argument representing the section number for a fragment.
	 */
	public static final String ARG_SECTION_NUMBER = "section_number";
	public static final String ARG_SMS_BODY = "sms_body";
	public static final String ARG_INDEX = "count";
	
	/**
	 * Each page keeps its own view and index.
	 */
	TextView tvbody, tvheader;
	int count;
	public static int pos;

	final Handler handler = new Handler();
	Runnable mLongPressed = new Runnable() {
		@Override
		public void run() {
			Log.i("", "Long press!");
			Utils.displayToastMessage(FragmentDummy.this.getActivity(), "jane is pagal");
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragments, container, false);

		tvbody = (TextView) rootView.findViewById(R.id.tv_body);
		// Arguments are required here: if none were set, getArguments() returns null and this line
		// throws.
		tvbody.setText(getArguments().getString(ARG_SMS_BODY));
		tvbody.setOnLongClickListener(this);
		
		// Bundle.getInt gives 0 when ARG_INDEX is absent.
		count = getArguments().getInt(ARG_INDEX);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		Log.d("Fragment", "click method called");	
	}


	@Override
	public boolean onLongClick(View v) {
		
		// Only tvbody registers this listener, so v is that TextView, and the cast needs its text
		// to be a plain String.
		String smstext = (String) ((TextView) v).getText();
		Log.d(TAG, "message is: "+smstext);
		
		// Gets the older, text-only android.text.ClipboardManager by its service name.
		ClipboardManager ClipMan = (ClipboardManager) getActivity().getSystemService("clipboard"); 
		ClipMan.setText(smstext);
		Utils.displayToastMessage(getActivity(), getString(R.string.message_copied));
			
		
		// Returning true marks the long press as handled.
		return true;
	}

}
