package com.minelor.pura.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import com.cydavio.apps.R;
import com.minelor.pura.Host;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private static final String[] CATEGORIES = { "toilet", "mushola", "cash", "atm", "transportation", "hospital", "nursery" };
	private static final Map<String, String> ICONS = Map.of("toilet", "toilet", "mushola", "mosquee", "cash", "cash",
			"atm", "atm", "transportation", "transportation", "hospital", "medical", "nursery", "nursery");

	/** What the map view shows: the map, then each marker and popup drawn on it. */
	private static String shown(MapSelection maps) {
		return shadowOf(((BitmapDrawable) ((ImageView) maps.findViewById(R.id.map_view)).getDrawable()).getBitmap())
				.getDescription();
	}

	private static void touch(MapSelection maps, int action, float[] xs, float[] ys) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = ys[i];
		}
		long now = SystemClock.uptimeMillis();
		maps.findViewById(R.id.map_view).dispatchTouchEvent(
				MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A tap on the map view at a point of the map itself. */
	private static void tap(MapSelection maps, int mapX, int mapY) {
		float[] v = new float[9];
		maps.matrix.getValues(v);
		float[] x = { mapX * v[0] + v[2] }, y = { mapY * v[0] + v[5] };
		touch(maps, MotionEvent.ACTION_DOWN, x, y);
		touch(maps, MotionEvent.ACTION_UP, x, y);
	}

	private static void category(MapSelection maps, int position) {
		Gallery gallery = (Gallery) maps.findViewById(R.id.CategoryChoose);
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
	}

	private static void click(MapSelection maps, int id) {
		maps.findViewById(id).performClick();
	}

	@Test
	public void mapsTabLoadsFacilitiesAndATappedMarkerOpensItsPopup() {
		MapSelection maps = Host.tab(2);
		assertTrue(maps.findViewById(R.id.terminal1Button).isSelected());
		click(maps, R.id.terminal2Button);
		category(maps, 1);
		// Terminal 2 arrivals has its prayer room at (100, 120) in the stand-in's data.
		assertTrue(shown(maps).endsWith("map_terminal_2_arr\nBitmap for resource:com.cydavio.apps:drawable/ic_category_mosquee at (100,120)"));
		tap(maps, 105, 125);
		assertTrue(maps.ms.popupMushola[2][0]);
		assertTrue(shown(maps).endsWith("ic_category_mosquee at (100,120)\nBitmap for resource:com.cydavio.apps:drawable/popups at (76,52)"));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void aTapFindsAMarkerWhereTheScreenDensityDrawsIt() {
		MapSelection maps = Host.tab(2);
		click(maps, R.id.terminal2Button);
		category(maps, 1);
		// At density 1.5 the prayer room at (100, 120) dp is drawn at (150, 180) px.
		assertTrue(shown(maps).endsWith("ic_category_mosquee at (150,180)"));
		tap(maps, 155, 185);
		assertTrue(maps.ms.popupMushola[2][0]);
	}

	@Test
	public void eachTerminalAndDirectionShowsItsOwnMapAndFacilities() throws Exception {
		MapSelection maps = Host.tab(2);
		JSONArray rows = Host.stub().getJSONArray("map");
		int[] terminals = { R.id.terminal1Button, R.id.terminal2Button, R.id.terminal3Button };
		String[] names = { "map_terminal_1_arr", "map_terminal_1", "map_terminal_2_arr", "map_terminal_2_dep",
				"map_terminal_3_arr", "map_terminal_3_dep" };
		for (int slot = 0; slot < 6; slot++) {
			click(maps, terminals[slot / 2]);
			click(maps, slot % 2 == 0 ? R.id.arrButton : R.id.depButton);
			assertEquals(slot, maps.mapSelect);
			for (int c = 0; c < CATEGORIES.length; c++) {
				category(maps, c);
			}
			StringBuilder expected = new StringBuilder("Bitmap (640 x 480)\nBitmap for resource:com.cydavio.apps:drawable/" + names[slot]);
			for (String category : CATEGORIES) {
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					if (row.getString("cd_category").equals(category) && row.getInt("id_terminal") == slot / 2 + 1
							&& row.getInt("fl_departure") == slot % 2) {
						expected.append("\nBitmap for resource:com.cydavio.apps:drawable/ic_category_" + ICONS.get(category)
								+ " at (" + row.getString("axis_x") + "," + row.getString("axis_y") + ")");
					}
				}
			}
			assertEquals(expected.toString(), shown(maps));
		}
	}

	@Test
	public void aPopupClosesTheOthersAndASecondTapClosesIt() {
		MapSelection maps = Host.tab(2);
		click(maps, R.id.terminal2Button);
		category(maps, 1);
		category(maps, 2);
		tap(maps, 105, 125);
		tap(maps, 325, 205); // the money changer at (320, 200)
		assertFalse(maps.ms.popupMushola[2][0]);
		assertTrue(maps.ms.popupCash[2][0]);
		tap(maps, 325, 205);
		assertFalse(maps.ms.popupCash[2][0]);
		assertFalse(shown(maps).contains("popups"));
	}

	@Test
	public void switchingTheMapClearsCategoriesAndPopups() {
		MapSelection maps = Host.tab(2);
		category(maps, 0);
		tap(maps, 95, 125); // the toilet of terminal 1 arrivals at (90, 120)
		assertTrue(maps.ms.popupToilet[0][0]);
		click(maps, R.id.depButton);
		assertTrue(maps.findViewById(R.id.depButton).isSelected());
		assertFalse(maps.findViewById(R.id.arrButton).isSelected());
		assertFalse(maps.marker[0]);
		assertFalse(maps.ms.popupToilet[0][0]);
		assertTrue(shown(maps).endsWith("drawable/map_terminal_1"));
	}

	@Test
	public void oneFingerPansAndTwoFingersZoomWithinBounds() {
		MapSelection maps = Host.tab(2);
		float[] v = new float[9];
		maps.matrix.getValues(v);
		float scale = v[Matrix.MSCALE_X];
		touch(maps, MotionEvent.ACTION_DOWN, new float[] { 10 }, new float[] { 10 });
		touch(maps, MotionEvent.ACTION_MOVE, new float[] { 30 }, new float[] { 50 });
		touch(maps, MotionEvent.ACTION_UP, new float[] { 30 }, new float[] { 50 });
		maps.matrix.getValues(v);
		assertEquals(20, v[Matrix.MTRANS_X], 0.01);
		assertEquals(40, v[Matrix.MTRANS_Y], 0.01);

		touch(maps, MotionEvent.ACTION_DOWN, new float[] { 100 }, new float[] { 100 });
		touch(maps, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				new float[] { 100, 200 }, new float[] { 100, 100 });
		touch(maps, MotionEvent.ACTION_MOVE, new float[] { 50, 250 }, new float[] { 100, 100 });
		maps.matrix.getValues(v);
		assertEquals(scale * 2, v[Matrix.MSCALE_X], 0.001);
		// Past 1.5 the map zooms in no further.
		touch(maps, MotionEvent.ACTION_MOVE, new float[] { 0, 600 }, new float[] { 100, 100 });
		maps.matrix.getValues(v);
		float max = v[Matrix.MSCALE_X];
		assertTrue(max >= 1.5f);
		touch(maps, MotionEvent.ACTION_MOVE, new float[] { -500, 1000 }, new float[] { 100, 100 });
		maps.matrix.getValues(v);
		assertEquals(max, v[Matrix.MSCALE_X], 0.001);
	}

	@Test
	public void refreshReloadsTheFacilities() throws Exception {
		MapSelection maps = Host.tab(2);
		JSONObject data = Host.stub();
		data.getJSONArray("map").getJSONObject(0).put("axis_x", "200");
		Host.stub(data);
		shadowOf(maps).clickMenuItem(R.id.refreshMenu);
		Host.settle();
		assertEquals(200, maps.ms.markerToilet[0][0][0]);

		// A reload that gets nothing keeps the facilities.
		Host.stub(data.put("map", (Object) null));
		shadowOf(maps).clickMenuItem(R.id.refreshMenu);
		Host.settle();
		assertEquals(200, maps.ms.markerToilet[0][0][0]);
	}
}
