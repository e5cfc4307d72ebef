package com.SolleRen.eStatus;

import Util.StatusList;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: categories (page 0), statuses (page 1) and favorites (page 2) in tabs over a
 * ViewPager.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * This activity. The tabs build their dialogs and toasts on it and cast it to Activity.
     */
    public static Context _Cont;
    public static List<StatusList> statusLists = new ArrayList<>();
    private static ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any tab is made.
        _Cont = this;
        setContentView(R.layout.activity_main);

        final Fragment[] tabs = {new TabCategoria(), new TabeStatus(), new TabFavorito()};
        final int[] titles = {R.string.TabCategorias, R.string.TabEstados, R.string.TabFavoritos};
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        // A selected page shows what changed on another page: a category's statuses, a new
        // favorite.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (tabs[position] instanceof BaseFragment) {
                    ((BaseFragment) tabs[position]).updateList();
                }
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    public static void selectPage(int page) {
        viewPager.setCurrentItem(page);
    }
}
