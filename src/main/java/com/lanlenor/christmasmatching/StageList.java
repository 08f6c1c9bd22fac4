/*
 * Shows a menu of five level buttons and, for the button tapped, opens the matching stage
 * activity, Stage1 through Stage5. onCreate binds every button to the activity's own onClick,
 * which picks the target by view id.
 */
package com.lanlenor.christmasmatching;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class StageList extends Activity implements View.OnClickListener {
	ImageButton stage1, stage2, stage3, stage4, stage5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.stagelist);

		stage1 = (ImageButton) findViewById(R.id.imagestage1);
		stage2 = (ImageButton) findViewById(R.id.imagestage2);
		stage3 = (ImageButton) findViewById(R.id.imagestage3);
		stage4 = (ImageButton) findViewById(R.id.imagestage4);
		stage5 = (ImageButton) findViewById(R.id.imagestage5);

		stage1.setOnClickListener(this);
		stage2.setOnClickListener(this);
		stage3.setOnClickListener(this);
		stage4.setOnClickListener(this);
		stage5.setOnClickListener(this);

	}

	/**
	 * This activity does not call finish(), so the list stays beneath the stage it opens.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagestage1:
			Intent intentstage1 = new Intent(getApplicationContext(),
					Stage1.class);
			startActivity(intentstage1);

			break;
		case R.id.imagestage2:
			Intent intentstage2 = new Intent(getApplicationContext(),
					Stage2.class);
			startActivity(intentstage2);

			break;
		case R.id.imagestage3:
			Intent intentstage3 = new Intent(getApplicationContext(),
					Stage3.class);
			startActivity(intentstage3);

			break;
		case R.id.imagestage4:
			Intent intentstage4 = new Intent(getApplicationContext(),
					Stage4.class);
			startActivity(intentstage4);

			break;
		case R.id.imagestage5:
			Intent intentstage5 = new Intent(getApplicationContext(),
					Stage5.class);
			startActivity(intentstage5);

			break;

		}

	}

}
