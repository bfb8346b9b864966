/*
 * Shows two tabs, status videos and saved videos, in a ViewPager linked to a TabLayout, with a
 * banner ad and a back button. onCreate binds the views, loads the banner, then builds the tabs.
 * setupTabs fills the adapter before linking the tab layout, because the tabs are made from the
 * adapter's pages, and getTabAt(0) and getTabAt(1) exist only after both fragments are added.
 */
package com.fenrevik.app.india.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.fragment.SavedVideosFragment;
import com.fenrevik.app.india.fragment.StatusVideosFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class WhatsappActivity extends AppCompatActivity {
    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    static class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragments and titles are parallel lists kept in step by addFragment, so position i gives
         * both a page and its title.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    private void initViews() {
        this.backButton = findViewById(R.id.imBack);
        this.tabLayout = findViewById(R.id.tabs);
        this.viewPager = findViewById(R.id.viewpager);
    }

    private void setupTabs() {
        setupAdapter(this.viewPager);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Icons are set by position, so they must follow the order in which setupAdapter adds the
        // fragments: status first, then saved.
        this.tabLayout.getTabAt(0).setIcon(R.drawable.ic_sd_status);
        this.tabLayout.getTabAt(1).setIcon(R.drawable.ic_sd_saved);
        this.backButton.setOnClickListener(view -> onBackClicked(view));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void setupAdapter(ViewPager pager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new StatusVideosFragment(), "Status");
        adapter.addFragment(new SavedVideosFragment(), "Saved");
        pager.setAdapter(adapter);
        // A limit of one keeps one page on each side of the current page alive, so with two tabs
        // both fragments stay in memory.
        pager.setOffscreenPageLimit(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        initViews();
        new AdViewManager(this).loadBannerAd();
        setupTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
