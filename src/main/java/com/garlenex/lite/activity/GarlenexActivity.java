/*
 * Start menu with play, new game, about and exit buttons, each wired to its own listener object.
 * The play button is hidden unless a saved-game marker file exists. Results come back through
 * onActivityResult. Request 100 either asks whether to delete the saved game or opens
 * NewGameActivity under request 110. A successful request 110 stores a shuffled list of task force
 * names in the application and opens the dashboard.
 */
package com.garlenex.lite.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garlenex.lite.GarlenexApplication;
import com.garlenex.lite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GarlenexActivity extends BaseActivity {
	private Button newGameButton;
	private Button playGameButton;
        private Button aboutButton;
	private Button exitButton;
        /**
         * Starts from the saved-game marker in onCreate and is then updated by the results of
         * requests 100 and 110.
         */
        private boolean gameSaved = false;


	private void setupButtons() {
		playGameButton = (Button) findViewById(R.id.play_game_button);
		playGameButton.setOnClickListener(new PlayGameClickListener(this));
		if (!gameSaved) {
                   // INVISIBLE keeps the button's space in the layout, so the other buttons do not
                   // shift.
                   playGameButton.setVisibility(View.INVISIBLE);
                }  			
		
		newGameButton = (Button) findViewById(R.id.new_game_button);
		newGameButton.setOnClickListener(new NewGameClickListener(this));

		aboutButton = (Button) findViewById(R.id.about_button);
		aboutButton.setOnClickListener(new AboutClickListener(this));
	
		exitButton = (Button) findViewById(R.id.exit_button);
		exitButton.setOnClickListener(new ExitClickListener(this));
	}

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      switch (requestCode) {
         case 100: {
            // with a saved game, ask before deleting it;
            // without one, go straight to the new game options.
            if (gameSaved) {
               // Any result other than RESULT_OK leaves the saved game untouched and shows no
               // dialog.
               if (resultCode == RESULT_OK) {
                  gameSaved = true;
                  AlertDialog.Builder deleteConfirmationDialog = new AlertDialog.Builder(this);
                  deleteConfirmationDialog.setTitle(R.string.delete_saved_game_text);
                  deleteConfirmationDialog.setNegativeButton(R.string.button_cancel_text, null);
                  deleteConfirmationDialog.setPositiveButton(R.string.button_ok_text, new DeleteSavedGameListener(this));
                  deleteConfirmationDialog.create().show();
               }
               
            } else {
               Intent intent = new Intent(getApplicationContext(),NewGameActivity.class);
               // The result of this activity returns to this method with request code 110.
               startActivityForResult(intent, 110);
            }
            return;
         }
         case 110 : {
            if (resultCode  == RESULT_OK)  {
               gameSaved = true;
               String[] taskForce1 = getResources().getStringArray(R.array.taskforce_1);
               // Copied into an ArrayList so the shuffled list is resizable and separate from the
               // resource array.
               List taskForce1List = new ArrayList(Arrays.asList(taskForce1));
               Collections.shuffle(taskForce1List);
               ((GarlenexApplication)getApplicationContext()).setTaskForceNames(taskForce1List);
               // only a created game opens the dashboard
               startActivity(new Intent(this, DashboardActivity.class));
            } else if (resultCode == RESULT_CANCELED) {
               gameSaved = false;
            }
            break;
         } default: {
            // Any other request code calls onResume directly, which rebuilds the options menu.
            this.onResume();
            break;
         }
      }
      // Case 100 returns before this call, so only code 110 and the other codes reach super.
      super.onActivityResult(requestCode, resultCode, data);
   }
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getApplicationContext() returns the Application instance, so this cast relies on the
		// manifest naming GarlenexApplication.
		gameSaved = ((GarlenexApplication)getApplicationContext()).hasSavedGame();

		setContentView(R.layout.main);
		setupButtons();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Makes the support action bar rebuild its options menu.
		supportInvalidateOptionsMenu();
	}
}
