/*
 * Abstract RecyclerView holder shared by the dislike rows. Subclass constructors fill context and
 * listener. setItem stores the item that click handlers toggle, and bindItem draws a row from the
 * event it is passed.
 */
package com.ss.android.application.article.dislike2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.article.dislike.action.DislikeActionListener;
import com.ss.android.framework.statistic.asyncevent.StatisticEvent;

public abstract class BaseDislikeViewHolder<T extends StatisticEvent>
    extends RecyclerView.ViewHolder {

  public T item;
  public DislikeActionListener listener;
  public Context context;

  public BaseDislikeViewHolder(View itemView){
    super(itemView);
  }

  public void setItem(T item){
    this.item = item;
  }

  public abstract void setClickListener();

  public abstract void bindItem(T word);
}
