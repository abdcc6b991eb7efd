/*
 * Shows the about text with the version string inserted, and closes on any touch.
 */
package com.garlenex.lite.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garlenex.lite.R;

public class AboutActivity extends Activity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.about);
      Resources resources = getResources();
      TextView about = (TextView) findViewById(R.id.about_content);
      // The version string fills the format placeholder in about_text.
      about.setText(String.format(resources.getString(R.string.about_text),
            resources.getString(R.string.version)));
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Any touch event, including the first down event, finishes the activity.
      finish();
      return super.onTouchEvent(event);
   }
}
