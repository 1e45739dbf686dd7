/*
 * Builds a screen where three buttons load the same address in a WebView with JavaScript enabled,
 * and five other buttons each put their own string into one shared text view and reveal it along
 * with a menu button that hides both again. The WebView's chrome client answers page file pickers
 * by starting a system content chooser under request code 1 and parking a one-shot callback in
 * fileChooserCallback. onActivityResult delivers the chosen Uri to that callback and clears it.
 * The view client decides for each followed link whether another app opens it or the WebView loads
 * it.
 */
package com.norvevex.Domashka;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.gdzOt.Matematika.R;

public class gdzOtPutina extends Activity {
	
	Button installButton;
	Button firstTextButton;
	Button menuButton;
	Button secondTextButton;
	Button thirdTextButton;
	Button fourthTextButton;
	Button fifthTextButton;
	Button sixthTextButton;
	Button secondInstallButton;
	
	TextView lastTextView;

	/**
	 * Pending file-pick callback, set in onShowFileChooser and consumed in onActivityResult; null
	 * while no pick is pending.
	 */
	private ValueCallback<Uri> fileChooserCallback;
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Code 1 matches the request code passed to startActivityForResult in onShowFileChooser;
		// results for other codes are ignored.
		if (requestCode == 1) {
			// With no pending callback there is nothing to deliver to, for example when the
			// callback was already consumed.
			if (this.fileChooserCallback == null) {
				return;
			}
			Uri result = null;
			// A cancelled pick or an empty result stays null, which the page receives as no file
			// chosen.
			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
			}
			this.fileChooserCallback.onReceiveValue(result);
			// Cleared so each callback is answered exactly once.
			this.fileChooserCallback = null;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        final WebView webView = findViewById(R.id.webView);
        // Installed once here, so file pickers work whichever button loaded the page.
        webView.setWebChromeClient(new FileChooserWebChromeClient());

        installButton = findViewById(R.id.buttonInstall);
        installButton.setOnClickListener(new View.OnClickListener()  {

			@Override
			public void onClick(View v) {
				// Each click installs a fresh view client and loads the same address again.
				webView.setWebViewClient(new UrlLoadingWebViewClient());
				webView.loadUrl("http://install-link.example/zVfYvJ");
				webView.getSettings().setJavaScriptEnabled(true);
			}	
        });
        
        secondInstallButton = findViewById(R.id.buttonInstall2);
        secondInstallButton.setOnClickListener(new View.OnClickListener() {

		@Override
			public void onClick(View v) {
				// Same action as installButton.
				webView.setWebViewClient(new UrlLoadingWebViewClient());
				webView.loadUrl("http://install-link.example/zVfYvJ");						
				webView.getSettings().setJavaScriptEnabled(true);			
			}      	
        });
        
        secondTextButton = findViewById(R.id.scndText);
        secondTextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same action as both install buttons, so three buttons lead to one page.
				webView.setWebViewClient(new UrlLoadingWebViewClient());
				webView.loadUrl("http://install-link.example/zVfYvJ");						
				webView.getSettings().setJavaScriptEnabled(true);				
			}
        	
        });
        
        firstTextButton = findViewById(R.id.frstText);
        
        thirdTextButton = findViewById(R.id.thrdText);
        
        fourthTextButton = findViewById(R.id.fourText);
        
        fifthTextButton = findViewById(R.id.fiveText);
        
        sixthTextButton = findViewById(R.id.sixText);
        
        menuButton = findViewById(R.id.menubtn);
        
        lastTextView = findViewById(R.id.lastTextView);
        
        
										//firts text button OnClickListener
		View.OnClickListener firstTextListener = new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	
				// Each of the five text buttons follows this pattern: set its own string, then
				// show the text view and menuButton; pressing another text button only swaps the
				// text.
				lastTextView.setText(R.string.frst_text);
				lastTextView.setVisibility(View.VISIBLE);
				menuButton.setVisibility(View.VISIBLE);      	
	        }
		    };      
		    firstTextButton.setOnClickListener(firstTextListener);
								
		    
		    
		                        //third text button OnClickListener
		    View.OnClickListener thirdTextListener = new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		        	
					lastTextView.setText(R.string.thrd_text);
					lastTextView.setVisibility(View.VISIBLE);
					menuButton.setVisibility(View.VISIBLE);
		        }
			    };      
			    thirdTextButton.setOnClickListener(thirdTextListener);
			    
				   
			    
			    
								//fourth text button OnClickListener
			    View.OnClickListener fourthTextListener = new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	
						lastTextView.setText(R.string.four_text);
						lastTextView.setVisibility(View.VISIBLE);
						menuButton.setVisibility(View.VISIBLE);
			        }
				    };      
				    fourthTextButton.setOnClickListener(fourthTextListener);
				    
				    
				                        //fifth text button OnClickListener
				    View.OnClickListener fifthTextListener = new View.OnClickListener() {
				        @Override
				        public void onClick(View v) {
				        	
							lastTextView.setText(R.string.five_text);
							lastTextView.setVisibility(View.VISIBLE);
							menuButton.setVisibility(View.VISIBLE);
				        }
					    };      
					    fifthTextButton.setOnClickListener(fifthTextListener);
					    
					   
					                         //sixth text button OnClickListener
					    View.OnClickListener sixthTextListener = new View.OnClickListener() {
					        @Override
					        public void onClick(View v) {
					        	
					        	lastTextView.setText(R.string.six_text);
								lastTextView.setVisibility(View.VISIBLE);
								menuButton.setVisibility(View.VISIBLE);
					        }
						    };      
						    sixthTextButton.setOnClickListener(sixthTextListener);
		
						    
						    
						  
							    View.OnClickListener menuListener = new View.OnClickListener() {
							        @Override
							        public void onClick(View v) {
							        	
										// INVISIBLE rather than GONE, so both views keep their
										// layout space and nothing around them shifts.
										lastTextView.setVisibility(View.INVISIBLE);
										menuButton.setVisibility(View.INVISIBLE);
							        }
				   
							    };      
							    menuButton.setOnClickListener(menuListener);
	}
        
	private class FileChooserWebChromeClient extends WebChromeClient {
		@Override
		public boolean onShowFileChooser(final WebView view,
				final ValueCallback<Uri[]> filePathCallback, final FileChooserParams params) {
			// Adapts the WebView's array callback to a single-Uri one, so onActivityResult can
			// hand over one Uri; null passes through as null instead of an array holding null.
			fileChooserCallback = new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue(Uri uri) {
					filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
				}
			};
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.setType("*/*");
			startActivityForResult(Intent.createChooser(i, null), 1);
			// Returning true tells the WebView the request is handled and filePathCallback will be
			// called later.
			return true;
		}
	}

        	private class UrlLoadingWebViewClient extends WebViewClient {
        		/**
        		 * Position of the scheme in the parts produced by splitting the URL on ':'.
        		 */
        		private static final int SCHEME_INDEX = 0;

			@Override
                public void onPageFinished(final WebView view, final String url) {
                    super.onPageFinished(view, url);
                }
                @Override
                public void onPageStarted(final WebView view,
                        final String url, final Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
                // URLs with a "ku=wind" parameter or a market: scheme open in an external app;
                // everything else stays in the WebView.
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view,
                        final String url) {
                	final String[] urlParts = url.split("ku=");
                	
                	
                	if (urlParts.length > 1) {
                		// Compares at most the first four characters after the first "ku=", so
                		// "windows" matches "wind" and a shorter value such as "wi" is compared
                		// whole without throwing.
                		switch (urlParts[1].substring(0, Math.min(4, urlParts[1].length()))) {
                		case "wind":
                			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                			startActivity(i);
                			break;
                		default:
                			// Any other "ku=" value stays inside the WebView.
                			view.loadUrl(url);
                			break;
                		}
                	}
                	else {
                		
						final String[] protocol = url.split(":");
						
						if (protocol[SCHEME_INDEX].equals("market")) {
							
							Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							// In this branch the URL is never loaded in the WebView, whether or
							// not an app opens it.
							try {
								startActivity(i);
							} catch (ActivityNotFoundException e) {
								// no store app: the page stays
							}
						}
					
						else {
							view.loadUrl(url);
						}
                	}
                	// Returning true stops the WebView from loading the URL itself, so the in-view
                	// cases must load it explicitly through view.loadUrl.
                	return true;
                }                
        }
}
