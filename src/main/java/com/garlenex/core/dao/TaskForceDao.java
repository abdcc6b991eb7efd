/*
 * Reads and writes the task force table. It can find task forces by the owner column and can
 * create or update a whole list, with each element written by its own create or update call.
 */
package com.garlenex.core.dao;

import com.garlenex.core.domain.TaskForce;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Iterator;
import java.util.List;

public class TaskForceDao extends RuntimeExceptionDao {

	public TaskForceDao(Dao innerDao) {
		super(innerDao);
	}

	public List findByOwner(int ownerID) {
		return queryForEq("owner", ownerID);
	}

	// TODO Should be wrapped in a transaction
	public void createAll(List taskForces) {
		for (Iterator taskForceIt = taskForces.iterator(); taskForceIt.hasNext();) {
			create((TaskForce)taskForceIt.next());
		}
	}

	public void updateAll(List taskForces) {
		for (Iterator taskForceIt = taskForces.iterator(); taskForceIt.hasNext();) {
			update((TaskForce)taskForceIt.next());
		}
	}

}
