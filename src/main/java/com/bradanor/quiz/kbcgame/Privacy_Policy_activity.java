/*
 * Shows the privacy policy page in a WebView with JavaScript turned on. A loading dialog stays up
 * until a page finishes loading. Links open inside the same view, and a load error shows a reused
 * alert with its description. The loading dialog is closed if it is still up when the screen is
 * destroyed.
 */
package com.bradanor.quiz.kbcgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradanor.quiz.R;

/**
 * Shows the privacy policy page in a web view.
 */
public class Privacy_Policy_activity extends Activity {
    private static final String TAG = "Main";
    private ProgressDialog progressBar;
    private WebView webview;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the content layout.
        setContentView(R.layout.privacy_policy);
        
        webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
       
        // One alert is created here and reused for every load error; each error replaces its title
        // and message.
        final AlertDialog alertDialog = new AlertDialog.Builder(
                Privacy_Policy_activity.this).create();
        
        // Show a dialog as loading alert.
        progressBar = ProgressDialog.show(Privacy_Policy_activity.this, "Please Wait...",
                "Loading...");
        
        // Custom web view client.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i(TAG, "Processing webview url click...");
                // Loading the link here and returning true keeps navigation inside this view
                // instead of handing it to a browser.
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                // This check is needed because the callback runs for every page that finishes, but
                // the dialog is only dismissed once.
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The empty handler means OK only closes the alert.
                alertDialog.setButton("OK",
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });
        
        // Start loading the privacy policy page.
        webview.loadUrl(hindi_Const.PRIVACY_POLICY2);
    }
    @Override
    protected void onDestroy() {
        // A page still loading leaves the dialog showing; it goes with the screen.
        if (progressBar.isShowing()) {
            progressBar.dismiss();
        }
        super.onDestroy();
    }

    @Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		 // Calls finish() after the default back handling, which for a plain activity also
		 // finishes it.
		 finish();
		
	}
   
}
