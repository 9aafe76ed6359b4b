package com.dorvelor.plus.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorvelor.plus.R;
import com.dorvelor.plus.api.model.offer.PersonalisedOffer;
import com.dorvelor.plus.api.provider.ImageProvider;
import com.dorvelor.plus.constant.AccorConstant;
import com.dorvelor.plus.model.History;
import com.dorvelor.plus.utility.AccorItem;
import com.dorvelor.plus.utility.AccorScreenManager;
import com.dorvelor.plus.utility.Track;
import com.android.volley.toolbox.NetworkImageView;

/*
Offer Fragment
*/
public class OffersImageFragment extends Fragment {

    /**
     * Key of the offer in the arguments Bundle; the factory methods write it and onCreateView
     * reads it.
     */
    private static final String OFFER_KEY = "offer_key";

    /**
     * Get offer instane.
     *
     * @param personalisedOffer All information about this offer
     * @return Offer detail frgament
     */
    public static OffersImageFragment newInstance(PersonalisedOffer personalisedOffer) {
        OffersImageFragment fragment = new OffersImageFragment();

        Bundle args = new Bundle();

        // Passing the offer through the arguments Bundle lets it survive when the fragment is
        // recreated, which constructor parameters would not.
        args.putParcelable(OFFER_KEY, personalisedOffer);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Get offer from history instane.
     *
     * @param personalisedOffer All information about this offer
     * @return Offer detail frgament
     */
    public static OffersImageFragment newInstanceForHistory(PersonalisedOffer personalisedOffer) {
        OffersImageFragment fragment = new OffersImageFragment();

        Bundle args = new Bundle();

        // The History is used to open the single details screen
        args.putParcelable(OFFER_KEY, personalisedOffer);
        // Whether "details_history" is present decides which details screen a tap opens.
        args.putParcelable(AccorConstant.DETAILS_HISTORY, personalisedOffer.getHistoryOffer());

        fragment.setArguments(args);

        return fragment;
    }

    /*
    * (non-Javadoc)
    * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
    */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View thisView = inflater.inflate(R.layout.fragment_offer_image, container, false);
        // Declared final so the click listener below can read it.
        final Bundle bundle = getArguments();

        // Both factory methods set this key; without it the layout is returned with no image, no
        // title and no click handling.
        if (bundle.containsKey(OFFER_KEY)) {
            // Offer
            final PersonalisedOffer offer = bundle.getParcelable(OFFER_KEY);

            // Single Fragment need 3 part of information, image, title and booking widget(if booking url is exsit)
            NetworkImageView offerImageView = (NetworkImageView)thisView.findViewById(R.id.main_offer_image_view);
            TextView titleTV = (TextView)thisView.findViewById(R.id.main_offer_title_tv);

            // Get image
            ImageProvider.loadNetworkImage(getActivity(), offer.getImageUrl(), offerImageView);

            // Set title
            titleTV.setText(offer.getTitle());

            setupBookingWidget(offer, thisView);

            // The whole view is the tap target; the history entry, if present, takes priority over
            // the offer id.
            thisView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Check if the history details was transfer
                    if (bundle.containsKey(AccorConstant.DETAILS_HISTORY)) {
                        History historyOffer = bundle.getParcelable(AccorConstant.DETAILS_HISTORY);
                        // Go to accor details with history params
                        AccorScreenManager.getInstance().startSingleDetailsActivityFromHistory(getActivity(), historyOffer);
                        // Returning here keeps the id-based details screen from also being
                        // started.
                        return;
                    }

                    // Go deail page with id
                    AccorScreenManager.getInstance().startSingleDetailsActivity(getActivity(), AccorItem.OFFERS, offer.getReferenceObject().getId());
                }
            });
        }

        return thisView;
    }

    private void setupBookingWidget(final PersonalisedOffer offer, View thisView) {
        Button bookingButton = (Button)thisView.findViewById(R.id.main_offer_booking_button);
        // A null or empty booking URL hides the button, and GONE also frees its space in the
        // layout.
        if (offer.getBookingUrl() == null || offer.getBookingUrl().isEmpty()) {
            // Hide booking widget!
            bookingButton.setVisibility(View.GONE);
            return;
        }

        // Show
        bookingButton.setVisibility(View.VISIBLE);

        bookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The booking tap is tracked under the offers category, labelled with the offer
                // title, before the booking screen opens.
                Track.TrackEvent(getActivity(), AccorItem.OFFERS.toString(), getResources().getString(R.string.ga_action_book), offer.getTitle(), 0);
                AccorScreenManager.getInstance().startBookingFragment(getActivity(), offer.getBookingUrl());
            }
        });
    }
}
