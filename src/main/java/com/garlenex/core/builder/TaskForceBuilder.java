/*
 * Builder that starts from a new TaskForce. Its presets set the owner to 1 or 2 and the
 * cargo-empty flag to 1.
 */
package com.garlenex.core.builder;

import com.garlenex.core.domain.TaskForce;

public class TaskForceBuilder extends TaskForceBuilderBase {

	public TaskForceBuilder() {
		super(new TaskForce());
	}

	public static TaskForceBuilder create() {
		return new TaskForceBuilder();
	}

	public TaskForce build() {
		return getTaskForce();
	}

	public TaskForce buildOwnerTwo() {
		// Wrapping the result in TaskForceBO resets the cargo-empty flag to 0.
		return ((TaskForceBuilder) withOwner(2).withCargoEmpty(1)).build();
	}

	public TaskForce buildOwnerOne() {
		return ((TaskForceBuilder) withOwner(1).withCargoEmpty(1)).build();
	}
}
