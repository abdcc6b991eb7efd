/*
 * Compares player 1's progress with the first victory-conditions row: the count of planets whose
 * owner is 1, and the sums of their population and technology level. If all three totals exceed
 * their targets, the winner layout is shown. Otherwise both the targets and the current totals are
 * filled in. Any touch closes the screen.
 */
package com.garlenex.lite.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.garlenex.core.domain.Planet;
import com.garlenex.core.domain.VictoryConditions;
import com.garlenex.lite.R;
import com.garlenex.lite.database.GameDatabaseHelper;

import java.util.List;

public class VictoryConditionsActivity extends AbstractGarlenexActivity {
	
	/**
	 * Sums over player 1's planets; accumulatePlanets fills them before isVictory reads them.
	 */
	private int totalPopulation;
	private int totalTechPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VictoryConditions conditions = (VictoryConditions) ((GameDatabaseHelper) getHelper()).getVictoryConditionsDao()
				.queryForAll().get(0);
		List<Planet> foundPlanets = ((GameDatabaseHelper) getHelper()).getPlanetDao()
				.queryForEq("owner", 1);
		// Must run before isVictory, which compares these sums.
		accumulatePlanets(foundPlanets);
		if (isVictory(conditions, foundPlanets.size())) {
			setContentView(R.layout.victory_conditions_winner);
		} else {
			setContentView(R.layout.victory_conditions);
			
			TextView planetTextView = (TextView) this.findViewById(R.id.victoryPlanetValue);
			planetTextView.setText(Integer.toString(conditions.getVictoryPlanets()));
			TextView popTextView = (TextView) this.findViewById(R.id.victoryPopulationValue);
			popTextView.setText(Integer.toString(conditions.getVictoryPopulation()));
			TextView techTextView = (TextView) this.findViewById(R.id.victoryTechPointsValue);
			techTextView.setText(Integer.toString(conditions.getVictoryTechPoints()));
			
			planetTextView = (TextView) this.findViewById(R.id.currentPlanetValue);
			planetTextView.setText(Integer.toString(foundPlanets.size()));
			popTextView = (TextView) this.findViewById(R.id.currentPopulationValue);
			popTextView.setText(Integer.toString(totalPopulation));
			techTextView = (TextView) this.findViewById(R.id.currentTechPointsValue);
			techTextView.setText(Integer.toString(totalTechPoints));
			
		}
	}

	/**
	 * Each target must be exceeded, not just reached: with 10 victory planets, owning 10 fails and
	 * 11 passes. A win needs planets, population and tech points all over their targets.
	 */
	private boolean isVictory(VictoryConditions conditions, int foundPlanets) {
		boolean conquerPlanets = false;
		boolean conquerTech = false;
		boolean conquerPop = false;
		
		if (foundPlanets > conditions.getVictoryPlanets()) {
			conquerPlanets = true;
		}
		
		if (totalPopulation > conditions.getVictoryPopulation()) {
			conquerPop = true;
		}
		
		if (totalTechPoints > conditions.getVictoryTechPoints()) {
			conquerTech = true;
		}
		
		return (conquerPlanets && conquerPop && conquerTech);
	}

	/**
	 * Adds population and technology level only for planets whose owner is 1.
	 */
	private void accumulatePlanets(List<Planet> foundPlanets) {
		for (Planet planet : foundPlanets) {
			if (planet.getOwner() == 1) {
				totalPopulation += planet.getCurrentPopulation();
				totalTechPoints += planet.getTechnologyLevel();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch, including the start of a gesture, closes the screen.
		finish();
		return super.onTouchEvent(event);
	}
}
