package net.nornetra.tab.deep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.nornetra.tab.TabHostActivity;
import net.nornetra.woheshijie.R;

/**
 * The menu that the home icon of the product and brand pages opens. Back or a touch outside
 * closes it (theme MyDialogStyleTop).
 */
public final class PopDialogActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_dialog);
		TextView home = (TextView) findViewById(R.id.m_text);// 首页
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the tab host over this menu, then finish() drops the menu so back from
				// the tab host does not return to it.
				startActivity(new Intent(PopDialogActivity.this, TabHostActivity.class));
				finish();
			}
		});
	}
}
