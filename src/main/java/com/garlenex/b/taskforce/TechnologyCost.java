/*
 * Pairs a planet technology with an amount and reports how many whole units of that technology's
 * cost the amount covers.
 */
package com.garlenex.b.taskforce;

import com.garlenex.core.domain.PlanetTechnology;

import java.io.Serializable;

public class TechnologyCost implements Serializable {

	private PlanetTechnology technology;
	private int amount;
	
	public TechnologyCost (final PlanetTechnology technology, final int amount) {
		this.technology = technology;
		this.amount = amount;
	}
	
	public int affordableCount() {
		// Integer division drops the remainder, for example 10 / 3 gives 3. A cost of zero throws
		// ArithmeticException.
		return amount / technology.getCost();
	}
	
}
