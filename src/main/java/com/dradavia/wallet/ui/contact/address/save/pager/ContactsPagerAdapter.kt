/*
 * Two-page pager adapter that feeds people and company contacts into two RecyclerView adapters and
 * narrows both by one shared, case-insensitive name filter. The source lists live in fields.
 * filterList stores the text and re-filters both pages from those fields. updatePeopleList and
 * updateCompanyList filter whatever list they are given without storing it. Each page's binding is
 * kept when the page is built, so the empty-search view can be toggled after each filter pass.
 */
package com.dradavia.wallet.ui.contact.address.save.pager

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter

import com.dradavia.wallet.databinding.LayoutCompaniesListBinding
import com.dradavia.wallet.databinding.LayoutPeopleListBinding
import com.dradavia.wallet.model.helper.view.visible
import com.dradavia.wallet.model.util.contact.Company
import com.dradavia.wallet.model.util.contact.Contact
import com.dradavia.wallet.model.util.contact.People
import com.dradavia.wallet.ui.contact.address.save.list.ContactAdapter

/**
 * Page 0 lists people and page 1 companies, both filtered by the search text on the name.
 */
class ContactsPagerAdapter(
    private var listPeoples: List<People>,
    private var listCompanies: List<Company>,
    onClickContact: (Contact) -> Unit
) : PagerAdapter() {

    /**
     * Both adapters are built once from the initial lists and reused every time a page is
     * re-inflated; filtering only swaps their listContact.
     */
    private val peopleAdapter = ContactAdapter(listPeoples, onClickContact)
    private val companyAdapter = ContactAdapter(listCompanies, onClickContact)
    /**
     * These stay null until the page is instantiated, so an update before then changes the adapter
     * but leaves the empty-search view alone; each re-inflation replaces the binding.
     */
    private var peopleBinding: LayoutPeopleListBinding? = null
    private var companiesBinding: LayoutCompaniesListBinding? = null
    /**
     * An empty filter matches every name, because contains("") is always true.
     */
    private var filterText = ""

    /**
     * This only stores the list; nothing is redisplayed until the next filterList call.
     */
    fun setListPeoples(list: List<People>) {
        listPeoples = list
    }

    fun setListCompanies(list: List<Company>) {
        listCompanies = list
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updatePeopleList(list: List<People>) {
        // The list given here is not saved to listPeoples, so the next filterList re-filters from
        // the stored list instead. Example: filter "an" over "Anna" and "Bob" keeps only "Anna",
        // since ignoreCase is true.
        peopleAdapter.listContact = list.filter { it.name.contains(filterText, true) }
        peopleAdapter.notifyDataSetChanged()
        peopleBinding?.layoutPeopleListEmptySearch?.root?.visible(peopleAdapter.listContact.isEmpty())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateCompanyList(list: List<Company>) {
        companyAdapter.listContact = list.filter { it.name.contains(filterText, true) }
        companyAdapter.notifyDataSetChanged()
        companiesBinding?.layoutCompaniesListEmptySearch?.root?.visible(companyAdapter.listContact.isEmpty())
    }

    /**
     * Re-filters both pages from the stored lists, so a new search never depends on an earlier
     * filtered result.
     */
    fun filterList(text: String) {
        filterText = text
        updatePeopleList(listPeoples)
        updateCompanyList(listCompanies)
    }

    override fun getCount() = 2

    /**
     * instantiateItem returns the page's root view, so that root view is the page's key object.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        // Any position other than 0 builds the companies page.
        return if (position == 0) {
            // attachToParent is true, so the root is already in the container; destroyItem removes
            // it again.
            LayoutPeopleListBinding.inflate(inflater, container, true).also {
                it.rvPeopleList.layoutManager = LinearLayoutManager(container.context)
                it.rvPeopleList.adapter = peopleAdapter
                peopleBinding = it
            }.root
        } else {
            LayoutCompaniesListBinding.inflate(inflater, container, true).also {
                it.rvCompaniesList.layoutManager = LinearLayoutManager(container.context)
                it.rvCompaniesList.adapter = companyAdapter
                companiesBinding = it
            }.root
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
