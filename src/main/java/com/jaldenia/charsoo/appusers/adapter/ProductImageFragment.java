/*
 * Shows one product image as a pager page, loaded with Picasso from the URL that ImageUrlBuilder
 * builds from the image value. newInstance keeps that value in a plain field. onSaveInstanceState
 * writes it under "image" so onCreateView can read it back after the fragment is recreated.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;

public class ProductImageFragment extends Fragment {

  private ImageView imageView;
  String image;

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("image", image);
  }

  public static ProductImageFragment newInstance(String image) {
    Bundle b = new Bundle();

    ProductImageFragment productImageFragment = new ProductImageFragment();
    // The arguments Bundle stays empty; the image value lives only in the field and in the saved
    // state.
    productImageFragment.setArguments(b);

    productImageFragment.image = image;

    return productImageFragment;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_product_image_slide, container, false);
    imageView = (ImageView) v.findViewById(R.id.ivProduct);

    // When saved state exists, it replaces the field value.
    if (savedInstanceState != null) {
      image = savedInstanceState.getString("image");
    }

    // The loading_photo drawable shows until the download completes.
    Picasso.with(getActivity())
        .load(ImageUrlBuilder.buildImageUrl(image))
        .placeholder(ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.loading_photo, null))
        .into(imageView);

    return v;
  }
}
