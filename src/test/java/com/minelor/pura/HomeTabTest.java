/*
 * Robolectric tests of the screens opened from the Home tab: partners, aviation charges,
 * procedures, transport, feedback and the static map and info screens. Each open call launches the
 * app afresh and starts what the chosen button asked for, and lists are read row by row with
 * Host.column. One test edits the Host.stub data first, removing single fields, to check that each
 * incomplete row is dropped from its list. Toasts recorded by ShadowToast show the outcome of the
 * feedback posts.
 */
package com.minelor.pura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.apps.R;

import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	/** Taps a button of the Home tab and returns the screen it opens. */
	private static <T extends Activity> T open(int button) {
		MainMore more = Host.tab(0);
		more.findViewById(button).performClick();
		return Host.next(more);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean hasImage(Activity activity, int id) {
		// The cast assumes a bitmap image; true only when that image holds a bitmap.
		BitmapDrawable image = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
		return image != null && image.getBitmap() != null;
	}

	@Test
	public void partnersListAirlinesApartAndOtherPartnersWithTheirDetail() {
		// The Airlines type opens its own screen with terminal columns, and the other types open a
		// plain name list whose rows open a detail.
		MorePartners partners = open(R.id.btnPartners);
		ListView types = list(partners, R.id.partners_itemlist);
		assertEquals(List.of("Airlines", "Banks", "Fuel Suppliers"), Host.column(types, R.id.txtPartner));

		Host.click(types, 0);
		MorePartnersAirline airlines = Host.next(partners);
		ListView rows = list(airlines, R.id.airline_listview);
		assertEquals(List.of("Garuda Indonesia", "Lion Air"), Host.column(rows, R.id.txtPartAirline));
		assertEquals(List.of("Domestic: Terminal 3", "Domestic: Terminal 1A"), Host.column(rows, R.id.txtpartDom));
		assertEquals(List.of("International: Terminal 3", "International: Terminal 2D"), Host.column(rows, R.id.txtPartInter));

		// The partners screen stays alive after the first tap, so its list can be tapped again.
		Host.click(types, 1);
		MorePartnersList banks = Host.next(partners);
		ListView names = list(banks, R.id.partners_itemlist);
		assertEquals(List.of("Nusa Bank", "Merapi Bank"), Host.column(names, R.id.txtPartner));
		Host.click(names, 1);
		MorePartnersDetail detail = Host.next(banks);
		assertEquals("Merapi Bank", text(detail, R.id.txtPartnerDetail));
		assertEquals("5502000", text(detail, R.id.txtPhoneDetail));
		assertEquals("www.merapibank.example", text(detail, R.id.txtWebDetail));
		assertTrue(hasImage(detail, R.id.imgPartnerDetail));
	}

	@Test
	public void aRowThatLacksAFieldShowsAnErrorAndIsLeftOutOfItsList() throws Exception {
		// Each removal takes one field from one row. The expected lists show the effect: Fuel
		// Suppliers, Lion Air, Merapi Bank, Car Rental and Harbour Line are left out while the
		// rows beside them remain.
		JSONObject data = Host.stub();
		data.getJSONArray("tipe_partner").getJSONObject(2).remove("cd_tipe_partner");
		data.getJSONArray("partner").getJSONObject(1).remove("international");
		data.getJSONArray("partner").getJSONObject(3).remove("logo");
		data.getJSONArray("tipe_transportation").getJSONObject(2).remove("cd_tipe_transportation");
		data.getJSONArray("transportation").getJSONObject(3).remove("location");
		Host.stub(data);
		MorePartners partners = open(R.id.btnPartners);
		// A dropped row is reported with an Error toast when the partners screen loads.
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		ListView types = list(partners, R.id.partners_itemlist);
		assertEquals(List.of("Airlines", "Banks"), Host.column(types, R.id.txtPartner));
		Host.click(types, 0);
		MorePartnersAirline airlines = Host.next(partners);
		assertEquals(List.of("Garuda Indonesia"), Host.column(list(airlines, R.id.airline_listview), R.id.txtPartAirline));
		Host.click(types, 1);
		MorePartnersList banks = Host.next(partners);
		assertEquals(List.of("Nusa Bank"), Host.column(list(banks, R.id.partners_itemlist), R.id.txtPartner));

		MoreTransport transport = open(R.id.btnTransport);
		ListView kinds = list(transport, R.id.procedure_list);
		assertEquals(List.of("Taxi", "Airport Bus"), Host.column(kinds, R.id.txtTransport));
		Host.click(kinds, 1);
		MoreTransportList buses = Host.next(transport);
		assertEquals(List.of("City Express"), Host.column(list(buses, R.id.procedure_itemlist), R.id.txtTransport));
	}

	@Test
	public void aviationChargesListTheChosenTypesCharges() {
		MoreAviation aviation = open(R.id.btnAviation);
		ListView types = list(aviation, R.id.procedure_list);
		assertEquals(List.of("Passenger Service Charge", "Landing Fee", "Aircraft Parking Fee"),
				Host.column(types, R.id.txtAviation));
		Host.click(types, 1);
		MoreAviationList charges = Host.next(aviation);
		assertEquals(List.of("International : USD 4.50 per ton\n\nDomestik : USD 1.20 per ton",
				"International : USD 6 per ton at night\n\nDomestik : USD 1.80 per ton at night"),
				Host.column(list(charges, R.id.procedure_itemlist), R.id.txtAviation));
	}

	@Test
	public void proceduresOpenImagesInTheAppAndDocumentsInTheViewer() {
		MoreProcedure procedure = open(R.id.btnProcedure);
		ListView types = list(procedure, R.id.procedure_list);
		assertEquals(List.of("Aeronautical", "Non Aeronautical", "Cargo"), Host.column(types, R.id.txtPro1));
		Host.click(types, 2);
		MoreProcedureList cargo = Host.next(procedure);
		ListView rows = list(cargo, R.id.procedure_itemlist);
		assertEquals(List.of("Cargo Area", "Dangerous Goods"), Host.column(rows, R.id.txtPro1));

		Host.click(rows, 0);
		MainImageView image = Host.next(cargo);
		assertTrue(image.getIntent().getStringExtra("link").endsWith("/android/ap2/img/cargo_area.png"));
		assertTrue(hasImage(image, R.id.imageView));

		Host.click(rows, 1);
		Intent document = shadowOf(cargo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, document.getAction());
		assertTrue(document.getData().toString().endsWith("/android/ap2/doc/dangerous_goods.pdf"));
	}

	@Test
	public void aSecureDocumentLinkOpensAsItIs() throws Exception {
		JSONObject data = Host.stub();
		data.getJSONArray("procedure").getJSONObject(5).put("link", "https://docs.example/dangerous_goods.pdf");
		Host.stub(data);
		MoreProcedure procedure = open(R.id.btnProcedure);
		Host.click(list(procedure, R.id.procedure_list), 2);
		MoreProcedureList cargo = Host.next(procedure);
		Host.click(list(cargo, R.id.procedure_itemlist), 1);
		assertEquals("https://docs.example/dangerous_goods.pdf",
				shadowOf(cargo).getNextStartedActivity().getData().toString());
	}

	@Test
	public void transportListsTheChosenTypesServicesWithTheirDetail() {
		MoreTransport transport = open(R.id.btnTransport);
		ListView types = list(transport, R.id.procedure_list);
		assertEquals(List.of("Taxi", "Airport Bus", "Car Rental"), Host.column(types, R.id.txtTransport));
		Host.click(types, 1);
		MoreTransportList buses = Host.next(transport);
		ListView rows = list(buses, R.id.procedure_itemlist);
		assertEquals(List.of("City Express", "Harbour Line"), Host.column(rows, R.id.txtTransport));
		Host.click(rows, 0);
		MoreTransportDetail detail = Host.next(buses);
		assertEquals("City Express", text(detail, R.id.titleTrans));
		assertEquals("Phone : 5507788", text(detail, R.id.PhoneTransport));
		assertEquals("Email : ride@cityexpress.example", text(detail, R.id.EmailTransport));
		assertEquals("Location : Terminal 1B, 2E", text(detail, R.id.LocationTransport));
		assertEquals("Capacity Person : 40", text(detail, R.id.QuantityTransport));
	}

	@Test
	public void feedbackIsSentAndAnEmptyNoteIsRefused() {
		MoreFeedBack feedback = open(R.id.btnFeed);
		((TextView) feedback.findViewById(R.id.edtNote)).setText("More seats at gate F4, please");
		((TextView) feedback.findViewById(R.id.edtName)).setText("Rina");
		((TextView) feedback.findViewById(R.id.edtEmail)).setText("rina@mail.example");
		feedback.findViewById(R.id.btnSendFeed).performClick();
		Host.settle();
		assertTrue(ShadowToast.showedToast("Berhasil"));
		assertEquals("Success", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		((TextView) feedback.findViewById(R.id.edtNote)).setText("");
		feedback.findViewById(R.id.btnSendFeed).performClick();
		Host.settle();
		assertTrue(ShadowToast.showedToast("Gagal"));
		assertFalse(ShadowToast.showedToast("Berhasil"));

		// A post that cannot reach the server is not reported as sent.
		ShadowToast.reset();
		// Pointing sendfeed at a local port with nothing listening makes the post fail, which must
		// end in Gagal without Success.
		feedback.sendfeed = "http://127.0.0.1:1/android/ap2/feedback.php";
		feedback.findViewById(R.id.btnSendFeed).performClick();
		Host.settle();
		assertTrue(ShadowToast.showedToast("Gagal"));
		assertFalse(ShadowToast.showedToast("Success"));
	}

	private static View content(Activity activity) {
		// The first child of the content frame is the root of the layout given to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void staticScreensShowTheirLayouts() {
		MoreAirportInfo info = open(R.id.btnAirportInfo);
		assertTrue(((TextView) ((ViewGroup) content(info)).getChildAt(0)).getText().toString().startsWith("Airport Info"));
		MoreCityMap city = open(R.id.btnCityMap);
		assertEquals(R.drawable.city_map_cgk, shadowOf(((ImageView) content(city)).getDrawable()).getCreatedFromResId());
		MoreCommercial commercial = open(R.id.btnCommercial);
		assertEquals(R.drawable.city_media_cgk,
				shadowOf(((ImageView) content(commercial)).getDrawable()).getCreatedFromResId());
	}
}
