/*
 * Builds the HTTP URLs of the app's server endpoints for flight lists, searches, news, procedures,
 * aviation, transportation, partners, the hotline and feedback. Every method joins the single host
 * value with a fixed path under /android/ap2/, and the search methods add an encoded query
 * parameter. No method holds other state.
 */
package com.minelor.pura.api;

import android.net.Uri;

public class ApiReferences {
	// API host; the api.host system property points it at another server
	static String host = System.getProperty("api.host", "203.0.113.10");

	public static String getDepartureDomestic() {
		return "http://" + host + "/android/ap2/list_flight_dep_dom.php";
	}

	public static String getDepartureInternational() {
		return "http://" + host + "/android/ap2/list_flight_dep_int.php";
	}

	public static String getArrivalDomestic() {
		return "http://" + host + "/android/ap2/list_flight_arr_dom.php";
	}

	public static String getArrivalInternational() {
		return "http://" + host + "/android/ap2/list_flight_arr_int.php";
	}

	public static String getMap() {
		return "http://" + host + "/android/ap2/map.php";
	}

	/**
	 * The key is percent-encoded, so "GA 123" becomes "edtsearching=GA%20123" and "&", "#" or "="
	 * stay part of the key.
	 */
	public static String getSearchingDepartureInt(String key) {
		return "http://" + host + "/android/ap2/list_flight_dep_int.php?edtsearching=" + Uri.encode(key);
	}

	/**
	 * Encodes the key in the same way as getSearchingDepartureInt, but against the international
	 * arrivals list.
	 */
	public static String getSearchingArrivalInt(String key) {
		return "http://" + host + "/android/ap2/list_flight_arr_int.php?edtsearching=" + Uri.encode(key);
	}

	public static String getSearchingDepartureDom(String key) {
		return "http://" + host + "/android/ap2/list_flight_dep_dom.php?edtsearching=" + Uri.encode(key);
	}

	/**
	 * Each of the four search methods adds the edtsearching parameter to the path of the matching
	 * plain list method.
	 */
	public static String getSearchingArrivalDom(String key) {
		return "http://" + host + "/android/ap2/list_flight_arr_dom.php?edtsearching=" + Uri.encode(key);
	}

	public static String getNewsFeed() {
		return "http://" + host + "/android/ap2/newsfeed.php";
	}

	public static String getProcedure() {
		return "http://" + host + "/android/ap2/procedure.php";
	}

	public static String getTypeProcedure() {
		return "http://" + host + "/android/ap2/tipe_procedure.php";
	}

	public static String getAviation() {
		return "http://" + host + "/android/ap2/aviation.php";
	}

	public static String getTypeAviation() {
		return "http://" + host + "/android/ap2/tipe_aviation.php";
	}

	public static String getTypeTransportation() {
		return "http://" + host + "/android/ap2/tipe_transportation.php";
	}

	public static String getTransportation() {
		return "http://" + host + "/android/ap2/transportation.php";
	}

	public static String getPartners() {
		return "http://" + host + "/android/ap2/partner.php";
	}

	public static String getTypePartners() {
		return "http://" + host + "/android/ap2/tipe_partner.php";
	}

	public static String getHotline() {
		return "http://" + host + "/android/ap2/hunting.php";
	}

	/**
	 * Returns only the address, and these methods never send a request themselves.
	 */
	public static String getFeedback() {
		return "http://" + host + "/android/ap2/feedback.php";
	}

}
