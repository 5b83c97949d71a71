/*
 * Lets a user view and edit a customer profile loaded from the server, and upload a new logo
 * image. onCreate asks for the form data (sizes and colors). Only after that arrives does response
 * ask for the profile itself, because showProfile turns stored size and color ids into names
 * through that form data. Edits live in the views, with ids kept in view tags and display text
 * beside them; pressing back, or the toolbar arrow, gathers those tags into one update request. A
 * logo goes through gallery or camera, a square crop, an optional downscale and an upload whose
 * answer updates a progress dialog.
 */
package com.jaldenia.charsoo.appusers.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.adapter.AgeProfileAdapter;
import com.jaldenia.charsoo.appusers.adapter.ColorSelectAdapter;
import com.jaldenia.charsoo.appusers.adapter.SizeSelectAdapter.OnSizeSelectedListener;
import com.jaldenia.charsoo.appusers.data.ColorData;
import com.jaldenia.charsoo.appusers.data.Profile;
import com.jaldenia.charsoo.appusers.data.SizeData;
import com.jaldenia.charsoo.appusers.data.model.UpdateProfileRequest;
import com.jaldenia.charsoo.appusers.data.model.UserLogoRequest;
import com.jaldenia.charsoo.appusers.data.response.CustomerProfileResponse;
import com.jaldenia.charsoo.appusers.data.response.CustomerProfileUpdateResponse;
import com.jaldenia.charsoo.appusers.data.response.ProfileFormResponse;
import com.jaldenia.charsoo.appusers.data.response.UserLogoResponse;
import com.jaldenia.charsoo.appusers.dialog.ChangePasswordDialog;
import com.jaldenia.charsoo.appusers.dialog.ChangeMobileDialog;
import com.jaldenia.charsoo.appusers.dialog.ColorPickerDialog;
import com.jaldenia.charsoo.appusers.dialog.ImageSourceDialog;
import com.jaldenia.charsoo.appusers.dialog.SizeDialog;
import com.jaldenia.charsoo.appusers.utils.AppUtils;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;
import com.jaldenia.charsoo.appusers.global.App;
import com.jaldenia.charsoo.appusers.view.SeekArc;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.UrlManager;
import com.jaldenia.charsoo.appusers.webservice.jsonmap.WebRequest;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileActity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, OnSizeSelectedListener, ImageSourceDialog.ImageSourceListener, SeekArc.SeekArcListener, WebRequest.WebResponse {
    private RecyclerView ageRecycler;
    private RecyclerView colorRecycler;
    private TextView ageText;
    private SeekArc ageSeekArc;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private View profileFrame;
    private TextView nameView;
    private TextView lastNameView;
    private TextView emailView;
    private TextView shoeSizeView;
    private TextView pantsSizeView;
    private TextView shirtSizeView;
    /**
     * Stays null until the PROFILE_CUSTOMER answer arrives; submitProfileUpdate sends nothing
     * while it is null, so backing out before loading finishes posts no update.
     */
    private Profile profile;
    /**
     * Set from the first PROFILE_FORM answer only, and later answers are ignored. findSizeName,
     * findColorData and the three size lists all read it.
     */
    private ProfileFormResponse.ProfileData formData;
    private AgeProfileAdapter ageAdapter;
    private TextView userNameView;
    private View selectColorButton;
    private ColorSelectAdapter colorAdapter;
    /**
     * loadSelectedColors rebuilds both lists from the profile, and refreshColors pushes
     * selectedColors back into the adapter after they change. An id with no matching form color
     * stays in selectedColorIds but has no entry in selectedColors.
     */
    public List<String> selectedColorIds=new ArrayList<>();
    public List<ColorData> selectedColors=new ArrayList<>();
    private View shoeButton;
    private View pansButton;
    private View clothesButton;
    private View changeMobileButton;
    private View changePasswordButton;
    private EditText telegramIdField;
    private CircleImageView logoImage;
    /**
     * Media store row created before the camera starts. The photo is read back from here rather
     * than from the returned intent, and the uri is kept across recreation through the saved
     * state.
     */
    private Uri cameraImageUri;
    /**
     * Created by uploadLogo as a progress dialog; the USER_LOGO branch of response changes its
     * type and text, so it must exist before that answer arrives.
     */
    private SweetAlertDialog alertDialog;
    /**
     * Last uploaded bitmap, kept so the next upload can recycle it.
     */
    private Bitmap logoBitmap;
    private View loadedView;
    private View progressView;
    /**
     * Set in onDestroy; response checks it first, so late answers never touch the views of a
     * finished activity.
     */
    private boolean destroyed=false;
    /**
     * These two flags mark a fade in progress, so onOffsetChanged, which fires on every scroll
     * step, does not restart the same animation.
     */
    private boolean isHiding;
    private boolean isShowing;
    ImageButton upButton;
    ImageButton downButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may outlive this activity; its output uri comes back from the saved state.
        if (savedInstanceState != null)
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        setContentView(R.layout.activity_profile);
        setupToolbar();

        ageRecycler= (RecyclerView) findViewById(R.id.recyclerViewAge);
        // The adapter's selected id is what submitProfileUpdate sends as sex and what showProfile
        // sets from profile.getSex().
        ageAdapter=new AgeProfileAdapter(this);
        ageRecycler.setAdapter(ageAdapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ageRecycler.setLayoutManager(layoutManager);
        ageText= (TextView) findViewById(R.id.txtAge);
        ageSeekArc= (SeekArc) findViewById(R.id.seekAge);
        ageSeekArc.setOnSeekArcChangeListener(this);
        // response swaps progressView out and loadedView in on the first answer of any kind.
        loadedView=findViewById(R.id.loadded);
        progressView=findViewById(R.id.progress);
        appBar= (AppBarLayout) findViewById(R.id.appbar);
        fadeOutAnimation= AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        fadeInAnimation= AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        profileFrame=findViewById(R.id.frameProfile);
        nameView= (TextView) findViewById(R.id.txtName);
        lastNameView= (TextView) findViewById(R.id.txtLastName);
        emailView= (TextView) findViewById(R.id.txtEmail);
        shoeSizeView= (TextView) findViewById(R.id.txtShoeSize);
        pantsSizeView= (TextView) findViewById(R.id.txtPantsSize);
        shirtSizeView= (TextView) findViewById(R.id.txtShiertSize);
        userNameView= (TextView) findViewById(R.id.txtUserName);
        colorRecycler= (RecyclerView) findViewById(R.id.recyclerSelectedViewColor);
        LinearLayoutManager colorLayoutManager=new LinearLayoutManager(this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(colorLayoutManager);
        // Starts empty; loadSelectedColors fills it once both profile and form data are in hand.
        colorAdapter=new ColorSelectAdapter(this,new ArrayList<ColorData>());
        colorRecycler.setAdapter(colorAdapter);
        collapsingToolbar= (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBar.addOnOffsetChangedListener(this);

        // Fade-out clears isShowing at its start, so an interrupted fade-in no longer blocks
        // anything. It hides the frame with GONE only at the end, which is the state
        // onOffsetChanged tests before fading back in.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isHiding=true;
                isShowing=false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isHiding=false;
                profileFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fade-in makes the frame VISIBLE at its start, so a collapse during the fade already sees
        // VISIBLE and can start the fade-out, since isHiding is false.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isShowing=true;
                isHiding=false;
                profileFrame.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShowing=false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        selectColorButton=findViewById(R.id.btnSelectColor);
        selectColorButton.setOnClickListener(this);
        shoeButton=findViewById(R.id.btnShoe);
        shoeButton.setOnClickListener(this);
        pansButton=findViewById(R.id.btnPans);
        pansButton.setOnClickListener(this);
        clothesButton=findViewById(R.id.btnClothes);
        clothesButton.setOnClickListener(this);
        changeMobileButton=findViewById(R.id.btnChageMobile);
        changeMobileButton.setOnClickListener(this);
        changePasswordButton=findViewById(R.id.btnChangePassword);
        changePasswordButton.setOnClickListener(this);
        telegramIdField= (EditText) findViewById(R.id.txtTelegramId);
        profileFrame=findViewById(R.id.frameProfile);
        // Tapping the profile frame opens the image source dialog, the start of the logo flow.
        profileFrame.setOnClickListener(this);
        logoImage= (CircleImageView) findViewById(R.id.imgLogo);
        upButton= (ImageButton) findViewById(R.id.btnUp);
        downButton= (ImageButton) findViewById(R.id.btnDown);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);

        // First of two chained loads; the profile itself is requested from response once this form
        // data arrives.
        WebRequest.request(this, WebRequest.GET,UrlManager.UrlType.PROFILE_FORM,null,ProfileFormResponse.class,this);

    }

    private void setupToolbar() {
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // The navigation arrow goes through onBackPressed, so it also submits the profile update.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The update is sent before the activity finishes. Its answer may come after onDestroy,
        // and response then drops it, error toast included.
        submitProfileUpdate();
        super.onBackPressed();
    }

    /**
     * Builds the update request from the current view state, reading ids from view tags rather
     * than from the displayed text. Nothing is sent until profile has loaded.
     */
    private void submitProfileUpdate() {
        if (profile!=null){

            UpdateProfileRequest request=new UpdateProfileRequest();
            request.setName(nameView.getText().toString());
            request.setColor_id(colorAdapter.getColorIds());
            request.setEmail(emailView.getText().toString());
            request.setFamily(lastNameView.getText().toString());
            request.setSex(ageAdapter.getSelectedId());
            // The tag holds the plain number string while the text may be formatted by
            // AppUtils.formatNumber, so the tag is what gets sent.
            if (ageText.getTag()!=null){
                request.setLife(ageText.getTag().toString());
            }
            if (profile.getSize_clothing()!=null){
                request.setSize_clothing(Arrays.asList(profile.getSize_clothing().split(",")));
            }


            // Shoe size goes as a list with at most one id, and it is empty when no shoe size was
            // ever set.
            List<String> shoeIds=new ArrayList<>();
            if (shoeSizeView.getTag()!=null){
                shoeIds.add(shoeSizeView.getTag().toString());
            }

            // A missing pants or shirt id goes as "0". The list order, pants then shirt, matches
            // how showProfile splits the stored clothing value, so "5,8" read back puts 5 on pants
            // and 8 on shirt.
            String pansId="0";
            if (pantsSizeView.getTag()!=null){
                pansId=pantsSizeView.getTag().toString();
            }
            String shirtId="0";
            if (shirtSizeView.getTag()!=null){
                shirtId=shirtSizeView.getTag().toString();
            }
            List<String> clothes=new ArrayList<>();
            clothes.add(pansId);
            clothes.add(shirtId);
            request.setSize_clothing(clothes);
            request.setSize_shoe(shoeIds);
            request.setTelegram_id(telegramIdField.getText().toString());
            // The answer reaches response under UPDATE_CUSTOMER, where only an err value gives
            // feedback.
            WebRequest.request(ProfileActity.this,WebRequest.POST,UrlManager.UrlType.UPDATE_CUSTOMER,request,CustomerProfileUpdateResponse.class,this,false);
        }



    }

    /**
     * Keeps the tag as the raw progress digits and the text as the formatted form; for example,
     * progress 27 gives the tag "27".
     */
    @Override
    public void onSeekProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
        ageText.setText(AppUtils.formatNumber(String.valueOf(progress)));
        ageText.setTag(String.valueOf(progress));

    }

    @Override
    public void onSeekStart(SeekArc seekArc) {

    }

    @Override
    public void onSeekStop(SeekArc seekArc) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is zero when the bar is fully open and grows negative as it collapses, so
        // the sum is the height still showing.
        int height=appBarLayout.getHeight()+verticalOffset;
        float dpHeight=AppUtils.pxToDp(height,this);
        // At 70dp: above it the frame fades in, below it the frame fades out, and at exactly 70
        // neither branch runs. The visibility checks and the isShowing/isHiding flags allow one
        // start per crossing.
        if (dpHeight>70 && profileFrame.getVisibility()==View.GONE && !isShowing ){
            profileFrame.startAnimation(fadeInAnimation);
        }
        if (dpHeight<70 && profileFrame.getVisibility()==View.VISIBLE && !isHiding){
            profileFrame.startAnimation(fadeOutAnimation);
        }
    }

    @Override
    public void response(UrlManager.UrlType type, Object responseBody, VolleyError error) {
        if (destroyed)
            return;
        // Any answer, even a failed one, swaps the spinner for the content.
        progressView.setVisibility(View.GONE);
        loadedView.setVisibility(View.VISIBLE);
        // Failed answers are ignored, except for the logo upload, whose dialog must leave its
        // progress state either way.
        if (error==null || type==UrlManager.UrlType.USER_LOGO){
            switch (type){
                case PROFILE_FORM:{
                    ProfileFormResponse response= (ProfileFormResponse) responseBody;
                    if (response.getData()!=null){
                        // Only the first form answer is stored, and only it triggers the profile
                        // request, so a repeated form answer does not reload the profile.
                        if (formData==null){
                            formData=response.getData();
                            WebRequest.request(ProfileActity.this, WebRequest.GET,UrlManager.UrlType.PROFILE_CUSTOMER,null,CustomerProfileResponse.class,this);
                        }
                    }
                }break;
                case PROFILE_CUSTOMER:{
                    CustomerProfileResponse response= (CustomerProfileResponse) responseBody;
                    // An answer with err set leaves profile null, which also keeps
                    // submitProfileUpdate from sending.
                    if (response.getErr()==null){
                        profile=response.getData();
                        showProfile();
                    }
                }break;
                case USER_LOGO:{
                    if (error!=null){
                        alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        alertDialog.setContentText(getString(R.string.failNetwork));
                    }else {
                        UserLogoResponse response= (UserLogoResponse) responseBody;
                        // Only succ equal to "1" counts as success; a missing or other value shows
                        // the warning.
                        if (response.getSucc()!=null && response.getSucc().equals("1")){
                            alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                            alertDialog.setContentText(getString(R.string.saveLogoSuccess));
                        }else {
                            alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            alertDialog.setContentText(getString(R.string.saveLogoFail));
                        }
                    }
                }break;
                case UPDATE_CUSTOMER:{
                    CustomerProfileUpdateResponse response= (CustomerProfileUpdateResponse) responseBody;
                    if (response.getErr()!=null){
                        // The server's error messages are joined one per line into a single short
                        // toast.
                        Toast.makeText(this, AppUtils.join(response.getErr_msgs(),"\n"),Toast.LENGTH_SHORT).show();
                    }
                }break;
            }

        }
    }

    /**
     * Fills the views from profile. It is reached only after formData is set, which findSizeName
     * and findColorData depend on.
     */
    private void showProfile() {
        nameView.setText(profile.getName());
        lastNameView.setText(profile.getFamily());
        emailView.setText(profile.getEmail());
        profile.getAge_id();
        if (profile.getMob()!=null){
            userNameView.setText(getString(R.string.userName)+" "+profile.getMob());

        }
        // The text shows the size name, and the tag keeps the raw stored id for sending back.
        shoeSizeView.setText(findSizeName(profile.getSize_shoe()));
        shoeSizeView.setTag(profile.getSize_shoe());
        String clothes=profile.getSize_clothing();
        if (clothes!=null){
            String[] clo=clothes.split(",");
            // Clothing is stored as "pants,shirt": "5,8" gives pants 5 and shirt 8. Any other
            // count of parts, such as "5", leaves both views and their tags untouched.
            if (clo.length==2){
                pantsSizeView.setText(findSizeName(clo[0]));
                shirtSizeView.setText(findSizeName(clo[1]));
                pantsSizeView.setTag(clo[0]);
                shirtSizeView.setTag(clo[1]);
            }
        }

        loadSelectedColors(profile.getColor_id());
        telegramIdField.setText(profile.getTelegram_id());
        ageAdapter.setSelectedId(profile.getSex());
        // A life value that is not a number falls back to 0 after the parse error is printed, the
        // same as a missing one.
        if (profile.getLife()!=null){
            int life=0;
            try {
                life=Integer.parseInt(profile.getLife());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ageSeekArc.setProgress(life);
            ageText.setText(AppUtils.formatNumber(String.valueOf(life)));
            ageText.setTag(String.valueOf(life));
        }else {
            ageSeekArc.setProgress(0);
            ageText.setText(AppUtils.formatNumber("0"));
            ageText.setTag("0");
        }

        // The stored logo value goes through ImageUrlBuilder.decode before Glide loads it into the
        // circle image.
        Glide.with(this)
                .load(ImageUrlBuilder.decode(profile.getLogo()))
                .into(logoImage);
    }

    /**
     * Rebuilds both selected lists from a comma list. A null or blank value clears the lists but
     * returns before setColors, so the adapter keeps what it showed. For example, "4,9" with only
     * color 4 in the form data gives ids [4, 9] and one color.
     */
    private void loadSelectedColors(String colors) {
        selectedColorIds.clear();
        selectedColors.clear();
        if (colors==null || colors.trim().equals(""))
            return;
        colors.split(",");
        selectedColorIds.clear();
        if (colors!=null){
            String[] colorIds=colors.split(",");
            if (colorIds.length>0){
                for (int i=0;i<colorIds.length;i++){
                    selectedColorIds.add(colorIds[i]);
                    ColorData colorData= findColorData(colorIds[i]);
                    if (colorData!=null)
                        selectedColors.add(colorData);
                }
            }
        }
        if (selectedColors!=null){
            colorAdapter.setColors(selectedColors);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back after recreation; it is stored even when still null.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        destroyed=true;
        super.onDestroy();
    }

    /**
     * Linear search of the form colors by id, giving null when none matches. formData must already
     * be set.
     */
    private ColorData findColorData(String colorId){
        for (ColorData colorData:formData.getColor()){
            if (colorData.getColor_id().equals(colorId))
                return colorData;
        }
        return null;
    }

    /**
     * Only the first id of a comma list is looked up, so "12,14" gives the name of size 12. Blank
     * input or an unknown id gives "".
     */
    private String findSizeName(String size){
        if (size==null || size.trim().equals(""))
            return "";
        String ids[]=size.split(",");
        for (int i=0;i<formData.getSize().size();i++){
            if (formData.getSize().get(i).getSize_id().equals(ids[0])){
                return formData.getSize().get(i).getName();
            }
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // The color picker opens only when the form data and the profile's color ids have both
        // loaded; before that the tap does nothing.
        if (view.getId()==R.id.btnSelectColor){
            if (formData!=null){
                if (profile!=null &&profile.getColor_id()!=null){
                    ColorPickerDialog colorPickerDialog= new ColorPickerDialog();
                    colorPickerDialog.show(this,formData.getColor(),profile.getColor_id());
                }

            }
        }else if (view.getId()==R.id.btnShoe){
            // The activity itself is the listener here, so its onSizeSelected updates the shoe
            // view; pants and shirt use their own listeners below.
            SizeDialog sizeDialog=new SizeDialog();
            sizeDialog.setListener(this);
            sizeDialog.show(this, App.getInstance().getString(R.string.shoeSize),getShoeSizes());
        }else if (view.getId()==R.id.btnPans){
            SizeDialog sizeDialog=new SizeDialog();
            sizeDialog.setListener(new OnSizeSelectedListener() {
                @Override
                public void onSizeSelected(SizeData sizeData) {
                    pantsSizeView.setText(sizeData.getName());
                    pantsSizeView.setTag(sizeData.getSize_id());
                }
            });
            sizeDialog.show(this,App.getInstance().getString(R.string.shalvarSize),getPantsSizes());
        }else if (view.getId()==R.id.btnClothes){
            SizeDialog sizeDialog=new SizeDialog();
            sizeDialog.setListener(new OnSizeSelectedListener() {
                @Override
                public void onSizeSelected(SizeData sizeData) {
                    shirtSizeView.setText(sizeData.getName());
                    shirtSizeView.setTag(sizeData.getSize_id());
                }
            });
            sizeDialog.show(this, App.getInstance().getString(R.string.shertSize),getShirtSizes());
        }else if (view.getId()==R.id.btnChageMobile){
            ChangeMobileDialog dialog=new ChangeMobileDialog();
            dialog.show(this);
        }else if (view.getId()==R.id.btnChangePassword){
            ChangePasswordDialog dialog=new ChangePasswordDialog();
            dialog.show(this);
        }else if (view.getId()==R.id.frameProfile){
            ImageSourceDialog sourceDialog=new ImageSourceDialog();
            sourceDialog.setListener(this);
            sourceDialog.show(this);
        }else if (view.getId()==R.id.btnUp){
            // Text and tag are read back from the arc after setProgress instead of being computed,
            // so they show whatever value the arc kept.
            ageSeekArc.setProgress(ageSeekArc.getProgress()+1);
            ageText.setText(AppUtils.formatNumber(String.valueOf(ageSeekArc.getProgress())));
            ageText.setTag(String.valueOf(ageSeekArc.getProgress()));
        }else if (view.getId()==R.id.btnDown){
            ageSeekArc.setProgress(ageSeekArc.getProgress()-1);
            ageText.setText(AppUtils.formatNumber(String.valueOf(ageSeekArc.getProgress())));
            ageText.setTag(String.valueOf(ageSeekArc.getProgress()));
        }

    }

    /**
     * Keeps the form sizes whose cat_id is "3"; gives an empty list when the form data has not
     * loaded.
     */
    private List<SizeData> getShirtSizes() {
        List<SizeData> sizeDatas=new ArrayList<>();
        if (formData==null ||formData.getSize()==null)
            return sizeDatas;
        for (SizeData sizeData:formData.getSize()){
            if (sizeData.getCat_id().equals("3")){
                sizeDatas.add(sizeData);
            }
        }
        return sizeDatas;

    }

    /**
     * Same filter as getShirtSizes, on cat_id "3".
     */
    private List<SizeData> getPantsSizes() {
        List<SizeData> sizeDatas=new ArrayList<>();
        if (formData==null ||formData.getSize()==null)
            return sizeDatas;
        for (SizeData sizeData:formData.getSize()){
            if (sizeData.getCat_id().equals("3")){
                sizeDatas.add(sizeData);
            }
        }
        return sizeDatas;
    }

    /**
     * Shoe sizes are the form sizes with cat_id "2", or an empty list before the form data loads.
     */
    private List<SizeData> getShoeSizes() {
        List<SizeData> sizeDatas=new ArrayList<>();
        if (formData==null ||formData.getSize()==null)
            return sizeDatas;
        for (SizeData sizeData:formData.getSize()){
            if (sizeData.getCat_id().equals("2")){
                sizeDatas.add(sizeData);
            }
        }
        return sizeDatas;
    }

    /**
     * Redisplays selectedColors without rebuilding them from the profile.
     */
    public void refreshColors() {
        colorAdapter.setColors(selectedColors);
    }

    /**
     * Shoe picker callback: the name goes to the text, and the id goes to the tag that
     * submitProfileUpdate sends.
     */
    @Override
    public void onSizeSelected(SizeData sizeData) {
        shoeSizeView.setText(sizeData.getName());
        shoeSizeView.setTag(sizeData.getSize_id());
    }

    /**
     * The camera needs both storage and camera permission. When either is missing, both are
     * requested with code 126, and the camera opens from onRequestPermissionsResult instead.
     */
    @Override
    public void onImageSourceSelected(ImageSourceDialog.ImageSource imageSource) {
        switch (imageSource){
            case GALLERY:{
                openGallery();
            }break;
            case CAMERA:{
                if (hasCameraPermission()){
                    openCamera();
                }else {
                    ActivityCompat.requestPermissions(ProfileActity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 126);
                }

            }break;
        }
    }




    /**
     * The picked image comes back to onActivityResult under request code 100.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);

        startActivityForResult(Intent.createChooser(intent, "Select File"), 100);
    }

    /**
     * Inserts an empty media store row first and hands its uri to the camera as the output, so the
     * full photo lands there; the result returns under code 101.
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
        cameraImageUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                cameraImageUri);
        startActivityForResult(intent, 101);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            // 126 is the request code passed with the permission request in
            // onImageSourceSelected. grantResults follows the order asked there: index 0 is
            // WRITE_EXTERNAL_STORAGE and index 1 is CAMERA. The camera opens only when both are
            // granted.
            case 126:{
                if (grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED){
                    openCamera();
                }

            }break;
        }
    }

    /**
     * Routes only successful results: 100 is the gallery, 101 the camera, and 203 the crop screen
     * started in startImageCrop. Cancelled results do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                handleGalleryResult(data);
            }else if (requestCode==101){
                handleCameraResult(data);
            }else if (requestCode==203){
                handleCropResult(data);
            }

        }
    }

    /**
     * Shows the bitmap, opens a progress dialog and posts the image encoded by
     * AppUtils.encodeBitmap; response later turns the dialog into success, warning or error. The
     * previous logoBitmap is recycled first, so it must not be passed in again.
     */
    public void uploadLogo(Bitmap bmp){
        if (logoBitmap!=null){
            logoBitmap.recycle();
        }
        logoBitmap=bmp;
        logoImage.setImageBitmap(bmp);
        alertDialog=new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.setTitleText(getString(R.string.saveLoog));
        alertDialog.setContentText(getString(R.string.pleaseWait));
        alertDialog.show();
        UserLogoRequest request=new UserLogoRequest();
        request.setLogo(AppUtils.encodeBitmap(bmp));
        WebRequest.request(ProfileActity.this,WebRequest.POST,UrlManager.UrlType.USER_LOGO,request,UserLogoResponse.class,this,false);
    }

    private void handleCropResult(Intent data) {
        Uri resultUri = CropImage.getActivityResult(data).getUri();
        // Picasso shows the cropped file at once, while the bitmap is decoded separately for the
        // upload.
        Picasso.with(ProfileActity.this).load(resultUri).into(logoImage);

        try {

            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
            Bitmap out=bmp;
            // Downscaled to 700x700 only when both sides exceed 700: 1000x1000 becomes 700x700,
            // while 1000x600 is uploaded unchanged. The source is recycled only when a copy was
            // made, so the uploaded bitmap is never a recycled one.
            if (bmp.getWidth()>700 && bmp.getHeight()>700){
                out=Bitmap.createScaledBitmap(bmp,700,700,false);
                bmp.recycle();
            }
            uploadLogo(out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null intent or a decode failure leaves the logo unchanged without telling the user.
     */
    private void handleGalleryResult(Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            try {
                Bitmap bmp= MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri);
                startImageCrop(bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the photo from cameraImageUri, which the camera wrote into, not from the returned
     * intent.
     */
    private void handleCameraResult(Intent data) {
        try {
            Bitmap bmp= MediaStore.Images.Media.getBitmap(getContentResolver(), cameraImageUri);
            startImageCrop(bmp);
        } catch (IOException e) {
            Toast.makeText(this,R.string.errorInCapture,Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap to the media store so the crop screen gets a uri, then recycles it; the
     * bitmap must not be used after this call. The crop is fixed to a square with guidelines on.
     */
    private void startImageCrop(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path= MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        bitmap.recycle();
        // insertImage answers null when the media store refuses the image.
        if (path == null) {
            Toast.makeText(this,R.string.errorInCapture,Toast.LENGTH_SHORT).show();
            return;
        }
        Uri selectedImage=Uri.parse(path);
        CropImage.activity(selectedImage)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(500,500)
                .setFixAspectRatio(true)
                .start(this);
    }

    /**
     * Below Android M permissions are granted at install, so the check passes there; on later
     * versions both storage and camera must be granted.
     */
    private boolean hasCameraPermission(){
        return Build.VERSION.SDK_INT<Build.VERSION_CODES.M || (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED);
    }
}
