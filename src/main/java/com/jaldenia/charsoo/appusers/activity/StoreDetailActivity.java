/*
 * Shows one store's details in a StoreDetailFragment. When the intent carries a non-empty "shop
 * alias", onCreate shows a progress view and posts a store-data request. response then either adds
 * the fragment built from the returned shop or shows an error message in place of the spinner.
 * Otherwise the fragment is built directly from the ShopInfo parcel under "data". A static
 * instance lets showFragment add fragments from elsewhere, and granted results for permission
 * request 123 are passed on to the store fragment.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.ShopInfo;
import com.jaldenia.charsoo.appusers.data.response.StoreDataResponse;
import com.jaldenia.charsoo.appusers.fragments.StoreDetailFragment;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

public class StoreDetailActivity extends AppCompatActivity implements WebRequest.WebResponse{

    /**
     * This is set in onCreate; showFragment ignores calls while it is null or while the activity
     * is finishing.
     */
    private static StoreDetailActivity instance=null;
    private LinearLayout progressLayout;
    private FrameLayout contentFrame;
    private ProgressBar loadingBar;
    private TextView messageText;
    private ImageView emptyStateImage;

    // replacementType 1 shows the fragment without a back stack entry
    public static void showFragment(Fragment fragment, int replacementType){
        if(fragment!=null && instance!=null && !instance.isFinishing()) {
            if (replacementType == 1) {
                instance.addFragment(fragment);
            } else {
                instance.addFragmentWithBackStack(fragment);
            }
        }
    }

    private void addFragment(Fragment fragment) {
        // Uses add rather than replace, so a fragment shown later is stacked over the existing one
        // in flContent.
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commit();
    }

    private void addFragmentWithBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).addToBackStack(fragment.getClass().getName()).commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);

        // This must be set before any showFragment call, including the one made from response.
        instance=this;
        progressLayout=(LinearLayout)findViewById(R.id.llProgresbar);
        contentFrame=(FrameLayout)findViewById(R.id.flContent);
        loadingBar=(ProgressBar)findViewById(R.id.progressBar);
        emptyStateImage=(ImageView)findViewById(R.id.ivEmptyState);
        messageText=(TextView)findViewById(R.id.tvNoResultMessage);


        // Opened by shop alias: load the store data first
        if(getIntent().getExtras()!=null && getIntent().getExtras().get("shop alias")!=null &&
                !((String) getIntent().getExtras().get("shop alias")).matches("")){
            // The content frame stays hidden until response adds the fragment and swaps the two
            // views.
            progressLayout.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            // For the alias "myshop" the path argument is "/myshop", passed as the last argument
            // of the request, with this activity as the callback.
            String url="/"+((String) getIntent().getExtras().get("shop alias" ));
            WebRequest.request(App.getAppContext(), WebRequest.POST, UrlManager.UrlType.GET_STORE_DATA, null, StoreDataResponse.class, this, url);
        }else {
            // This runs only on a fresh start, since after a recreate the system restores the
            // fragment that was already added.
            if(savedInstanceState==null){
                showFragment(StoreDetailFragment.newInstance((ShopInfo)getIntent().getParcelableExtra("data")), 1);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted result for request 123 is forwarded, and only when the top fragment in
        // flContent is a StoreDetailFragment.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Fragment currentFrag = getSupportFragmentManager().findFragmentById(R.id.flContent);
            if(currentFrag instanceof StoreDetailFragment)
                currentFrag.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void response(UrlManager.UrlType url, Object response, VolleyError error) {

        // Success needs no transport error, a non-null reply and no error object in the reply; the
        // shop then comes from getData().getShop().
        if(error==null && response!=null && ((StoreDataResponse)response).getErr()==null) {

            showFragment(StoreDetailFragment.newInstance(((StoreDataResponse) response).getData().getShop()), 1);

            progressLayout.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);

        }
        else {
            // When the reply carries an error object, the spinner is hidden and the first server
            // message is shown in its place, so getErr_msgs must hold at least one entry.
            if (response!=null) {
                progressLayout.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(((StoreDataResponse) response).getErr_msgs().get(0));
            }
            else {
                // No reply at all, e.g. no network
                loadingBar.setVisibility(View.GONE);
                // On this path progressLayout is already visible from onCreate, so only the
                // spinner and the message text are switched.
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(R.string.network_connection_error_message);
            }
        }

    }
}
