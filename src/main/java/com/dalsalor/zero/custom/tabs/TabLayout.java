/*
 * Keeps the tabs in a list, each wrapping a TextView child, and keeps one of them as the selected
 * tab. Every selection change goes through selectTab, which tells the listeners and, once a pager
 * is attached, moves the pager. setupWithViewPager links the two both ways: the page listener
 * selects the tab of the shown page, and the adapter observer rebuilds all tabs from the adapter's
 * count and titles whenever its data or the adapter itself changes. Tabs must come from newTab,
 * which sets their parent and view, before they are passed to addTab.
 */
package com.dalsalor.zero.custom.tabs;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs. Set up with a ViewPager it holds one tab a page, titled by the adapter's page titles: a tap
 * on a tab shows its page and a page change selects its tab. The first tab added is selected.
 */
public class TabLayout extends LinearLayout {

    public interface TabSelectionListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private TabLayout parent;
        private TextView view;
        /**
         * The position stays -1 until addTab gives the tab its index in the list.
         */
        private int position = -1;
        private CharSequence text;

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        public TextView getView() {
            return view;
        }

        public boolean isSelected() {
            // Compares by identity with the parent's selected tab, so a tab of another or no
            // layout is never selected.
            return parent != null && parent.selected == this;
        }

        public void select() {
            if (parent != null) parent.selectTab(this);
        }
    }

    /** Selected: bold, larger and dark; unselected: plain, smaller and grey. */
    public static void updateTabStyle(Tab tab, boolean selected) {
        // A null tab, as getTabAt returns for an index out of range, is ignored.
        if (tab == null) return;
        tab.view.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tab.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        tab.view.setTextColor(selected ? Color.parseColor("#333333") : Color.parseColor("#999999"));
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<TabSelectionListener> listeners = new ArrayList<>();
    private Tab selected;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(getTabAt(position));
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TextView(getContext());
        // 12dp is converted to pixels; for example, at a density of 2.0 each side gets 24 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.view.setPadding(padding, 0, padding, 0);
        tab.view.setGravity(Gravity.CENTER);
        updateTabStyle(tab, false);
        // A tap goes through select into selectTab, so taps and page changes share one path.
        tab.view.setOnClickListener(v -> tab.select());
        return tab;
    }

    public void addTab(Tab tab) {
        // The index is fixed when the tab is added; after removeAllTabs the new tabs start again
        // from 0.
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The first tab added becomes selected, and listeners get onTabSelected for it.
        if (selected == null) selectTab(tab);
    }

    public Tab getTabAt(int index) {
        // Returns null outside 0..count-1 instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected != null ? selected.position : -1;
    }

    public void removeAllTabs() {
        // The selection is cleared without telling the listeners.
        removeAllViews();
        tabs.clear();
        selected = null;
    }

    public void addTabSelectionListener(TabSelectionListener listener) {
        listeners.add(listener);
    }

    public void selectTab(Tab tab) {
        // Choosing the selected tab again only fires onTabReselected; selectTab(null) with nothing
        // selected does nothing.
        if (tab == selected) {
            if (tab != null) {
                // Listeners are iterated over a copy, so a listener may add or remove listeners
                // during its callback.
                for (TabSelectionListener l : new ArrayList<>(listeners)) l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        // selected is updated before any callback, so listeners already see the new tab through
        // isSelected.
        selected = tab;
        if (old != null) {
            for (TabSelectionListener l : new ArrayList<>(listeners)) l.onTabUnselected(old);
        }
        if (tab != null) {
            for (TabSelectionListener l : new ArrayList<>(listeners)) l.onTabSelected(tab);
            // The pager moves only when it shows another page. Its onPageSelected then calls
            // selectTab with the tab already selected, which ends in the reselect branch and does
            // not loop.
            if (viewPager != null && viewPager.getCurrentItem() != tab.position) viewPager.setCurrentItem(tab.position);
        }
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(pageListener);
        // When the pager gets a new adapter, the tabs are rebuilt from it.
        pager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> setPagerAdapter(newAdapter));
        setPagerAdapter(pager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        // The old adapter's observer is removed, so its later changes no longer rebuild the tabs.
        if (pagerAdapter != null) pagerAdapter.unregisterDataSetObserver(adapterObserver);
        pagerAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(adapterObserver);
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        ViewPager pager = viewPager;
        // The pager is detached while the tabs are rebuilt, so that auto-selecting the first tab
        // does not jump the pager to page 0. For example, with the pager on page 2 of 4, tab 0 is
        // selected first and then tab 2 once the pager is restored.
        viewPager = null;
        removeAllTabs();
        if (pagerAdapter != null) {
            // An adapter with no pages leaves no tabs and no selection.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                addTab(newTab().setText(pagerAdapter.getPageTitle(i)));
            }
        }
        viewPager = pager;
        // The tab of the pager's current page is selected; with no tabs getTabAt returns null, and
        // selectTab(null) does nothing.
        if (viewPager != null) selectTab(getTabAt(viewPager.getCurrentItem()));
    }
}
