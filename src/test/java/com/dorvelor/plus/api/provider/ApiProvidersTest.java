/*
 * Drives each API provider against the server held by AppRule and checks the parsed replies handed
 * to the callback. Every call goes through answer, which waits on the test thread until the
 * callback delivers a non-null value. Where a test needs an expected value or a side effect, it
 * reads the server's data or its recorded contact messages directly. A bare Activity is the
 * context given to every provider.
 */
package com.dorvelor.plus.api.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvelor.plus.AppRule;
import com.dorvelor.plus.R;
import com.dorvelor.plus.api.handler.ResponseHandlerInterface.Callback;
import com.dorvelor.plus.api.helper.ResponseStatus;
import com.dorvelor.plus.api.model.bar.GetBarsRequest;
import com.dorvelor.plus.api.model.bar.GetBarsResponse;
import com.dorvelor.plus.api.model.basic.ContactUsRequest;
import com.dorvelor.plus.api.model.basic.ContentResponse;
import com.dorvelor.plus.api.model.basic.LocationResponse;
import com.dorvelor.plus.api.model.favourites.Favourite;
import com.dorvelor.plus.api.model.favourites.FavouritesRequest;
import com.dorvelor.plus.api.model.favourites.FavouritesResponse;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByCoordinate;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByLocation;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;
import com.dorvelor.plus.api.model.hotel.HotelFilter;
import com.dorvelor.plus.api.model.maps.GeoCodeResponse;
import com.dorvelor.plus.api.model.member.AuthenticateRequest;
import com.dorvelor.plus.api.model.member.EditDetailRequest;
import com.dorvelor.plus.api.model.member.MemberResponse;
import com.dorvelor.plus.api.model.offer.GetOffersRequest;
import com.dorvelor.plus.api.model.offer.GetOffersResponse;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersRequest;
import com.dorvelor.plus.api.model.offer.PersonalisedOffersResponse;
import com.dorvelor.plus.api.model.offer.ReferenceObject;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsRequest;
import com.dorvelor.plus.api.model.restaurant.GetRestaurantsResponse;
import com.dorvelor.plus.api.model.restaurant.RestaurantsFilter;
import com.dorvelor.plus.utility.DateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ApiProvidersTest {

    @Rule
    public final AppRule app = new AppRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Hands the provider a callback that stores its value in an AtomicReference, then waits with
     * AppRule.await until the value is set; a callback that never fires, or that delivers null,
     * never meets that condition.
     */
    private static <T> T answer(Consumer<Callback<T>> call) {
        AtomicReference<T> result = new AtomicReference<T>();
        call.accept(result::set);
        AppRule.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void hotelsComeAPageAtATimeAndByTheFilterOptionsChosen() {
        // With a page size of 1 and a page index of 1, the reply holds the second of the two
        // hotels in location 1, while the total still counts both.
        GetHotelsResponse secondPage = answer(done -> HotelsApiProvider.getHotelsByLocation(activity,
                new GetHotelsRequestByLocation.GetHotelsBuilder(1).pageSize(1).pageIndex(1).build(), done));
        assertEquals(2, secondPage.getTotalSize());
        assertEquals("Park Street Inn", secondPage.getHotels().get(0).getName());

        ArrayList<HotelFilter> filters = answer((Callback<GetHotelsResponse> done) -> HotelsApiProvider.getHotelFilters(activity, "en", done)).getFilters();
        assertEquals("Category", filters.get(1).getTitle());
        // Selecting the first option of the second filter, titled Category, narrows the coordinate
        // search to one hotel, which comes with its two restaurants.
        filters.get(1).getOptions().get(0).setSelected(true);
        GetHotelsResponse luxury = answer(done -> HotelsApiProvider.getHotelsByCoordinate(activity,
                new GetHotelsRequestByCoordinate.GetHotelsBuilder(-33.87, 151.21).filters(filters).build(), done));
        assertEquals(1, luxury.getHotels().size());
        assertEquals("Harbour View Hotel", luxury.getHotels().get(0).getName());
        assertEquals(2, luxury.getHotels().get(0).getRestaurants().size());
    }

    @Test
    public void restaurantsAndBarsAreFoundByPlaceAndMealAndOneByItsId() {
        // Starting from the default filter and turning dinner off leaves two restaurants near the
        // point, the first tied to the named hotel.
        RestaurantsFilter lunchOnly = RestaurantsFilter.getDefaultFilter();
        lunchOnly.setDinner(false);
        GetRestaurantsResponse lunch = answer(done -> RestaurantsApiProvider.getRestaurantsByCoordinate(activity,
                new GetRestaurantsRequest.GetRestaurantsRequestBuilder(-33.861, 151.211).filters(lunchOnly).build(), done));
        assertEquals(2, lunch.getTotalSize());
        assertEquals("Harbour View Hotel", lunch.getRestaurants().get(0).getHotelName());

        RestaurantsFilter openToday = RestaurantsFilter.getDefaultFilter();
        openToday.setOpenToday(true);
        // The expected count of restaurants open today comes from the server's own data, because
        // it depends on the day the request carries: a restaurant counts when its HotelId is H1 or
        // H2 and its OpenDays list holds that day.
        GetRestaurantsRequest today = new GetRestaurantsRequest.GetRestaurantsRequestBuilder(1).filters(openToday).build();
        int openInSydney = 0;
        for (JsonElement restaurant : app.server.data.getAsJsonArray("Restaurants")) {
            boolean inSydney = restaurant.getAsJsonObject().get("HotelId").getAsString().matches("H[12]");
            openInSydney += inSydney && restaurant.getAsJsonObject().getAsJsonArray("OpenDays")
                    .contains(new JsonPrimitive(today.getDay())) ? 1 : 0;
        }
        // The results list in the details test fills with three restaurants for city 1, so a count
        // below three means the filter must remove at least one, and an unfiltered list would fail
        // the comparison below.
        assertTrue(openInSydney < 3);
        assertEquals(openInSydney, answer((Callback<GetRestaurantsResponse> done) -> RestaurantsApiProvider
                .getRestaurantsByLocation(activity, today, done)).getRestaurants().size());

        GetRestaurantsResponse one = answer(done -> RestaurantsApiProvider.getRestaurantDetail(activity, "R3", "en", done));
        assertEquals("Park Terrace", one.getRestaurant().getName());

        GetBarsResponse melbourne = answer(done -> BarsApiProvider.getBarsByLocation(activity,
                new GetBarsRequest.GetBarsRequestBuilder(2).lang("en").pageSize(30).pageIndex(0).build(), done));
        assertEquals("Rooftop 38", melbourne.getBars().get(0).getName());
    }

    @Test
    public void offersRunningTodayInACityAndPersonalisedByWhatWasViewed() {
        // Location 1 with a booking date is expected to give two offers, with the first at the
        // named location.
        GetOffersResponse sydney = answer(done -> OffersApiProvider.getOffersByLocation(activity,
                new GetOffersRequest.GetOffersRequestBuilder(1).lang("en").bookingDate("2026-12-16").build(), done));
        assertEquals(2, sydney.getTotalSize());
        assertEquals("Quay Grill", sydney.getOffers().get(0).getLocationName());

        PersonalisedOffersRequest request = new PersonalisedOffersRequest();
        request.setLatitude(-33.861);
        request.setLongitude(151.211);
        request.setSize(10);
        // The booking date is today's, formatted by DateUtil, and the viewed restaurant R4 is what
        // the request passes; the reply is expected to hold three localised offers, with O3
        // referenced first.
        request.setBookingDate(DateUtil.formatToJSONDate(new Date()));
        request.setRestaurantIds(Collections.singletonList("R4"));
        PersonalisedOffersResponse picked = answer(done -> OffersApiProvider.getPersonalisedOffers(activity, request, done));
        assertEquals(3, picked.getLocalisedOffersSize());
        assertEquals("O3", picked.getPersonalisedOffers().get(0).getReferenceObject().getId());
    }

    @Test
    public void aMemberLogsInEditsAndReadsBackButAWrongNameIsRefused() {
        // A wrong surname must not log in: the success callback throws if it is reached, and the
        // test instead waits for a toast with the member-not-found text, the same text
        // ResponseHandlerTest expects for status 9.
        MemberApiProvider.authenticate(activity, new AuthenticateRequest("Smith", "3081031234567890"), member -> {
            throw new AssertionError("logged in with a wrong name");
        });
        AppRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.ERROR_MEMBER_NOT_FOUND), ShadowToast.getTextOfLatestToast());

        MemberResponse jane = answer(done -> MemberApiProvider.authenticate(activity,
                new AuthenticateRequest("Citizen", "3081031234567890"), done));
        // The id from the login reply drives both the edit and the read back, so the new postcode
        // is seen only if the edit was stored under that member.
        String id = jane.getMember().getId();
        answer((Callback<ResponseStatus> done) -> MemberApiProvider.editDetail(activity,
                new EditDetailRequest.EditDetailRequestBuilder(id).postcode("3000").build(), done));
        assertEquals("3000", answer((Callback<MemberResponse> done) -> MemberApiProvider.getMemberDetail(activity, id, done))
                .getMember().getHomePostcode());
    }

    @Test
    public void placesPagesMessagesFavouritesAndThePositionsCity() {
        // Countries and their cities come back in the server's order, with New Zealand second and
        // Auckland as its first city.
        LocationResponse places = answer(done -> BasicAccorApiProvider.locationsByLanguage(activity, "en", done));
        assertEquals("New Zealand", places.getCountries().get(1).getName());
        assertEquals("Auckland", places.getCountries().get(1).getCities().get(0).getName());

        ContentResponse terms = answer(done -> BasicAccorApiProvider.getTermsOfUse(activity, "fr", done));
        assertTrue(terms.getContent().contains("terms"));

        // The reply carries only a status, so the message is checked on the copy the server
        // recorded.
        answer((Callback<ResponseStatus> done) -> BasicAccorApiProvider.contactUs(activity,
                new ContactUsRequest("Ann", "ann@example.com", "", "Hello", "Australia", "NSW"), done));
        assertEquals("Hello", app.server.contactMessages.get(0).get("Message").getAsString());

        // Syncing one restaurant favourite returns merged lists that hold that restaurant and also
        // an offer the request did not list.
        FavouritesRequest sync = new FavouritesRequest("3081031234567890", "en");
        sync.setFavourites(Arrays.asList(new Favourite(true, "/Date(1800000000000+0000)/",
                new ReferenceObject("R1", "RESTAURANTS", ""))));
        FavouritesResponse merged = answer(done -> BasicAccorApiProvider.syncFavourites(activity, sync, done));
        assertEquals("Quay Grill", merged.getFavouriteRestaurants().get(0).getRestaurant().getName());
        assertEquals("Sunset cocktails", merged.getFavouriteOffers().get(0).getOffer().getTitle());

        // Geocoding the point yields Melbourne as the short name of the first address component of
        // the first result.
        GeoCodeResponse place = answer(done -> GeoApiProvider.getGeoCode(activity, -37.82, 144.96, done));
        assertEquals("Melbourne", place.getResults().get(0).getAddress_components().get(0).getShort_name());
    }
}
