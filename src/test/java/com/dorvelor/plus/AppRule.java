package com.dorvelor.plus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dorvelor.plus.api.ApiFactory;
import com.dorvelor.plus.api.BarsApi;
import com.dorvelor.plus.api.BasicAccorApi;
import com.dorvelor.plus.api.HotelsApi;
import com.dorvelor.plus.api.MemberApi;
import com.dorvelor.plus.api.OffersApi;
import com.dorvelor.plus.api.RestaurantsApi;
import com.dorvelor.plus.api.model.restaurant.BasicFilter;
import com.dorvelor.plus.api.model.restaurant.RestaurantsFilter;
import com.dorvelor.plus.db.AccorDBHelper;
import com.dorvelor.plus.db.DbOperation;
import com.dorvelor.plus.db.provider.FavouritesDBProvider;
import com.dorvelor.plus.db.provider.FavouritesManager;
import com.dorvelor.plus.db.provider.HistoryDBProvider;
import com.dorvelor.plus.db.provider.HistoryManager;
import com.dorvelor.plus.utility.AccorLocationManager;
import com.dorvelor.plus.utility.FilterManager;
import com.dorvelor.plus.utility.LanguageManager;
import com.dorvelor.plus.utility.MemberManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the replacement API server for a test and points the app's settings at it. The app keeps
 * process-wide singletons that hold the context and server they were first made with, so they are
 * forgotten first, as a new process would start without them.
 */
public class AppRule extends ExternalResource {
    private static final Class<?>[] SINGLETONS = {ApiFactory.class, BarsApi.class, BasicAccorApi.class,
            HotelsApi.class, MemberApi.class, OffersApi.class, RestaurantsApi.class, AccorDBHelper.class,
            DbOperation.class, FavouritesDBProvider.class, FavouritesManager.class, HistoryDBProvider.class,
            HistoryManager.class, MemberManager.class, LanguageManager.class, AccorLocationManager.class};

    public ApiServer server;

    @Override
    protected void before() throws Exception {
        forgetSingletons();
        server = new ApiServer(0);
        System.setProperty("dorvelor.api.url", server.apiUrl());
        System.setProperty("dorvelor.geocode.url", server.geocodeUrl());
    }

    /** As a new process of the app starts: no singletons yet, and the filters at their defaults. */
    public static void forgetSingletons() throws IllegalAccessException {
        for (Class<?> type : SINGLETONS) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (field.get(null) instanceof RequestQueue) {
                        ((RequestQueue) field.get(null)).stop();
                    }
                    field.set(null, null);
                }
            }
        }
        FilterManager.setRestaurantsFilter(RestaurantsFilter.getDefaultFilter());
        FilterManager.setBarsFilter(BasicFilter.getDefaultFilter());
        FilterManager.setHotelsFilter(new ArrayList<>());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper, where the server's answers are delivered, until the condition holds; its
     * clock moves on as the time waited does.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets where the device is, as its GPS tells the app. */
    public static void locate(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Taps a row of the main screen's drawer, counted from 0 under its header. */
    public static void pick(Activity main, int row) {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, row + drawer.getHeaderViewsCount(), row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity the given one started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of the visible views, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
