package telnerex.web.reportsplus;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;

import telnerex.msgs.web.Api.Components;
import telnerex.msgs.web.Api.GetHasAccessToComponentsResponse;
import telnerex.msgs.web.ReportPlus.CustomReport;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.reportsplus.common.ReportsPlusException;
import telnerex.web.reportsplus.common.ReportsPlusGsonUtil;
import telnerex.web.reportsplus.service.ReportsPlusService;
import telnerex.web.util.ClientPropertiesUtil;

/** What the console's report pages need of the reports engine: texts, the user's report rights, report import. */
@ApplicationScoped
public class ReportsPlusHandler {

	private static final String BUNDLE = "localization.ReportsPlusMessages";

	@Inject
	ServerBroker serverBroker;

	@Inject
	ReportsPlusService reportsPlusService;

	@Inject
	ClientPropertiesUtil clientPropertiesUtil;

	/** A text of the reports bundle in the request's locale. */
	public String getString(String key, HttpServletRequest request) {
		return clientPropertiesUtil.localizeWithClientBundle(key, BUNDLE, request.getLocale());
	}

	/** A text of the reports bundle in the request's locale with its {0}, {1}, … filled in. */
	public String getString(String key, HttpServletRequest request, Object... arguments) {
		return clientPropertiesUtil.localizeWithClientBundle(key, BUNDLE, request.getLocale(), arguments);
	}

	/** Whether the signed-in user has the feature, GET User/Components?components={feature}: its value is "1". */
	public boolean userHasFeatureAccess(String feature, HttpServletRequest request) {
		GetHasAccessToComponentsResponse resp = serverBroker.getResponse(RequestObject.get("User/Components?components=" + feature),
				GetHasAccessToComponentsResponse.class);
		if (resp == null) {
			return false;
		}
		for (Components component : resp.getComponent()) {
			if (feature.equalsIgnoreCase(component.getName())) {
				return "1".equals(component.getValue());
			}
		}
		return false;
	}

	/**
	 * Installs a custom report from its definition (XML), POST reportsplusengine/reports/import; the engine answers the
	 * installed report (JSON). A failure is a ReportsPlusException with the engine's message.
	 */
	public CustomReport importReport(String definition, HttpServletRequest request) {
		RequestObject req = RequestObject.post(reportsPlusService.engineUrl() + "reports/import", definition);
		req.setAcceptHeader("application/json");
		try {
			return ReportsPlusGsonUtil.getRespObjectFromJson(CustomReport.class, serverBroker.getStringResponseForReq(req));
		} catch (ServerException e) {
			throw new ReportsPlusException(e.getMessage(), e);
		}
	}
}
