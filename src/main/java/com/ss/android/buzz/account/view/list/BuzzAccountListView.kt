/*
 * Hosts the account management screen: a title bar above a RecyclerView whose adapter maps each
 * AccountItem subtype to its binder. bindPresenter wires the screen. It gives this view to the
 * presenter, attaches the adapter, registers one binder per subtype, sets the title and finally
 * calls release on the presenter. showAccountItems then swaps in the whole list.
 */
package com.ss.android.buzz.account.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.account.AccountManagementContract
import com.ss.android.buzz.multitype.SafeMultiTypeAdapter
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.recyclerview.ListDividerDecoration
import id.co.quavinia.R

class BuzzAccountListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attrs, defStyleAttr),
        AccountManagementContract.AccountManagementView {

    /**
     * This field is assigned only through setPresenter. bindPresenter uses its own parameter and
     * never sets it.
     */
    private lateinit var presenter: AccountManagementContract.AccountManagementPresenter

    override fun setPresenter(p: AccountManagementContract.AccountManagementPresenter) {
        presenter = p
    }

    override fun getCtx(): Context = context
    val adapter = SafeMultiTypeAdapter()

    init {
        View.inflate(context, R.layout.cs, this)
    }

    /**
     * This is declared after init because initializers run in declaration order, so the layout is
     * already inflated when the lookup runs. Placed above init, the lookup would find nothing and
     * the !! would throw.
     */
    val titleBar: TitleBarView = findViewById(R.id.title_bar_layout)!!

    override fun showAccountItems(items: List<AccountItem>) {
        // The whole list is replaced and every row is redrawn, with no diffing.
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    fun bindPresenter(presenter: AccountManagementContract.AccountManagementPresenter) {
        presenter.setView(this)
        findViewById<RecyclerView>(R.id.recycler_view)!!.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(context)
            adapter.apply {
                // The platform binder receives the presenter so that row taps reach onItemClick.
                register(AccountItem.PlatformItem::class.java, PlatformItemBinder(presenter))
                register(AccountItem.HeaderItem::class.java, HeaderItemBinder())
                register(AccountItem.EntranceItem::class.java, EntranceItemBinder())
            }
            it.addItemDecoration(ListDividerDecoration(context))
        }
        titleBar.setTitleText(context.getString(R.string.fo))
        presenter.release()
    }
}
