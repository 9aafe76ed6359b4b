/*
 * Holds the app's fixed values: string keys, numeric status and request codes, view mode flags,
 * map defaults, booking query fragments and two-letter country and language codes. Every field is
 * static final, so any class reads them directly and none changes at runtime.
 */
package com.dorvelor.plus.constant;

public class AccorConstant {

    public static final String EMPTY_STRING = "";
    /**
     * The two view modes are 1 and 0, so a stored mode is tested against either value; any other
     * integer matches neither.
     */
    public static final int MAP_VIEW = 1;
    public static final int LIST_VIEW = 0;
    public static final String HAS_GPS_INFO_KEY = "gps_info_key";
    public static final String LIST_DATA_KEY = "list_data_key";
    public static final String DEFAULT_LANGUAGE_BUTTON_ID = "default language button id";
    public static final String GPS_PROVIDER = "gps";
    public static final String OFFERS_LIST_KEY = "offers_list_key";
    /**
     * Status codes are compared by value, so each must stay distinct: 0 for success, and 2, 5, 6,
     * 7, 9, 11 and 12 for the not-found and failure cases named below.
     */
    public static final int STATUS_SUCCEDED = 0;

    public static final String DETAILS_ID_KEY = "details_id_key";
    public static final String DETAILS_ID_INDEX_KEY = "details_index_key";
    public static final String DETAILS_LIST_KEY = "details_list_key";
    public static final String DETAILS_HISTORY = "details_history";
    public static final String DETAILS_FAVOURITES = "details_favourites";

    public static final int STATUS_KEYWORD_SEARCH_NOT_FOUND = 2;
    /**
     * HistoryDBProvider.getAllHistory passes this as its row LIMIT, so at most 10 hotel,
     * restaurant or bar history rows come back.
     */
    public static final int RECENTLY_VIEW_SIZE = 10;
    public static final int PERSONALISED_OFFERS_SIZE = 10;
    public static final int STATUS_RESTAURANT_NOT_FOUND = 5;
    public static final int STATUS_BAR_NOT_FOUND = 6;
    public static final int STATUS_HOTEL_NOT_FOUND = 7;
    public static final int STATUS_MEMBER_NOT_FOUND = 9;
    public static final int STATUS_MEMBER_UPDATE_FAILURE = 12;
    public static final int STATUS_OFFER_NOT_FOUND = 11;

    public static final String KEYWORD_SECTION = "keyword_section";
    public static final String KEYWORD_SECTION_ALL = "ALL";

    /**
     * Boxed Integer and Boolean types let these go where objects are expected; they auto-unbox
     * where a primitive is needed.
     */
    public static final Integer DEFAULT_MAP_ZOOM_LEVEL = 13;
    public static final Integer DEFAULT_MAP_BOUNDS_PADDING = 100;

    public static final Boolean NO_GPS_INFO = false;
    public static final Boolean HAS_GPS_INFO = true;

    /**
     * Request codes 1000 and 1001 differ so a result handler can tell which request returned.
     */
    public static final int CHANGE_LOCATION_REQUEST_CODE = 1000;
    public static final int NO_GPS_INFO_ACTIVITY_CANCEL_CODE = 1001;

    public static final int RESTAURANTS_FILTER_RESULT = 0;
    public static final int BARS_FILTER_RESULT = 1;
    public static final int HOTELS_FILTER_RESULT = 2;

    public static final String OBJECT_KEY = "object_key";
    public static final String RESULT_KEY = "result_key";
    public static final String CHECKED_ID_KEY = "checked id";

    public static final String ACCOR_PREFERENCES = "accor_preference";
    public static final String NO_USER = "";
    public static final String MEMBER_ID = "member_id";

    public static final String WEBVIEW_URL_KEY = "webview_url_key";

    public static final String LOGIN_SCREEN = "login";

    /**
     * These fragments are joined around a value when building a query string, e.g. "date=" + value
     * + "&" before the next parameter.
     */
    public static final String BOOKING_DATE_QUERY_PARAM = "date=";
    public static final String BOOKING_DATE_QUERY_SEPERATOR_AND = "&";

    /**
     * Country codes are upper-case ISO 3166 codes while the language codes below are lower-case
     * ISO 639-1 codes, so the two sets must not be compared with each other.
     */
    public static final String COUNTRY_CODE_BRAZIL = "BR";
    public static final String COUNTRY_CODE_PORTUGAL = "PT";

    public static final String LANGUAGE_CODE_FRANCE = "fr";
    public static final String LANGUAGE_CODE_DUTCH = "nl";
    public static final String LANGUAGE_CODE_ENGLISH = "en";
    public static final String LANGUAGE_CODE_SPANISH = "es";
    public static final String LANGUAGE_CODE_ITALIAN = "it";
    public static final String LANGUAGE_CODE_PORTUGESE = "pt";
    public static final String LANGUAGE_CODE_GERMAN = "de";
    public static final String LANGUAGE_CODE_POLISH = "pl";
    public static final String LANGUAGE_CODE_JAPANESE = "ja";
    public static final String LANGUAGE_CODE_SIM_CHINESE = "zh";
    public static final String LANGUAGE_CODE_THAI = "th";
    public static final String LANGUAGE_CODE_KOREAN = "ko";
    public static final String LANGUAGE_CODE_RUSSIAN = "ru";
    public static final String LANGUAGE_CODE_INDONESIAN = "id";

}
