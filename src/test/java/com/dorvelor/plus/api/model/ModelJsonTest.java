/*
 * Checks that the API models map to and from JSON under the server's capitalised field names, and
 * that the parcelable ones keep their fields through a Parcel. Replies are parsed by a Requestor
 * subclass, so they take the same path as a network answer, while requests are serialised with
 * RequestorBase.toJsonString.
 */
package com.dorvelor.plus.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.dorvelor.plus.api.helper.Requestor;
import com.dorvelor.plus.api.helper.RequestorBase;
import com.dorvelor.plus.api.model.hotel.GetHotelsRequestByCoordinate;
import com.dorvelor.plus.api.model.hotel.GetHotelsResponse;
import com.dorvelor.plus.api.model.hotel.Hotel;
import com.dorvelor.plus.api.model.member.EditDetailRequest;
import com.dorvelor.plus.api.model.member.Member;
import com.dorvelor.plus.api.model.offer.PersonalisedOffer;
import com.dorvelor.plus.model.History;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

    /**
     * Wraps the JSON as the body of a 200 NetworkResponse and runs it through parseNetworkResponse
     * from inside an anonymous Requestor subclass, returning only the parsed result, which is null
     * for a failed Response.
     */
    private static <T> T parse(String json, Class<T> type) {
        return new Requestor<Object, T>("http://127.0.0.1/", null, type, null, null) {
            T parsed() {
                return parseNetworkResponse(new NetworkResponse(200, json.getBytes(StandardCharsets.UTF_8), false, 0,
                        Collections.<Header>emptyList())).result;
            }
        }.parsed();
    }

    @Test
    public void editedDetailsTravelUnderTheNamesTheMemberIsReadBy() {
        EditDetailRequest request = new EditDetailRequest.EditDetailRequestBuilder("m1").firstName("Ann")
                .lastName("Lee").address("1 Road").postcode("2000").mobile("0400").email("a@b.cd")
                .country("Australia").state("NSW").build();

        // Serialising the edit request and reading it back as a Member shows that the two share
        // field names: lastName lands in surname, postcode in home postcode and mobile in mobile
        // number.
        Member member = new Gson().fromJson(RequestorBase.toJsonString(request), Member.class);

        assertEquals("m1", member.getId());
        assertEquals("Lee", member.getSurname());
        assertEquals("2000", member.getHomePostcode());
        assertEquals("0400", member.getMobileNumber());
        assertEquals("NSW", member.getState());
    }

    @Test
    public void aHotelSearchSendsItsPointPageAndFilters() {
        GetHotelsResponse filters = parse("{\"Filters\":[{\"Title\":\"Brands\",\"Options\":[{\"Title\":\"Novo\"}]}]}",
                GetHotelsResponse.class);
        // The filters parsed from a reply are sent back in the request with the chosen option
        // marked first, so the JSON shows Selected true on that option.
        filters.getFilters().get(0).getOptions().get(0).setSelected(true);

        String json = RequestorBase.toJsonString(new GetHotelsRequestByCoordinate.GetHotelsBuilder(-33.8, 151.2)
                .pageSize(30).pageIndex(1).filters(filters.getFilters()).build());

        // The point, page size and page index are expected side by side in this order, so the
        // check relies on the order in which fields are serialised.
        assertTrue(json, json.contains("\"Latitude\":-33.8,\"Longitude\":151.2,\"PageSize\":30,\"PageIndex\":1"));
        assertTrue(json, json.contains("\"Filters\":[{\"Title\":\"Brands\",\"Options\":[{\"Title\":\"Novo\",\"Selected\":true}]}]"));
    }

    @Test
    public void aResponseIsReadIntoTheModelsAndAHotelSurvivesAParcel() {
        GetHotelsResponse response = parse("{\"Status\":{\"Id\":0,\"Description\":\"ok\"},\"TotalSize\":42,"
                + "\"Hotels\":[{\"Id\":\"h1\",\"Name\":\"Harbour\",\"Latitude\":-33.86,\"Longitude\":151.21,"
                + "\"Images\":[\"a.png\",\"b.png\"],\"Restaurants\":[{\"Id\":\"r1\",\"Name\":\"Grill\",\"ServeLunch\":true}],"
                + "\"Offers\":[{\"Id\":\"o1\",\"Title\":\"Two for one\",\"IsRestaurantOffer\":false}]}]}",
                GetHotelsResponse.class);

        assertEquals(0, response.getStatus().getId());
        assertEquals(42, response.getTotalSize());
        // The reply has a Hotels array and no single Hotel, so the singular getter stays null.
        assertNull(response.getHotel());
        Hotel hotel = response.getHotels().get(0);
        assertEquals(-33.86, hotel.getLatitude(), 0);
        assertEquals(2, hotel.getImages().size());
        assertTrue(hotel.getRestaurants().get(0).isServeLunch());
        assertFalse(hotel.getOffers().get(0).getIsRestaurantOffer());

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(hotel, 0);
        // Writing leaves the position at the end of the data, so it is rewound to the start before
        // the read.
        parcel.setDataPosition(0);
        Hotel copy = parcel.readParcelable(Hotel.class.getClassLoader());
        assertEquals("Harbour", copy.getName());
        assertEquals("Two for one", copy.getOffers().get(0).getTitle());
    }

    @Test
    public void aPersonalisedOfferKeepsItsBookingUrlFeaturedFlagAndHistoryThroughAParcel() {
        PersonalisedOffer offer = new Gson().fromJson("{\"Title\":\"Sunset cocktails\",\"IsFeatured\":true,"
                + "\"BookingUrl\":\"https://book.example/o2\"}", PersonalisedOffer.class);
        // A History entry is attached after parsing; the round trip below checks that it survives
        // along with the booking URL and the featured flag.
        offer.setHistoryOffer(new History("O2", "OFFERS", "1", "{\"Id\":\"O2\",\"Title\":\"Sunset cocktails\"}"));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(offer, 0);
        parcel.setDataPosition(0);
        PersonalisedOffer copy = parcel.readParcelable(PersonalisedOffer.class.getClassLoader());
        assertEquals("https://book.example/o2", copy.getBookingUrl());
        assertTrue(copy.isIsFeatured());
        assertEquals("O2", copy.getHistoryOffer().getId());
    }
}
