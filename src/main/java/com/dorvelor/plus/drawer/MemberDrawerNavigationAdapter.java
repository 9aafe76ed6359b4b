/*
 * Fills the navigation drawer for logged-in members, with one row per entry of a string array and
 * the MemberDrawer enum naming each row index. getView builds first-style rows for the top four
 * entries and second-style rows with dividers for the rest, marking the checked row in bold with
 * its selected icon. selectDrawerItem takes a one-based position, stores it in mCheckedPos, runs a
 * base class helper or one of the two private helpers here for details and benefits, and refreshes
 * the list.
 */
package com.dorvelor.plus.drawer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.ui.activity.MainActivity;
import com.dorvelor.plus.ui.fragments.MemberBenefitsFragment;
import com.dorvelor.plus.ui.fragments.MyDetailsFragment;

public class MemberDrawerNavigationAdapter extends DrawerNavigationAdapter {

    /**
     * Nine rows; values equal ordinals, so getView's ordinal checks and parseMenuItem's value
     * lookups name the same row.
     */
    public enum MemberDrawer {
        HOME(0),
        FAVOURITES(1),
        MY_MEMBER_BENEFITS(2),
        MY_DETAILS(3),
        SHARE_APP(4),
        CONTACT_US(5),
        LANGUAGE(6),
        TERMS_OF_USE(7),
        SING_OUT(8);

        private final int value;

        private MemberDrawer(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any number without a matching value, such as -1 or 9, yields HOME.
         */
        public static MemberDrawer parseMenuItem(int menuItem) {

            for (MemberDrawer drawer : MemberDrawer.values()) {
                if (drawer.getValue() == menuItem)
                    return drawer;
            }
            return HOME;
        }
    }

    /**
     * Row titles loaded once; getCount, getItem and getView index this array by row, in
     * MemberDrawer order.
     */
    private final String[] mTitles;


    public MemberDrawerNavigationAdapter(MainActivity mainActivity) {
        super(mainActivity);
        mTitles = mainActivity.getResources()
                .getStringArray(R.array.navigation_drawer_options_member);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public String getItem(int i) {
        return mTitles[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * This method adds separators and padding to list
     *
     * @param itemLayoutView the list row to add the divider to
     * @param divider layout resource of the divider
     * @param location index at which the divider is inserted
     */
    private void addDivider(View itemLayoutView, int divider, int location) {
        // The row must contain a LinearLayout with id drawer_second_item_layout, so getView calls
        // this only on drawer_list_item_second rows; the divider is inflated against that layout
        // for its parameters and then inserted at location.
        LinearLayout layout = (LinearLayout) itemLayoutView
                .findViewById(R.id.drawer_second_item_layout);
        LayoutInflater inflater = (LayoutInflater) mMainActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(divider, layout, false);
        layout.addView(view, location);
    }

    private void setCheckecPos(int position) {
        this.mCheckedPos = position;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        View itemLayoutView = convertView;
        // Layout and dividers are chosen only on inflation. A recycled convertView comes from the
        // same position (one view type per row), so it is reused as it is.
        if (itemLayoutView == null) {
            // MY_DETAILS has ordinal 3, so rows 4 to 8 use the second layout: row 4 (SHARE_APP)
            // gets a divider at the top, row 8 (SING_OUT) a padding divider at the top plus a
            // divider inserted at index 2 after the first is in place, and rows 5 to 7 a padding
            // divider only.
            if (pos > MemberDrawer.MY_DETAILS.ordinal()) {
                itemLayoutView = LayoutInflater.from(mMainActivity).inflate(
                        R.layout.drawer_list_item_second, null);

                // Add dividers
                if (pos == MemberDrawer.SHARE_APP.ordinal()) {
                    addDivider(itemLayoutView, R.layout.divider, 0);
                } else if (pos == MemberDrawer.SING_OUT.ordinal()) {
                    addDivider(itemLayoutView, R.layout.divider_padding, 0);
                    addDivider(itemLayoutView, R.layout.divider, 2);
                } else {
                    addDivider(itemLayoutView, R.layout.divider_padding, 0);
                }

            } else {
                itemLayoutView = LayoutInflater.from(mMainActivity).inflate(
                        R.layout.drawer_list_item_first, null);
            }
        }

        TextView title = (TextView) itemLayoutView.findViewById(R.id.drawer_title);
        ImageView picture = (ImageView) itemLayoutView.findViewById(R.id.drawer_icon);
        // Text, typeface and icon are set on every call, because a recycled row keeps whatever it
        // showed before.
        title.setText(mTitles[pos]);

        // mCheckedPos is one-based: after selectMemberBenefits stores 3, row 2
        // (MY_MEMBER_BENEFITS) is bold; the starting -1 matches no row.
        if (pos == mCheckedPos - 1) {
            title.setTypeface(null, Typeface.BOLD);
            setSelectedIcons(picture, pos);
        } else {
            title.setTypeface(null, Typeface.NORMAL);
            setIcons(picture, pos);
        }

        return itemLayoutView;
    }


    /**
     * Maps a zero-based row to its normal drawable; an unknown row gets HOME's icon through
     * parseMenuItem.
     */
    private void setIcons(ImageView icon, int position) {

        MemberDrawer drawerItem = MemberDrawer.parseMenuItem(position);

        switch (drawerItem) {
            case HOME:
                icon.setImageResource(R.drawable.ic_home_mainmenu_selector);
                break;

            case FAVOURITES:
                icon.setImageResource(R.drawable.ic_fav_mainmenu_selector);
                break;

            case MY_DETAILS:
                icon.setImageResource(R.drawable.ic_details_mainmenu_selector);
                break;

            case MY_MEMBER_BENEFITS:
                icon.setImageResource(R.drawable.ic_benefits_mainmenu_selector);
                break;

            case LANGUAGE:
                icon.setImageResource(R.drawable.ic_language_mainmenu_selector);
                break;

            case SHARE_APP:
                icon.setImageResource(R.drawable.ic_share_mainmenu_selector);
                break;

            case TERMS_OF_USE:
                icon.setImageResource(R.drawable.ic_terms_mainmenu_selector);
                break;

            case CONTACT_US:
                icon.setImageResource(R.drawable.ic_contact_mainmenu_selector);
                break;

            case SING_OUT:
                icon.setImageResource(R.drawable.ic_logout_mainmenu_selector);
                break;
            default:
                break;
        }

    }

    /**
     * Selected-state counterpart of setIcons, used only for the checked row.
     */
    private void setSelectedIcons(ImageView icon, int position) {

        MemberDrawer drawerItem = MemberDrawer.parseMenuItem(position);

        switch (drawerItem) {
            case HOME:
                icon.setImageResource(R.drawable.ic_home_mainmenu_selected_selector);
                break;

            case FAVOURITES:
                icon.setImageResource(R.drawable.ic_fav_mainmenu_selected_selector);
                break;

            case MY_DETAILS:
                icon.setImageResource(R.drawable.ic_details_mainmenu_selected_selector);
                break;

            case MY_MEMBER_BENEFITS:
                icon.setImageResource(R.drawable.ic_benefits_mainmenu_selected_selector);
                break;

            case LANGUAGE:
                icon.setImageResource(R.drawable.ic_language_mainmenu_selected_selector);
                break;

            case SHARE_APP:
                icon.setImageResource(R.drawable.ic_share_mainmenu_selected_selector);
                break;

            case TERMS_OF_USE:
                icon.setImageResource(R.drawable.ic_terms_mainmenu_selected_selector);
                break;

            case CONTACT_US:
                icon.setImageResource(R.drawable.ic_contact_mainmenu_selected_selector);
                break;

            case SING_OUT:
                icon.setImageResource(R.drawable.ic_logout_mainmenu_selected_selector);
                break;
            default:
                break;
        }

    }

    @Override
    public void selectHome(){
        // Adds 1 because selectDrawerItem counts from 1; HOME's value 0 becomes position 1.
        selectDrawerItem(MemberDrawer.HOME.getValue() + 1);
    }

    /**
     * The member menu has no login row, so this does nothing.
     */
    @Override
    public void selectMemberLogin(){

    }

    @Override
    public void selectMemberBenefits(){
        // Value 2 plus 1 gives position 3, which parseMenuItem(2) resolves to MY_MEMBER_BENEFITS.
        selectDrawerItem(MemberDrawer.MY_MEMBER_BENEFITS.getValue() + 1);
    }
    @Override
    public void selectDrawerItem(int pos) {

        // Converts to a zero-based row; positions 0 or 10 fall back to HOME in parseMenuItem,
        // while mCheckedPos keeps the raw number.
        MemberDrawer drawerItem = MemberDrawer.parseMenuItem(pos - 1);

        // Picking the checked item again does not navigate. SHARE_APP shows no screen, so the
        // screen shown stays checked and sharing can be picked again. SING_OUT is stored as
        // checked.
        if (mCheckedPos != pos) {
            // Kept so SHARE_APP can restore it. Example: with HOME checked (1), choosing 5 maps to
            // SHARE_APP, stores 5, then resets to 1 before the chooser opens.
            int shownPos = mCheckedPos;
            mCheckedPos = pos;
            switch (drawerItem) {
                case HOME:
                    goHome();
                    break;

                case MY_DETAILS:
                    goMyDetails();
                    break;

                case MY_MEMBER_BENEFITS:
                    goMyMemberBenefits();
                    break;

                case LANGUAGE:
                    goLanguage();
                    break;

                case FAVOURITES:
                    goFavourites();
                    break;

                case SHARE_APP:
                    mCheckedPos = shownPos;
                    goShareApp();
                    break;

                case SING_OUT:
                    // Logout itself is left to MainActivity.logoutCompleted; this adapter keeps 9
                    // as the checked position afterwards.
                    goLogout();
                    break;

                case TERMS_OF_USE:
                    goTermsOfUse();
                    break;

                case CONTACT_US:
                    goContactUs();
                    break;
                default:
                    break;
            }

        }
        // Always runs, even for a repeated pick, so rows rebind and the bold row and icons follow
        // mCheckedPos.
        notifyDataSetChanged();
    }

    /**
     * Adapter is responsible for my details navigation. It replaces fragments
     * using fragment manager, changes the title and marks the home screen as not shown.
     */
    private void goMyDetails() {
        mMainActivity
                .getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, new MyDetailsFragment())
                .addToBackStack("myDetails").commit();
        // The title and home flag change right away, while commit only schedules the fragment swap
        // on the main thread.
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.MENU_MY_DETAILS_CELL));
        setHomeScreen(false);
    }

    /**
     * Adapter is responsible for member benefits navigation. It replaces fragments
     * using fragment manager, changes the title and marks the home screen as not shown.
     */
    private void goMyMemberBenefits() {
        mMainActivity
                .getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, new MemberBenefitsFragment())
                .addToBackStack("memberBenefits").commit();
        // Same order of steps as goMyDetails, with the benefits fragment, the back stack name
        // memberBenefits and its own title.
        mMainActivity.setTitle(mMainActivity.getResources().getString(R.string.MENU_MY_BENEFITS_CELL));
        setHomeScreen(false);
    }



}
