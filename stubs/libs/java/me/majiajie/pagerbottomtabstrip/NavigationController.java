/*
 * Keeps one tab checked: taps and, after setupWithViewPager, page changes both go through select,
 * which skips the current index and any index past the end.
 */
package me.majiajie.pagerbottomtabstrip;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

/**
 * Stand-in for PagerBottomTabStrip's NavigationController: keeps one tab checked; once set up with
 * a ViewPager, tapping a tab shows its page and a page change checks its tab.
 */
public class NavigationController {
    private final List<BaseTabItem> items;
    private ViewPager pager;
    private int selected = -1;

    NavigationController(List<BaseTabItem> items) {
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            items.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                    if (pager != null) pager.setCurrentItem(index, false);
                }
            });
        }
        select(0);
    }

    private void select(int index) {
        if (index == selected || index >= items.size()) return;
        for (int i = 0; i < items.size(); i++) items.get(i).setChecked(i == index);
        selected = index;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }
}
