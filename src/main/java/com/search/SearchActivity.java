/*
 * Takes a keyword and opens the results screen Sousuo with it. The search button and the
 * keyboard's Send action both call search(), which reads the field at that moment. The clear icon
 * empties the field, and the back icon and Back key both close this screen with the same downward
 * slide.
 */
package com.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import net.nornetra.tab.deep.Sousuo;
import net.nornetra.woheshijie.R;

/**
 * 搜索输入页：输入关键字后打开搜索结果页 Sousuo。
 */
public class SearchActivity extends Activity {
	private EditText etSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		etSearch = (EditText) findViewById(R.id.etSearch);
		Button btnSearch = (Button) findViewById(R.id.btnSearch);
		ImageView ivDeleteText = (ImageView) findViewById(R.id.ivDeleteText);
		ImageView button = (ImageView) findViewById(R.id.button_back);

		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Send starts a search; returning false hands any other editor action to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					search();
					return true;
				}
				return false;
			}
		});
		ivDeleteText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				etSearch.setText("");
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_stay, R.anim.slide_bottom_out);
			}
		});
	}

	/** Opens the results page with the keyword as "TransWords". */
	private void search() {
		Intent intent = new Intent(this, Sousuo.class);
		// The text goes as typed, with no trim or empty check, so an empty field still opens
		// Sousuo with an empty TransWords.
		intent.putExtra("TransWords", etSearch.getText().toString());
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_stay, R.anim.slide_bottom_out);
			// Returning true consumes Back so the default close, which lacks this animation, does
			// not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
