/*
 * Shows the cargo of a source task force beside that of a target task force and lets the user pick
 * an amount of one cargo kind to move. Both task forces are requeried by id on each populate.
 * Source rows holding cargo are clickable and open a dialog whose spinner lists 0 up to the amount
 * carried, while target rows are display only. The tapped row id is stored in an inherited field,
 * and the spinner, confirm and cancel listeners are each given this activity. The ids come from
 * the intent in onStart, which runs before onResume.
 */
package com.garlenex.lite.activity.taskforce;

import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.lite.R;

import java.util.ArrayList;
import java.util.List;

public class TaskForceCargoTransferActivity extends TaskForceTransferActivity
		implements View.OnClickListener {

	private static final Logger LOG = LoggerFactory
			.getLogger("TaskForceCargoTransferActivity");

	// ---------------------------------------------------
	// Event Handlers
	// ---------------------------------------------------
	@Override
	public void onClick(View v) {

		final Dialog dialog = new Dialog(this, R.style.garlenex_blue_dialog);
		dialog.setContentView(R.layout.production);
		// Recorded in the inherited field before the listeners are created. Only the six source
		// rows register this handler, so one of the cases below always matches.
		transferRowId = v.getId();
		
		int max = 0;

		switch (transferRowId) {
		case R.id.transferPopRow:
			dialog.setTitle("Transfer Population");
			max = currentTaskForce.getPopulation();
			break;
		case R.id.transferAgriRow:
			dialog.setTitle("Transfer Agriculture");
			max = currentTaskForce.getAgriculture();
			break;
		case R.id.transferResRow:
			dialog.setTitle("Transfer Resources");
			max = currentTaskForce.getResources();

			break;
		case R.id.transferRobotRow:
			dialog.setTitle("Transfer Robots");
			max = currentTaskForce.getRobots();

			break;
		case R.id.transferFacRow:
			dialog.setTitle("Transfer Factories");
			max = currentTaskForce.getFactory();

			break;
		case R.id.transferDefRow:
			dialog.setTitle("Transfer Defense Bases");
			max = currentTaskForce.getDefenseBase();

			break;
		}
		List<String> data = new ArrayList<String>();
		// The bound is inclusive: a source carrying 3 population yields the entries "0", "1", "2"
		// and "3", and a source carrying 0 yields only "0".
		for (int index = 0; index <= max; index++) {
			data.add(String.valueOf(index));
		}

		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_text_view, data);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_text_view);
		Spinner productionSpinner = (Spinner) dialog
				.findViewById(R.id.purchase_spinner);
		productionSpinner.setAdapter(arrayAdapter);
		productionSpinner
				.setOnItemSelectedListener(new CargoTransferSpinnerListener(this));

		ImageButton okButton = (ImageButton) dialog
				.findViewById(R.id.dialog_purchase_ok_button);
		okButton.setOnClickListener(new CargoConfirmClickListener(this, dialog));

		ImageButton cancelButton = (ImageButton) dialog
				.findViewById(R.id.dialog_purchase_cancel_button);
		cancelButton.setOnClickListener(new CargoCancelClickListener(this,
				dialog));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_force_cargo_transfer);
		// Set once at creation on the inherited field; nothing in this class clears it.
		commitOnExit = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-inflating the layout discards rows hidden by an earlier populate, so a cargo kind
		// whose count went from 0 to nonzero shows again. It also means every listener must be
		// rebound, which populateCargoTransfer does.
		setContentView(R.layout.task_force_cargo_transfer);
		loadTaskForceDao();
		populateCargoTransfer();
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadTaskForceDao();
		// The ids are read only here, so onResume relies on onStart having run first, which the
		// activity lifecycle ensures. -1 is the fallback when an extra is missing.
		currentTaskForceId = getIntent().getLongExtra("_id", -1L);
		LOG.debug("currentTaskForce={}", currentTaskForceId);
		newTaskForceId = getIntent().getLongExtra("NEW_TASK_FORCE_ID",
				-1L);
		LOG.debug("newTaskForceId={}", newTaskForceId);
		populateCargoTransfer();
	}

	// ---------------------------------------------------
	// Helper Methods
	// ---------------------------------------------------
	private void setCargoRow(int valueId, int max, int transferId) {
		// Source rows get the click handler that opens the amount dialog, and a row with nothing
		// to transfer is hidden.
		TextView textView = (TextView) findViewById(valueId);
		textView.setText(String.valueOf(max));
		TableRow row = (TableRow) findViewById(transferId);
		row.setOnClickListener(this);
		if (max == 0) {
			row.setVisibility(View.GONE);
		}		
	}

	/**
	 * Same display as setCargoRow but with no click listener, so target rows cannot start a
	 * transfer.
	 */
	private void setNewCargoRow(int valueId, int max, int transferId) {
		TextView textView = (TextView) findViewById(valueId);
		textView.setText(String.valueOf(max));
		TableRow row = (TableRow) findViewById(transferId);
		if (max == 0) {
			row.setVisibility(View.GONE);
		}		
	}

	private void populateCargoTransfer() {
		currentTaskForce = new TaskForceBO((TaskForce) taskForceDao
				.queryForId((int) currentTaskForceId));
		newTaskForce = new TaskForceBO((TaskForce) taskForceDao
				.queryForId((int) newTaskForceId));
		
		// A missing "images_id" extra falls back to 0.
		int imagesId = getIntent().getIntExtra("images_id", 0);
		setViewBackground(imagesId, R.id.taskForceCargoTransferId);

		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setTitle("Transfer cargo from " + currentTaskForce.getName() + " to " + newTaskForce.getName());
		
		Resources res = getResources();
		String subtitle = res.getString(R.string.task_force_cargo_transfer_text);
		subtitle = String.format(subtitle, newTaskForce.getName());
		TextView subtitleView = (TextView) findViewById(R.id.task_force_cargo_transfer_title);
		subtitleView.setText(subtitle);
		
		String textFormat = res.getString(R.string.cargo_capacity_text);
		// Free space is the maximum capacity minus the current load; for example, a maximum of 10
		// with 4 loaded shows 6.
		String text = String.format(textFormat, (currentTaskForce.getCargoMaxCapacity() - currentTaskForce.getCargoCurrentCapacity()));
		TextView capacity = (TextView) findViewById(R.id.cargo_capacity);
		capacity.setText(text);
		
		setCargoRow(R.id.taskForcePopulationCargoValue,
				currentTaskForce.getPopulation(), R.id.transferPopRow);
		setCargoRow(R.id.taskForceAgricultureCargoValue,
				currentTaskForce.getAgriculture(), R.id.transferAgriRow);
		setCargoRow(R.id.taskForceResourcesCargoValue,
				currentTaskForce.getResources(), R.id.transferResRow);
		setCargoRow(R.id.taskForceRobotsCargoValue,
				currentTaskForce.getRobots(), R.id.transferRobotRow);
		setCargoRow(R.id.taskForceFactoriesCargoValue,
				currentTaskForce.getFactory(), R.id.transferFacRow);
		setCargoRow(R.id.taskForceBasesCargoValue,
				currentTaskForce.getDefenseBase(), R.id.transferDefRow);

		setNewCargoRow(R.id.newTaskForcePopulationCargoValue,
				newTaskForce.getPopulation(), R.id.newTransferPopRow);
		setNewCargoRow(R.id.newTaskForceAgricultureCargoValue,
				newTaskForce.getAgriculture(), R.id.newTransferAgriRow);
		setNewCargoRow(R.id.newTaskForceResourcesCargoValue,
				newTaskForce.getResources(), R.id.newTransferResRow);
		setNewCargoRow(R.id.newTaskForceRobotsCargoValue,
				newTaskForce.getRobots(), R.id.newTransferRobotRow);
		setNewCargoRow(R.id.newTaskForceFactoriesCargoValue,
				newTaskForce.getFactory(), R.id.newTransferFacRow);
		setNewCargoRow(R.id.newTaskForceBasesCargoValue,
				newTaskForce.getDefenseBase(), R.id.newTransferDefRow);

		// The same format string is reused for the target's free space.
		text = String.format(textFormat, (newTaskForce.getCargoMaxCapacity() - newTaskForce.getCargoCurrentCapacity()));
		capacity = (TextView) findViewById(R.id.new_cargo_capacity);
		capacity.setText(text);

		// The cancel and confirm buttons get new listener instances on every populate, since the
		// layout may have been re-inflated.
		ImageButton cancel = (ImageButton) findViewById(R.id.transfer_cancel_button);
		cancel.setOnClickListener(new CargoCommitClickListener(this));

		ImageButton confirm = (ImageButton) findViewById(R.id.transfer_confirm_button);
		confirm.setOnClickListener(new CargoSaveClickListener(this));
	}
}
