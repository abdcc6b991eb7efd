package com.garlenex.lite.activity.notes;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garlenex.b.taskforce.PlanetBO;
import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.domain.Note;
import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.R;
import com.garlenex.lite.activity.BaseActivity;
import com.garlenex.lite.activity.HelpActivity;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

/**
 * Shows, saves and deletes the note of a planet or taskforce.
 */
public class NoteActivity extends BaseActivity implements View.OnClickListener{
	private static final Logger log = LoggerFactory.getLogger("NoteActivity");
	
	/**
	 * When an extra is missing, these ids are -1.
	 */
	private long noteId;
	private long planetId;
	private long taskforceId;
	private boolean isPlanetNote;
	private int planetImageId;
	
	private PlanetBO planetNote;
	private TaskForceBO taskforceNote;
	private Note note;
	/**
	 * Set only when no note row was found, and cleared after the first save. It decides between
	 * create and update.
	 */
	private boolean isNewNote;
	
	/**
	 * The DAOs are keyed by Integer, so the long ids are cast to int for lookups.
	 */
	private RuntimeExceptionDao<Note, Integer> noteDao;
	private RuntimeExceptionDao<Planet, Integer> planetDao;
	private RuntimeExceptionDao<TaskForce, Integer> taskforceDao;
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
        // Neither button acts directly. The OK button in each dialog routes back through
        // onActivityResult with 2000 for save or 2010 for delete.
        switch (view.getId()) {
			case R.id.noteSaveButton:
				AlertDialog.Builder alertSave = new AlertDialog.Builder(this);
				if (isNewNote) {
					alertSave.setTitle(R.string.note_add_text);
				} else {
					alertSave.setTitle(R.string.note_update_text);
				}
				// Cancel has no listener and only closes the dialog.
				alertSave.setNegativeButton(R.string.button_cancel_text, null);
				alertSave.setPositiveButton(R.string.button_ok_text, new NoteUpdateListener(this));
				AlertDialog updateDialog = alertSave.create();
				updateDialog.show();
			break;
			case R.id.noteDeleteButton:
				AlertDialog.Builder alertDelete = new AlertDialog.Builder(this);		
				alertDelete.setTitle(R.string.note_delete_text);
				alertDelete.setNegativeButton(R.string.button_cancel_text, null);
				alertDelete.setPositiveButton(R.string.button_ok_text, new NoteDeleteListener(this));
				AlertDialog deleteDialog = alertDelete.create();
				deleteDialog.show();
			break;
		}
	}
	
	/**
	 * Sets the content view, binds the buttons and enables up navigation.
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches load the same layout.
        if (isNetbookScreen())
        {
        	setContentView(R.layout.note);
        }
        else
        {
        	setContentView(R.layout.note);
        }		
        
       	// Must follow setContentView, because findViewById needs the inflated layout.
       	bindButtons();
       	
       	// ActionBar
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable Up Navigation
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()){
    		case android.R.id.home:
    			// ActionBar Back Arrow
    			finish();
    			break;
    		case R.id.action_help:
    			// Show Help
    			Intent intent = new Intent(this, HelpActivity.class);
				intent.putExtra("HELP_CODE", 9000);
				startActivity(intent);
    			break;
    	}
    	return true;
    }	
    
	/**
	 * Occurs when the Save or Delete button is pressed to confirm the action.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2000:
				if (resultCode == RESULT_OK) {
					if (isNewNote) {
						if (isPlanetNote) {
							addPlanetNote();
						} else {
							addTaskforceNote();
						}
						// The row now exists, so later saves update it instead of inserting
						// another.
						isNewNote = false;
					} else {
						if (isPlanetNote) {
							// The type and id are only logged; the loaded note itself is updated.
							saveNote("planet", planetNote.getPlanet().get_id());
						} else {
							saveNote("taskforce", taskforceNote.getTaskForce().get_id());
						}						
					}
				}
			break;
			case 2010:
				if (resultCode == RESULT_OK) {
					if (isPlanetNote) {
						deletePlanetNote();
					} else {
						deleteTaskforceNote();
					}
					// note was deleted, close this screen
					finish();
				}
			break;
		}
		
		// super is called for every request code, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Obtains the data used in this activity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Extras must be read before loadEntities, which looks up the ids. Both run again on every
		// onStart.
		readIntentExtras();
		loadEntities();
	    // bindView runs here and again in onResume, so the text field is reset to the stored text
	    // each time.
	    bindView(getSupportActionBar());
	}

    
    /* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	    // populate text to new GUI
	    bindView(getSupportActionBar());
	}

	/**
     * Shows the planet background, the header and the note text.
     */
    private void bindView(final ActionBar actionBar) {
    	
        // set the background to the correct planet type
        setViewBackground(planetImageId, R.id.noteLayoutId);
    	
        // Exactly one of planetNote and taskforceNote is loaded, chosen by isPlanetNote.
        if (isPlanetNote) {
            setPlanetHeader(actionBar);
        } else {
        	setTaskforceHeader(actionBar);
        }	
		
		// For a new note, note is null and must not be read, so the field is cleared instead.
		if (!isNewNote) {
			((EditText) findViewById(R.id.noteEditText)).setText(note.getNoteTxt());
		} else {
			((EditText) findViewById(R.id.noteEditText)).setText("");
		}
	}

    /**
     * Stores the edited text in the existing note.
     */
    private void saveNote(final String type, final long id) {
        log.info("updating note for {} {}", new Object[]{type, id});
        // Overwrites the text of the loaded row; its id stays the same.
        note.setNoteTxt(((EditText) findViewById(R.id.noteEditText)).getText().toString());
        noteDao.update(note);
    }
    
    /**
     * Shows the planet name in the action bar title.
     */    
    private void setPlanetHeader(ActionBar actionBar) 
    {
    	Resources res = getResources();
    	// note_header_text needs one format placeholder for the name.
    	String planetTitle = String.format(res.getString(R.string.note_header_text), planetNote.getName());
    	actionBar.setTitle(planetTitle);
    }
    
    /**
     * Shows the taskforce name in the action bar title.
     */    
    private void setTaskforceHeader(ActionBar actionBar) 
    {
    	Resources res = getResources();
    	String taskforceTitle = String.format(res.getString(R.string.note_header_text), taskforceNote.getName());
    	actionBar.setTitle(taskforceTitle);
    }
    
	/**
	 * Reads the note, planet and taskforce ids, the note type and the planet image from the intent.
	 */
    private void readIntentExtras() {
		// Missing extras give -1 for the ids, false for isPlanetNote (meaning a taskforce note)
		// and 0 for the image id.
		noteId = getIntent().getLongExtra("_id", -1);
        log.debug("noteId={}", noteId);
		
		planetId = getIntent().getLongExtra("PLANET_BO", -1);
        log.debug("planetId={}", planetId);
		
		taskforceId = getIntent().getLongExtra("TASKFORCE_BO", -1);
        log.debug("taskforceId={}", taskforceId);
		
		isPlanetNote = getIntent().getBooleanExtra("IS_PLANET_NOTE", false);
        log.debug("isPlanetNote={}", isPlanetNote);
        
		planetImageId =  getIntent().getIntExtra("images_id", 0);
        log.debug("planetImageId={}", planetImageId);
	
	}

     /**
	 * Performs all the DAO calls to the database for both types of notes.
	 * Loads the note and creates the planet or taskforce bean object. If the note is not returned
	 * from the database then this indicates that a note is not currently stored in the database.
	 */
	private void loadEntities() {
		noteDao = ((GameDatabaseHelper) getHelper()).getNoteDao();
		// A null result, for example for -1, marks this as a new note.
		note = noteDao.queryForId((int) noteId);
		
		if (note == null) {
			isNewNote = true;
		}
		
		if (isPlanetNote) {
			planetDao = ((GameDatabaseHelper) getHelper()).getPlanetDao();
			planetNote = new PlanetBO(planetDao.queryForId((int) planetId));
		} else {
			taskforceDao = ((GameDatabaseHelper) getHelper()).getTaskForceDao();
			taskforceNote = new TaskForceBO(taskforceDao.queryForId((int) taskforceId));
		}
	}

	/**
	 * Attaches the click listeners to the save and delete buttons.
	 */
	private void bindButtons() {
		// Both buttons route to this activity's onClick.
		View noteUpdateButton = findViewById(R.id.noteSaveButton);
		noteUpdateButton.setOnClickListener(this);
		
		View noteDeleteButton = findViewById(R.id.noteDeleteButton);
		noteDeleteButton.setOnClickListener(this);
	}
	
	/**
	 * Adds a new planet note and associates it with the existing planet.
	 */
	private void addPlanetNote() {
        log.debug("adding new note for planet {}", planetNote.getPlanet().get_id());
        // createNote must run first, because it sets noteId from the inserted row.
        createNote();
        
        log.info("updating planet {} with new noteId {}", new Object[]{planetNote.getPlanet().get_id(), noteId});
        // The planet row is saved so the link to the new note persists.
        planetNote.setNoteId(noteId);
        planetDao.update(planetNote.getPlanet());
	}
	
	/**
	 * Adds a new taskforce note and associates it with the existing taskforce.
	 */
	private void addTaskforceNote() {
        log.debug("adding new note for taskforce {}",
        		taskforceNote.getTaskForce().get_id());
        // createNote must run first, because it sets noteId from the inserted row.
        createNote();
        
        log.info("updating taskforce {} with new noteId {}", 
        		new Object[]{taskforceNote.getTaskForce().get_id(), noteId});
        // The taskforce row is saved so the link to the new note persists.
        taskforceNote.setNoteId(noteId);
        taskforceDao.update(taskforceNote.getTaskForce());
	}
	
	/**
	 * Internal method used to create a single note inserted base on the information in the edit text fields.
	 * Sets the note ID from the new inserted row.
	 */
	private void createNote() {
        note = new Note(((EditText) findViewById(R.id.noteEditText)).getText().toString());	
        noteDao.create(note);
        // ORMLite fills in the generated id during create, so it is read afterwards. The intent
        // carries it from now on, so onStart finds this note when the screen comes back.
        noteId = note.get_id();		
        getIntent().putExtra("_id", noteId);
	}
	
	/**
	 * Deletes the notes for the current planet and clears the noteId field in the current planet.
	 */
	private void deletePlanetNote() {
        log.debug("deleting note for planet {}", planetNote.getPlanet().get_id());
        // delete in the noteDao
        noteDao.delete(note);
        
        // clear the note reference
        planetNote.setNoteId(0L);
        // 0L clears the link after the note row is deleted, and the planet row is saved.
        planetDao.update(planetNote.getPlanet());
	}
	
	/**
	 * Deletes the note for the current taskforce and clears the noteId field in the current taskforce.
	 */
	private void deleteTaskforceNote() {
        log.debug("deleting note for taskforce {}",
        		taskforceNote.getTaskForce().get_id());
        // delete in the noteDao
        noteDao.delete(note);
        
        // clear the note reference
        taskforceNote.setNoteId(0L);
        // 0L clears the link after the note row is deleted, and the taskforce row is saved.
        taskforceDao.update(taskforceNote.getTaskForce());
	}
	
}
