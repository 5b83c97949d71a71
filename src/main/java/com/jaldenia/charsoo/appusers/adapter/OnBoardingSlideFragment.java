package com.jaldenia.charsoo.appusers.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.global.App;
import com.squareup.picasso.Picasso;

public class OnBoardingSlideFragment extends Fragment {

    private Integer imageResId;

    /**
     * The id also goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment through the empty constructor; onCreateView reads it back from there.
     */
    public static OnBoardingSlideFragment newInstance(Integer imageId) {
        Bundle args = new Bundle();
        args.putInt("imageResId", imageId);

        OnBoardingSlideFragment fragment = new OnBoardingSlideFragment();
        fragment.imageResId = imageId;
        fragment.setArguments(args);

        return fragment;
    }

    public OnBoardingSlideFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_boarding_slide, container, false);

        ImageView ivImage = view.findViewById(R.id.ivImage);
        FrameLayout flContent = view.findViewById(R.id.flContent);

        // imageResId must be non-null here, since intValue() is called on it.
        imageResId = getArguments().getInt("imageResId");
        Picasso.with(App.getContext())
                .load(imageResId.intValue())
                .into(ivImage);

        return view;
    }

}
