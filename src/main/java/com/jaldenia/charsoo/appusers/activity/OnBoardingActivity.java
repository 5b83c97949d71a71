/*
 * Shows a six-page swipeable introduction under a translucent status bar, then leads into the app.
 * Page changes drive the bottom area: the circle indicator shows on every page but the last, where
 * the "lets go" and sign-up buttons animate in instead. A tap on the pager advances one page.
 * Clicking either button first stores "firstvisit" as false in the default shared preferences. It
 * then either restarts the app task at MainActivity or opens LoginSignupActivity on its sign-up
 * screen.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.OnBoardingPagerAdapter;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.view.ClickableViewPager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class OnBoardingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ClickableViewPager.OnViewPagerClickListener {

    private RelativeLayout rootLayout;
    private TextView signUpTextView;
    private TextView letsGoTextView;
    private ClickableViewPager viewPager;
    private CircleIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        rootLayout = (RelativeLayout) findViewById(R.id.rlContent);
        viewPager = (ClickableViewPager) findViewById(R.id.viewPager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        letsGoTextView = (TextView) findViewById(R.id.tvLetsGo);
        signUpTextView = (TextView) findViewById(R.id.tvSignUp);

        // The order here is the page order. onPageSelected treats index 5, the sixth entry, as the
        // last page, so this list and that number must agree.
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.onboarding_page_one);
        images.add(R.drawable.onboarding_page_two);
        images.add(R.drawable.onboarding_page_three);
        images.add(R.drawable.onboarding_page_four);
        images.add(R.drawable.onboarding_page_five);
        images.add(R.drawable.onboarding_page_six);

        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
        // Attached after setAdapter so the indicator can take its dot count from the adapter's six
        // pages.
        indicator.setViewPager(viewPager);


        viewPager.addOnPageChangeListener(this);
        viewPager.setOnViewPagerClickListener(this);
        letsGoTextView.setOnClickListener(this);
        signUpTextView.setOnClickListener(this);

    }

    /**
     * Required by OnPageChangeListener; nothing here depends on scroll progress.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // the last page shows the buttons instead of the indicator
        if (position == 5) {
            letsGoTextView.setVisibility(View.VISIBLE);
            signUpTextView.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);

            Animation letsGoAnimation = AnimationUtils.loadAnimation(App.getContext(), R.anim.modal_in);
            Animation signUpAnimation = AnimationUtils.loadAnimation(App.getContext(), R.anim.modal_in);
            // An offset of 100 ms makes the sign-up button enter just after the "lets go" button.
            signUpAnimation.setStartOffset(100);
            letsGoTextView.startAnimation(letsGoAnimation);
            signUpTextView.startAnimation(signUpAnimation);

        } else {
            letsGoTextView.setVisibility(View.GONE);
            signUpTextView.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

        // Written for either button before the branch, so leaving through sign-up also stores
        // firstvisit as false; apply saves in the background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstvisit", false);
        editor.apply();

        switch (v.getId()) {
            case R.id.tvLetsGo:
                Intent mainIntent = new Intent(OnBoardingActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops this activity and anything under it, so Back from
                // the main screen does not return here.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                break;
            case R.id.tvSignUp:
                Intent intent = new Intent(OnBoardingActivity.this, LoginSignupActivity.class);
                // Action 2 makes LoginSignupActivity open SignUpFragment; the activity is started
                // for a result with request code 1.
                intent.putExtra("action", 2);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onViewPagerClick(ViewPager viewPager) {
        // On the last page, index 5 becomes 6, which is past the end; ViewPager clamps it back to
        // 5, so the tap has no effect there.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
