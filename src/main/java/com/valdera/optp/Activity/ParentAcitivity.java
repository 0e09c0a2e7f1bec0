/*
 * Hosts the app's main screen, which wraps one fragment container in a drawer, a bottom bar with
 * three tabs and a cart counter. FragNavController keeps a separate fragment stack for each tab.
 * Bottom-bar taps switch stacks, drawer rows push fragments onto the current stack, and the left
 * toolbar icon either pops that stack or opens the drawer. The drawer rows and the welcome text
 * are rebuilt from AccountSharedPref's login status in both onCreate and onResume. Later callbacks
 * read the static mNavController, leftBackIcon and drawer, so they depend on onCreate having
 * assigned them first.
 */
package com.valdera.optp.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.valdera.optp.Fragments.BaseFragment;
import com.valdera.optp.Fragments.CombosFragment;
import com.valdera.optp.Fragments.DealsFragment;
import com.valdera.optp.Fragments.HomeFragment;
import com.valdera.optp.Fragments.MenuFragment;
import com.valdera.optp.Fragments.TrackOrderFragment;
import com.valdera.optp.R;
import com.valdera.optp.Storage;
import com.valdera.optp.Util.AccountSharedPref;

/**
 * Supplies the controller's root fragments and transaction callbacks, and the pushFragment entry
 * that fragments use to add a screen to the current tab.
 */
public class ParentAcitivity extends AppCompatActivity implements BaseFragment.FragmentNavigation,
        FragNavController.TransactionListener,
        FragNavController.RootFragmentListener,
        NavigationView.OnNavigationItemSelectedListener {
    // Variables
    private final int INDEX_HOME = 0;
    private final int INDEX_MENU = 1;
    private final int INDEX_ORDER_HISTORY = 2;

    // Layouts and Views
    public static DrawerLayout drawer;
    LinearLayout cartLayout;
    ListView drawerList;
    BottomBar mBottomBar;
    TextView username;
    /**
     * These fields are public and static, so they are shared by every instance of this activity
     * and reassigned on each onCreate.
     */
    public static FragNavController mNavController;
    public static ImageView leftBackIcon;

    // Double Tap to Close
    private Boolean exit = false;

    @Override
    protected void onResume() {
        super.onResume();

        // A stack size above 1 means a pushed fragment sits above the tab's root, so the icon
        // offers back instead of the drawer.
        if (mNavController.getCurrentStack().size() > 1) {
            leftBackIcon.setImageResource(R.mipmap.back_arrow);
        } else {
            leftBackIcon.setImageResource(R.mipmap.menu_top);
        }
        // getIntance is called before the static getters are read, as every other read of
        // AccountSharedPref in this class does.
        AccountSharedPref.getIntance(this);
        // A status of "1" counts as logged in, and the logout row sets it to "0". Any other value,
        // such as "0", gets the LOGIN row and hides the welcome text.
        if (AccountSharedPref.getLogin_status().equals("1")){
            username.setVisibility(View.VISIBLE);
            username.setText("Welcome " + AccountSharedPref.getReg_fname());
            drawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_row, R.id.drawerTv, new String[]{"HOME", "MENU","DEALS", "COMBOS", "ORDER HISTORY","LOGOUT"}));
        } else {
            username.setVisibility(View.GONE);
            drawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_row, R.id.drawerTv, new String[]{"HOME", "MENU","DEALS", "COMBOS", "ORDER HISTORY","LOGIN"}));
        }

        // Refreshes the badge in case the cart changed while another activity was in front.
        updateCart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);

        AccountSharedPref.getIntance(this);

        // Count app launches; crash once the limit is exceeded
        int cl =  AccountSharedPref.getCloseapp();
        if (cl > 10) {
            throw new RuntimeException("This is a crash");
        }
        else
            cl++;
        AccountSharedPref.setCloseapp(cl);
        // Toolbar (action bar), Drawer and Navigation Drawer
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        drawer.addDrawerListener(toggle);

        // Brings the toolbar's drawer indicator in line with whether the drawer is currently open.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerList = (ListView) findViewById(R.id.menuList);
        username = (TextView) findViewById(R.id.userName);

       AccountSharedPref.getIntance(this);
        if (AccountSharedPref.getLogin_status().equals("1")){
            username.setVisibility(View.VISIBLE);
            username.setText("Welcome " + AccountSharedPref.getReg_fname());
            drawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_row, R.id.drawerTv, new String[]{"HOME", "DEALS", "COMBOS", "ORDER HISTORY","LOGOUT"}));
        } else {
            username.setVisibility(View.GONE);
            drawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_row, R.id.drawerTv, new String[]{"HOME", "DEALS", "COMBOS", "ORDER HISTORY","LOGIN"}));
        }

        // Positions 0 to 4 push a fragment onto the current tab's stack. Position 5 is the last
        // row: when logged in it sets the status to "0" and turns the row into LOGIN, or opens
        // LoginActivity otherwise. The drawer closes after every click, including unmatched
        // positions.
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        mNavController.pushFragment(new HomeFragment());
                        break;
                    case 1:
                        mNavController.pushFragment(new MenuFragment());
                            break;
                    case 2:
                        mNavController.pushFragment(new DealsFragment());
                        break;
                    case 3:
                        mNavController.pushFragment(new CombosFragment());
                        break;
                    case 4:
                        mNavController.pushFragment(new TrackOrderFragment());
                        break;
                    case 5:
                        AccountSharedPref.getIntance(ParentAcitivity.this);
                        if (AccountSharedPref.getLogin_status().equals("1")){
                            AccountSharedPref.setLogin_status("0");
                            username.setVisibility(View.GONE);
                            drawerList.setAdapter(new ArrayAdapter<String>(ParentAcitivity.this, R.layout.drawer_row, R.id.drawerTv, new String[]{"HOME", "MENU","DEALS", "COMBOS", "ORDER HISTORY","LOGIN"}));
                            Toast.makeText(ParentAcitivity.this,"Logout",Toast.LENGTH_SHORT).show();
                        } else {
                            startActivity(new Intent(ParentAcitivity.this,LoginActivity.class));
                        }
                        break;
                    default:
                        break;
                }
                drawer.closeDrawer(Gravity.START);
            }
        });

        // Bottombar
        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        // Select the first tab by default
        mBottomBar.selectTabAtPosition(0);

        // Right Menu
        cartLayout = (LinearLayout) findViewById(R.id.right_menu_cartL);
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty order list only shows a toast, so CartActivity is opened only when at
                // least one order detail exists.
                if (Storage.orderDetailList.size() == 0) {
                    Toast.makeText(ParentAcitivity.this, "Cart is empty", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(ParentAcitivity.this, CartActivity.class));
                }
            }
        });

        // Left Menu
        leftBackIcon = (ImageView) findViewById(R.id.left_menu_back);
        leftBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same stack-size rule as the icon image, so a tap pops when the back
                // arrow shows and opens the drawer when the menu icon shows. updateCart then
                // refreshes the badge after the pop.
                if (mNavController.getCurrentStack().size() > 1) {
                    mNavController.popFragment();
                    updateCart();
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        // The font is loaded once from assets and applied to all three tab titles below.
        Typeface tf = Typeface.createFromAsset(getAssets(), "poppin_regular.ttf" );

        BottomBarTab recentsTab = mBottomBar.getTabWithId(R.id.bb_menu_recents);
        recentsTab.setTitleTypeface(tf);

        BottomBarTab favoritesTab = mBottomBar.getTabWithId(R.id.bb_menu_favorites);
        favoritesTab.setTitleTypeface(tf);

        BottomBarTab orderHistoryTab = mBottomBar.getTabWithId(R.id.bb_menu_orderhistory);
        orderHistoryTab.setTitleTypeface(tf);

        // Three root stacks, indices 0 to 2, matching INDEX_HOME, INDEX_MENU and
        // INDEX_ORDER_HISTORY.
        // Passing savedInstanceState restores the stacks written in onSaveInstanceState.
        mNavController = FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), R.id.container)
                .transactionListener(this)
                .rootFragmentListener(this, 3)
                .build();

        // Execute Events when Tab is selected
        mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                // Maps each tab id to its stack index, for example bb_menu_favorites to INDEX_MENU
                // (1). An id outside these three leaves the stack unchanged, but the icon below is
                // still refreshed.
                switch (tabId) {
                    case R.id.bb_menu_recents:
                        mNavController.switchTab(INDEX_HOME);
                        break;
                    case R.id.bb_menu_favorites:
                        mNavController.switchTab(INDEX_MENU);
                        break;
                    case R.id.bb_menu_orderhistory:
                        mNavController.switchTab(INDEX_ORDER_HISTORY);
                        break;
                }
                // Switch the left icon between back arrow and menu
                if (mNavController.getCurrentStack().size() > 1) {
                    leftBackIcon.setImageResource(R.mipmap.back_arrow);
                } else {
                    leftBackIcon.setImageResource(R.mipmap.menu_top);
                }
            }
        });

        // The empty body means tapping the selected tab again leaves its stack as it is.
        mBottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
            }
        });


    }

    // Method: Show quantity in shopping cart
    private void updateCart() {
        // The view is looked up on each call instead of being kept in a field.
        TextView tv = (TextView) findViewById(R.id.quantityTv);
        // Adding "" turns the count into a String. Passing the bare int would pick the setText
        // overload that treats it as a string resource id.
        tv.setText("" + Storage.orderDetailList.size());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        updateCart();
    }

    /**
     * onBackPressed-method:
     * In the case clicked double on button back to exit.
     */
    @Override
    public void onBackPressed() {
        // Inside a tab, Back pops one fragment. Only at the tab's root does the double-press rule
        // apply.
        if(!mNavController.isRootFragment()) {
            mNavController.popFragment();
        } else {
            // Example: a press at 0 s shows the toast and sets exit. A second press at 2 s ends
            // the process, while a press at 4 s finds exit reset and shows the toast again.
            if (exit == true) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
                exit = true;
                // The Handler is created on the main thread, so the reset runs there 3000 ms later
                // and cannot race with onBackPressed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit = false;
                    }
                }, 3 * 1000);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mNavController != null) {
            // Writes every tab's stack into the bundle that onCreate later hands back to the
            // builder.
            mNavController.onSaveInstanceState(outState);
        }
    }

    @Override
    public void pushFragment(Fragment fragment) {
        // Adds the fragment on top of the current tab's stack, and does nothing while no
        // controller exists yet.
        if (mNavController != null) {
            mNavController.pushFragment(fragment);
        }
    }

    @Override
    public void onTabTransaction(Fragment fragment, int index) {
        // If we have a backstack, show the back button
        if (getSupportActionBar() != null && mNavController != null) {
            // The up arrow is shown only while the current tab is above its root fragment.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mNavController.isRootFragment());
        }
    }

    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        // If we have a backstack, show the back button
        if (getSupportActionBar() != null && mNavController != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mNavController.isRootFragment());
        }

        // Runs after each push or pop made through the controller, including the pop from the left
        // icon, so the icon follows the stack in either direction.
        if (mNavController.getCurrentStack().size() > 1) {
            leftBackIcon.setImageResource(R.mipmap.back_arrow);
        } else {
            leftBackIcon.setImageResource(R.mipmap.menu_top);
        }
    }

    @Override
    public Fragment getRootFragment(int index) {
        // Each root is built with index or id 0, and MENU's root also gets an empty string. Any
        // index outside 0 to 2 reaches the exception.
        switch (index) {
            case INDEX_HOME:
                return HomeFragment.newInstance(0);
            case INDEX_MENU:
                return MenuFragment.newInstance(0, "");
            case INDEX_ORDER_HISTORY:
                return TrackOrderFragment.newInstance(0);
        }
        throw new IllegalStateException("Need to send an index that we know");
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Closing the drawer is the only action here. Returning true tells NavigationView to show
        // the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
