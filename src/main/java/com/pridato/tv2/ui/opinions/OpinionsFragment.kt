/*
 * Hosts a two-page ViewPager2 with tabs. onViewCreated installs the pager adapter and attaches a
 * TabLayoutMediator that takes its titles from two string resources, then gives each tab view a
 * background that changes with selection. The lazily built fragments list is shared by refresh,
 * which forwards to the page now shown, and by the tab-styling loop. onDestroyView detaches the
 * mediator and clears the adapter before calling the superclass.
 */
package com.pridato.tv2.ui.opinions

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pridato.tv2.R
import app.viewbinding.TabsBinding
import app.host.Refreshable
import opinions.BindingFragment
import opinions.pager.OpinionsPagerAdapter
import opinions.OpinionsPagesFactory
import app.callbacks2.ListenerAdapter

/**
 * Displays the opinion pages in tabs.
 */
class OpinionsFragment : BindingFragment<TabsBinding>(), Refreshable {
    /**
     * Built once, on first access, from the factory; refresh indexes it by the pager's
     * currentItem, so entry order must follow page order.
     */
    val fragments: List<Fragment> by lazy(OpinionsPagesFactory())
   private var tabLayoutMediator:TabLayoutMediator? = null
    override fun refresh() {
        // A page that does not implement Refreshable is skipped.
        fragments[binding.viewPager.currentItem].let { fragment ->
            (fragment as? Refreshable)?.refresh()
        }
    }

    override fun onDestroyView() {
        // Detaching first unregisters the mediator from the pager and tab layout, so the destroyed
        // views are not left wired together.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.viewPager.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Only an activity launched with a chatId extra triggers a refresh; posting defers it to
        // the pager's next message-queue pass instead of running it inside onResume.
        val canStartChat = activity?.intent?.extras?.containsKey("chatId") == true
        if (canStartChat) {
            binding.viewPager.post { refresh() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order sets the tab titles: position 0 gets title_meny and position 1 gets title_chat.
        val titles: ArrayList<String> = ArrayList(2)
        titles.add(getString(R.string.title_meny))
        titles.add(getString(R.string.title_chat))
        binding.viewPager.adapter = OpinionsPagerAdapter(this)
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            ListenerAdapter(titles)).also { it.attach() }

        // Counting from fragments rather than the adapter forces the lazy list to be built here.
        val tabCount = fragments.size
        // Each call builds a new StateListDrawable that shows the selected background when the tab
        // is in the selected state and the unselected one otherwise.
        val tabColorDrawable:(Context) -> Drawable? = { ctx ->
            StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), ContextCompat.getDrawable(ctx, R.drawable.tab_selected_background))
                addState(intArrayOf(-android.R.attr.state_selected), ContextCompat.getDrawable(ctx, R.drawable.tab_unselected_background))
            }
        }
        (0 until tabCount).forEach { index ->
         (binding.tabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(index)?.let {
             // The TabLayout's first child holds the tab views; an index with no child yields null
             // and is skipped.
             it.requestLayout()
             ViewCompat.setBackground(it, tabColorDrawable(requireContext()))
         }
        }
    }

    override fun createBinding(): TabsBinding {
        val view = layoutInflater.inflate(R.layout.fragment_tabs, null, false)
        // id is reassigned before each lookup, so on failure the exception names the first view
        // that was not found.
        var id = 2131362734
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, id)
        if (tabLayout != null) {
            id = 2131362821
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id)
            if (viewPager != null) {
                return TabsBinding(view as ConstraintLayout, tabLayout, viewPager)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
