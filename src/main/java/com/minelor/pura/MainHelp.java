/*
 * Shows a static help page: onCreate inflates the help layout, finds its WebView and loads a fixed
 * HTML string into it. The HTML describes, in Indonesian, the app and each of its feature menus as
 * an ordered list, with a nested list for the General Information modules. Nothing is fetched or
 * stored; the page is rebuilt from the literal on every creation.
 */
package com.minelor.pura;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.cydavio.apps.R;

/*
 * Tentang SHIA Mobile Application
 */
public class MainHelp extends Activity {
	private WebView mWebView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because findViewById below looks up helpContent within it
        // and would return null without it.
        setContentView(R.layout.help);
        
        mWebView = (WebView) findViewById(R.id.helpContent);

        // Concatenated literals form one HTML fragment with no html or body tag; paragraphs and
        // items use align=justify and &nbsp; entities for spacing. The unordered list sits inside
        // the ordered list, right after the General Information item it expands.
        String content = "<p align=\"justify\"><span style=\"font-weight:bold;\">SHIA Mobile Application</span> "
		+ "adalah aplikasi yang jalan di platform Android yang bertujuan untuk memberikan informasi-informasi kepada "
		+ "pengguna tentang informasi yang ada di Bandara Soekarno Hatta.</p>" +
		"<p align=\"justify\"> Informasi yang ada di SHIA Mobile Application yaitu sebagai berikut :</p> " +
		"<ol>" +
				"<li align=\"justify\">Flight Departure / Arrival : Menampilkan penerbangan&nbsp;"
				+ " kedatangan / keberangkatan.</li> " +
				"<li align=\"justify\">Flight Information : Menampilkan informasi penerbangan terinci "
				+ "(Gate, waktu, status, maskapai, check in counter).</li> " +
				"<li align=\"justify\">Flight Tracker :&nbsp; Memberi alarm kepada pengguna aplikasi jika "
				+ "terjadi perubahan status penerbangan yang dipilih. " +
				"</li> " +
				"<li align=\"justify\">Flight Search : Fitur mencari penerbangan tertentu. berdasarkan "
				+ "tujuan /asal / nomor penerbangan / jadwal penerbangan /maskapai </li> " +
				"<li align=\"justify\">Transportation Information : Informasi tentang moda "
				+ "trasportasi (Taksi, travel, Damri) yang tersedia di Bandara Internasional Soekarno Hatta</li> " +
				"<li align=\"justify\">General Information : Informasi umum yang ada di Bandara meliputi berita " 
				+ ", serta informasi-informasi lainnya. Modul-modul yang ada di menu General Information yaitu sebagai berikut :</li> " +
					"<ul>"+
						"<li align=\"justify\">city map : Informasi jalur peta yang dapat&nbsp;"
						+ "</li> " +
						"<li align=\"justify\">airport info&nbsp; : informasi keadaan Bandara Soekarno Hatta</li> " +
						"<li align=\"justify\">partners : Informasi&nbsp; rekan bisnis Bandara Soekarno Hatta</li> " +
						"<li align=\"justify\">Aviation Charges : Informasi biaya-biaya penerbangan "
						+ "di bandara Soekarno Hatta</li> " +
						"<li align=\"justify\">commercial : Informasi peta komersial</li> " +
						"<li align=\"justify\">procedure&nbsp; : Informasi prosedure-prosedure meliputi "
						+ "Aeronatical, Non aeronatical dan Cargo</li> " +
						"<li align=\"justify\">newsfeed&nbsp; : Berita yang ada di bandara Soekarno Hatta</li> " +
				"</ul> " +
				"<li align=\"justify\">Peta Detail Terminal 1,2 dan 3 : Peta detail menampilkan "
				+ "lokasi toilet, ATM, restoran, money changer,dll</li> " +
				"<li align=\"justify\">Peta Umum Bandara Internasional Soekarno Hatta :&nbsp;"
				+ " Peta menyuluruh yang menampilkan Bandara Soekarno Hatta secara keseluruhan</li> " +
				"<li align=\"justify\">Customer Feedback : Customer feedback adalah layanan interaktif "
				+ "yang dapat disimpan di komputer administrator untuk keperluan pembuatan laporan.</li> " +
			"</ol> " +
			"<br />";

        // loadData takes the string as the page body, declared as HTML in UTF-8; the text holds no
        // '#', '%' or '?' characters, which that call would otherwise need percent-encoded.
        mWebView.loadData(content, "text/html", "utf-8");
	}
}
