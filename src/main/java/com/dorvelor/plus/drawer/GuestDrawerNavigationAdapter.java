/*
 * Fills the navigation drawer for users who are not logged in, with one row per entry of a string
 * array and the GuestDrawer enum naming each row index. getView builds a first-style row for the
 * top three entries and a second-style row with dividers for the rest, then shows the checked row
 * in bold with its selected icon. selectDrawerItem takes a one-based position, updates
 * mCheckedPos, calls the matching navigation helper from the base class and refreshes the list.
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

public class GuestDrawerNavigationAdapter extends DrawerNavigationAdapter {
    /**
     * Row titles read once from resources; the row count and each row's text come from this array,
     * indexed in GuestDrawer order.
     */
    private final String[] mTitles;

    /**
     * Values equal the ordinals, so getView's ordinal comparisons and parseMenuItem's value
     * lookups name the same row.
     */
    public enum GuestDrawer {
        HOME(0),
        MEMBER_LOGIN(1),
        FAVOURITES(2),
        SHARE_APP(3),
        CONTACT_US(4),
        LANGUAGE(5),
        TERMS_OF_USE(6);

        private final int value;
        private GuestDrawer(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Returns HOME for any number with no matching value, such as -1 or 7.
         */
        public static GuestDrawer parseMenuItem(int menuItem) {

            for (GuestDrawer drawer: GuestDrawer.values()) {
                if (drawer.getValue() == menuItem)
                    return drawer;
            }

            return HOME;
        }
    }

    public GuestDrawerNavigationAdapter(MainActivity mainActivity) {
        super(mainActivity);
        mTitles = mainActivity.getResources()
                .getStringArray(R.array.navigation_drawer_options_guest);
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
     * The row must contain a LinearLayout with id drawer_second_item_layout, and getView calls
     * this only on drawer_list_item_second rows; the divider is inflated against that layout for
     * its parameters, then inserted at index location.
     */
    protected void addDivider(View rowView, int divider, int location) {
        LinearLayout layout = (LinearLayout) rowView
                .findViewById(R.id.drawer_second_item_layout);
        LayoutInflater inflater = (LayoutInflater) mMainActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(divider, layout, false);
        layout.addView(view, location);
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // Layout and dividers are chosen only when a row is inflated. A recycled convertView comes
        // from the same position (one view type per row), so it is used as it is.
        if (rowView == null) {
            // FAVOURITES has ordinal 2, so rows 3 to 6 get the second layout: row 3 (SHARE_APP) a
            // divider at the top, row 6 (TERMS_OF_USE) a padding divider at the top plus a divider
            // inserted at index 2 once the first is in place, and rows 4 and 5 a padding divider
            // only.
            if (pos > GuestDrawer.FAVOURITES.ordinal()) {
                rowView = LayoutInflater.from(mMainActivity).inflate(
                        R.layout.drawer_list_item_second, null);

                // Add dividers
                if (pos == GuestDrawer.SHARE_APP.ordinal()) {
                    addDivider(rowView, R.layout.divider, 0);
                } else if (pos == GuestDrawer.TERMS_OF_USE.ordinal()) {
                    addDivider(rowView, R.layout.divider_padding, 0);
                    addDivider(rowView, R.layout.divider, 2);
                } else {
                    addDivider(rowView, R.layout.divider_padding, 0);
                }

            } else {
                rowView = LayoutInflater.from(mMainActivity).inflate(
                        R.layout.drawer_list_item_first, null);
            }
        }

        TextView title = (TextView) rowView.findViewById(R.id.drawer_title);
        ImageView picture = (ImageView) rowView.findViewById(R.id.drawer_icon);
        // Text, typeface and icon are set on every call, since a recycled row still shows its
        // previous state.
        title.setText(mTitles[pos]);

        // Example: with mCheckedPos 2, row 1 (MEMBER_LOGIN) is bold with its selected icon and
        // every other row is normal.
        if (pos == mCheckedPos-1) {
            title.setTypeface(null, Typeface.BOLD);
            setSelectedIcons(picture, pos);
        } else {
            title.setTypeface(null, Typeface.NORMAL);
            setIcons(picture, pos);
        }

        return rowView;
    }

    /**
     * Picks the normal drawable for a zero-based row; an unknown row falls back to HOME's icon
     * through parseMenuItem.
     */
    private void setIcons(ImageView icon, int position) {

        GuestDrawer drawerItem = GuestDrawer.parseMenuItem(position);

        switch (drawerItem) {
            case HOME:
                icon.setImageResource(R.drawable.ic_home_mainmenu_selector);
                break;

            case MEMBER_LOGIN:
                icon.setImageResource(R.drawable.ic_login_mainmenu_selector);
                break;

            case FAVOURITES:
                icon.setImageResource(R.drawable.ic_fav_mainmenu_selector);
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
            default:
                break;
        }

    }

    /**
     * Same mapping as setIcons but with the selected drawables, used only for the checked row.
     */
    private void setSelectedIcons(ImageView icon, int position) {

        GuestDrawer drawerItem = GuestDrawer.parseMenuItem(position);

        switch (drawerItem) {
            case HOME:
                icon.setImageResource(R.drawable.ic_home_mainmenu_selected_selector);
                break;

            case MEMBER_LOGIN:
                icon.setImageResource(R.drawable.ic_login_mainmenu_selected_selector);
                break;

            case FAVOURITES:
                icon.setImageResource(R.drawable.ic_fav_mainmenu_selected_selector);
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
            default:
                break;
        }

    }

    @Override
    public void selectHome(){
        // selectDrawerItem counts from 1, so HOME's value 0 becomes position 1.
        selectDrawerItem(GuestDrawer.HOME.getValue() + 1);
    }

    @Override
    public void selectMemberLogin(){
        selectDrawerItem(GuestDrawer.MEMBER_LOGIN.getValue() + 1);
    }

    /**
     * The guest menu has no benefits row, so this does nothing.
     */
    @Override
    public void selectMemberBenefits(){

    }
    @Override
    public void selectDrawerItem(int pos) {

        // Converts back to a zero-based row; a position of 0 or one past the end resolves to HOME
        // through parseMenuItem, while mCheckedPos still stores the raw position.
        GuestDrawer drawerItem = GuestDrawer.parseMenuItem(pos - 1);

        // Choosing the checked item again does not navigate again. SHARE_APP shows no screen, so
        // the screen shown stays checked and sharing can be picked again.
        if (mCheckedPos != pos) {

            // Example: with HOME checked (1), choosing position 4 maps to SHARE_APP; mCheckedPos
            // is set to 4, restored to 1 from shownPos, and the chooser opens.
            int shownPos = mCheckedPos;
            mCheckedPos = pos;

            switch (drawerItem) {
                case HOME:
                    goHome();
                    break;

                case MEMBER_LOGIN:
                    goMemberLogin();
                    break;

                case FAVOURITES:
                    goFavourites();
                    break;

                case LANGUAGE:
                    goLanguage();
                    break;

                case SHARE_APP:
                    mCheckedPos = shownPos;
                    goShareApp();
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
        // Runs even when nothing changed, so the list always rebinds and redraws the bold row and
        // icons.
        notifyDataSetChanged();
    }
}
