/*
 * Shows a list of newbie guide tasks as RecyclerView rows, each with an icon, title, info text, a
 * check mark and a button styled by whether the task is finished. Tapping a row reports the task
 * name and opens the screen for that task: edit profile, the post creator, or the KOL explore
 * center. `setTasks` swaps the list and redraws every row, and `onCreateViewHolder` and
 * `onBindViewHolder` hand off to `inflateViewHolder` and `bindTaskItem`, which chooses content by
 * `taskId`. The edit-profile routes also carry the IDs of unfinished tasks and, when the context
 * is a `FragmentActivity`, the profile held by `profileViewModel`.
 */
package com.ss.android.buzz.card.newbieguide

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.router.api.UgcRouter
import com.bytedance.i18n.ugc.router.api.UgcRouterParams
import com.ss.android.application.app.core.AppData
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.card.newbieguide.view.NewbieGuideViewGroup
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.profile.BuzzProfileLiveDataHolder
import com.ss.android.buzz.profile.NewbieGuideManager
import com.ss.android.buzz.profile.data.NewbieGuideTask
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.toArrayList
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class NewbieGuideAdapter(val context: Context, datas: List<NewbieGuideTask>,
                         val eventParamHelper: EventParamHelper) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only `setTasks` can replace this list, and it always notifies the adapter afterwards, so the
     * rows and the list stay in step.
     */
    var datas: List<NewbieGuideTask> = datas
        private set

    /**
     * This is non-null only when the adapter's context is a `FragmentActivity`; otherwise the
     * edit-profile routes put a null `key_profile_info` extra.
     */
    private val profileViewModel : BuzzProfileLiveDataHolder? =
        if (context is FragmentActivity) {
            ServiceFactory.getService(ProfileFragmentProvider::class.java).createProfileFragment(context)
        } else {
            null
        }

    /**
     * These match `NewbieGuideTask.taskId`. A task with any other ID matches no branch in
     * `bindTaskItem`, so only the finished/unfinished styling is applied to its row.
     */
    companion object {
        private const val ID_ADD_USER_NAME_GUIDANCE = 1
        private const val ID_ADD_PROFILE_PICTURE_GUIDANCE = 2
        private const val ID_ADD_POST_GUIDANCE = 3
        private const val ID_FOLLOW_POPULAR_GUIDANCE = 4
        private const val ID_ADD_PROFILE_GUIDANCE = 5
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * `notifyDataSetChanged` rebinds every visible row rather than diffing, so finished states and
     * click handlers always reflect the new list.
     */
    fun setTasks(guidanceList: List<NewbieGuideTask>) {
        datas = guidanceList
        this.notifyDataSetChanged()
    }

    /**
     * The cast holds because every holder this adapter creates comes from `inflateViewHolder`.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTaskItem(holder as NewbieGuideViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    /**
     * `viewType` is ignored, so all rows share one layout.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): NewbieGuideViewHolder {
        val root: View = LayoutInflater.from(context).inflate(R.layout.te, parent, false)
        return NewbieGuideViewHolder(root)
    }

    /**
     * The finished styling runs before the `when` for every task. A finished task gets an
     * activated button, a visible check mark and black text; an unfinished one gets a hidden check
     * mark and white text. The follow branch later reads `isActivated` again, so this line must
     * stay ahead of that listener being used.
     */
    fun bindTaskItem(holder: NewbieGuideViewHolder, position: Int) {
        val task = datas[position]
        holder.addButton.isActivated = task.isFinish
        if (task.isFinish) {
            holder.checkMarkView.visibility = View.VISIBLE
            holder.addButton.setTextColor(Color.BLACK)
        } else {
            holder.checkMarkView.visibility = View.GONE
            holder.addButton.setTextColor(Color.WHITE)
        }

        when (task.taskId) {
            ID_ADD_USER_NAME_GUIDANCE -> {
                holder.iconView.setImageResource(R.drawable.aug)
                holder.titleView.text = context.getString(R.string.a9a)
                holder.infoView.text = context.getString(R.string.a95)
                // The button label switches with the finished state here. The post and follow
                // branches use one fixed label.
                val add = if (task.isFinish) {
                    context.getString(R.string.a92)
                } else {
                    context.getString(R.string.a8x)
                }
                holder.addButton.text = add
                holder.itemView.setOnDebounceClickListener {
                    NewbieGuideManager.instance.reportTaskNames(context, "add_your_name")
                    openUrl("//topbuzz/buzz/edit_profile", context) {
                        putInt("style", 1)
                        putIntegerArrayList("todo_task_id_list",
                            datas.filter { task -> return@filter !task.isFinish }
                                .map { task -> return@map task.taskId }
                                .toArrayList())
                        // `enter_from` tells the edit-profile screen which task opened it: 1 here,
                        // 2 for the profile picture and 5 for the bio.
                        putInt("enter_from", 1)
                        putParcelable("key_profile_info", profileViewModel?.holder?.value?.profile as Parcelable?)
                    }
                }
            }
            ID_ADD_PROFILE_PICTURE_GUIDANCE -> {
                holder.iconView.setImageResource(R.drawable.a6n)
                holder.titleView.text = context.getString(R.string.a9b)
                holder.infoView.text = context.getString(R.string.a96)
                val add = if (task.isFinish) {
                    context.getString(R.string.a90)
                } else {
                    context.getString(R.string.a8y)
                }
                holder.addButton.text = add
                holder.itemView.setOnDebounceClickListener {
                    NewbieGuideManager.instance.reportTaskNames(context, "add_profile")
                    openUrl("//topbuzz/buzz/edit_profile", context) {
                        putInt("style", 1)
                        putIntegerArrayList("todo_task_id_list",
                            datas.filter { task -> return@filter !task.isFinish }
                                .map { task -> return@map task.taskId }
                                .toArrayList())
                        // Apart from this `enter_from` value, the extras match the user-name
                        // branch.
                        putInt("enter_from", 2)
                        putParcelable("key_profile_info", profileViewModel?.holder?.value?.profile as Parcelable?)
                    }
                }
            }
            ID_ADD_POST_GUIDANCE -> {
                holder.iconView.setImageResource(R.drawable.a6o)
                holder.titleView.text = context.getString(R.string.a9c)
                holder.infoView.text = context.getString(R.string.a97)
                holder.addButton.text = context.getString(R.string.a8z)
                holder.itemView.setOnDebounceClickListener {
                    NewbieGuideManager.instance.reportTaskNames(context, "add_post")
                    // The router call runs on the background dispatcher inside `GlobalScope`, so
                    // it is not tied to the row or adapter lifecycle.
                    GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
                        // Fall back to the current foreground activity when the adapter context is not one
                        val activity = (context as? FragmentActivity)
                            ?: AppData.inst().currentActivity as? FragmentActivity
                            ?: return@launch
                        // An activity is found at this point, either the adapter context or the
                        // current foreground activity. When neither is a `FragmentActivity`, the
                        // click does nothing after the report.
                        val ugcRouter = ServiceFactory.getService(UgcRouter::class.java)
                        ugcRouter.openDefault(activity,
                            UgcTraceParams(entry = "milestones"),
                            eventParamHelper,
                            UgcRouterParams())
                    }
                }
            }
            ID_FOLLOW_POPULAR_GUIDANCE -> {
                holder.iconView.setImageResource(R.drawable.a6q)
                holder.titleView.text = context.getString(R.string.a9d)
                holder.infoView.text = context.getString(R.string.a98)
                holder.addButton.text = context.getString(R.string.a93)
                holder.itemView.setOnDebounceClickListener {
                    NewbieGuideManager.instance.reportTaskNames(context, "follow")
                    // `isActivated` was set from `task.isFinish` in `bindTaskItem`, so this
                    // branches on whether the follow task is finished.
                    if (holder.addButton.isActivated) {
                        openUrl("//buzz/kol_explore_center", context) {
                            putInt("scene_id", KOLScene.NEWBIE_GUIDE.sceneId)
                            // The event parameters are wrapped with `NewbieGuideViewGroup`'s class
                            // name before being passed as a bundle extra; the unfinished branch
                            // below sends the same bundle.
                            putBundle("arouter_extra_bundle_9527",
                                EventParamHelper(eventParamHelper, NewbieGuideViewGroup::class.java.name).toBundle(null))
                        }
                    } else {
                        // Only the unfinished path adds this `milestones` extra; apart from it,
                        // both paths send the same scene ID and event bundle.
                        val argBundle = Bundle().apply {
                            putString("milestones", "milestones")
                        }
                        openUrl("//buzz/kol_explore_center", context) {
                            putAll(argBundle)
                            putInt("scene_id", KOLScene.NEWBIE_GUIDE.sceneId)
                            putBundle("arouter_extra_bundle_9527",
                                EventParamHelper(eventParamHelper, NewbieGuideViewGroup::class.java.name).toBundle(null))
                        }
                    }
                }
            }
            ID_ADD_PROFILE_GUIDANCE -> { // bio 编辑
                holder.iconView.setImageResource(R.drawable.a6m)
                holder.titleView.text = context.getString(R.string.a9_)
                holder.infoView.text = context.getString(R.string.a94)
                val add = if (task.isFinish) {
                    context.getString(R.string.a91)
                } else {
                    context.getString(R.string.a8w)
                }
                // The bio branch reuses the edit-profile route and the unfinished-task list with
                // its own `enter_from` value.
                holder.addButton.text = add
                holder.itemView.setOnDebounceClickListener {
                    NewbieGuideManager.instance.reportTaskNames(context, "bio")
                    openUrl("//topbuzz/buzz/edit_profile", context) {
                        putInt("style", 1)
                        putIntegerArrayList("todo_task_id_list",
                            datas.filter { task -> return@filter !task.isFinish }
                                .map { task -> return@map task.taskId }
                                .toArrayList())
                        putInt("enter_from", 5) // 新人任务
                        putParcelable("key_profile_info", profileViewModel?.holder?.value?.profile as Parcelable?)
                    }
                }
            }
        }
    }

    /**
     * The child views are looked up once per inflated row and reused on every rebind.
     */
    class NewbieGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: TextView = itemView.findViewById(R.id.btn_add)
        val checkMarkView: ImageView = itemView.findViewById(R.id.iv_check_mark)
        val iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val infoView: TextView = itemView.findViewById(R.id.tv_info)
        init {
            // The button text shrinks uniformly between 10sp and 14sp in 2sp steps (10, 12, 14) to
            // fit the longer finished and unfinished labels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(addButton, 10, 14, 2, TypedValue.COMPLEX_UNIT_SP)
        }
    }
}
