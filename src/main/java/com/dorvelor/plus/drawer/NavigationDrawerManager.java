/*
 * Builds and drives the activity's left navigation drawer. The constructor reads the login state,
 * picks a guest or member adapter, adds a non-selectable header and footer to the drawer list, and
 * wires the action bar toggle. The activity forwards menu taps, configuration changes and state
 * syncing to that toggle through this class. Login and logout swap in a new adapter and then
 * select the home entry; logout first blanks the stored member details. A tap on a drawer row goes
 * to the current adapter by list position, after which the row is checked and the drawer closes.
 */
package com.dorvelor.plus.drawer;

import android.app.ActionBar;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.utility.MemberManager;

public class NavigationDrawerManager
{

    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private MainActivity mMainActivity;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Replaced on every login or logout, and every delegating method reads this field, so calls
     * always reach the adapter the list is currently showing.
     */
    private DrawerNavigationAdapter adapter;
    /**
     * Holds the footer most recently built by getDrawerFooterView, so updateFooter can remove that
     * exact view.
     */
    private View footer;

    private MemberManager memberManager;

    public NavigationDrawerManager(MainActivity mainActivity)
    {
        mMainActivity = mainActivity;
        // Must be set before setupDrawer runs, because setupDrawer reads the login state from it.
        memberManager = MemberManager.getInstance(mMainActivity);
        // Every other method dereferences the adapter, list or toggle, so those fields have to
        // exist once construction ends.
        setupDrawer();
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returns true when the toggle consumed the tap on the home/menu icon, which tells the
        // activity to stop handling the item.
        return mDrawerToggle.onOptionsItemSelected(item);
    }

    public boolean isHomeScreen()
    {
        return adapter.isHomeScreen();
    }

    public void selectHome()
    {
        adapter.selectHome();
        // Sets the flag after marking the home row, so isHomeScreen reports true from here on.
        adapter.setHomeScreen(true);
    }

    public void selectMemberLogin()
    {
        adapter.selectMemberLogin();
    }

    public void selectMemberBenefits()
    {
        adapter.selectMemberBenefits();
    }

    public void loginCompleted()
    {
        // The adapter is swapped before selectHome so that the home selection lands on the new
        // member adapter and not on the discarded one.
        changeNavigationAdapterToMember();
        selectHome();
    }

    public void logoutCompleted()
    {
        // Resets the id to NO_USER and the name and number fields to empty strings before the
        // guest adapter is built.
        memberManager.setMemberId(AccorConstant.NO_USER);
        memberManager.setMemberFirstName("");
        memberManager.setMemberSurname("");
        memberManager.setMembershipNumber("");
        changeNavigationAdapterToGuest();
        selectHome();
    }


    public void changeNavigationAdapterToGuest()
    {
        // A fresh adapter carries no selection from the previous one, which is why both login
        // paths call selectHome afterwards.
        adapter = new GuestDrawerNavigationAdapter(mMainActivity);
        mDrawerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void changeNavigationAdapterToMember()
    {
        adapter = new MemberDrawerNavigationAdapter(mMainActivity);
        mDrawerList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    public void syncState()
    {
        mDrawerToggle.syncState();
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    private void setupDrawer()
    {
        if (!memberManager.isLoginUser())
        {
            adapter = new GuestDrawerNavigationAdapter(mMainActivity);
        }
        else
        {
            adapter = new MemberDrawerNavigationAdapter(mMainActivity);
        }

        mDrawerLayout = (DrawerLayout) mMainActivity.findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) mMainActivity.findViewById(R.id.left_drawer);

        // Header and footer are added only when the list has no header yet, so they are not added
        // twice to a list that already has them; both are added as non-selectable views.
        if (mDrawerList.getHeaderViewsCount() == 0)
        {
            mDrawerList.addFooterView(getDrawerFooterView(), null, false);
            mDrawerList.addHeaderView(getDrawerHeaderView(), null, false);
        }

        // Header and footer are attached before setAdapter, an order that older platform versions
        // require for ListView.
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        ActionBar actionBar = mMainActivity.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // enable ActionBar app icon to behave as action to toggle nav drawer
        mDrawerToggle = new ActionBarDrawerToggle(mMainActivity, mDrawerLayout, R.drawable.btn_menu, R.string.drawer_open, R.string.drawer_close)
        {


            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view)
            {
                super.onDrawerClosed(view);
            }


            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }
        };

        // Registering the toggle as the drawer listener keeps the icon and its open/closed state
        // in step with the drawer sliding.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }


    private View getDrawerHeaderView()
    {
        View header = LayoutInflater.from(mMainActivity).inflate(R.layout.drawer_header, null);
        return header;
    }

    private View getDrawerFooterView()
    {

        View footer = LayoutInflater.from(mMainActivity).inflate(R.layout.drawer_footer, null);

        try
        {
            // Looks up this package's own info with no flags to get the version name. If the
            // lookup throws NameNotFoundException, the trace is printed and the footer keeps the
            // text from its layout.
            PackageInfo pInfo = mMainActivity.getPackageManager().getPackageInfo(mMainActivity.getPackageName(), 0);
            String version = pInfo.versionName;
            TextView textView = (TextView) footer.findViewById(R.id.footer_title);
            textView.setText(String.format(mMainActivity.getResources().getString(R.string.MENU_APP_VERSION_LABEL), version));
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Remembered so a later updateFooter can remove this footer.
        this.footer = footer;
        return footer;
    }

    public void updateFooter()
    {
        // Replaces the footer with a newly inflated one that shows the current version text. The
        // single-argument addFooterView leaves the new footer selectable, unlike the one added in
        // setupDrawer.
        mDrawerList.removeFooterView(footer);
        mDrawerList.addFooterView(getDrawerFooterView());
    }


    private class DrawerItemClickListener implements ListView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Position is the ListView position, which counts the header row, and it reaches the
            // adapter unchanged.
            adapter.selectDrawerItem(position);

            // update selected item, then close the drawer
            mDrawerList.setItemChecked(position, true);
            mDrawerLayout.closeDrawer(mDrawerList);
        }

    }
}
