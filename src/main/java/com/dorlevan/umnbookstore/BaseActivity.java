/*
 * Wraps every screen in a shared title bar with a menu button and keeps a static list of all live
 * screens. onCreate applies any saved language, sets the title bar layout and registers the
 * activity. Subclasses then call setContentLayout after super.onCreate to place their own page
 * inside it. The menu button opens a popup whose settings entry starts SettingsActivity and whose
 * exit entry finishes every listed screen, then ends the process.
 */
package com.dorlevan.umnbookstore;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Locale;

public class BaseActivity extends Activity {
	/**
	 * Each BaseActivity adds itself in onCreate and removes itself in onDestroy, so the list holds
	 * the screens that exit must finish.
	 */
	public static ArrayList<Activity> myList = new ArrayList<Activity>();

	/**
	 * Container inside the title bar layout that receives each subclass's page.
	 */
	private LinearLayout pg_content;		
	private Button btn_menu;
	
	/**
	 * Last view inflated by setContentLayout(int); null until that call.
	 */
	private View contentView;	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The language chosen in SettingsActivity applies to every screen opened after the choice.
		String lang = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.set_lang_key), null);
		if (lang != null) {
			Configuration config = getResources().getConfiguration();
			config.locale = new Locale(lang);
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		}
		// The title bar must be the content view before page_content and menu can be found below.
		setContentView(R.layout.titlebar);
		myList.add(this);
		
		pg_content = (LinearLayout) findViewById(R.id.page_content);
		btn_menu = (Button) findViewById(R.id.menu);
		btn_menu.setOnClickListener(new BLmenu());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myList.remove(this);
	}
	
	/**
	 * Call after super.onCreate, since pg_content is only found there; before that the view is
	 * inflated but never attached.
	 */
	public void setContentLayout(int resId) {		
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		WindowManager.LayoutParams param = new WindowManager.LayoutParams(
								  			 	WindowManager.LayoutParams.MATCH_PARENT, 	
							  			 	WindowManager.LayoutParams.MATCH_PARENT
								  		 );
		contentView.setLayoutParams(param);		
		if (pg_content != null)
			pg_content.addView(contentView);
	}	
	
	/**
	 * Unlike the int overload, this leaves contentView unchanged and keeps the view's own layout
	 * params.
	 */
	public void setContentLayout(View view) {		
		if (pg_content != null)
		pg_content.addView(view);
	}
	
	public View getContentView() {
		return contentView;
	}
		
	public Button getbtn_menu() {
		return btn_menu;
	}	
	
	/////////////////////////////////////////////
	// Popup Window Menu for Settings and Exit //
	/////////////////////////////////////////////
	class BLmenu implements View.OnClickListener {

		public void onClick(View v) {
			final View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup, null);
			// Focusable popup; together with the background drawable and outside-touchable flag, a
			// touch outside it dismisses it.
			final PopupWindow popupWindow = new PopupWindow(findViewById(R.id.menu), WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
			popupWindow.setContentView(contentView);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			// Shown under the menu button, shifted 10 px right and 6 px down.
			popupWindow.showAsDropDown(btn_menu, 10, 6);
			Button btn_settings = (Button) contentView.findViewById(R.id.btn_settings);
			Button btn_exit = (Button) contentView.findViewById(R.id.btn_exit);
			btn_settings.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v){
					Intent intent = new Intent(BaseActivity.this, SettingsActivity.class);
					startActivity(intent);
				}
			});			
			btn_exit.setOnClickListener(new Button.OnClickListener(){
				public void onClick(View v){
					// Finishing alone would leave the process running, so it is killed after all
					// screens are finished.
					if (myList.size() > 0) {
						for(Activity activity:myList)
							activity.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
					else	// do nothing
					return;
				}
			});			
		}
	}
}
