/*
 * Binds BuzzHotWordsData items into a multitype list, showing each one in a
 * TrendsTopRecyclerImageCardView held by HotWordsViewHolder. On bind it sets a visibility listener
 * that sends a hot-card show event. It also sets a debounced click listener that reports the click
 * through TrendsTopCardTracker, together with the onItemClick callback. Every bound item shares
 * the event helper and the optional lifecycle owner.
 */
package com.bytedance.i18n.business.trends.feed.card.binder.topcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner as v
import com.bytedance.i18n.business.trends.feed.card.TrendsTopClickPosition
import com.bytedance.i18n.business.trends.feed.card.TrendsTopCardTracker
import com.bytedance.i18n.business.trends.feed.card.view.TrendsTopRecyclerImageCardView
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import me.drakeet.multitype.ItemViewBinder

/**
 * When lifecycleOwner is null no impression is ever sent, but clicks are still reported.
 */
public class HotWordsItemDelegate(eventParamHelper: EventParamHelper, lifecycleOwner: v?, onItemClick: () -> Unit) : ItemViewBinder<BuzzHotWordsData, HotWordsViewHolder>() {
   public val eventHelper: EventParamHelper
   public val lifecycleOwner: v?
   private val onItemClick: () -> Unit

   init {
      this.eventHelper = eventParamHelper;
      this.lifecycleOwner = lifecycleOwner;
      this.onItemClick = onItemClick;
   }

   public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HotWordsViewHolder {
      val context: Context = inflater.getContext();
      val view: TrendsTopRecyclerImageCardView = TrendsTopRecyclerImageCardView(context);
      return HotWordsViewHolder(view);
   }

   public override fun onBindViewHolder(holder: HotWordsViewHolder, item: BuzzHotWordsData) {
      // Reports the card impression once the item becomes visible
      holder.cardView.setVisibilityListener { visible: Boolean ->
         if (visible) {
            // The event is tagged with card type hot and the item id, and that id string is also
            // the key passed to sendEventIfChanged.
            val owner: v? = this.lifecycleOwner;
            if (owner != null) {
               val event: BuzzEvents.RecommendCardShow = BuzzEvents.RecommendCardShow(this.eventHelper);
               event.setCardId(item.id.toString());
               event.cardType = "hot";
               event.sendEventIfChanged(owner, item.id.toString());
            }
         }
      };
      holder.cardView.bindData(item);
      val cardView: View = holder.cardView;
      val debounceInterval: Long = DebouncedClickListener.DEFAULT_INTERVAL;
      // setOnClickListener replaces any earlier listener, so a recycled view reports clicks for
      // the item it now shows.
      cardView.setOnClickListener(HotWordsItemDelegate.HotWordsClickListener(debounceInterval, debounceInterval, this, item));
   }

   /**
    * Both interval and debounceInterval receive the same default value, and only debounceInterval
    * reaches DebouncedClickListener.
    */
   public class HotWordsClickListener(interval: Long, debounceInterval: Long, delegate: HotWordsItemDelegate, data: BuzzHotWordsData) : DebouncedClickListener(debounceInterval) {
      private val interval: Long
      private val delegate: HotWordsItemDelegate
      private val data: BuzzHotWordsData

      init {
         this.interval = interval;
         this.delegate = delegate;
         this.data = data;
      }

      public override fun onDebouncedClick(v: View?) {
         // A click is reported only when the view is non-null and the item has a link.
         if (v != null) {
            val link: String? = this.data.link;
            if (link != null) {
               val id: String = this.data.id.toString();
               // Passes the item id, link, the ITEM position and the delegate's helper and
               // onItemClick callback to the tracker.
               TrendsTopCardTracker.reportClick(id, link, TrendsTopClickPosition.ITEM, 1, this.delegate.eventHelper, this.delegate.onItemClick);
            }
         }
      }
   }
}
