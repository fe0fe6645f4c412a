/*
 * Feeds a fragment pager from fragments and titles that are added in pairs. getItem, getCount and
 * getPageTitle read the two lists by position. getItemId offsets each position by a base that
 * every new adapter raises, so ids from different adapters stay apart.
 */
package alraro.esaad.ae.esaad_alraro.ui.deal.subCategoryDeal.SubDealMain.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The deal details' tabs: a page per fragment added, under its title. Each adapter numbers its
 * pages apart from the last one's, so the tabs rebuilt for another branch show their new fragments.
 */
public class SubDealPagerAdapter extends FragmentPagerAdapter {

    private static long generation;
    /**
     * The first adapter numbers its pages from 100, the second from 200. As long as each adapter
     * has at most 100 pages, no two adapters share an id.
     */
    private final long firstId = ++generation * 100;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public SubDealPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Adds to both lists together, so a position's fragment and title always match.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return firstId + position;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
