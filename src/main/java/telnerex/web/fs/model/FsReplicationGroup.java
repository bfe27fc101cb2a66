/*
 * Carries a file-system replication group's settings from a request: its name, entity and type,
 * the task and its schedule, impersonation, browse and restore options, the source paths and a
 * copy precedence. The class exposes only getters and none of its own code assigns the fields, so
 * they are filled from outside or stay at their defaults.
 */
package telnerex.web.fs.model;

import java.util.List;

import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.TMMsg.BrowseOption;
import telnerex.msgs.web.TMMsg.Impersonate;
import telnerex.msgs.web.TMMsg.RestoreCommonOptions;
import telnerex.msgs.web.TMMsg.RestoreDestination;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.TaskInfo;

/** A file-system replication group as the UI creates or edits it. */
public class FsReplicationGroup {
	private String name;
	private GenericEntity genericEntity;
	private String entityType;
	private TaskInfo taskInfo;
	private SubTaskInfo schedule;
	private Impersonate impersonate;
	private BrowseOption browseOption;
	private RestoreDestination restoreDestination;
	private RestoreCommonOptions restoreCommonOptions;
	/**
	 * Source items for the restore as path strings; null when nothing set them.
	 */
	private List<String> sourceItemsToRestore;
	/**
	 * A primitive, so it reads 0 when nothing set it.
	 */
	private int copyPrecedence;

	public String getName() {
		return name;
	}

	public GenericEntity getGenericEntity() {
		return genericEntity;
	}

	public String getentityType() {
		return entityType;
	}

	public TaskInfo getTaskInfo() {
		return taskInfo;
	}

	public SubTaskInfo getSchedule() {
		return schedule;
	}

	public Impersonate getImpersonate() {
		return impersonate;
	}

	public BrowseOption getBrowseOption() {
		return browseOption;
	}

	public RestoreDestination getRestoreDestination() {
		return restoreDestination;
	}

	public RestoreCommonOptions getRestoreCommonOptions() {
		return restoreCommonOptions;
	}

	public List<String> getSourceItemsToRestore() {
		return sourceItemsToRestore;
	}

	public int getCopyPrecedence() {
		return copyPrecedence;
	}
}
