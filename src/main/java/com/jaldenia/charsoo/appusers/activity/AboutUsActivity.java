/*
 * Shows the about-us page. onCreate binds the views and starts a GET of type ABOUT_US, passing
 * itself as the callback. The reply, parsed as AboutResponse, comes back through response(). There
 * the progress frame is hidden on every reply, and the content layout is shown only when no
 * network error occurred and the response's err is null, with the response data loaded as HTML.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.response.AboutResponse;
import com.jaldenia.charsoo.appusers.view.HHTMLLoaderView;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;

public class AboutUsActivity extends AppCompatActivity implements WebRequest.WebResponse {

    private static int DEFAULT_VALUE = -1;

    private HHTMLLoaderView htmlLoader;
    private LinearLayout contentLayout;
    private FrameLayout progressBar;
    private TextView rightsTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        htmlLoader = (HHTMLLoaderView) findViewById(R.id.htmlLoader);
        rightsTextView = (TextView) findViewById(R.id.tvHoghogh);
        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        progressBar = (FrameLayout) findViewById(R.id.flProgresbar);


        WebRequest.request(this, WebRequest.GET, UrlManager.UrlType.ABOUT_US, null, AboutResponse.class,
                this, false);
    }

    @Override
    public void response(UrlManager.UrlType urlType, Object object, VolleyError error) {
        // Hidden before the checks so the spinner also goes away on failure, which leaves the
        // screen empty.
        progressBar.setVisibility(View.GONE);

        if (error == null) {
            AboutResponse aboutResponse = (AboutResponse) object;
            // A non-null err is handled like a network error, and nothing is shown.
            if (aboutResponse.getErr() == null) {
                String html = aboutResponse.getData();
                htmlLoader.setHtml(html);
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
