/*
 * Stand-in: a plain barcode scanner screen written for this project, in place of the outside
 * scanner library. The camera and decoder are a device and are not rebuilt; a run calls
 * handleDecode(String) in the decoder's place.
 */
package cn.hugo.android.scanner;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import net.nornetra.tab.deep.Detail2;
import net.nornetra.tab.deep.Tiaoma;
import net.nornetra.woheshijie.R;

public class CaptureActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
	}

	/**
	 * Handles a decoded code: a link is stored as "newurl" for Detail2, which opens it; any other
	 * code opens Tiaoma with it as "SourceUrl". The scanner screen then closes.
	 */
	public void handleDecode(String text) {
		if (text != null && text.startsWith("http")) {
			// The same preferences that Detail2 reads.
			SharedPreferences settings = getSharedPreferences("用户信息", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("newurl", text);
			editor.commit();
			startActivity(new Intent(CaptureActivity.this, Detail2.class));
		} else {
			Intent intent = new Intent(CaptureActivity.this, Tiaoma.class);
			intent.putExtra("SourceUrl", text);
			startActivity(intent);
		}
		finish();
	}
}
