/*
 * Screen for adding words over a picture: an editable, draggable, rotatable text input, a
 * horizontal category list and close/confirm buttons. In onCreate it gets a view model scoped to
 * the activity, starts a category refresh and observes two values. Categories fill the adapter,
 * and each stored poem restores the input's text and transform. onViewCreated then wires the
 * buttons and input, builds the category list only for VIP users, and slides the bottom section
 * into place. The selected word and category live in this fragment: the category callback sets
 * them, the input's close action clears them, and ConfirmClickListener reads them.
 */
package com.bytedance.i18n.ugc.pictures.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.pictures.model.UgcEditedPoemInfo as EditedPoemInfo
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemCategory
import com.bytedance.i18n.ugc.pictures.deprecated.pic.model.PoemItem
import com.bytedance.i18n.ugc.pictures.deprecated.pic.view.CategoryAdapter
import com.bytedance.i18n.ugc.pictures.deprecated.pic.view.CheckedPair
import com.bytedance.i18n.ugc.pictures.deprecated.pic.view.PicSelectCallback
import com.bytedance.i18n.ugc.pictures.repository.UgcPoemRepository
import com.bytedance.i18n.ugc.pictures.viewmodel.UgcPoemViewModel as PoemViewModel
import com.ss.android.article.ugc.base.AbsUgcFragment
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.buzz.highlight.HighLightController
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.networkenhance.valueobj.Resource
import id.co.quavinia.R
import kotlinx.android.synthetic.main.fragment_ugc_pictures_edit_add_words.*

class UgcPicturesEditAddWordsFragment : AbsUgcFragment() {

    // Assigned in onCreate, which runs before onViewCreated reads poem.value, so that read sees an
    // initialized property.
    lateinit var poemViewModel: PoemViewModel
    // Stays null for non-VIP users, so the category observer's updates are dropped for them.
    var categoryAdapter: CategoryAdapter? = null
    // Set from the category list callback, cleared by the input's close action, and read by
    // ConfirmClickListener when saving.
    var selectedWord: PoemItem? = null
    var selectedCategory: PoemCategory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ugc_pictures_edit_add_words, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ugc_pictures_edit_add_text_close_btn
                .setOnClickListener(CloseClickListener(this@UgcPicturesEditAddWordsFragment))
        ugc_pictures_edit_add_text_confirm_btn
                .setOnClickListener(ConfirmClickListener(this@UgcPicturesEditAddWordsFragment))

        initPoemInputView()

        // Only VIP users get the category list; for others the list is hidden and no adapter is
        // created.
        val isVipUser = UgcDependencies.getAppDependency().ugcAccountService.isVip
        if (isVipUser) {
            initCategoryList()
        } else {
            ugc_pictures_edit_add_text_category_rv.visibility = View.GONE
        }

        val userInputContainer = ugc_pictures_edit_add_text_bottom_section
        userInputContainer?.let {
            // Starts the bottom section 125dp below its laid-out position; the animation then
            // moves it to translation 0.
            it.translationY = DimensionUtils.dpToPx(125, it.context!!)
            // slide the bottom section up from below into place
            ViewCompat.animate(it).translationY(0f).start()
        }
        // Focus is requested only when no poem has been stored yet, so returning with an existing
        // poem leaves focus alone.
        if (poemViewModel.poem.value == null) {
            ugc_pictures_edit_add_text_input_et
                    ?.requestFocus()
        }
        // The keyboard is hidden even after focus was requested. A later tap on the focused input
        // reaches FocusClearClickListener, which shows the keyboard.
        ugc_pictures_edit_add_text_input_et
                ?.let {
                    DimensionUtils.hideKeyboard(it)
                }
    }

    private fun initPoemInputView() {
        ugc_pictures_edit_add_text_input_et
                .rotatable = true
        ugc_pictures_edit_add_text_input_et
                .draggable = true
        ugc_pictures_edit_add_text_input_et
                .closable = true
        ugc_pictures_edit_add_text_input_et
                .editMode = true
        ugc_pictures_edit_add_text_input_et
                .apply { isFocusable = true }
        ugc_pictures_edit_add_text_input_et
                .apply { isFocusableInTouchMode = true }
        ugc_pictures_edit_add_text_input_et
                .setOnClickListener(FocusClearClickListener())
        // Closing the input resets it, clears and hides it, resets the category adapter and drops
        // both selections. After this, a confirm stores empty text with no word or category.
        ugc_pictures_edit_add_text_input_et
                .setOnCloseListener {
                    ugc_pictures_edit_add_text_input_et
                            .reset()
                    ugc_pictures_edit_add_text_input_et
                            .setText(null)
                    ugc_pictures_edit_add_text_input_et
                            .visibility = View.INVISIBLE
                    categoryAdapter?.reset()
                    selectedCategory = null
                    selectedWord = null
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoping to the activity shares the poem and categories with anything else that uses the
        // same activity's provider. This throws if the fragment has no activity yet.
        poemViewModel = ViewModelProviders.of(activity!!).get(PoemViewModel::class.java)
        poemViewModel.categories.observe(this, Observer { res: Resource<List<PoemCategory>>? ->
            res ?: return@Observer
            // A resource with null data leaves the current items unchanged; otherwise the whole
            // list is replaced and the adapter is refreshed.
            res.data?.let { poems ->
                categoryAdapter?.items?.clear()
                categoryAdapter?.items?.addAll(poems)
                categoryAdapter?.notifyDataSetChanged()
            }
        })
        poemViewModel.load(UgcPoemRepository.LoadType.REFRESH)
        poemViewModel.poem.observe(this, Observer { res: EditedPoemInfo? ->
            res ?: return@Observer
            // Null or blank text leaves the input untouched, so an empty confirmed poem does not
            // clear or move it.
            if (res.text.isNullOrBlank()) return@Observer

            // With stored properties, one scale value is applied to both axes. Without them, the
            // transform returns to identity: scale 1, no translation, no rotation.
            res.viewProperties?.let {
                ugc_pictures_edit_add_text_input_et.apply {
                    scaleX = it.scale
                    scaleY = it.scale
                    translationX = it.translationX
                    translationY = it.translationY
                    rotation = it.rotation
                }
            } ?: kotlin.run {
                ugc_pictures_edit_add_text_input_et.apply {
                    scaleX = 1f
                    scaleY = 1f
                    translationX = 0f
                    translationY = 0f
                    rotation = 0f
                }
            }
            ugc_pictures_edit_add_text_input_et
                    .setText(res.text)
        })
    }


    private fun initCategoryList() {
        ugc_pictures_edit_add_text_category_rv?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            categoryAdapter = CategoryAdapter(mutableListOf(), ServiceFactory.getService(HighLightController::class.java))
            categoryAdapter?.setCallback(object : PicSelectCallback<PoemCategory> {
                override fun setListener(checkedPair: CheckedPair<PoemCategory>) {
                    // getOrNull returns null when the position is outside the category's items, so
                    // the input is not changed, but selectedCategory is still updated below.
                    checkedPair.item?.items?.getOrNull(checkedPair.position)?.let { poemItem ->
                        this@UgcPicturesEditAddWordsFragment.ugc_pictures_edit_add_text_input_et?.run {
                            // If the input was hidden by its close action, it is reset and shown
                            // again before new text goes in.
                            if (visibility != View.VISIBLE) {
                                reset()
                                visibility = View.VISIBLE
                            }
                            selectedWord = poemItem
                            setText(selectedWord!!.text)
                        }
                    }

                    // Recorded even when no word was found for the position.
                    selectedCategory = checkedPair.item
                }
            })
            // The adapter is reset before it is attached. Its items start empty and are filled by
            // the category observer when data arrives.
            categoryAdapter?.reset()
            adapter = categoryAdapter
        }
    }

    // Only calls the base implementation; nothing of this fragment's own is released here.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
