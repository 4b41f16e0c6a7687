/*
 * Main screen where the user types or scans an ISBN. The price button accepts only 10- or
 * 13-character input and opens ISBNActivity with it as "val". The scan button starts an external
 * scanner through the SCAN action for a result, and onActivityResult puts SCAN_RESULT into the
 * field. Without a scanner, taps alternate between showing an install prompt and opening the
 * market page.
 */
package com.dorlevan.umnbookstore;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public class UMNBookstoreActivity extends BaseActivity {	
	
	private EditText isbn;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.main);
		isbn = (EditText) findViewById(R.id.editText1);
		Button btn_price = (Button) findViewById(R.id.btn_getprice);
		Button btn_zxing = (Button) findViewById(R.id.zxing_search);
		btn_price.setOnClickListener(new BLprice());
		btn_zxing.setOnClickListener(new BLzxing()); 
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		  // Request code 0 matches the one used when the scanner is started.
		  if (requestCode == 0) {
		    if (resultCode == RESULT_OK) {
		      isbn.setText(intent.getStringExtra("SCAN_RESULT"));		        
		    } else if (resultCode == RESULT_CANCELED) {
		    	Toast.makeText(this, getString(R.string.txt_noresult).toString(), Toast.LENGTH_LONG).show();
		    }
		  }
	}
	
	/**
	 * True when at least one activity handles the intent as a default-category match.
	 */
	public boolean isIntentAvailable(Intent intent) {
		  PackageManager packageManager = getPackageManager();
		  List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
		      PackageManager.MATCH_DEFAULT_ONLY);
		  return list.size() > 0;
	}
	
	
	class BLprice implements View.OnClickListener{
		public void onClick(View v) {
			String value = isbn.getText().toString();
			// Only the length is checked: "0-13-110362" has 11 characters and is rejected, while
			// any 10 or 13 characters pass, digits or not.
			if (value.length() == 13 || value.length() == 10) {
				Intent intent = new Intent();
				intent.putExtra("val",value);
				intent.setClass(UMNBookstoreActivity.this, ISBNActivity.class);
				startActivity(intent);
			}
			else {
				Toast.makeText(UMNBookstoreActivity.this, getString(R.string.txt_isbnwrong).toString(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	class BLzxing implements View.OnClickListener{
		public void onClick(View v) {
			Button btn_zxing = (Button)findViewById(R.id.zxing_search);
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			if (isIntentAvailable(intent)) {
				// Once a scanner is present, the install prompt label is restored to the normal
				// scan label.
				if(btn_zxing.getText().toString().equals(getString(R.string.txt_installbs).toString()))
					btn_zxing.setText(getString(R.string.txt_bs).toString());
				startActivityForResult(intent, 0);
			}
			else {
				Toast.makeText(UMNBookstoreActivity.this, "Sorry, You Haven't Installed Barcode Scanner!", Toast.LENGTH_LONG).show();
				// The first tap without a scanner only changes the label to the install prompt; a
				// second tap opens the market page, if a market app is there to show it.
				if(btn_zxing.getText().toString().equals(getString(R.string.txt_bs).toString()))
					btn_zxing.setText(getString(R.string.txt_installbs).toString());
				else {
					Uri uri = Uri.parse("market://details?id=com.google.zxing.client.android");
					Intent zxing_install = new Intent(Intent.ACTION_VIEW, uri);
					// With no app to open the market link, nothing happens beyond the toast.
					if (isIntentAvailable(zxing_install))
						startActivity(zxing_install);
				}
			}
		}
	}

}
