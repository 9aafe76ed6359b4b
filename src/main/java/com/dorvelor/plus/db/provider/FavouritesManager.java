/*
 * Gives callers one entry point to locally stored favourites, passing calls to
 * FavouritesDBProvider and choosing a soft or hard delete by whether MemberManager reports a
 * logged-in user. Lists are built by querying each section in turn, offers, restaurants, bars,
 * hotels, and concatenating the results, so entries come grouped by section and sorted by
 * description within each. The boolean results of save and delete calls are not passed on.
 */
package com.dorvelor.plus.db.provider;

import android.content.Context;

import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.model.LocalFavourite;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.MemberManager;

import java.util.ArrayList;
import java.util.List;

public class FavouritesManager {

    private FavouritesDBProvider favouritesDbProvider;
    private MemberManager memberManager;
    private static FavouritesManager favouritesManager;

    private FavouritesManager(Context context) {

        favouritesDbProvider = FavouritesDBProvider.getInstance(context);
        memberManager = MemberManager.getInstance(context);

    }

    public static FavouritesManager getInstance(Context context) {
        if (favouritesManager == null) {
            favouritesManager = new FavouritesManager(context);
        }

        return favouritesManager;
    }

    /**
     * Counts only rows whose active flag is 1, so soft-deleted rows are excluded.
     */
    public int getCounts() {
        return favouritesDbProvider.getCounts();
    }


    public boolean isExistFavourite(String objectId) {

        return favouritesDbProvider.isExistFavourite(objectId);
    }

    /**
     * True means an active row existed and a delete was issued, not that the delete succeeded; an
     * id whose only row has active 0 returns false and is left untouched.
     */
    public boolean isExistThenDelete(String objectId) {
        boolean delete = false;
        if (isExistFavourite(objectId)) {
            deleteFavourite(objectId);
            delete = true;
        } else {
            delete = false;
        }
        return delete;
    }

    public void saveFavoruiteIntoDatabase(Favourite favourite, Object object) {


        favouritesDbProvider.saveFavourite(favourite, object);

    }

    /**
     * A logged-in user's favourite is kept with active false and update_date now, so it drops out
     * of active-only queries; otherwise every row with that object id is removed.
     */
    public void deleteFavourite(String objectID) {
        if(memberManager.isLoginUser()) {
            favouritesDbProvider.updateFavouriteToDelete(objectID);
        }else{
            favouritesDbProvider.deleteFavourite(objectID);
        }
    }

    /**
     * Removes every row, active or not, whatever the login state.
     */
    public void deleteAllFavourites() {

            favouritesDbProvider.deleteAllFavourite();

    }

    public List<LocalFavourite> getAllFavouritesActiveOnly() {

        List<LocalFavourite> list = new ArrayList<>();
        list.addAll(favouritesDbProvider.getAllItemsActiveOnly(AccorItem.OFFERS.toString()));
        list.addAll(favouritesDbProvider.getAllItemsActiveOnly(AccorItem.RESTAURANTS.toString()));
        list.addAll(favouritesDbProvider.getAllItemsActiveOnly(AccorItem.BARS.toString()));
        list.addAll(favouritesDbProvider.getAllItemsActiveOnly(AccorItem.HOTELS.toString()));

        return list;
    }

    /**
     * Unlike the active-only version, this includes soft-deleted rows, so a favourite deleted
     * while logged in still appears with its active flag false.
     */
    public List<LocalFavourite> getAllFavourites() {

        List<LocalFavourite> list = new ArrayList<>();
        list.addAll(favouritesDbProvider.getAllItems(AccorItem.OFFERS.toString()));
        list.addAll(favouritesDbProvider.getAllItems(AccorItem.RESTAURANTS.toString()));
        list.addAll(favouritesDbProvider.getAllItems(AccorItem.BARS.toString()));
        list.addAll(favouritesDbProvider.getAllItems(AccorItem.HOTELS.toString()));

        return list;
    }

}
