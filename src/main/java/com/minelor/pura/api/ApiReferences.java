package com.minelor.pura.api;

import android.net.Uri;

public class ApiReferences {
	// API host; the api.host system property points it at another server
	static String url = System.getProperty("api.host", "203.0.113.10");

	public static String getDepartureDomestic() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_dep_dom.php";

		return url_data;
	}

	public static String getDepartureInternational() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_dep_int.php";

		return url_data;
	}

	public static String getArrivalDomestic() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_arr_dom.php";

		return url_data;
	}

	public static String getArrivalInternational() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_arr_int.php";

		return url_data;
	}

	public static String getMap() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/map.php";

		return url_data;
	}

	/**
	 * The key is percent-encoded, so "GA 123" becomes "edtsearching=GA%20123" and "&", "#" or "="
	 * stay part of the key.
	 */
	public static String getSearchingDepartureInt(String key) {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_dep_int.php?edtsearching=" + Uri.encode(key);

		return url_data;
	}

	public static String getSearchingArrivalInt(String key) {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_arr_int.php?edtsearching=" + Uri.encode(key);

		return url_data;
	}

	public static String getSearchingDepartureDom(String key) {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_dep_dom.php?edtsearching=" + Uri.encode(key);

		return url_data;
	}

	public static String getSearchingArrivalDom(String key) {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/list_flight_arr_dom.php?edtsearching=" + Uri.encode(key);

		return url_data;
	}

	public static String getNewsFeed() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/newsfeed.php";

		return url_data;
	}

	public static String getProcedure() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/procedure.php";

		return url_data;
	}

	public static String getTypeProcedure() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/tipe_procedure.php";

		return url_data;
	}

	public static String getAviation() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/aviation.php";

		return url_data;
	}

	public static String getTypeAviation() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/tipe_aviation.php";

		return url_data;
	}

	public static String getTypeTransportation() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/tipe_transportation.php";

		return url_data;
	}

	public static String getTransportation() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/transportation.php";

		return url_data;
	}

	public static String getPartners() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/partner.php";

		return url_data;
	}

	public static String getTypePartners() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/tipe_partner.php";

		return url_data;
	}

	public static String getHotline() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/hunting.php";

		return url_data;
	}

	public static String getFeedback() {
		String url_data = "";

		url_data = "http://" + url + "/android/ap2/feedback.php";

		return url_data;
	}

}
