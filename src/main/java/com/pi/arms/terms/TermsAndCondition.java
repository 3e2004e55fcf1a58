/*
 * Shows the terms screen and routes the user on to login. If acceptance is already stored,
 * creation launches login and closes this screen at once; otherwise the agree handler stores
 * acceptance before opening login, and the disagree handler only shows a notice.
 */
package com.pi.arms.terms;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pi.arms.AbstractBaseActivity;
import com.pi.arms.R;
import com.pi.arms.login.LoginActivity;
import com.pi.arms.prefs.UserPrefs;

public class TermsAndCondition extends AbstractBaseActivity {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_terms_and_condition);
		
		// Runs after setContentView, so a user who already accepted still inflates the layout once
		// before finish() closes the screen.
		checkTermsAndConditions();
		
		hideActionBar();
		
	}
	
	private void hideActionBar()
	{
		final ActionBar actionBar = getActionBar();
		if (actionBar != null)
		{
			actionBar.hide();
		}
	}
	
	private void checkTermsAndConditions()
	{
		if (UserPrefs.isTermsAndConditionsAccepted(this))
		{
			startLoginActivity();
			finish();
		}
	}
	
	private void startLoginActivity()
	{
		startActivity(new Intent(this,LoginActivity.class));
	}
	
	public void onAgreeClicked(View v)
	{
		// Acceptance is stored before login starts, so any later launch of this screen skips
		// straight to login.
		UserPrefs.setTermsAndConditionsAsAgreed(v.getContext());
		startLoginActivity();
		finish();
	}
	
	public void onDisagreeClicked(View v)
	{
		// Nothing is stored and the screen stays open; the user can only move on by agreeing.
		Toast.makeText(v.getContext(), getString(R.string.disclaimer_alert_message), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected String getAnalyticsScreenName() {
		return null;
	}

}
