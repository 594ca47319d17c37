/*
 * Shows one poll. The content is fetched behind a loading state, then either a list of vote
 * options or a result chart is put in the vote container, and the first comments are loaded below
 * it. A vote saved in AppManager as "voteId_pollId_sent" is replayed on load, so a vote that was
 * cast but not confirmed is counted and posted again. Comments come through retrieveComments,
 * which waits 500 ms, requests them, retries failures and hands a good response to
 * updateCommentList, which lazily inflates the comment section from a ViewStub. Login prompts
 * store the interrupted comment action in pendingComment and pendingButtonId, and onActivityResult
 * runs it once login returns.
 */
package id.co.quavinia.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import network.Request;
import id.co.analytics.client.tracking.model.TrackerParam;
import id.co.quavinia.R;
import id.co.quavinia.sync.ReadStatusSender;
import id.co.quavinia.common.Analytics;
import id.co.quavinia.common.AppManager;
import id.co.quavinia.common.ConnectionChecker;
import id.co.quavinia.common.ErrorCode;
import id.co.quavinia.common.JsonUtils;
import id.co.quavinia.common.Logger;
import id.co.quavinia.common.tracker.TrackEvent;
import id.co.quavinia.common.tracker.TrackEventData;
import id.co.quavinia.common.tracker.TrackerParams;
import id.co.quavinia.core.Comment;
import id.co.quavinia.core.CommentQueue;
import id.co.quavinia.core.api.ApiClient;
import id.co.quavinia.core.model.VoteOption;
import id.co.quavinia.core.model.content.JPollingContent;
import id.co.quavinia.ui.component.ArticleScrollView;
import id.co.quavinia.ui.component.CommentListView;
import id.co.quavinia.ui.component.JEditText;
import id.co.quavinia.ui.component.JTextView;
import id.co.quavinia.ui.component.LoadingStateView;
import id.co.quavinia.ui.component.VoteChartView;
import id.co.quavinia.ui.component.VoteOptionsListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * Detail screen for a JPollingContent that also receives comment callbacks as a
 * Comment.CommentActionListener.
 */
public class PollingDetailActivity extends DetailActivity<JPollingContent> implements Comment.CommentActionListener {
	/**
	 * Tag passed to Logger.debug for every log line this screen writes.
	 */
	private final String 			TAG = "PollingDetailActivity";
	/**
	 * Set true only after updateCommentList has built the comment list; scrollToComments does
	 * nothing while it is false.
	 */
	private boolean 				canScrollToComments;
	/**
	 * Set by handleNewComment so that the next successful updateCommentList scrolls to the
	 * comments and then clears it.
	 */
	private boolean 				pendingScrollToComments;
	/**
	 * Counts failed comment loads since refreshVoteView last set it to zero; retrieveComments
	 * retries while it is at most 5.
	 */
	private int 					commentLoadRetries;
	/**
	 * Comment count captured in updateCommentList; openCommentList opens the full list only when
	 * it is above zero.
	 */
	private long 					latestCommentCount;
	/**
	 * The comment request in flight, if any. retrieveComments cancels it before sending a new one
	 * and the response callback clears it, so at most one is kept.
	 */
	private Request                 pendingRequest = null;

	// Activity views
	private LinearLayout 			mainLayout;
	/**
	 * Holds the poll body; hidden while the content is being fetched and shown again in onLoaded.
	 */
	private LinearLayout			bodyContainer;
	/**
	 * Holds one child at a time, either the vote option view or the vote result view; each carries
	 * a view with id voteContent that refreshVoteView casts to the matching type.
	 */
	private FrameLayout 			voteContainer;


    /*********************
     ** Article summary **
     *********************/
	private ArticleScrollView 		scrollView;
	private LinearLayout 			postArticleLayout;	// The new comment button and comment count summarys
	private JTextView 				commentCountText;
	/**
	 * Created lazily by ensureSummaryLoading and set back to null on theme change, since its stub
	 * belongs to the old content view.
	 */
	private LoadingStateView 		summaryLoadingState;
	/**
	 * Loading and error state for fetching the poll itself, as opposed to summaryLoadingState,
	 * which covers the comments.
	 */
	private LoadingStateView 		loadingState;


    /*********************
     ** Comment section **
     *********************/
    private LinearLayout            commentLayout;		// The comment area
	private JTextView               commentHeaderText;	// The "Comments" header, part of the comment section
	/**
	 * Holds the CommentListView as child 0, which runPendingAction and the result handler for
	 * request 1001 cast back, followed by the empty-comment layout.
	 */
	private FrameLayout             commentListContainer;
	/**
	 * Opens the full comment list; visible only when at least one comment is loaded.
	 */
	private JTextView               loadCommentsButton;


	@Override
	protected void initHeaderView() {
		// override
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title comes from the poll's page title; initViews then builds the views, which also
		// starts the content fetch.
		super.onCreate(savedInstanceState);
		setTitle(getContent().getPollingAttribute().getPageTitle());
		initViews();
	}
	
	@Override
	public void onBackPressed() {
		// The base back handling runs first. Then the shared CommentQueue sends what is pending
		// before reset is called on the same instance, so queued actions go out before the queue
		// is reset.
		super.onBackPressed();
		CommentQueue.getInstance(this).sendPending();
		CommentQueue.getInstance(this).reset();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/***************************
	 ** Base activity overrides *
	 ***************************/
	@Override
	void onThemeChanged() {
		super.onThemeChanged();
		// Clearing these makes ensureCommentSection and ensureSummaryLoading inflate their stubs
		// again in the new content view set by initViews; otherwise they would keep pointing at
		// views from the discarded layout.
		commentLayout = null;
		summaryLoadingState = null;
		initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code picks the branch and the result code decides what is done. Result code
		// 3 on request 0 or 1 opens dialog 2, the login prompt. Any exception thrown while
		// handling a result is caught and printed here.
		try {
			if (requestCode == 0) {
				if (resultCode == RESULT_OK) {
					if (data != null) {
						// The new comment's text and id come back as extras and are shown at once,
						// without waiting for a reload.
						handleCommentResult(data);
					}
				} else if (resultCode == 3) {
					showDialogById(2);
				}

				
			} else if (requestCode == 1) { // Replied comment.
				if (resultCode == RESULT_OK) {
					if (data != null) {
						handleReplyResult(data);
					}
				} else if (resultCode == 3) {
					showDialogById(2);
				}
				
				
			} else if (requestCode == 10) {
				// Request 10 is the one openCommentList uses; only an OK result whose onNewComment
				// flag is set reloads the comments.
				if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.onNewComment", false)) {
					handleNewComment();
				}
				
				
			} else if (requestCode == 1001) {
				// The result code is not checked here; only the two flags in the returned extras
				// decide what is done, and both may apply.
				if (data != null) {
					if (data.getBooleanExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.onNewComment", false)) {
						handleNewComment();
					}
					
					if (data.getBooleanExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.onUpdateComment", false)) {
						// The list view is child 0 of the container, as added by
						// updateCommentList; its items are pushed to the shared queue and the list
						// is redrawn.
						CommentListView cmtList = (CommentListView)commentListContainer.getChildAt(0);
						CommentQueue.getInstance(this).update(cmtList.getItemList());
						cmtList.refresh();
					}
				}
				
				
			} 
			
			else if (requestCode == 99) {
				// After the login flow, 101 opens dialog 0, whose retry button leads to the login
				// dialog; cancel opens the login dialog directly; OK replays the action that asked
				// for login.
				if (resultCode == 101) {
					showDialogById(0);
				} else if (resultCode == RESULT_CANCELED) {
					showDialogById(2);
				} else if (resultCode == RESULT_OK) {
					runPendingAction();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void trackOpen() {
        // Runs only once per content object: the read flag is checked here and set at the end, so
        // a second call sends nothing. An exception anywhere in the sending or tracking is caught
        // and printed, and then the flag stays unset.
        boolean isRead = this.getContent().isRead();
        try {
            if (!isRead) {
                // Sends a read status for a one-element list holding this poll's id, together with
                // the device and session ids.
                ReadStatusSender sender = new ReadStatusSender(this, AppManager.getInstance().getDeviceId(), AppManager.getInstance().getSessionId());
                List<Long> stringList = new ArrayList<Long>();
                stringList.add(this.getContent().getPollingAttribute().getId());
                sender.send(stringList);


                TrackerParam[] params = {
                        new TrackerParam("id", String.valueOf(this.getContent().getPollingAttribute().getId())),
                        new TrackerParam("type", String.valueOf(this.getContent().getType())),
                        new TrackerParam("cid", String.valueOf(this.getContent().getPollingAttribute().getCategoryId())),
                        new TrackerParam("label", this.getContent().getCategory().getName()),
                        new TrackerParam("pos", this.getContent().getPosition()),
                        new TrackerParam("imp", this.getContent().getImpression())
                };
                TrackerParams trackerParams = new TrackerParams(trackingInfo.getLocation(), params);
                // The tracking id is added as a one-element JSON array only when it is not empty;
                // a failure there is printed and the event is still sent without ids.
                if(!trackingInfo.getTrackingId().equals("")) {
                    try {
                        JSONArray ids=new JSONArray();
                        ids.put(trackingInfo.getTrackingId());
                        trackerParams.setIds(ids);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // send tracking events
                Analytics.trackEvent(this, new TrackEventData(TrackEvent.KArticleClick, 0.00, trackerParams), false);
                // A second, internal event named "Polling Open" carries the poll id and the screen
                // location.
                Map<String, String> mapitemseen = new HashMap<String, String>();
                mapitemseen.put("polling_id", String.valueOf(this.getContent().getPollingAttribute().getId()));
                mapitemseen.put("loc", trackingInfo.getLocation());
                Analytics.trackInternal("Polling Open", mapitemseen);


                // Marking the content read stops this block from running again for the same
                // content object.
                this.getContent().setRead(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	protected Analytics.TrackerCategory getTrackerCategory() {
		return null; //intentionally left blank
	}

	/********************
	 ** Event Handling **
	 ********************/

	@Override
	protected void onBackButtonClicked(View view) {
		// onBackPressed runs first, so the comment queue is flushed and reset before the base
		// handler for the back button runs.
		onBackPressed();
		super.onBackButtonClicked(view);
	}

	/*********************
	 ** View management **
	 *********************/
	@Override
	protected Dialog createDialog(int id, Bundle args) {
		// Stays null, and null is returned, for any id other than 0, 1 or 2.
		Dialog dialog = null;

		if (id == 0) {
			// Dialog 0: retry dismisses it and opens the login dialog 2; cancel only dismisses.
			// Each button's tag is read back as the dialog it belongs to.
			dialog = ConnectionChecker.createYesNoDialog(	this,
										 	getResources().getString(R.string.babe_dialog_login_fail),
										 	getResources().getString(R.string.babe_dialog_login_fail_message),
										 	getString(R.string.action_retry),
										 	new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													Dialog d = (Dialog) view.getTag();
													d.dismiss();
													showDialogById(2);
												}
											},
											getString(R.string.action_cancel),
											new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													Dialog d = (Dialog) view.getTag();
													d.dismiss();
												}
											});

		} else if (id == 1) {

			// Dialog 1 needs args holding the comment under "comment". On confirm a progress toast
			// is shown and the comments are reloaded from the server; cancel does nothing.
			dialog = ConnectionChecker.createDeleteDialog(	this, 
										 	(Comment) args.getSerializable("comment"),
										 	new Comment.DeleteCallback() {
												@Override
												public void onConfirm(Comment p_Comment) {
													ConnectionChecker.showToast(
															PollingDetailActivity.this,
															getString(R.string.txt_comment_delete_in_progress));
													retrieveComments();
												}
												@Override
												public void onCancel(Comment p_Comment) {

												}
											});

		} else if (id == 2) {
			// Dialog 2 reads four optional args, and each missing key falls back to a default: the
			// login string as title, "Comment" as label, no pending comment and button id -1.
			final String title, loginLabel;
			if(args != null && args.containsKey("dialog_yesno_login_title"))
				title = args.getString("dialog_yesno_login_title");
			else
				title = getResources().getString(R.string.action_login);

			if(args != null && args.containsKey("dialog_yesno_login_label"))
				loginLabel = args.getString("dialog_yesno_login_label");
			else
				loginLabel = "Comment";

			// These assignments store the interrupted action that runPendingAction replays after a
			// successful login.
			if(args != null && args.containsKey("dialog_yesno_login_trigger_comment"))
				pendingComment = (Comment) args.getSerializable("dialog_yesno_login_trigger_comment");
			else
				pendingComment = null;

			if(args != null && args.containsKey("dialog_yesno_login_trigger_button_id"))
				pendingButtonId = args.getInt("dialog_yesno_login_trigger_button_id");
			else
				pendingButtonId = -1;

			dialog = ConnectionChecker.createLoginDialog(this,
										title,
										getResources().getString(R.string.babe_dialog_login_to_save_categories),
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Dialog d=(Dialog)v.getTag();
												d.dismiss();
												// Both login buttons dismiss the dialog and start
												// the login with the stored label; they differ only
												// in the first argument passed to startLogin.
												startLogin(1, true, loginLabel);
											}
										},
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Dialog d=(Dialog)v.getTag();
												d.dismiss();
												startLogin(2, true, loginLabel);
											}
										},
										null,
										"",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Dialog d=(Dialog)v.getTag();
												d.dismiss();
												// Cancelling drops the stored action, so a later
												// login result does not replay it.
												pendingComment = null;
												pendingButtonId = -1;
											}
										},
										getResources().getString(R.string.action_cancel).toUpperCase());
		}
		
		return dialog;
	}

	private void initViews() {
		// A theme mode of 2 selects Theme_Gelap and any other value Theme_Terang; setTheme must
		// run before setContentView so that the layout is inflated with that theme.
		int theme = AppManager.getInstance().getThemeMode() == 2? R.style.Theme_Gelap : R.style.Theme_Terang;
		setTheme(theme);

		setContentView(R.layout.activity_polling_details);

		mainLayout=(LinearLayout)findViewById(R.id.mainLayout);
		bodyContainer = (LinearLayout)findViewById(R.id.bodyContainer);
		postArticleLayout = (LinearLayout) findViewById(R.id.llPostArticle);

		commentCountText = (JTextView)findViewById(R.id.txtCommentCount);
		scrollView = (ArticleScrollView) findViewById(R.id.svLayout);
		ConnectionChecker.setupScrollView(this, scrollView);


		loadingState = new LoadingStateView(this, 
											(LinearLayout) findViewById(R.id.llProgressBar),
											(JTextView) findViewById(R.id.txtLoad),
											(ProgressBar) findViewById(R.id.pbLoading),
											(FrameLayout) findViewById(R.id.btnLoad));
		// Hidden at first; showLoading is called further down, once the click handlers are wired.
		loadingState.hide();


		JEditText newCommentText = (JEditText) findViewById(R.id.edtComment);
		// Not focusable, so a tap never brings up the keyboard here; the click plays an animation
		// and then opens the comment editor.
		newCommentText.setFocusable(false);
	    newCommentText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(ConnectionChecker.createClickAnimation(new Runnable() {
					@Override
					public void run() {
						openCommentEditor();
					}
				}));
			}
		});

		// Plays the click animation, then opens the comment list.
		LinearLayout viewComment= (LinearLayout)findViewById(R.id.btnViewComment);
		viewComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				view.startAnimation(ConnectionChecker.createClickAnimation(new Runnable() {
					@Override
					public void run() {
						openCommentList();
					}
				}));
			}
		});


        voteContainer = (FrameLayout)findViewById(R.id.voteContentContainer);

		loadingState.showLoading(getString(R.string.txt_load_data));
		// The body stays hidden behind the loading state until the content's listener reports
		// onLoaded.
		bodyContainer.setVisibility(View.GONE);
		// The listener is set before fetch is called, so it is already in place when the fetch
		// completes.
		getContent().setListener(new JPollingContent.PollingListener() {
			@Override
			public void onLoaded() {
				loadingState.hide();
				bodyContainer.setVisibility(View.VISIBLE);

				// check if user in progress vote
				if (!AppManager.getInstance().getPendingVote().trim().equals("")) {

					// The pending vote holds the vote id, poll id and sent flag joined by
					// underscores. For "7_42_false" on poll 42 with vote state 0, option "7"
					// becomes the selection, the state becomes 1, that option's count goes up by
					// one and, since the flag is false, the vote is posted again with isOnCreate
					// true.
					if (AppManager.getInstance().getPendingVote().contains("_")) {
						String lastPolingId = AppManager.getInstance().getPendingVote().split("_")[0];
						long lasPollingItem = Long.valueOf(AppManager.getInstance().getPendingVote().split("_")[1]);
						boolean lasSuccessSent = Boolean.valueOf(AppManager.getInstance().getPendingVote().split("_")[2]);

						// The stored vote applies only to the poll whose id matches, and only
						// while that poll's vote state is still 0.
						if (lasPollingItem == getContent().getPollingAttribute().getId()) {
							if (getContent().getPollingAttribute().getVoteState() == 0) {
								getContent().getPollingAttribute().setSelectedOption(lastPolingId);
								getContent().getPollingAttribute().setVoteState(1);

								for (VoteOption item : getContent().getPollingAttribute().getOptions()) {
									if (item.getVoteId().equals(lastPolingId)) {
										item.setCount(item.getCount() + 1);
										if (!lasSuccessSent) {
											// isOnCreate true keeps postVote from rebuilding the
											// vote view, which the code below builds anyway from
											// the updated vote state.
											postVote(lasPollingItem, item, true);
										}
									}
								}
							}
						}
					}
				}

				// Built after the pending vote check, so a replayed vote already shows the result
				// view; vote state 0 gets the option view.
				voteContainer.removeAllViews();

				if (getContent().getPollingAttribute().getVoteState() == 0) {
					voteContainer.addView(createVoteOptionView());
				} else {
					voteContainer.addView(createVoteResultView());
				}

				refreshVoteView();
				// Comments are requested only once the poll content has loaded.
				retrieveComments();
			}

			@Override
			public void onError(int errorCode) {
				// On a fetch error the loading view offers a retry that fetches the same content
				// again, reporting to this same listener.
				loadingState.showError(new Runnable() {
					@Override
					public void run() {
						getContent().fetch(PollingDetailActivity.this);
					}
				},
				getString(R.string.txt_load_click_to_refresh),
				getString(R.string.txt_load_data) + "...");
			}
		});
		getContent().fetch(PollingDetailActivity.this);
	}

	private View createVoteOptionView() {
	    // Inflated with a null parent and added to voteContainer by the caller; only the question
	    // text is set here, and refreshVoteView fills in the options.
	    View aPollingOptionsView = inflater.inflate(R.layout.part_polling_details_item_vote_option, null);
	    ((JTextView)aPollingOptionsView.findViewById(R.id.txtTitle)).setText(getContent().getPollingAttribute().getQuestion());
		return aPollingOptionsView;
	}

	private View createVoteResultView() {
		// Same as the option view, but with the result layout; refreshVoteView hands the content
		// to its chart.
		View aPollingResultView=inflater.inflate(R.layout.part_polling_details_item_vote_result, null);
		((JTextView)aPollingResultView.findViewById(R.id.txtTitleArticle)).setText(getContent().getPollingAttribute().getQuestion());
		return aPollingResultView;
	}

	/**
	 * With true, inflates the comment section on first use and wires its button; with false, it
	 * never inflates and only reports whether the section exists. It returns false only when the
	 * section is missing and was not asked for, so callers use ensureCommentSection(false) as a
	 * null check before touching commentLayout.
	 */
	private boolean ensureCommentSection(boolean isSectionVisible) {
		// Inflate the comment section lazily from its view stub.
		boolean success = true;
		
		if (commentLayout == null && isSectionVisible) {
			ViewStub stub = (ViewStub) findViewById(R.id.stubComment);
			stub.setLayoutResource(R.layout.stub_post_article_comment);
			// A ViewStub can be inflated only once; the null check on commentLayout keeps that
			// from being tried twice in the same content view.
			View inflated = stub.inflate();
			commentLayout = (LinearLayout) inflated.findViewById(R.id.layoutComment);
			commentHeaderText = (JTextView) inflated.findViewById(R.id.txtHeaderComment);
			commentListContainer = (FrameLayout) inflated.findViewById(R.id.layoutCommentList);
			loadCommentsButton = (JTextView) inflated.findViewById(R.id.btnLoadComments);
			loadCommentsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(ConnectionChecker.createClickAnimation(new Runnable() {
						@Override
						public void run() {
							openCommentList();
						}
					}));
				}
			});
			loadCommentsButton.applyLinkStyle();
			// The header starts hidden; updateCommentList still sets its text.
			commentHeaderText.setVisibility(View.GONE);
		} else if (commentLayout == null) {
			success = false;
		}
		
		return success;
	}

	private void ensureSummaryLoading() {
		// Now if there is connectivity and loading screen hasn't been added yet, add it to the view.
		if (ConnectionChecker.isConnected(this) && summaryLoadingState == null) {
			ViewStub stub = (ViewStub) mainLayout.findViewById(R.id.viewStub_loading_summary);
			stub.setLayoutResource(R.layout.part_loading_summary);
			View inflated = stub.inflate();
			summaryLoadingState = new LoadingStateView(
					this,
					(LinearLayout) inflated.findViewById(R.id.llProgressBarSummary),
					(JTextView) inflated.findViewById(R.id.txtLoadSummary),
					(ProgressBar) inflated.findViewById(R.id.pbLoadingSummary),
					(FrameLayout) inflated.findViewById(R.id.btnLoadSummary));
		}
	}

	/**
	 * Handle the action that was triggered before user had to log in.
	 */
	private void runPendingAction() {
		// With a stored comment, the button id picks the CommentListView action: 2 delete, 0 like,
		// 1 queue, 4 hide, 3 unhide, 6 share. Without one, 5 opens the comment editor and 20 leads
		// to no action in this method.
		if (pendingComment != null) {
			CommentListView cmtList = (CommentListView) commentListContainer.getChildAt(0);
			if (pendingButtonId == 2) {
				cmtList.deleteComment(pendingComment);
			} else if (pendingButtonId == 0) {
				cmtList.likeComment(pendingComment);
			} else if (pendingButtonId == 1) {
				cmtList.queueComment(pendingComment);
			} else if (pendingButtonId == 4) {
				cmtList.hideComment(pendingComment);
			} else if (pendingButtonId == 3) {
				cmtList.unhideComment(pendingComment);
			} else if (pendingButtonId == 6) {
				cmtList.shareComment(pendingComment);
			}
		} else if (pendingButtonId == 5) {
			openCommentEditor();
		} else if (pendingButtonId == 20) {
		}

		// The stored action is cleared afterwards so it runs only once; the button id goes back to
		// 0 here, while dialog 2 uses -1 for none.
		pendingButtonId = 0;
		pendingComment = null;
    }

	
    private void refreshVoteView() {
		// The same id voteContent is cast to VoteOptionsListView when vote state is 0 and to
		// VoteChartView otherwise, matching whichever view was last added to voteContainer.
		if(getContent() != null && getContent().getPollingAttribute() != null) {

			if (getContent().getPollingAttribute().getVoteState() == 0) {
				// vote options
				VoteOptionsListView voteContent = (VoteOptionsListView) voteContainer.findViewById(R.id.voteContent);
				voteContent.setOptionItemListener(new VoteOptionsListView.OptionItemListener() {
					@Override
					public void onOptionSelected(VoteOption p_VoteOption, int p_Index) {

						// A logged-in user votes at once; otherwise requestLoginFor is called with
						// no comment, button id 20 and the label "Polling".
						if (session.isLoggedIn())
							submitVote(p_Index);
						else
							requestLoginFor(null, 20, "Polling");

					}
				});
				voteContent.setData(getContent().getPollingAttribute().getOptions());
				voteContent.render();

			} else {
				// vote result
				VoteChartView voteContent = (VoteChartView) voteContainer.findViewById(R.id.voteContent);
				voteContent.setPollingContent(getContent());
				voteContent.render();
			}
		}
		
		// Rebuilding the vote view also resets the comment retry count, so each call gives comment
		// loading a fresh set of retries.
		commentLoadRetries = 0;
	}
 

	private void submitVote(int p_Index) {
		// The vote is applied locally first: selected option, vote state 1 and the option's count
		// plus one. postVote then runs with isOnCreate false, so the options are replaced by the
		// result view only when the server answers. p_Index is used for both the view's item list
		// and the poll's option list.
		VoteOptionsListView voteContent = (VoteOptionsListView) voteContainer.findViewById(R.id.voteContent);
		VoteOption item = voteContent.getItemList().get(p_Index);
		getContent().getPollingAttribute().setSelectedOption(item.getVoteId());
		getContent().getPollingAttribute().setVoteState(1);

		// update local list
		List<VoteOption> aList = getContent().getPollingAttribute().getOptions();
		(aList.get(p_Index)).setCount(aList.get(p_Index).getCount() + 1);

		// send to server
		postVote(getContent().getPollingAttribute().getId(), item, false);

		// Tracking mirrors trackOpen: a click event with the poll id and choice, then an internal
		// "Polling Choice" event. Any exception is printed and does not undo the vote.
		try {
			TrackerParam [] gaValue = {
					new TrackerParam("id", String.valueOf(getContent().getPollingAttribute().getId())),
					new TrackerParam("choice", String.valueOf(item.getVoteId()))
			};
			TrackerParams trackerParams = new TrackerParams(trackingInfo.getLocation(),gaValue);
			if(!trackingInfo.getTrackingId().equals("")) {
				try {
					JSONArray ids=new JSONArray();
					ids.put(trackingInfo.getTrackingId());
					trackerParams.setIds(ids);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// send tracking events
			Analytics.trackEvent(this, new TrackEventData(TrackEvent.KArticleClick, 0.00, trackerParams), false);
			Map<String, String> mapitemseen = new HashMap<String, String>();
			mapitemseen.put("polling_id", String.valueOf(getContent().getPollingAttribute().getId()));
			mapitemseen.put("choice", String.valueOf(item.getVoteId()));
			mapitemseen.put("loc", trackingInfo.getLocation());
			Analytics.trackInternal("Polling Choice", mapitemseen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** Update the comment list */
    private void updateCommentList() {
    	Logger.debug(TAG, "updateCommentList");
    	if (getContent() != null && getContent().getComments() != null) {
    		// A one-shot timer ensures the section exists 500 ms later on the UI thread if still
    		// connected; the timer cancels itself so its thread ends.
    		final Timer sectionTimer = new Timer();
    		sectionTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					sectionTimer.cancel();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (ConnectionChecker.isConnected(PollingDetailActivity.this)) {
								ensureCommentSection(true);
							}
						}
					});
				}
			}, 500);
    		
			// The section is also ensured right away, because the code below uses
			// commentListContainer, commentHeaderText and loadCommentsButton.
			ensureCommentSection(true);
			latestCommentCount = getContent().getCommentCount();
    		canScrollToComments = true;
			
    		// pick the comment item layout from the device type and screen size
    		int ItemStyle = 2;
    		// Item style by device: a phone gets 1; a landscape tablet gets 3 when the screen size
    		// is above 3 and keeps 2 otherwise; a portrait tablet gets 1 when the size is 3 or
    		// less and keeps 2 otherwise. A landscape tablet of size 4 gets 3.
    		if(JsonUtils.isTablet()) {
	            if(JsonUtils.isLandscape(this)) {
	                if(JsonUtils.getScreenSize(this)>3) {
	                    ItemStyle=3;
	                }
	            } else if(JsonUtils.getScreenSize(this)<=3) {
	                ItemStyle=1;
	            }
    		} else {
                ItemStyle=1;
            }

			// Old children are removed so repeated updates do not stack lists; the new list goes
			// in first, at index 0, which other methods read back.
			commentListContainer.removeAllViews();
			CommentListView cV = new CommentListView(
					this,
					getContent(),
					this,
					ItemStyle, trackingInfo.getLocation());
			// Items are built from the comments and their meta, then drawn by refresh.
			cV.setData(CommentListView.buildItems(getContent().getComments(), getContent().getCommentMeta()));
			cV.refresh();


            LinearLayout emptyCommentLayout = (LinearLayout)inflater.inflate(R.layout.layout_empty_comment, null);

            commentListContainer.addView(cV);
			commentListContainer.addView(emptyCommentLayout);


            long commentCount = getContent().getCommentCount();
            // Counts under three digits get a space on each side: 7 becomes " 7 " and 42 " 42 ",
            // while 125 stays "125".
            if((commentCount + "").trim().length() < 3) {
                commentCountText.setText(String.format(Locale.getDefault(), " %d ", commentCount));
            } else {
                commentCountText.setText(String.format(Locale.getDefault(), "%d", commentCount));
            }
			commentHeaderText.setText(this.getString(R.string.txt_comment) + " (" +  getContent().getCommentCount() + ")");

			// With at least one comment the load button shows and the empty layout hides; with
			// none it is the other way round.
			if(getContent().getComments().size() > 0) {
				loadCommentsButton.setVisibility(View.VISIBLE);
				emptyCommentLayout.setVisibility(View.GONE);
			} else {

				loadCommentsButton.setVisibility(View.GONE);
				emptyCommentLayout.setVisibility(View.VISIBLE);

			}
			
			//if comment loaded by new comment action
			if(pendingScrollToComments){
				// canScrollToComments was set just above, so this scroll is not skipped.
				scrollToComments();
				pendingScrollToComments = false;
			}
			
    	}else if(getContent()!=null){
			// Only a debug line is written when the content has no comment list.
			boolean isComment = getContent().getComments() != null;
			Logger.debug(TAG, "updateCommentList - getComments(): " + isComment);
		}
    	
    	// These controls are always visible.
    	postArticleLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
	}
    
    /** Retrieve comment from server. If success, update the comment list */
    private void retrieveComments() {
		// Offline, nothing happens, not even the loading state. The request is sent from a timer
		// thread 500 ms later, after connectivity is checked again.
		if (ConnectionChecker.isConnected(this)) {
			Logger.debug(TAG, "retrievePollingComment");
			final Timer loadTimer = new Timer();
			loadTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					loadTimer.cancel();
					if (ConnectionChecker.isConnected(PollingDetailActivity.this)) {
						// Always asks for the first page, with 5 and 0 as the further arguments,
						// after cancelling any request still pending.
						getContent().setCommentPage(1);
						if(pendingRequest!=null){
							pendingRequest.cancel();
							pendingRequest=null;
						}
						pendingRequest=getContent().requestComments(
								PollingDetailActivity.this,
								5,
								0,
								new ApiClient.ApiCallback() {
									@Override
									public void onResponse(final int aStatusCode, String aContent,
												  int aReqCode) {
										Logger.debug(TAG,
												"OnCommentRetrieved");
										// Cleared first, so a later retrieveComments does not
										// cancel a request that has already answered.
										pendingRequest=null;
										if (ConnectionChecker.isConnected(PollingDetailActivity.this)) {
											ErrorCode comErrCode = parseCommentResponse(aContent);
											if (comErrCode == ErrorCode.EErrNone) {
												summaryLoadingState.hide();
												updateCommentList();
											} else {
												// Each failure raises the counter, and while it is
												// at most 5 the load is retried after 500 ms.
												// Counting from a reset, failures 1 to 5 retry and
												// the sixth shows the error with a manual retry.
												commentLoadRetries++;
												if (commentLoadRetries <= 5) {
													final Timer retryTimer = new Timer();
													retryTimer
															.schedule(
																	new TimerTask() {
																		@Override
																		public void run() {
																			retryTimer.cancel();
																			if (ConnectionChecker.isConnected(PollingDetailActivity.this)) {
																				retrieveComments();
																			}
																		}
																	}, 500);
												} else {
													showCommentLoadError();
												}
											}
										}
									}
								});
					}
				}
			}, 500);

			// Runs right away, before the delayed request: the summary loading is shown, and the
			// post-article bar and any existing comment section are hidden until updateCommentList
			// shows them again.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ensureSummaryLoading();
					summaryLoadingState.showLoading(getResources().getString(R.string.txt_load_data));
					postArticleLayout.setVisibility(View.GONE);
					if (ensureCommentSection(false)) {
						commentLayout.setVisibility(View.GONE);	
					}
				}
			});
		}
	}
	
	/**
	 * Sends the poll id, the option's vote id and the session token. isOnCreate is true for the
	 * replay in onLoaded and false for a new vote.
	 */
	private void postVote(long lastItemVoteLoc, VoteOption item, boolean isOnCreate){
		/** post to server */
		
		Map<String, String> param = new HashMap<>();
		param.put("pollId", String.valueOf(lastItemVoteLoc));
		param.put("pollItem", String.valueOf(item.getVoteId()));
		param.put("token", session.getToken());

		ApiClient.getInstance(this).postVote(param,

				new ApiClient.ApiCallback() {
					@Override
					public void onResponse(int p_AResCode, String jsonstring, int apiToken) {
						final int result = p_AResCode;
						// If offline when the answer arrives, nothing is saved and the view is not
						// switched.
						if (!ConnectionChecker.isConnected(PollingDetailActivity.this)) {
							return;
						}
						// After the optional debug logging, the vote is saved as pending with its
						// sent flag true only for status 200, so a later onLoaded can post it
						// again. For a new vote the container then switches to the result view,
						// whatever the status.
						if (JsonUtils.isDebuggable(PollingDetailActivity.this)) {
							Logger.debug(TAG, "aResponse.StatusCode() : " + result);
							Logger.debug(TAG, "aResponse.Content() : " + jsonstring);
						}
						
						//set as sent
						AppManager.getInstance().savePendingVote(item.getVoteId(), getContent().getPollingAttribute().getId(), result == 200);
						
						//if it's new data, switch to result view once the server has answered
						if(!isOnCreate){
							voteContainer.removeAllViews();
							voteContainer.addView(createVoteResultView());
							refreshVoteView();
						}
					}
				}
		);
	}
	
	/**
	 * Returns EErrGeneral when offline or without content, EErrBadResponse for a null or empty
	 * body, and otherwise whatever parseComments returns for the body.
	 */
	private ErrorCode parseCommentResponse(String p_JsonString) {
		Logger.debug(TAG, "HandleCompleteCommentsResponse");
		ErrorCode comErrCode;
		if (!ConnectionChecker.isConnected(this) ||
			getContent() == null) {
			comErrCode = ErrorCode.EErrGeneral;
		} else {
			if (p_JsonString != null && !p_JsonString.isEmpty()) {
				Logger.debug(TAG, "Comment response: " + p_JsonString);
				comErrCode = getContent().parseComments(this, p_JsonString);
				if(comErrCode== ErrorCode.EErrNone ) {
                    comErrCode= ErrorCode.EErrNone;
                }
			} else {
				comErrCode = ErrorCode.EErrBadResponse;
			}
		}
		return comErrCode;
	}
	
	/**
	 * Handle comment result
	 */
	private void handleCommentResult(Intent data){
		// Missing extras leave an empty text and id -1.
		String comment = "";
		int commentId = -1;
		
		if(data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment")){
			comment = data.getStringExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment");
		}
		
		if(data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId")){
			commentId = data.getIntExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId", -1);
		}
		
		//add comment immediately
		Comment newComment = new Comment(commentId,
										 AppManager.getInstance().getUserId(),
										 getContent().getPollingAttribute().getId(),
										 AppManager.getInstance().getUserName(),
										 AppManager.getInstance().getUserAvatar(),
										 comment,
										 new Date().getTime(),
										 "");
		
		// insert at the top and keep at most five comments
		getContent().getComments().add(0,newComment);
		// The list is kept to five: the new comment goes to index 0 and, if that makes six, the
		// last is dropped. With comments A to E, adding N gives N, A, B, C, D.
		if(getContent().getComments().size()>5){
			getContent().getComments().remove(getContent().getComments().size()-1);
		}
		
		updateCommentList();
	}
	
	/** Reload the comments and scroll to them once loaded */
	private void handleNewComment(){
		Logger.debug(TAG, "handleNewComment");
	
		// The flag is read by updateCommentList after a successful reload; if the reload fails, it
		// stays set until a later load succeeds.
		pendingScrollToComments = true;
		retrieveComments();
	}
	
	/**
	 * Handle reply comment result
	 */
	private void handleReplyResult(Intent data){
		String comment = "";
		int commentId = -1;
		Comment parentComment = null;
		
		if(data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment")){
			comment = data.getStringExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment");
		}
		
		if(data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId")){
			commentId = data.getIntExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId", -1);
		}
		
		if(data.hasExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.parentComment")){
			parentComment = (Comment)data.getSerializableExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.parentComment");
		}
		
		// The reply is built from the current user's details and the current time, as a new
		// top-level comment is.
		Comment replyComment = new Comment(commentId,
				 AppManager.getInstance().getUserId(),
				 getContent().getPollingAttribute().getId(),
				 AppManager.getInstance().getUserName(),
				 AppManager.getInstance().getUserAvatar(),
				 comment,
				 new Date().getTime(),
				 "");
		
		//insert to reply list
		for (Comment cmt : getContent().getComments()) {
			// Only the comment whose id matches the parent's receives the reply. The list is
			// refreshed and the search stops at that first match; nothing changes if no loaded
			// comment matches.
			if(parentComment.getId()==cmt.getId()){
				cmt.addReply(replyComment);
				updateCommentList();
				break;
			}
		}
	}

	
	/**
	 * Show the retry state for loading comments
	 */
    private void showCommentLoadError() {
    	Logger.debug(TAG, "prepareRetryLoadComment");
    	// The retry action calls retrieveComments again; the retry counter is not reset here, only
    	// by refreshVoteView.
    	Runnable aLoadAction = new Runnable() {
				@Override
				public void run() {
					retrieveComments();
				}
			};
        // Now if there is connectivity and loading screen hasn't been added yet, add it to the view.
		ensureSummaryLoading();
		summaryLoadingState.showError(aLoadAction,
				getResources().getString(R.string.txt_load_err_comment_list),
				getResources().getString(R.string.txt_load_data));
		
		// Hides the post-article bar and any existing comment section, as retrieveComments does
		// while loading.
		postArticleLayout.setVisibility(View.GONE);
		if(ensureCommentSection(false)){
			commentLayout.setVisibility(View.GONE);
		}
    }
  	
    /**
     * Scroll to comments section
     */
    private void scrollToComments() {
    	// Does nothing until a comment list has been built once. The offset is read in a Runnable
    	// posted with a 500 ms delay, after the section may have been inflated.
    	if(canScrollToComments){
        	if(ConnectionChecker.isConnected(this)){
    			ensureCommentSection(true);
    		}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(ConnectionChecker.isConnected(PollingDetailActivity.this)){
						// Retrieve the comment section offset, and add it to the scroll view.
						View article = bodyContainer.findViewById(R.id.llPostArticle);
						// y is the section's top plus the tops of bodyContainer and the
						// post-article bar; with tops 40, 100 and 600 the view scrolls to 740.
						// Without a comment section only the last two count.
						int y = ensureCommentSection(false) ? commentLayout.getTop() : 0;
						y += bodyContainer.getTop() + article.getTop();
						scrollView.smoothScrollTo(0, y);
					}
				}
			}, 500);
		}
	}
	
    private void openCommentList(){	
		// Opens only when connected and the last loaded count is above zero. The content itself
		// goes with the intent, and the result comes back under request 10 in onActivityResult.
		if(ConnectionChecker.isConnected(this) && latestCommentCount > 0) {
			Intent commentNIntent = new Intent(this, CommentListActivity.class);
			commentNIntent.putExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.targetCommentLoc", trackingInfo.getLocation());
			commentNIntent.putExtra("id.co.quavinia.ui.activity.BaseThemeActivity.INTENT_EXTRA_HEADER_COLOR", "#0075F8");
			commentNIntent.putExtra("id.co.quavinia.ui.activity.ArticleDetailActivity.INTENT_EXTRA_ITEM", getContent());
			startActivityForResult(commentNIntent, 10);
		}
    }

    /**
     * Empty body: the count text changes only in updateCommentList.
     */
    @Override
    public void onCommentCountChanged(int p_NewCount) {
    }
    
}
