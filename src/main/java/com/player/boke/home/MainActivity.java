/*
 * Hosts the three bottom-navigation tabs as fragments in one container, showing one and hiding the
 * rest instead of replacing them. A tab selection maps the menu id to a slot in fragments and
 * creates that tab's fragment on first use. showFragment then either adds it under the tag
 * "fragment<slot>" or shows it again. After a restore, restoreFragments drops the system-restored
 * copies and a click on the home item opens the first tab. The back key needs two presses within
 * two seconds to finish the activity.
 */
package com.player.boke.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.player.boke.R;
import com.player.boke.home.ui.category.CategoryFragment;
import com.player.boke.home.ui.home.HomeFragment;
import com.player.boke.home.ui.my.MyFragment;

import base.BaseFragment;

import databinding.ActivityMainBinding;

import kotlin.collections.CollectionsKt;

import app.player.ui.StatusBarUtils;

import java.util.List;

public final class MainActivity extends AppCompatActivity {

    /**
     * Time of the last back press that only showed the prompt; because it starts at 0, the first
     * press never finishes the activity.
     */
    public long lastBackTime;

    public HomeFragment homeFragment;

    public CategoryFragment categoryFragment;

    public MyFragment myFragment;
    public ActivityMainBinding binding;
    /**
     * Built during field initialization, while the three fragment fields are still null, so it
     * starts as three null slots. selectTab fills slot 0 with home, 1 with category and 2 with my,
     * and the slot index also forms the fragment tag.
     */
    public final List<BaseFragment> fragments = CollectionsKt.mutableListOf(new BaseFragment[]{this.homeFragment, this.categoryFragment, this.myFragment});

    // Handles the fragments the system restored under the "fragment<index>" tags.
    public final void restoreFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int index = 0;
        // The loop runs once per slot, so tags fragment0 to fragment2 are checked; removing them
        // means each tab is built fresh by selectTab rather than reused.
        for (BaseFragment baseFragment : this.fragments) {
            int nextIndex = index + 1;
            Fragment existing = getSupportFragmentManager().findFragmentByTag("fragment" + index);
            if (existing != null) {
                transaction.remove(existing);
            }
            index = nextIndex;
        }
        transaction.commit();
    }

    public final void selectTab(int itemId) {
        List<BaseFragment> list;
        BaseFragment baseFragment;
        int position;
        // Unknown ids return before touching the list. For example, selecting category creates
        // CategoryFragment once, stores it in slot 1 and shows it.
        if (itemId == R.id.navigation_category) {
            position = 1;
            if (this.categoryFragment == null) {
                this.categoryFragment = new CategoryFragment();
            }
            list = this.fragments;
            baseFragment = this.categoryFragment;
        } else if (itemId == R.id.navigation_notifications) {
            position = 2;
            if (this.myFragment == null) {
                this.myFragment = new MyFragment();
            }
            list = this.fragments;
            baseFragment = this.myFragment;
        } else if (itemId != R.id.navigation_recommend) {
            return;
        } else {
            position = 0;
            if (this.homeFragment == null) {
                this.homeFragment = new HomeFragment();
            }
            list = this.fragments;
            baseFragment = this.homeFragment;
        }
        list.set(position, baseFragment);
        showFragment(position);
    }

    // Shows the fragment at the given position and hides the other added ones.
    public final void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int index = 0;
        for (BaseFragment baseFragment : this.fragments) {
            int nextIndex = index + 1;
            // Null slots are tabs never opened and are skipped. Example: with home open, choosing
            // category hides fragment0 and adds the category fragment as fragment1; returning to
            // home hides it and shows fragment0 again.
            if (baseFragment != null) {
                if (index == position) {
                    if (baseFragment.isAdded()) {
                        transaction.show(baseFragment);
                    } else {
                        transaction.add(R.id.nav_host_fragment_activity_main, baseFragment, "fragment" + index);
                    }
                } else if (baseFragment.isAdded()) {
                    transaction.hide(baseFragment);
                }
            }
            index = nextIndex;
        }
        transaction.commit();
    }

    public static final boolean onItemSelected(MainActivity mainActivity, MenuItem menuItem) {
        mainActivity.selectTab(menuItem.getItemId());
        return true;
    }

    public static final void onItemReselected(MainActivity mainActivity, MenuItem it) {
        int itemId = it.getItemId();
        // Reselecting home or category reloads its videos, and reselecting the my tab does nothing
        // once it exists. If the tab's fragment is still null, control falls through to selectTab
        // so the tab is created and shown.
        if (itemId == R.id.navigation_category) {
            CategoryFragment categoryFragment = mainActivity.categoryFragment;
            if (categoryFragment != null) {
                categoryFragment.reloadVideos();
                return;
            }
        } else if (itemId == R.id.navigation_recommend) {
            HomeFragment homeFragment = mainActivity.homeFragment;
            if (homeFragment != null) {
                homeFragment.reloadVideos();
                return;
            }
        } else {
            MyFragment myFragment = mainActivity.myFragment;
            if (myFragment != null) {
                return;
            }
        }
        mainActivity.selectTab(it.getItemId());
    }

    public static final void onFragmentAttached(MainActivity mainActivity, FragmentManager fragmentManager, Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            // Only empty fields are filled, so a fragment that selectTab already stored is never
            // replaced by a later attach of the same type.
            if (mainActivity.homeFragment == null) {
                mainActivity.homeFragment = (HomeFragment) fragment;
            }
        } else if (fragment instanceof CategoryFragment) {
            if (mainActivity.categoryFragment == null) {
                mainActivity.categoryFragment = (CategoryFragment) fragment;
            }
        } else if ((fragment instanceof MyFragment) && mainActivity.myFragment == null) {
            mainActivity.myFragment = (MyFragment) fragment;
        }
    }

    public static final void performItemClick(BottomNavigationItemView navigationHomeView) {
        navigationHomeView.performClick();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityMainBinding inflate = ActivityMainBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        StatusBarUtils.INSTANCE.setStatusBarDarkMode(this, true);
        boolean restored = false;
        if (bundle != null) {
            restored = true;
            restoreFragments();
        }
        ActivityMainBinding activityMainBinding = this.binding;
        BottomNavigationView bottomNavigationView = activityMainBinding.navView;
        bottomNavigationView.setOnItemSelectedListener(menuItem -> onItemSelected(this, menuItem));
        bottomNavigationView.setOnItemReselectedListener(menuItem -> onItemReselected(this, menuItem));
        getSupportFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> onFragmentAttached(this, fragmentManager, fragment));
        final BottomNavigationItemView navigationHomeView = (BottomNavigationItemView) bottomNavigationView.findViewById(R.id.navigation_recommend);
        if (restored) {
            // commit() in restoreFragments only schedules the removals, and this click is posted
            // 200 ms later rather than run now. In either case, if home is already the selected
            // item, the click reaches onItemReselected, whose null-field fallback still calls
            // selectTab.
            navigationHomeView.postDelayed(() -> performItemClick(navigationHomeView), 200L);
        } else {
            navigationHomeView.performClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key: a second press within two seconds closes the activity
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // Example: a press 1500 ms after the last prompt finishes the activity, while one 2500 ms
        // after shows the prompt again and restarts the two-second window.
        if (System.currentTimeMillis() - this.lastBackTime < 2000) {
            finish();
        } else {
            Toast.makeText(this, "再次操作将退出App", Toast.LENGTH_SHORT).show();
            this.lastBackTime = System.currentTimeMillis();
        }
        // Returning true consumes the back key, so the default back handling never runs.
        return true;
    }
}
