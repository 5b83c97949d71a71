/*
 * Shows eight fixed tiles in a RecyclerView and opens a CharsooFragment for the tile the user
 * taps. The constructor builds the eight AgeData entries once, each with an id string, a name from
 * string resources and a drawable id stored as text. Binding parses that drawable id back to an
 * int, tags the tile with its position and plays the alpha_appear animation with a staggered
 * start. On a click, the holder reads the tag back, switches MainActivity to the CHARSO fragment
 * type, logs the entry's id with the gender given at construction, and shows the fragment, so the
 * activity passed in must be a MainActivity.
 */
package com.jaldenia.charsoo.appusers.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.activity.MainActivity;
import com.jaldenia.charsoo.appusers.data.AgeData;
import com.jaldenia.charsoo.appusers.fragments.CharsooFragment;
import com.jaldenia.charsoo.appusers.global.AnalyticsTracker;
import com.jaldenia.charsoo.appusers.global.App;

import java.util.ArrayList;
import java.util.List;

public class AgeAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<AgeData> ages;
    String gender;

    public AgeAdapter(Activity activity, String gender) {

        this.activity = activity;
        this.gender = gender;
        // Names are read through the application context from App, not through the activity passed
        // in.
        final Context context = App.getAppContext();
        AgeData nozadePisar = new AgeData();
        nozadePisar.setAge_id("1");
        nozadePisar.setName(context.getString(R.string.nozade_pesar));
        // The drawable resource id is kept as a decimal string; bindHolder turns it back with
        // Integer.parseInt, so the image field must hold a plain integer.
        nozadePisar.setImage(String.valueOf(R.drawable.ic_index_nozad_pesar));
        AgeData nozadeDokhtar = new AgeData();
        nozadeDokhtar.setAge_id("2");
        nozadeDokhtar.setName(context.getString(R.string.nozade_dokhtar));
        nozadeDokhtar.setImage(String.valueOf(R.drawable.ic_index_nozad_dokhtar));
        AgeData pisarBuche = new AgeData();
        pisarBuche.setAge_id("3");
        pisarBuche.setName(context.getString(R.string.pesar_bache));
        pisarBuche.setImage(String.valueOf(R.drawable.ic_index_pesar_bache));
        AgeData dokhtarBuche = new AgeData();
        dokhtarBuche.setAge_id("4");
        dokhtarBuche.setName(context.getString(R.string.dokhtar_bache));
        dokhtarBuche.setImage(String.valueOf(R.drawable.ic_index_dokhtar_bache));
        AgeData pesar = new AgeData();
        pesar.setAge_id("5");
        pesar.setName(context.getString(R.string.pesar));
        pesar.setImage(String.valueOf(R.drawable.ic_index_pesar));
        AgeData dokhtar = new AgeData();
        dokhtar.setAge_id("6");
        dokhtar.setName(context.getString(R.string.dokhtar));
        dokhtar.setImage(String.valueOf(R.drawable.ic_index_dokhtar));
        AgeData mard = new AgeData();
        mard.setAge_id("7");
        mard.setName(context.getString(R.string.mard_bozorgsal));
        mard.setImage(String.valueOf(R.drawable.ic_index_mard));
        AgeData zan = new AgeData();
        zan.setAge_id("8");
        zan.setName(context.getString(R.string.zane_bozorgsal));
        zan.setImage(String.valueOf(R.drawable.ic_index_zan));

        // Display order is not id order: positions 0 to 7 hold ids 7, 8, 5, 6, 3, 4, 1, 2. The
        // click handler therefore uses getAge_id, never the position, as the id.
        ages = new ArrayList<>();
        ages.add(mard);
        ages.add(zan);
        ages.add(pesar);
        ages.add(dokhtar);
        ages.add(pisarBuche);
        ages.add(dokhtarBuche);
        ages.add(nozadePisar);
        ages.add(nozadeDokhtar);

    }

    public AgeHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_charsoo_index_age, parent, false);
        return new AgeHolder(view);
    }

    public void bindHolder(AgeHolder holder, int position) {
        holder.label.setText(ages.get(position).getName());
        holder.image.setImageResource(Integer.parseInt(ages.get(position).getImage()));
        // The tag is set on every bind because holders are recycled, and onClick needs the current
        // row's position.
        holder.container.setTag(position);
        animateItem(holder.container, position);
    }

    private void animateItem(FrameLayout container, int position) {
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.alpha_appear);
        // Position 0 gets no offset. An odd position starts after position*100 ms and a nonzero
        // even one after (position-1)*100 ms. For example, 1 and 2 both start at 100 ms, 3 and 4
        // at 300 ms, and 7 at 700 ms.
        if (position != 0 && position % 2 == 0) {
            animation.setStartOffset((position - 1) * 100);
        } else if (position != 0) {
            animation.setStartOffset(position * 100);
        }
        // This 600 ms duration replaces whatever duration the animation resource declares.
        animation.setDuration(600);
        container.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        // Hard-coded to match the eight entries added in the constructor; changing the list
        // without changing this breaks the count.
        return 8;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns an AgeHolder, so this cast matches.
        bindHolder((AgeHolder) holder, position);
    }

    /**
     * Non-static, so its click handler can reach the adapter's activity, ages and gender.
     */
    public class AgeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FrameLayout container;
        TextView label;
        ImageView image;

        public AgeHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ivImgae);
            label = (TextView) itemView.findViewById(R.id.tvCatName);
            container = (FrameLayout) itemView.findViewById(R.id.flContent);
            // The listener is on the same container view that bindHolder tags with the position.
            container.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag set in bindHolder.
            final int position = (int) v.getTag();
            ((MainActivity) activity).setFragmentType(MainActivity.FragmentType.CHARSO);
            // The selection is logged before the fragment is shown.
            AnalyticsTracker.getInstance(activity).logAgeSelection(ages.get(position).getAge_id(), gender);
            MainActivity.showFragment(CharsooFragment.newInstance(ages.get(position).getAge_id(), gender), false);
        }

    }
}
