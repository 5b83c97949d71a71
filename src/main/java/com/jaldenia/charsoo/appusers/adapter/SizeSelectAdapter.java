package com.jaldenia.charsoo.appusers.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldenia.charsoo.appusers.R;
import com.jaldenia.charsoo.appusers.data.SizeData;
import com.jaldenia.charsoo.appusers.view.RATextView;

import java.util.List;

/**
 * Shows a list of available sizes, and allows user to select one.
 *
 */
public class SizeSelectAdapter
    extends RecyclerView.Adapter<SizeSelectAdapter.SizeSelectViewHolder>
    implements View.OnClickListener {

  /**
   * Notfies of a size selection.
   */
  public interface OnSizeSelectedListener {

    /**
     * Called when user selects a size.
     * @param selected The selected size.
     */
    void onSizeSelected(SizeData selected);
  }

  /**
   * May be null; clicks are then ignored.
   */
  private OnSizeSelectedListener listener;
  private List<SizeData> sizes;

  /**
   * The list is kept by reference; changes to it show only after a notify call.
   */
  public SizeSelectAdapter(List<SizeData> sizes) {
    this.sizes = sizes;
  }

  @Override
  public SizeSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(SizeSelectViewHolder holder, int position) {
    bindView(holder, position);
  }

  @Override
  public int getItemCount() {
    return sizes == null ? 0 : sizes.size();
  }

  /**
   * Creates local view holder for each list item
   */
  public SizeSelectViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_size_sel, parent, false);
    return new SizeSelectViewHolder(v);
  } // inflateViewHolder()

  public void setOnSizeSelectedListener(OnSizeSelectedListener listener) {
    this.listener = listener;
  }

  class SizeSelectViewHolder extends RecyclerView.ViewHolder {

    RATextView sizeText;
    CardView card;

    public SizeSelectViewHolder(View itemView) {
      super(itemView);
      sizeText = (RATextView) itemView.findViewById(R.id.txtSize);
      card = (CardView) itemView.findViewById(R.id.card_view);
      card.setOnClickListener(SizeSelectAdapter.this);
    }
  }

  public void bindView(SizeSelectViewHolder holder, int position) {
    // The name is wrapped in b tags so it renders bold.
    holder.sizeText.setTextWithHtmlTags(Html.fromHtml("<b>" + sizes.get(position).getName() + "</b>"));
    // The tag holds the SizeData itself rather than a position, so onClick needs no list lookup.
    holder.card.setTag(sizes.get(position));
  }

  /**
   * Notifes of a size selection.
   * @param v The clicked card, tagged with its size.
   */
  @Override
  public void onClick(View v) {
    // The tag is null for a card that was never bound.
    SizeData selected = (SizeData) v.getTag();
    if (selected != null && listener != null) {
      listener.onSizeSelected(selected);
    }
  }
}
