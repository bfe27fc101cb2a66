package telnerex.web.reportsplus.service;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import telnerex.msgs.web.ReportPlus.DataSources;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.reportsplus.common.ReportsPlusGsonUtil;
import telnerex.web.reportsplus.common.dto.ReportListingResponse;

/** The reports engine's service: its REST answers are JSON, at the setting customReportEngineUrl + reportsplusengine/. */
@ApplicationScoped
public class ReportsPlusService {

	@Inject
	ServerBroker serverBroker;

	@Inject
	CVConfig cvConfig;

	/** GET reportsplusengine/reports?includeHidden=…: every report the user can see. */
	public ReportListingResponse getAllReports(boolean includeHidden) {
		return reports("reports?includeHidden=" + includeHidden);
	}

	/** GET reportsplusengine/reports?tags=…: the reports carrying the tags. */
	public ReportListingResponse getReportsByTag(String tags) {
		return reports("reports?tags=" + CVCoreUtil.encodeUriComponent(tags));
	}

	/** GET reportsplusengine/datasources?includeAll=…: the data sources of the reports (this CommCell's database, other CommCells over HTTP). */
	public DataSources fetchDataSourceList(boolean includeAll) {
		RequestObject req = RequestObject.get(engineUrl() + "datasources?includeAll=" + includeAll);
		req.setAcceptHeader("application/json");
		return ReportsPlusGsonUtil.getRespObjectFromJson(DataSources.class, serverBroker.getStringResponseForReq(req));
	}

	private ReportListingResponse reports(String query) {
		RequestObject req = RequestObject.get(engineUrl() + query);
		req.setAcceptHeader("application/json");
		return ReportsPlusGsonUtil.getRespObjectFromJson(ReportListingResponse.class, serverBroker.getStringResponseForReq(req));
	}

	public String engineUrl() {
		return StringUtils.defaultString(cvConfig.getCustomReportEngineUrl()) + "reportsplusengine/";
	}
}
