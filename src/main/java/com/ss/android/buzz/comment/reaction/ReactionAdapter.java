/*
 * Feeds a fixed array of icon-and-text items to an AdapterView. It inflates one row layout and
 * reuses rows through a holder kept in each view's tag. A null array counts as empty.
 */
package com.ss.android.buzz.comment.reaction;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import id.co.quavinia.R;

public class ReactionAdapter extends BaseAdapter {
  public final ReactionItem[] items;
  
  public ReactionAdapter(ReactionItem[] items) {
    this.items = items;
  }
  
  public int getCount() {
    ReactionItem[] currentItems = this.items;
    // A null array reports zero rows.
    return (currentItems == null) ? 0 : currentItems.length;
  }
  
  public Object getItem(int position) {
    return getItemAt(position);
  }
  
  public ReactionItem getItemAt(int position) {
    ReactionItem[] currentItems = this.items;
    // A null array yields null; a position outside the array throws
    // ArrayIndexOutOfBoundsException.
    return (currentItems == null) ? null : currentItems[position];
  }
  
  public long getItemId(int position) {
    // The position doubles as the id, so ids follow order, not content.
    return position;
  }
  
  public View getView(int position, View convertView, ViewGroup parent) {
    ReactionViewHolder reactionViewHolder;
    // A new row looks up its children once and stores them in its tag; a recycled row takes them
    // from the tag and skips findViewById.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.a8, parent, false);
      reactionViewHolder = new ReactionViewHolder();
      reactionViewHolder.iconView = (ImageView)convertView.findViewById(R.id.icon);
      reactionViewHolder.textView = (TextView)convertView.findViewById(R.id.text);
      convertView.setTag(reactionViewHolder);
    } else {
      reactionViewHolder = (ReactionViewHolder)convertView.getTag();
    } 
    ReactionItem reactionItem = getItemAt(position);
    reactionViewHolder.iconView.setImageDrawable(reactionItem.icon);
    // textResId is a string resource id, which setText(int) resolves.
    reactionViewHolder.textView.setText(reactionItem.textResId);
    return convertView;
  }
  
  public static class ReactionItem {
    public final Drawable icon;
    
    public final int textResId;
    
    public ReactionItem(Drawable icon, int textResId) {
      this.icon = icon;
      this.textResId = textResId;
    }
  }
  
  public static class ReactionViewHolder {
    public ImageView iconView;
    
    public TextView textView;
    
    private ReactionViewHolder() {}
  }
}
