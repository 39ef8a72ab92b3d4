package com.minelor.pura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavio.apps.R;

import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class NewsAndMenuTest {

	private static String html(WebView view) {
		return shadowOf(view).getLastLoadData().data;
	}

	@Test
	public void newsListsTitlesAndShowsOneItemAsParagraphs() {
		NewsFeed news = Host.tab(3);
		ListView titles = (ListView) news.findViewById(R.id.news_itemlist);
		assertEquals(List.of("New check-in hall opens in Terminal 3", "Airport rail link timetable",
				"Free shuttle between terminals"), Host.column(titles, R.id.txtNews));
		Host.click(titles, 0);
		NewsFeedDetail detail = Host.next(news);
		assertEquals("New check-in hall opens in Terminal 3",
				((TextView) detail.findViewById(R.id.ndi_txt_title)).getText().toString());
		// A CR LF starts a paragraph, a lone LF breaks the line, and markup characters are escaped.
		assertEquals("<html><body><p align=\"justify\">The new check-in hall of Terminal 3 opens on Monday."
				+ "</p><p align=justify>It has 40 counters &amp; self check-in kiosks.<br />"
				+ "Ask the staff &lt;at the entrance&gt; for help.</p> </body></html>",
				html((WebView) detail.findViewById(R.id.ndi_txt_content)));
	}

	@Test
	public void newsLeavesOutATitleWithoutAnIdAndShowsNothingForAnIdItLacks() throws Exception {
		JSONObject data = Host.stub();
		data.getJSONArray("newsfeed").getJSONObject(2).remove("idx_newsfeed");
		Host.stub(data);
		NewsFeed news = Host.tab(3);
		assertEquals(List.of("New check-in hall opens in Terminal 3", "Airport rail link timetable"),
				Host.column((ListView) news.findViewById(R.id.news_itemlist), R.id.txtNews));

		NewsFeedDetail detail = Host.start(new Intent(news, NewsFeedDetail.class).putExtra("id", "3"));
		assertEquals("", ((TextView) detail.findViewById(R.id.ndi_txt_title)).getText().toString());
		assertEquals("<html><body><p align=\"justify\"></p> </body></html>",
				html((WebView) detail.findViewById(R.id.ndi_txt_content)));
	}

	/** Chooses an item of the Home tab's options menu and returns the screen it opens. */
	private static <T extends android.app.Activity> T choose(int item) {
		MainMore more = Host.tab(0);
		Menu menu = new RoboMenu(more);
		more.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		more.onOptionsItemSelected(menu.findItem(item));
		return Host.next(more);
	}

	@Test
	public void hotlineListsNumbersAndDialsOneWithTheAreaCode() {
		MenuHotline hotline = choose(R.id.menuHotline);
		ListView rows = (ListView) hotline.findViewById(R.id.hotline_itemlist);
		assertEquals(List.of("Information Center", "Lost and Found", "Airport Clinic"),
				Host.column(rows, R.id.txtNameHunting));
		Host.click(rows, 1);
		Intent call = shadowOf(hotline).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0215506111", call.getData().toString());
	}

	@Test
	public void helpAndAboutOpenTheirScreens() {
		MainHelp help = choose(R.id.menuHelp);
		assertTrue(html((WebView) help.findViewById(R.id.helpContent)).contains("<ol>"));
		MainAbout about = choose(R.id.menuAbout);
		ViewGroup content = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
	}
}
