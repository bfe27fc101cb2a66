/*
 * Builds one browse request for a cloud application backup and posts it through the server broker
 * inherited from the shared browse service. Each optional input is added only when given, so the
 * server receives just the filters the caller supplied.
 */
package telnerex.web.capps;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.databrowse.BrowseAdvancedOptions;
import telnerex.msgs.web.databrowse.BrowseOperation;
import telnerex.msgs.web.databrowse.BrowseOptions;
import telnerex.msgs.web.databrowse.BrowsePath;
import telnerex.msgs.web.databrowse.BrowseRequest;
import telnerex.msgs.web.databrowse.BrowseResponseList;
import telnerex.web.browse.BrowseService;
import telnerex.web.core.net.RequestObject;

/** Browse of cloud application (Salesforce, …) backups. */
public class CAppsBrowseService extends BrowseService {

	/**
	 * Set as the application id on every entity this class sends.
	 */
	private static final int CLOUD_APPS_APP_ID = 134;

	/**
	 * Browses a Salesforce backup set or subclient through POST /DoBrowse. Empty time bounds and job id are
	 * left out; a session id and copy precedence are set only when given.
	 */
	public BrowseResponseList browseSalesforce(String backupsetId, String subclientId, String toTime, String fromTime,
			String jobId, List<BrowsePath> paths, BrowseOptions options, BrowseAdvancedOptions advOptions,
			String sessionId, Integer copyPrecedence) {
		GenericEntity entity = new GenericEntity();
		entity.setApplicationId(CLOUD_APPS_APP_ID);
		if (StringUtils.isNotEmpty(backupsetId)) {
			// Ids are parsed with Integer.valueOf, so non-numeric text throws
			// NumberFormatException; null and empty are skipped before parsing.
			entity.setBackupsetId(Integer.valueOf(backupsetId));
		}
		if (StringUtils.isNotEmpty(subclientId)) {
			entity.setSubclientId(Integer.valueOf(subclientId));
		}
		BrowseRequest request = new BrowseRequest().setEntity(entity).setOpType(BrowseOperation.Browse).setPaths(paths)
				.setOptions(options);
		// An empty bound leaves that side of the time range unset; for example, giving only toTime
		// limits the browse from above.
		if (StringUtils.isNotEmpty(fromTime)) {
			request.getTimeRange().setFromTime(Integer.valueOf(fromTime));
		}
		if (StringUtils.isNotEmpty(toTime)) {
			request.getTimeRange().setToTime(Integer.valueOf(toTime));
		}
		// A passed advOptions is changed in place by the job id and copy precedence below; a new
		// one is made only when none was given.
		if (advOptions == null) {
			advOptions = new BrowseAdvancedOptions();
		}
		if (StringUtils.isNotEmpty(jobId)) {
			advOptions.getAdvConfig().getBrowseAdvancedConfigBrowseByJob().setJobId(Long.valueOf(jobId));
		}
		if (copyPrecedence != null) {
			advOptions.setCopyPrecedence(copyPrecedence);
		}
		request.setAdvOptions(advOptions);
		// Only null skips the session; unlike the other string inputs, an empty id is still set.
		if (sessionId != null) {
			request.getSession().setSessionId(sessionId);
		}
		return serverBroker.getResponse(RequestObject.post("/DoBrowse", request), BrowseResponseList.class);
	}
}
