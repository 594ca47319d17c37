/*
 * Shows, in a fragment, the users who liked one comment, loading them page by page from the
 * digg-list endpoint into a RecyclerView. newInstance packs the comment's ids and counts into
 * arguments, and onCreate reads them back before it requests the first 50 likes and posts a
 * CommentHolder event. loadLikes runs the request on the network scheduler and delivers the result
 * on the main thread to this fragment as its Observer. onNext appends the page to the adapter, and
 * onError shows a toast or reports the error. The adapter asks for more pages while the user
 * scrolls and adds one summary row for likes it does not list.
 */
package com.ss.android.buzz.comment.likes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.profile.api.launch.ProfileLauncher;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.analytics.AppEventDefs;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.article.article.CommentCountFormatter;
import com.ss.android.buzz.base.BuzzAbsFragment;
import com.ss.android.buzz.comment.Comment;
import com.ss.android.buzz.comment.framework.CommentRootView;
import com.ss.android.buzz.comment.list.model.LikeItemModel;
import com.ss.android.buzz.feed.component.follow.FollowComponent;
import com.ss.android.buzz.feed.component.follow.FollowModel;
import com.ss.android.buzz.follow.FollowPresenterFactory;
import com.ss.android.framework.AppInit;
import com.ss.android.framework.statistic.asyncevent.EventDispatcher;
import com.ss.android.framework.statistic.EventParamHelper;
import com.ss.android.network.threadpool.NetworkExecutors;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.avatar.AvatarView;
import com.ss.android.uilib.base.ShiningView;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.app.UrlBuilder;
import com.ss.android.utils.kit.string.StringUtils;

import id.co.quavinia.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BuzzLikeListDialog extends BuzzAbsFragment implements View.OnClickListener, CommentRootView.OnDragListener, BuzzLikeListDragWrapper.DragWrapperListener, Observer {
  public static final String TAG = "com.ss.android.buzz.comment.likes.BuzzLikeListDialog";
  
  /**
   * When true, onCreateAnimation swaps the transition for a zero-length one; a dismiss without
   * animation sets it, and view creation and resume clear it.
   */
  public boolean dismissing;
  
  public long groupId;
  
  public long commentId;
  
  public int likeCount;
  
  public int unsignLikeCount;
  
  public boolean userDigg;
  
  public BuzzLikeListDragWrapper dragWrapper;
  
  public RecyclerView commentList;
  
  public LinearLayoutManager layoutManager;
  
  public final LikesAdapter likesAdapter = new LikesAdapter();
  
  public Comment comment;
  
  /**
   * Sends a CommentDiggDetailEvent on every resume, not only the first.
   */
  public void onResume() {
    super.onResume();
    AppEventDefs.CommentDiggDetailEvent commentDiggDetailEvent = new AppEventDefs.CommentDiggDetailEvent();
    EventDispatcher.sendEventInContext(getContext(), commentDiggDetailEvent);
    this.dismissing = false;
  }
  
  /**
   * Reached when the drag settles the sheet fully down, so the pop skips its own animation.
   */
  public void onDismiss2(View view) {
    dismiss(false);
  }
  
  /**
   * The raw Observer receives values as Object; loadLikes only emits LikeList, so the cast holds.
   */
  public void onNext(Object value) {
    onLikesLoaded((LikeList)value);
  }
  
  public void onLikesLoaded(LikeList likeList) {
    // A request can finish after the fragment is detached; such a page is dropped.
    if (isAdded())
      this.likesAdapter.setLikes(likeList); 
  }
  
  public void onError(Throwable throwable) {
    // A LikeListException carries the user-facing string chosen in loadLikes; any other throwable
    // is reported instead of shown.
    if (throwable instanceof LikeListException) {
      ToastUtils.show(throwable.getMessage(), Toast.LENGTH_SHORT);
    } else {
      ErrorReporter.report(throwable);
    } 
  }
  
  public void onCompleted() {}
  
  private void dismiss(boolean animate) {
    try {
      // Flag 1 is POP_BACK_STACK_INCLUSIVE, which removes the entry named TAG and any entries
      // above it. popBackStack only queues the pop, so dismissing is still set in time for
      // onCreateAnimation. A failure is reported rather than thrown.
      getFragmentManager().popBackStack(TAG, 1);
      EventBus.getDefault().post(new CommentLikesController.LikeListEvent(this.comment));
      this.dismissing = !animate;
    } catch (Exception exception) {
      ErrorReporter.report(exception);
    } 
  }
  
  /**
   * Only the close button uses this listener; closing goes through the drag wrapper instead of
   * popping the fragment directly.
   */
  public void onClick(View view) {
    if (!isAdded())
      return; 
    this.dragWrapper.close();
  }
  
  /**
   * Missing argument keys keep the current field values, which are zero or false. The first page
   * is requested before the view exists, and its result goes to the adapter, which is a field.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      this.groupId = arguments.getLong("group_id", this.groupId);
      this.commentId = arguments.getLong("comment_id", this.commentId);
      this.likeCount = arguments.getInt("like_count", this.likeCount);
      this.unsignLikeCount = arguments.getInt("unsign_like_count", this.unsignLikeCount);
      this.userDigg = arguments.getBoolean("user_digg", this.userDigg);
    } 
    loadLikes(0, 50);
    // Built from the id alone; the same object is posted here and again in the LikeListEvent from
    // dismiss.
    this.comment = new Comment(this.commentId);
    EventBus.getDefault().post(new CommentLikesController.CommentHolder(this.comment));
  }
  
  /**
   * The argument keys must match the keys onCreate reads.
   */
  public static BuzzLikeListDialog newInstance(Comment comment) {
    BuzzLikeListDialog buzzLikeListDialog = new BuzzLikeListDialog();
    Bundle bundle = new Bundle();
    bundle.putLong("group_id", comment.getGroupId());
    bundle.putLong("comment_id", comment.getCommentId());
    bundle.putInt("like_count", comment.getLikeCount());
    bundle.putInt("unsign_like_count", comment.getUnsignLikeCount());
    bundle.putBoolean("user_digg", comment.isUserDigg());
    buzzLikeListDialog.setArguments(bundle);
    return buzzLikeListDialog;
  }
  
  /**
   * The inflated root must be a BuzzLikeListDragWrapper, because onViewCreated casts it.
   */
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.gf, container, false);
  }
  
  /**
   * The sheet can be dragged only while the list is empty or shows position 0 first; any other
   * view can be dragged only if its id is drag_view. Example: when item 3 is the first visible
   * row, findFirstVisibleItemPosition returns 3, so the drag is refused.
   */
  public boolean canDrag(View view) {
    if (view.getId() == R.id.comment_drag_view) {
      // Only drag the sheet when the list is scrolled to its top
      boolean draggable = true;
      if (this.commentList.getChildCount() != 0 && (this.layoutManager.findFirstCompletelyVisibleItemPosition() > 0 || this.layoutManager
        .findFirstVisibleItemPosition() != 0))
        draggable = false; 
      return draggable;
    } 
    return (view.getId() == R.id.drag_view);
  }
  
  /**
   * Emits one LikeList on success, or a LikeListException with a readable string on failure.
   */
  private void loadLikes(final int offset, final int count) {
    Observable.create(new Observable.OnSubscribe<LikeList>() {
          public void call(Subscriber<? super LikeList> subscriber) {
            if (subscriber == null)
              return; 
            Context context = AppInit.appContext;
            // Without a network no request is made, and the error carries the no-network string.
            if (!NetworkUtils.isNetworkAvailable(context)) {
              subscriber.onError(new LikeListException(context.getString(R.string.ah_)));
              subscriber.onCompleted();
              return;
            } 
            UrlBuilder urlBuilder = new UrlBuilder(UrlConstants.COMMENT_DIGG_LIST);
            urlBuilder.addParam("group_id", BuzzLikeListDialog.this.groupId);
            urlBuilder.addParam("comment_id", BuzzLikeListDialog.this.commentId);
            urlBuilder.addParam("digg_offset", offset);
            urlBuilder.addParam("digg_count", count);
            String response = null;
            try {
              // Any exception from the service lookup or the request leaves response null, which
              // counts as a failure below.
              response = ServiceFactory.getServiceOrNull(NetworkClient.class).executeGet(urlBuilder.build());
            } catch (Exception exception) {}
            boolean failed = TextUtils.isEmpty(response);
            if (!failed) {
              try {
                JSONObject responseObject = new JSONObject(response);
                // The body must carry the message "success"; any other value, or JSON that does
                // not parse, ends in the generic error.
                failed = !"success".equals(responseObject.optString("message"));
                if (!failed) {
                  // getJSONObject throws when data is absent, and the catch turns that into a
                  // failure.
                  JSONObject dataObject = responseObject.getJSONObject("data");
                  if (dataObject != null) {
                    failed = false;
                  } else {
                    failed = true;
                  } 
                  subscriber.onNext(LikeList.fromJson(dataObject));
                  subscriber.onCompleted();
                } 
              } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                failed = true;
              } 
            } 
            if (failed) {
              subscriber.onError(new LikeListException(context.getString(R.string.aha)));
              subscriber.onCompleted();
            } 
          }
        }).subscribeOn(NetworkExecutors.networkScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
  }
  
  /**
   * The title picks a plural form by likeCount and shows the formatted count in lower case.
   */
  public void onViewCreated(View view, Bundle savedInstanceState) {
    ((TextView)view.findViewById(R.id.title_text)).setText(getResources()
        .getQuantityString(R.plurals.b, this.likeCount, new Object[] {
            CommentCountFormatter.format(getContext(), this.likeCount) })
        .toLowerCase());
    view.findViewById(R.id.btn_close).setOnClickListener(this);
    this.dragWrapper = (BuzzLikeListDragWrapper)view;
    this.commentList = (RecyclerView)view.findViewById(R.id.comment_list);
    // Orientation 1 is vertical, and the layout is not reversed.
    this.layoutManager = new LinearLayoutManager(getContext(), 1, false);
    this.commentList.setLayoutManager(this.layoutManager);
    this.commentList.setAdapter(this.likesAdapter);
    ((BuzzLikeListDragWrapper)view.findViewById(R.id.drag_wrapper)).setOnDragListener(this);
    this.dismissing = false;
  }
  
  public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
    if (this.dismissing) {
      // An empty Animation with zero duration replaces the fragment transition, so a sheet that
      // the drag has already moved away disappears at once.
      Animation animation = new Animation() {
        
        };
      animation.setDuration(0L);
      return animation;
    } 
    return super.onCreateAnimation(transit, enter, nextAnim);
  }
  
  /**
   * Adds no parameters to events.
   */
  public void fillEventParams(EventParamHelper eventParamHelper) {}
  
  /**
   * One holder type serves both a liker row, through bind, and the trailing summary row, through
   * bindHeader.
   */
  public static class LikeViewHolder extends RecyclerView.ViewHolder {
    public final AvatarView avatarView;
    
    public final TextView nameView;
    
    public final TextView descriptionView;
    
    public final TextView followersView;
    
    public Context context;
    
    public FollowComponent.FollowPresenter followPresenter;
    
    public EventParamHelper statisticParams;
    
    public ShiningView shiningView;
    
    public LikeItemModel likeItem;
    
    public View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
          LikeViewHolder.this.reportProfileEnter(LikeViewHolder.this.likeItem);
        }
      };
    
    /**
     * A null model leaves the row unchanged. The follow control is bound to the liker only when
     * the liker is not the signed-in user; for that user it gets state 8 instead.
     */
    public void bind(LikeItemModel likeItemModel, boolean hasNext) {
      if (likeItemModel == null)
        return; 
      this.likeItem = likeItemModel;
      this.avatarView.getAvatarIcon().placeholder(Integer.valueOf(R.drawable.a0y)).request().load(likeItemModel.avatarUrl);
      this.nameView.setText(likeItemModel.name);
      this.itemView.setOnClickListener(this.clickListener);
      setDescription(likeItemModel.getDescription());
      // Shows the formatted follower count and the kx label, joined by a space and both in lower
      // case.
      this.followersView.setText(CommentCountFormatter.format(this.context, likeItemModel.followerCount).toLowerCase() + " " + this.context.getString(R.string.kx).toLowerCase());
      this.followersView.setVisibility(View.VISIBLE);
      if (likeItemModel.userId != SpipeData.getInstance().getUserId()) {
        this.followPresenter.setFollowState(0);
        this.followPresenter.bindView(new FollowModel(likeItemModel.followStatus, likeItemModel.userId, likeItemModel.name));
        this.followPresenter.reset();
      } else {
        this.followPresenter.setFollowState(8);
      } 
    }
    
    /**
     * remainingCount is likeCount minus the likes listed. Example: likeCount 120 with 118 listed
     * shows 2 with the a5x string; a count of 1 uses go instead.
     */
    public void bindHeader(int remainingCount) {
      this.avatarView.getAvatarIcon().setImageResource(R.drawable.a0y);
      String str = remainingCount > 1 ? this.avatarView.getResources().getString(R.string.a5x) : this.avatarView.getResources().getString(R.string.go);
      this.nameView.setText(CommentCountFormatter.format(this.nameView.getContext(), remainingCount) + " " + str);
      this.followersView.setText(this.avatarView.getResources().getString(R.string.cn));
      this.descriptionView.setVisibility(View.GONE);
      this.followersView.setVisibility(View.VISIBLE);
    }
    
    private void setDescription(String description) {
      // Null or empty text hides the view rather than leaving a blank line.
      if (TextUtils.isEmpty(description)) {
        this.descriptionView.setVisibility(View.GONE);
        return;
      } 
      this.descriptionView.setVisibility(View.VISIBLE);
      this.descriptionView.setText(description);
    }
    
    public LikeViewHolder(ViewGroup parent, EventParamHelper eventParamHelper) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.f3, parent, false));
      this.context = parent.getContext();
      this.avatarView = (AvatarView)this.itemView.findViewById(R.id.avatar);
      this.nameView = (TextView)this.itemView.findViewById(R.id.name);
      this.descriptionView = (TextView)this.itemView.findViewById(R.id.description);
      this.followersView = (TextView)this.itemView.findViewById(R.id.followers);
      this.shiningView = (ShiningView)this.itemView.findViewById(R.id.shining_view);
      this.statisticParams = eventParamHelper;
      this.followPresenter = ServiceFactory.getServiceOrNull(FollowPresenterFactory.class).buildFollowPresenter((FollowComponent.FollowView2)this.itemView
          .findViewById(R.id.follow_view), this.statisticParams, 1, false, null);
    }
    
    private void reportProfileEnter(LikeItemModel likeItemModel) {
      // An absent or empty enter_profile_position falls back to "detail".
      String position = this.statisticParams.getString("enter_profile_position", "");
      position = StringUtils.isEmpty(position) ? "detail" : position;
      ProfileLauncher.getInstance().openProfile(this.context, likeItemModel.userId, likeItemModel.avatarUrl, likeItemModel.name, "comment_detail_page_likes", position, this.statisticParams);
    }
  }
  
  public class LikesAdapter extends RecyclerView.Adapter {
    /**
     * Each loaded page is appended here, and the list is never cleared, so rows build up across
     * loads.
     */
    public final LikeList likes = new LikeList();
    
    /**
     * Offset of the last page requested from here, so binding the trigger row again does not
     * request the same page twice.
     */
    public int lastLoadCount;
    
    private LikesAdapter() {}
    
    public void setLikes(LikeList likeList) {
      this.likes.append(likeList);
      notifyDataSetChanged();
    }
    
    public int getItemViewType(int position) {
      // Positions inside the loaded likes are type 1; the one position after them is the summary
      // row, type 2.
      return (position < this.likes.getItems().size()) ? 1 : 2;
    }
    
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Both view types use LikeViewHolder, so viewType is ignored.
      return new LikeViewHolder(parent, BuzzLikeListDialog.this.getEventParamHelper());
    }
    
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int i = getItemViewType(position);
      if (i != 1) {
        if (i == 2)
          ((LikeViewHolder)holder).bindHeader(BuzzLikeListDialog.this.likeCount - this.likes.getItems().size()); 
      } else {
        LikeItemModel likeItemModel = this.likes.getItems().get(position);
        ((LikeViewHolder)holder).bind(likeItemModel, position < this.likes.getItems().size() - 1);
      } 
      // Load the next page when 20 rows remain below this one
      if (this.likes.hasMore() && this.lastLoadCount != this.likes.getNextOffset() && 
        getItemCount() - position - 1 == 20) {
        // Example: 50 likes loaded with more pending gives 50 rows; binding position 29 leaves 50
        // - 29 - 1 = 20 rows below, so the page at getNextOffset is requested.
        this.lastLoadCount = this.likes.getNextOffset();
        BuzzLikeListDialog.this.loadLikes(this.likes.getNextOffset(), 50);
      } 
    }
    
    /**
     * Example: likeCount 120, with all pages loaded and 100 listed, gives 101 rows. While more
     * pages remain, or once every like is listed, no row is added.
     */
    public int getItemCount() {
      // One extra row for likes that are not listed
      return this.likes.getItems().size() + ((this.likes.hasMore() || this.likes.getItems().size() >= BuzzLikeListDialog.this.likeCount) ? 0 : 1);
    }
  }
}
