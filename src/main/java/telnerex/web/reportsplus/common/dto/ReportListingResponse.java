package telnerex.web.reportsplus.common.dto;

import java.util.List;

import telnerex.msgs.web.CvEntities.ReportPlusEntity;

/** The reports the reports engine lists (JSON). */
public class ReportListingResponse {
	private List<ReportPlusEntity> reports;

	public List<ReportPlusEntity> getReports() {
		return reports;
	}
}
