/*
 * Lists malls in a RecyclerView with each mall's name, address and a 200 by 200 image, and opens
 * that mall's store list when its row is tapped. The adapter uses the list it is given. addMalls
 * appends and rebinds with animations briefly suppressed, while setMalls swaps in another list.
 * Each row keeps its position as a tag on its container so the click handler can find the mall.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.data.MallData;
import com.jaldenia.charsoo.appusers.fragments.StoresListFragment;
import com.jaldenia.charsoo.appusers.utils.ImageUrlBuilder;

import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<MallAdapter.MallViewHolder> {

    /**
     * Must be a MainActivity when a row is clicked, because onClick casts it to switch fragments.
     */
    Activity activity;
    List<MallData> malls;
    private int lastAnimatedPosition = -1;
    private boolean suppressAnimation = false;

    public MallAdapter(Activity activity, List<MallData> malls) {
        this.malls = malls;
        this.activity = activity;
    }

    public void addMalls(List<MallData> list) {
        // Existing rows keep their positions and tags.
        malls.addAll(list);
        // skip item animations briefly while the appended items are bound
        suppressAnimation = true;
        // The flag is already set when notifyDataSetChanged rebinds every visible row, so they do
        // not re-animate. The Runnable clears it after 100 ms on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                suppressAnimation = false;
            }
        }, 100);
        notifyDataSetChanged();
    }

    @Override
    public MallViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MallViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mall, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MallViewHolder mallViewHolder, int position) {
        mallViewHolder.address.setText(malls.get(position).getAddress());
        mallViewHolder.name.setText(malls.get(position).getName());
        // resize(200, 200) makes Picasso scale the image to 200 by 200 pixels before it is
        // displayed.
        Picasso.with(activity).load(ImageUrlBuilder.buildImageUrl(malls.get(position).getMall_image())).placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.loading_photo, null)).resize(200, 200).into(mallViewHolder.image);
        // The container is the only clickable view, and its tag tells onClick which mall was
        // tapped.
        mallViewHolder.container.setTag(position);
        startItemAnimation(mallViewHolder.container, position);
    }

    @Override
    public int getItemCount() {
        return malls.size();
    }

    private void startItemAnimation(View view, int position) {
        if (!suppressAnimation) {
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.alpha_scale_appear);
            view.startAnimation(anim);
            // Only records the position; nothing here reads it.
            lastAnimatedPosition = position;
        }
    }

    public class MallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView address;
        TextView name;
        FrameLayout container;

        public MallViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.ivMallImage);
            address = (TextView) v.findViewById(R.id.tvAddress);
            name = (TextView) v.findViewById(R.id.tvMallName);
            container = (FrameLayout) v.findViewById(R.id.flContent);
            container.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Unboxes the position tagged during the last bind.
            final int pos = (int) v.getTag();
            ((MainActivity) activity).setFragmentType(MainActivity.FragmentType.STORES);
            // The fragment type is set to STORES before the store-list fragment for this mall's id
            // is shown.
            MainActivity.showFragment(StoresListFragment.newInstanceForMall(malls.get(pos).getMall_id()), false);
        }
    }

    /**
     * Empties the previously held list, if any, then adopts the given list, which later addMalls
     * calls append to. No rebind is requested here.
     */
    public void setMalls(List<MallData> list) {
        if (malls != null) {
            malls.clear();
        }
        malls = list;

    }
}
