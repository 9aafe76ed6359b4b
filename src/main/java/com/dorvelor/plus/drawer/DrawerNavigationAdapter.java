/*
 * Base list adapter for the navigation drawer: subclasses supply titles, rows and the mapping from
 * a checked position to a screen, and call the helpers here to navigate. Each fragment helper
 * replaces the content of main_container, adds the transaction to the back stack under its own
 * name, sets the activity title and records whether the home screen is shown. goShareApp opens a
 * send chooser and goLogout hands off to MainActivity without changing fragments. mCheckedPos is
 * shared with subclasses, which read it when building rows and set it when an item is chosen.
 */
package com.dorvelor.plus.drawer;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.ui.fragments.ContactUsFragment;
import com.dorvelor.plus.ui.fragments.FavouritesFragment;
import com.dorvelor.plus.ui.fragments.LanguageFragment;
import com.dorvelor.plus.ui.fragments.LoginJoinFragment;
import com.dorvelor.plus.ui.fragments.MainHomeFragment;
import com.dorvelor.plus.ui.fragments.TermsOfUseFragment;

/**
 * The base abstract class for drawer items.
 */
public abstract class DrawerNavigationAdapter extends BaseAdapter {

    abstract public void selectDrawerItem(int pos);
    abstract public void selectHome();
    abstract public void selectMemberLogin();
    abstract public void selectMemberBenefits();

    protected MainActivity mMainActivity;
    /**
     * One-based position of the checked row, so row index pos is checked when pos equals
     * mCheckedPos - 1; the starting -1 matches no row.
     */
    protected int mCheckedPos = -1;
    /**
     * Set true only by goHome; every other fragment helper here clears it.
     */
    private boolean isHomeScreen = false;

    /**
     * Constructor to set MainActivity.
     *
     * @param mainActivity MainActivity
     */
    public DrawerNavigationAdapter(MainActivity mainActivity) {
        this.mMainActivity = mainActivity;
    }

    public boolean isHomeScreen() {
        return isHomeScreen;
    }

    public void setHomeScreen(boolean isHomeScreen) {
        this.isHomeScreen = isHomeScreen;
    }

    /**
     * Adapter is responsible for navigation.
     * It replaces fragments using fragment manager,
     * changes the title and marks the home screen as shown.
     */
    protected void goHome() {
        mMainActivity.getFragmentManager().beginTransaction()
                .replace(R.id.main_container, new MainHomeFragment())
                .addToBackStack("home").commit();
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.MENU_HOME_CELL));
        setHomeScreen(true);
    }

    protected void goMemberLogin() {
        mMainActivity.getFragmentManager().beginTransaction()
                .replace(R.id.main_container, new LoginJoinFragment())
                .addToBackStack("login").commit();
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.MENU_MEMBER_LOGIN));
        setHomeScreen(false);
    }

    protected void goLogout() {
        // Only notifies the activity; no fragment, title or home flag is changed here.
        mMainActivity.logoutCompleted();
    }

    protected void goFavourites() {
        mMainActivity.getFragmentManager().beginTransaction()
                .replace(R.id.main_container, new FavouritesFragment())
                .addToBackStack("favourites").commit();
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.TITLES_FAVOURITES));
        setHomeScreen(false);
    }

    protected void goLanguage() {
        mMainActivity.getFragmentManager().beginTransaction()
                .replace(R.id.main_container, new LanguageFragment())
                .addToBackStack("language").commit();
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.TITLES_SET_LANGUAGE));
        setHomeScreen(false);
    }

    protected void goShareApp() {

        // Html.fromHtml turns the HTML-formatted string resource into styled text, and toString
        // drops the styling so plain text goes into the mail body.
        String mailBody = Html.fromHtml(mMainActivity.getString(R.string.SHARE_APP_EMAIL_BODY)).toString();
        mailBody += "\n\nhttp://play.google.com/store/apps/details?id=com.dorvelor.plus";
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, mMainActivity.getString(R.string.SHARE_APP_EMAIL_SUBJECT));
        share.putExtra(android.content.Intent.EXTRA_TEXT, mailBody);
        // The chooser lets the user pick the receiving app; the current screen, title and home
        // flag are left as they are.
        mMainActivity.startActivity(Intent.createChooser(share, "Share this app"));

    }

    protected void goTermsOfUse() {
        mMainActivity.getFragmentManager().beginTransaction()
                .replace(R.id.main_container, new TermsOfUseFragment())
                .addToBackStack("terms").commit();
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.MENU_TERMS_OF_USE_CELL));
        setHomeScreen(false);
    }

    protected void goContactUs() {
        mMainActivity.getFragmentManager().beginTransaction()
                .replace(R.id.main_container, new ContactUsFragment())
                .addToBackStack("contact").commit();
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.MENU_CONTACT_US_CELL));
        setHomeScreen(false);
    }
    @Override
    public int getCount() {
        // These defaults return 0 or null; both subclasses here override getCount, getItem,
        // getItemId and getView.
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each row has its own layout and dividers, so a row view is only ever recycled for the same
     * position.
     */
    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so an adapter with no rows still reports 1; with
        // seven titles there are seven types.
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        // The type equals the position, which keeps every row in its own recycling pool.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }
}
