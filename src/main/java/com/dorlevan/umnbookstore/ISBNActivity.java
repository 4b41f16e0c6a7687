/*
 * Looks up one book by the ISBN passed in the "val" extra, fetching a mobile web-service page with
 * an HTTP GET inside onCreate and collecting the whole reply in html. The reply is fed to
 * Html.fromHtml only for its tag callbacks: the handler copies the text of the price, author,
 * title and isbn elements into matching TextViews, and whether selloptions holds text picks the
 * "has book" or "no book" message. On an IOException the user sees a no-internet toast and the
 * main screen is started. The back button finishes this screen; the other button opens an external
 * search page for the same ISBN in a viewer.
 */
package com.dorlevan.umnbookstore;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.XMLReader;

public class ISBNActivity extends BaseActivity {
	
	  /**
	   * Reply text; each line read is appended with its line break dropped.
	   */
	  String html = "";
	  /**
	   * ISBN from the starting intent, kept for the search button as well.
	   */
	  String value = "";	
	  
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentLayout(R.layout.price);
			value = getIntent().getStringExtra("val");
			// The ISBN is appended to the query exactly as typed; the main screen only lets 10- or
			// 13-character values through.
			String httpURL =  "http://icbb.sellmytextbooks.org/webservices/mobile.cfm?store_id=2392&isbn=" + value + "";
	        URL url = null;
	        try {
	            url = new URL(httpURL);
	        } catch (MalformedURLException e) { 
	            e.printStackTrace();
	        }
	        if (url != null) {
	            HttpURLConnection conn = null;
	            try {            	
	                conn = (HttpURLConnection)url.openConnection();
	                conn.setRequestMethod("GET");
	                // 5 * 1000 ms gives the connection five seconds to open.
	                conn.setConnectTimeout(5*1000);
	                conn.connect();
	                InputStream inputStream = conn.getInputStream();
	                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
	                String line = null;
	                while ((line = in.readLine()) != null){
	                    html += line;
	                }
	                inputStream.close();
	                in.close();
	                conn.disconnect();
	                if (html != null) {	   
	                    Html.TagHandler tagHandler = new Html.TagHandler() {
	                    	// Shared start offset: an opening watched tag records the output
	                    	// length, and its closing tag takes the text from there. This relies
	                    	// on watched elements not nesting inside one another, since an inner
	                    	// opening tag would overwrite the offset.
	                    	int contentIndex = 0;
	                        @Override
	                        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
	                           // The selloptions element switches the message between "has book"
	                           // and "no book" by whether it holds any text.
	                           if ("selloptions".equals(tag)) {				                      	 
	                        	 if (opening)
	                        		contentIndex = output.length();
	                           	 else {
	                        	    // For example, if output is "abc" (length 3) at the opening
	                        	    // tag and still length 3 at the closing tag, the difference is
	                        	    // 0 and the no-book text is shown.
	                        	    int endIndex = output.length();
	                        	    TextView words = (TextView) findViewById(R.id.words);
	                        		// The element holds no text when nothing was added since its
	                        		// opening tag.
	                        		if(endIndex - contentIndex <=0)
	                        			words.setText(getString(R.string.txt_nobook).toString());
	                        		else
	                        			words.setText(getString(R.string.txt_hasbook).toString());
	                           	 }	                           	 
	                           }
	                           if("price".equals(tag)) {
	                        	   if (opening)
	                        		   contentIndex = output.length();	                           	 
	                        	   else {
		                        	    int endIndex = output.length();		                        	    
		                        	    // If output holds "abc" at <price> and "abc12.50" at
		                        	    // </price>, the slice from 3 to 8 is "12.50" and the view
		                        	    // shows "$12.50".
		                        	    String text = output.subSequence(contentIndex, endIndex).toString();
		                        		TextView bookprice = (TextView) findViewById(R.id.bookprice);
		                        		bookprice.setText("$"+text);
	                        	   }
	                           }
	                           if("author".equals(tag)) {
	                        	   if (opening)
	                        		   contentIndex = output.length();
	                        	   else {
		                        	    int endIndex = output.length();		                        	    
		                        	    // Text is appended after the localized author label.
		                        	    String text = output.subSequence(contentIndex, endIndex).toString();		                        		
		                        		TextView author = (TextView) findViewById(R.id.author);
		                        		author.setText(getString(R.string.txt_author).toString() + text);
	                        	   }
	                           }
	                           if("title".equals(tag)) {
	                        	   if (opening)
	                        		   contentIndex = output.length();
	                        	   else {
		                        	    int endIndex = output.length();		                        	    
		                        	    String text = output.subSequence(contentIndex, endIndex).toString();		                        		                           
		                        		TextView title = (TextView) findViewById(R.id.title);
		                        		title.setText(getString(R.string.txt_booktitle).toString() + text);
		                        	  }
	                           }		            
	                           if("isbn".equals(tag)) {
	                        	   if (opening)
	                        		   contentIndex = output.length();
	                        	   else {
		                        	    int endIndex = output.length();		                        	    
		                        	    String text = output.subSequence(contentIndex, endIndex).toString();		                        		
		                        		TextView isbn = (TextView) findViewById(R.id.isbn);
		                        		isbn.setText(getString(R.string.txt_isbninfo).toString() + text);
	                        	   }
	                           }                           
	                        }
	                    };
	                    // No images are fetched; only the tag callbacks matter here.
	                    Html.ImageGetter imageGetter = new Html.ImageGetter() {
	                		public Drawable getDrawable(String source) {
	                			return null;
	                		}
	                	};                  
	                	// The returned Spanned is discarded; the views are filled by the tag
	                	// handler as fromHtml parses.
	                	Html.fromHtml(html, imageGetter, tagHandler);
	                }
	                else
	                	Toast.makeText(ISBNActivity.this, "content is NULL", Toast.LENGTH_LONG).show();
	            } catch (IOException e) {
	            	e.printStackTrace();
                    // The main screen opens on top while this screen stays in the back stack.
                    Toast.makeText(ISBNActivity.this, getString(R.string.txt_nointernet).toString(), Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.setClass(this,UMNBookstoreActivity.class);
					startActivity(intent);
	            } finally {
	            	// Also on a failed read, the connection and its stream are released.
	            	if (conn != null)
	            		conn.disconnect();
	            }
	        }			   
			// Buttons are wired even after a failed fetch, so back and search still work.
			Button btn_back = (Button)findViewById(R.id.button2);
			Button btn_dealoz = (Button)findViewById(R.id.button_dealoz);
			btn_back.setOnClickListener(new BLback());
			btn_dealoz.setOnClickListener(new BLdealoz());
		}
		
		class BLback implements View.OnClickListener{
			public void onClick(View v) {
				ISBNActivity.this.finish();
			}
		}
		
		class BLdealoz implements View.OnClickListener{
			public void onClick(View v) {
				// The ISBN is placed in the query string unchanged.
				Uri uri = Uri.parse("http://m.dealoz.com/load.pl?style=mobile&query="+ value +"&catby=book.keyword&op2=buy");
				Intent dealoz = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(dealoz);
			}
		}
}
