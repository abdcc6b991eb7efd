/*
 * Combines owner 1's task forces that share a location, then tidies the rest. mergeTaskForces
 * copies each merged task force's counts into another at the same location, deletes the merged one
 * and reports each merge. cleanupTaskForces then deletes destroyed task forces and clears the
 * moved flag on the survivors, writing each one back.
 */
package com.garlenex.lite.logic;

import android.content.Context;

import com.garlenex.b.taskforce.TaskForceBO;
import com.garlenex.core.domain.TaskForce;
import com.garlenex.core.generator.AbstractGenerator;
import com.garlenex.lite.database.GameDatabaseHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class TaskForceMerger extends AbstractGenerator {

    public TaskForceMerger(Context context) {
        databaseHelper = new GameDatabaseHelper(context);
    }

    public List mergeTaskForces() {
        List messages = new ArrayList();

        RuntimeExceptionDao taskForceRepo = databaseHelper
                .getTaskForceDao();

        List<TaskForce> currentTaskForces = taskForceRepo.queryForEq("owner",
                1);

        // Iterating from the end lets remove(tfIndex) drop the current entry without shifting
        // entries not yet visited. The inner loop sees only entries still in the list, so a task
        // force already merged away is never chosen as a target. With two at one location, the
        // later one in the list is merged into the earlier one.
        for (int tfIndex = currentTaskForces.size() - 1; tfIndex >= 0; tfIndex--) {
            TaskForceBO tfBO = new TaskForceBO(currentTaskForces.get(tfIndex));
            boolean deleteOldTaskForce = false;
            // When more than two share a location, the counts are copied into the first other one
            // there only. A destroyed task force is neither merged nor merged into.
            for (TaskForce check : currentTaskForces) {
                TaskForceBO checkBO = new TaskForceBO(check);
                // Comparing ids keeps a task force from matching itself.
                if (tfBO.getTaskForce().get_id() != checkBO.getTaskForce().get_id()
                        && tfBO.getLocation().equals(checkBO.getLocation())
                        && !tfBO.isDestroyed() && !checkBO.isDestroyed()) {
                    checkBO.copyCountsFrom(tfBO);
                    messages.add(String.format(
                            "(%1$s) was merged into (%2$s)", tfBO.getName(),
                            checkBO.getName()));
                    deleteOldTaskForce = true;
                    break;
                }
            }
            if (deleteOldTaskForce) {
                currentTaskForces.remove(tfIndex);
                taskForceRepo.delete(tfBO.getTaskForce());
            }
        }

        // The merge loop deletes but never updates, so survivors, merge targets included, are
        // saved only by this call.
        cleanupTaskForces(taskForceRepo, currentTaskForces);
        return messages;
    }

    private void cleanupTaskForces(
            RuntimeExceptionDao taskForceRepo,
            List<TaskForce> currentTaskForces) {
        // delete dead taskforces and reset the moved flag
        for (TaskForce current : currentTaskForces) {
            TaskForceBO checkBO = new TaskForceBO(current);
            if (checkBO.isDestroyed()) {
                taskForceRepo.delete(current);
            } else {
                if (checkBO.hasMoved()) {
                    checkBO.setHasMoved(false);
                }
                // Every surviving task force is updated, not just those whose moved flag changed.
                taskForceRepo.update(checkBO.getTaskForce());
            }
        }
    }

}
