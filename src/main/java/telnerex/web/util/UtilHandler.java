/*
 * Serves many small web endpoints for the admin console front end: CSS and JS snippets that config
 * flags switch on or off, the bootstrap of the main app page, session refresh of setup-step
 * status, global parameter reads and writes, locale selection, whitelisting of web domains, a
 * network-log viewer for debug users, and pass-through calls for SLA configuration. Each public
 * handler carries its URL and HTTP method in its annotation and works mostly through the injected
 * session and login contexts and the services. app.do fills the session through
 * setCoreSetupInitApp, and later calls such as refreshSession.do and getSetupSteps.do update it.
 * Setup-step status flows from a URL fragment through getAppType to getSetupStepStatusInternal,
 * which asks the setup service and stores the result in the session context under a type key.
 * Several handlers return the session context serialized with toJson, so whatever a handler
 * changed in it earlier shows up in that JSON.
 */
package telnerex.web.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import telnerex.cte.util.FileUtil;
import telnerex.msgs.web.Api.CommservApplianceType;
import telnerex.msgs.web.Api.PlanUserRole;
import telnerex.msgs.web.App.CloudAppsInstanceType;
import telnerex.msgs.web.App.GenericResp;
import telnerex.msgs.web.App.NameValueMap;
import telnerex.msgs.web.App.SetSLAPropertyResp;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.LocaleEntity;
import telnerex.msgs.web.CvEntities.NameValue;
import telnerex.msgs.web.ReportPlus.DataSource;
import telnerex.msgs.web.ReportPlus.DataSources;
import telnerex.msgs.web.WebReport.EntitySLAProperty;
import telnerex.msgs.web.WebReport.GetSLAPropertyResp;
import telnerex.web.browse.MetadataSearchHelper;
import telnerex.web.capps.CAppsClientService;
import telnerex.web.capps.model.CAppsClient;
import telnerex.web.config.AppNavService;
import telnerex.web.config.CVAppContext;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.config.ConfigConstants;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.core.CacheService;
import telnerex.web.core.ComcellInfo;
import telnerex.web.core.Global;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.cache.APICache;
import telnerex.web.core.model.UIMode;
import telnerex.web.core.model.UserPref;
import telnerex.web.core.net.RecorderService;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerException;
import telnerex.web.core.net.XMLDecoder;
import telnerex.web.reportsplus.service.ReportsPlusService;
import telnerex.web.settings.SettingsService;
import telnerex.web.settings.model.Theme;
import telnerex.web.users.ACApp;
import telnerex.web.users.Nav;
import telnerex.web.users.NavService;
import telnerex.web.users.OrganizationService;
import telnerex.web.users.SetupService;
import telnerex.web.users.UserService;
import telnerex.web.util.refresh.RefreshListenerRegistry;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handlers keep no request state of their own beyond the injected contexts and services, so any
 * per-user state lives in the login and session contexts they read and write.
 */
@MultiRequestHandler
public class UtilHandler {
  private static Logger logger = LoggerFactory.getLogger(UtilHandler.class);
  /**
   * These paths are relative to the web app root. The bare-frame and modal stylesheets are turned
   * into file system paths with getRealPath, while the dev-mode files are read through
   * cvUtil.getFileContent with the request.
   */
  private static final String PATH_TO_BARE_FRAME_MODE_CSS = "/common/css/bareFrameMode.css";
  private static final String PATH_TO_BARE_FRAME_NAV_MODE_CSS = "/common/css/bareFrameNavMode.css";
  private static final String PATH_TO_DEV_MODE_CSS = "/common/css/devMode.css";
  private static final String PATH_TO_DEV_MODE_JS = "/common/js/devMode.js";
  private static final String PATH_TO_CENTRALIZE_MODAL_MODE_CSS =
    "/common/css/center-modal-styles.css";

  @Inject
  CVConfig cvConfig;
  @Inject
  CVUtil cvUtil;
  @Inject
  ClientPropertiesUtil clientPropertiesUtil;
  @Inject
  LoginContext loginContext;
  @Inject
  CVAppContext cvAppContext;
  @Inject
  NavService navService;
  @Inject
  AppNavService appNavService;
  @Inject
  UtilService utilService;
  @Inject
  private SetupService setupService;
  @Inject
  OrganizationService orgService;
  @Inject
  UserService userService;
  @Inject
  CVSessionContext sessionContext;
  @Inject
  private ReportsPlusService reportPlusService;
  @Inject
  CAppsClientService cappsClientService;
  @Inject
  LocaleUtil localeUtil;
  @Inject
  private SettingsService settingsService;
  @Inject
  private MetadataSearchHelper metaDataSearchHelper;
  /**
   * The global cache supplies the optional token that initCSApplianceInfo uses to override the
   * cookie token of its appliance-type request.
   */
  @Inject
  @Global
  private CacheService cacheService;

  @RequestHandlerMethod(url = "loadBundles.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String handleLoadBundles(@ReqParam String bundles) throws Exception {
    // A missing bundles parameter yields an empty plain-text body instead of an error.
    if (bundles == null) {
      return "";
    }
    StringBuilder localizedStrings = new StringBuilder();
    // Bundle names are split on commas and not trimmed, so a space after a comma makes the next
    // name fail the localization. prefix test.
    String bundleArr[] = bundles.split(",");
    for (String bundle : bundleArr) {
      // A name without the localization. prefix is passed to jsLocalize as an empty bundle name.
      // Each result is followed by a newline, so two bundles give two newline-terminated blocks
      // under the localMsg name.
      localizedStrings.append(
        CvMessagesTag.jsLocalize("localMsg", bundle.startsWith("localization.") ? bundle : "", sessionContext.getLocale(), null)
      ).append("\n");
    }
    return localizedStrings.toString();
  }

  @RequestHandlerMethod(url = "uiMode.css.do", requestMethod = RequestMethod.GET)
  public void handleUIMode(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    resp.setContentType("text/css");
    LoginContext loginCtx = CVCoreUtil.lookup(LoginContext.class);
    List<String> modesToEnable = new ArrayList<String>();
    List<String> modesToDisable = new ArrayList<String>();
    
    // A user with no saved UI mode is treated as BASIC, which puts every mode after index 0 into
    // the disable list.
    UIMode userUiMode = loginCtx.getUserPref().getUiMode();
    if (userUiMode == null) {
      userUiMode = UIMode.BASIC;
    }
    UIMode[] uiModes = UIMode.values();
    
    // Index 0 goes into neither list. With four modes and the user at ordinal 2, the first loop
    // adds indexes 1 and 2 to modesToEnable, and the second loop carries on from idx 3 and adds
    // index 3 to modesToDisable. Names are lower-cased for use in the CSS.
    int idx = 1; // skip BASIC
    for( ; idx <= userUiMode.ordinal(); idx++) {
      modesToEnable.add(uiModes[idx].name().toLowerCase());
    }
    for ( ; idx < uiModes.length; idx++) {
      modesToDisable.add(uiModes[idx].name().toLowerCase());
    }
    req.setAttribute("modesToEnable", modesToEnable);
    req.setAttribute("modesToDisable", modesToDisable);
    // The JSP builds the stylesheet from the two lists set above as request attributes, which is
    // why the content type is set before the forward.
    req.getRequestDispatcher("/common/uiMode.css.jsp").forward(req, resp);

  }

  @RequestHandlerMethod(url = "external.do", requestMethod = RequestMethod.GET)
  public void handleExternal(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
    // The page parameter is looked up by the app nav service. If the result cannot be parsed as a
    // URL, only a warning is logged and the response stays empty instead of being forwarded.
    String url = appNavService.getExternalPageForGuid(req.getParameter("page"));
    try {
      new URL(url);
    } catch (MalformedURLException e) {
      logger.warn("URL {} is malformed", url);
      return;
    }
    req.setAttribute("url", url);
    req.getRequestDispatcher("/common/external.jsp").forward(req, resp);
  }

  @RequestHandlerMethod(url = "devMode.css.do", requestMethod = RequestMethod.GET)
  public void handleDevModeCSSRequest(HttpServletRequest req, HttpServletResponse resp) {
    // Outside dev mode nothing is written, so the client gets an empty response with the default
    // status.
    if (cvConfig.isDevMode()) {
      try {
        // These three headers stop browser and proxy caching so that edits to the dev file show on
        // reload. An Expires date of 0 is the epoch, a time already past.
        resp.setHeader("Cache-Control", "no-cache");
        resp.setHeader("Pragma", "no-cache");
        long expires = 0;
        resp.setDateHeader("Expires", expires);
        // write rethrows IO failures as RuntimeException, and the catch below logs them, so the
        // handler itself never throws.
        write(cvUtil.getFileContent(PATH_TO_DEV_MODE_CSS, req), "text/css", resp);
      } catch (Exception e) {
        logger.error("Error getting dev mode css", e);
      }
    }
  }

  @RequestHandlerMethod(url = "devMode.js.do", requestMethod = RequestMethod.GET)
  public void handleDevModeJSRequest(HttpServletRequest req, HttpServletResponse resp) {
    // This follows the same no-cache flow as the dev CSS handler but serves the script as
    // text/javascript.
    if (cvConfig.isDevMode()) {
      try {
        resp.setHeader("Cache-Control", "no-cache");
        resp.setHeader("Pragma", "no-cache");
        long expires = 0;
        resp.setDateHeader("Expires", expires);
        write(cvUtil.getFileContent(PATH_TO_DEV_MODE_JS, req), "text/javascript", resp);
      } catch (Exception e) {
        logger.error("Error getting dev mode js", e);
      }
    }
  }

  @RequestHandlerMethod(url = "bareFrameMode.css.do", requestMethod = RequestMethod.GET)
  public void getBareFrameModeCss(HttpServletRequest req, HttpServletResponse resp) {
    // The stylesheet is served when either the config flag or the session's noFrame flag, which
    // app.do sets from its noFrame parameter, is on. Otherwise the body stays empty.
    CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
    if (cvConfig.isBareFrameNavModeEnabled() || sessionContext.isNoFrame()) {
      try {
        resp.setContentType("text/css");
        // The file is read through its real path on disk, and any failure to read it, including an
        // unresolved path, is caught and logged.
        resp.getWriter().write(FileUtil.getFileContent(new File(req.getServletContext().getRealPath(PATH_TO_BARE_FRAME_MODE_CSS))));
      } catch (Exception e) {
        logger.error("Error getting bare frame mode", e);
      }
    }
  }

  @RequestHandlerMethod(url = "bareFrameNavMode.css.do", requestMethod = RequestMethod.GET)
  public void getBareFrameNavModeCss(HttpServletRequest req, HttpServletResponse resp) {
    CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
    // This uses the same condition as bareFrameMode.css.do but serves a different stylesheet.
    if (cvConfig.isBareFrameNavModeEnabled() || sessionContext.isNoFrame()) {
      try {
        resp.setContentType("text/css");
        resp.getWriter().write(FileUtil.getFileContent(new File(req.getServletContext().getRealPath(PATH_TO_BARE_FRAME_NAV_MODE_CSS))));
      } catch (Exception e) {
        logger.error("Error getting bare frame mode", e);
      }
    }
  }

  @RequestHandlerMethod(url = "centralizeModalMode.css.do", requestMethod = RequestMethod.GET)
  public void getCentralizeModalModeCss(HttpServletRequest req, HttpServletResponse resp) {
    // The centralized modal stylesheet depends only on the config switch, not on any session
    // state.
    if (cvConfig.enableCentralizedModalMode()) {
      try {
        resp.setContentType("text/css");
        resp.getWriter().write(FileUtil.getFileContent(new File(req.getServletContext().getRealPath(PATH_TO_CENTRALIZE_MODAL_MODE_CSS))));
      } catch (Exception e) {
        logger.error("Error getting centralize modal mode", e);
      }
    }
  }

  @RequestHandlerMethod(url = "report.do", requestMethod = RequestMethod.GET)
  public void getSLAReport(HttpServletRequest req, HttpServletResponse resp, @ReqParam String name, @ReqParam String app) throws Exception {
    
    ACApp acApp = cvAppContext.getAcApp();
    // A session with no current app fails here with a RuntimeException before anything is
    // forwarded.
    if (acApp == null) {
      throw new RuntimeException("No app set");
    }
    // ACApp resolves the actual report name from the name and app parameters, and that name
    // becomes the session's default report before the reports page is forwarded.
    String reportName = acApp.getActualReportName(name, app);
    CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
    sessionContext.setDefaultReport(reportName);
    req.getRequestDispatcher("/reportsplus/reportsApp.jsp").forward(req, resp);
  }
  @RequestHandlerMethod(url = "reportView.do", requestMethod = RequestMethod.GET)
  public void getReportView(HttpServletRequest req, HttpServletResponse resp, @ReqParam(required=false) String reportName,
      @ReqParam(required=false) String app, @ReqParam(required=false) String reportId, @ReqParam(required=false) String name) throws Exception {
     
    // The handler only forwards. The JSP receives the original request, so reportName, app,
    // reportId and name are still there as request parameters.
    req.getRequestDispatcher("/reportsplus/reportsView.jsp").forward(req, resp);
  }

  @RequestHandlerMethod(url = "app.do", requestMethod = RequestMethod.GET)
  public void getAppBase(HttpServletRequest req, HttpServletResponse resp) throws Exception {
    // The session is bootstrapped first so that the attributes below and the forwarded template
    // both see the filled session context.
    setCoreSetupInitApp(req, resp);
    // ts is the current time in milliseconds, passed to the template as a request attribute.
    req.setAttribute("ts", new Date().getTime());
    // Setting Operator Company Id
    req.getSession().setAttribute("operatorCompanyId", sessionContext.getOperatorCompanyId());

    // setting ANGULAR_LOCALE_SUFFIX from the locale cookie
    Cookie[] cookies = req.getCookies();
    // If several cookies are named locale, ignoring case, the last one wins. A value such as en_US
    // becomes the suffix en-us.
    if (cookies != null) {
      for (Cookie cookie : cookies) {
        if ("locale".equalsIgnoreCase(cookie.getName())) {
          String locale = cookie.getValue();
          if (locale != null) {
            req.setAttribute(
              "ANGULAR_LOCALE_SUFFIX",
              locale.replaceAll("_", "-").toLowerCase());
          }
        }
      }
    }
    // The language dropdown is hidden only when the parameter is exactly the string true. If it is
    // missing or has any other value, the dropdown is shown.
    req.getSession().setAttribute("showLanguageSelectionDropdown", !"true".equals(req.getParameter("hideLanguageSelectionDropdown")));
    String forceLanguage = req.getParameter("forceLanguage");
    // forceLanguage goes through the same path as setLocaleName.do: it saves the user preference
    // and adds a locale cookie to this response. Its JSON return value is discarded here.
    if (forceLanguage != null && !forceLanguage.isEmpty()) {
      setLocaleName(forceLanguage, req, resp);
    }

    // The template is forwarded only after every session and request attribute above is in place.
    req.getRequestDispatcher("/common/template.jsp").forward(req, resp);
  }
  
  @RequestHandlerMethod(url = "setMultiCommcell.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String setMultiCommcell(HttpServletRequest req, HttpServletResponse resp) throws Exception {
    UserPref userPrefs = loginContext.getUserPref();
    // The empty branch means nothing happens unless the AdminConsole settings map holds
    // multiCommCellAware set to true. Each check guards the next lookup against a missing map or
    // key.
    if (userPrefs.getAdditionalSettingsMap() == null || !userPrefs.getAdditionalSettingsMap().containsKey("AdminConsole") || 
        userPrefs.getAdditionalSettingsMap().get("AdminConsole") == null || !userPrefs.getAdditionalSettingsMap().get("AdminConsole").containsKey("multiCommCellAware") || 
        !((boolean) userPrefs.getAdditionalSettingsMap().get("AdminConsole").get("multiCommCellAware"))) {
      
    } else {
      // Only data sources whose endpoint enum value is 1 are kept. If the fetch returns none, the
      // session's list is left as it was rather than cleared.
      DataSources dataSource = reportPlusService.fetchDataSourceList(true);
      List<DataSource> dataSourceList = dataSource == null ? null : dataSource.getDataSource();
      List<ComcellInfo> httpDataSource = new ArrayList<>();
      if (dataSourceList != null && !dataSourceList.isEmpty()) {
        for (DataSource d : dataSourceList) {
          // consider only http
          if (d.getEndpoint().getEnumValue() == 1) {
            httpDataSource.add(new ComcellInfo(d.getCommCell().getCommCellId(), d.getCommCell().getCommCellName()));
          }
        }
        sessionContext.setDataSourceList(httpDataSource);
      }
    }
    // The response is the whole session context as JSON, whether or not the list changed.
    return sessionContext.toJson();
  }
  
  private boolean isSetupStepsSet(String type) {
    return sessionContext.isSetupStepSet(type);
  }

  private void getAppType(String url) {
    // A missing or empty url loads the core setup steps only while core setup is incomplete. For
    // tenant admins or operators whose tenant has its own storage, it also loads the tenant
    // storage setup steps.
    if (url == null || url.equals("")) {
      if (!sessionContext.isSetupComplete("CORE_SETUP"))
        getSetupStepStatusInternal("CORE_SETUP");

      if ((loginContext.isTenantAdmin() || loginContext.isTenantOperator())
        && sessionContext.isTenantHasOwnStorage())
        if (!sessionContext.isSetupComplete("CORE_SETUP_TENANT_OS"))
          getSetupStepStatusInternal("CORE_SETUP_TENANT_OS");

      return;
    }
  	// Matching is by substring and the first branch that matches wins, so a new fragment that
  	// contains an existing one has to be placed before it. Most branches skip the call when the
  	// session already holds steps for that type.
  	if (url.contains("coreSetup") && !isSetupStepsSet("CORE_SETUP")) {
  	  getSetupStepStatusInternal("CORE_SETUP");
    } else if (url.contains("tenantOSSetup") && !isSetupStepsSet("CORE_SETUP_TENANT_OS")) {
      getSetupStepStatusInternal("CORE_SETUP_TENANT_OS");
    } else if (url.contains("vsaSetup") && !isSetupStepsSet("VSA")) {
      getSetupStepStatusInternal("VSA");
    } else if (url.contains("acSetup") && !isSetupStepsSet("ADMIN_CONSOLE")) {
      getSetupStepStatusInternal("ADMIN_CONSOLE");
    } else if (url.contains("dloSetup") && !isSetupStepsSet("ENDPOINT")) {
      getSetupStepStatusInternal("ENDPOINT");
    } else if (url.contains("dbsSetup") && !isSetupStepsSet("DBS")) {
      getSetupStepStatusInternal("DBS");
    } else if (url.contains("ebsSetup") && !isSetupStepsSet("EBS")) {
      getSetupStepStatusInternal("EBS");
    } else if (url.contains("exchangeMailboxSetup") && !isSetupStepsSet("EXCHANGE_MAILBOX")) {
      getSetupStepStatusInternal("EXCHANGE_MAILBOX");
    } else if (url.contains("exchangeDagSetup") && !isSetupStepsSet("EXCHANGE_DAG")) {
      getSetupStepStatusInternal("EXCHANGE_DAG");
    } else if (url.contains("archiveSetup") && !isSetupStepsSet("ARCHIVING")) {
          getSetupStepStatusInternal("ARCHIVING");
    } else if (url.contains("cappsSetup") && !isSetupStepsSet("CAPPS")) {
          getSetupStepStatusInternal("CAPPS");
    } else if (url.contains("cappsSalesforceSetup") && !isSetupStepsSet("SALESFORCE")) {
      getSetupStepStatusInternal("SALESFORCE");
    } else if (url.contains("cappsAmazonSQLSetup") && !isSetupStepsSet("AMAZON_SQL")) {
      getSetupStepStatusInternal("AMAZON_SQL");
    } else if (url.contains("cappsAzureSQLSetup") && !isSetupStepsSet("AZURE_SQL")) {
      getSetupStepStatusInternal("AZURE_SQL");
    } else if (url.contains("sharepointSetup") && !isSetupStepsSet("SHAREPOINT")) {
      getSetupStepStatusInternal("SHAREPOINT");
    } else if (url.contains("activateSetup")) {
      if (!isSetupStepsSet("CASE_MANAGER"))
        getSetupStepStatusInternal("CASE_MANAGER");
      if (!isSetupStepsSet("GDPR"))
        getSetupStepStatusInternal("GDPR");
      if (!isSetupStepsSet("FSO"))
        getSetupStepStatusInternal("FSO");
    } else if (url.contains("activeDirectorySetup") && !isSetupStepsSet("ACTIVE_DIRECTORY")) {
      getSetupStepStatusInternal("ACTIVE_DIRECTORY");
    } else if (url.contains("exchangeOnlineSetup") && !isSetupStepsSet("EXCHANGE_ONLINE")) {
      getSetupStepStatusInternal("EXCHANGE_ONLINE");
    } else if (url.contains("office365SharepointSetup") && !isSetupStepsSet("SHAREPOINT_ONLINE")) {
      getSetupStepStatusInternal("SHAREPOINT_ONLINE");
    } else if (url.contains("azureappConfigurationSetup") && !isSetupStepsSet("AZURE_APP_OFFICE365")) {
      getSetupStepStatusInternal("AZURE_APP_OFFICE365");
    } else if (url.contains("office365OneDriveSetup") && !isSetupStepsSet("ONEDRIVE_FOR_BUSINESS")) {
      getSetupStepStatusInternal("ONEDRIVE_FOR_BUSINESS");
    } else if (url.contains("office365Setup") && !isSetupStepsSet("OFFICE_365")) {
      getSetupStepStatusInternal("OFFICE_365");
    } else if (url.contains("gsuiteSetup") && !isSetupStepsSet("GSUITE")) {
      getSetupStepStatusInternal("GSUITE");
    } else if (url.contains("office365ApplicationSetup") && !isSetupStepsSet("OFFICE365")) {
      getSetupStepStatusInternal("OFFICE365");
    } else if (url.contains("bigDataAppsSetup") && !isSetupStepsSet("BIG_DATA_APPS")) {
      getSetupStepStatusInternal("BIG_DATA_APPS");
    } else if (url.contains("metallicSetup") && !isSetupStepsSet("METALLIC")) {
      getSetupStepStatusInternal("METALLIC");
    } else if (url.contains("kubernetesSetup")) {
      getSetupStepStatusInternal("KUBERNETES");
    } else if (url.contains("objectStorageSetup")) {
      getSetupStepStatusInternal("OBJECT_STORAGE");
    } else if (url.contains("epicSetup") && !isSetupStepsSet("EPIC")) {
      getSetupStepStatusInternal("EPIC");
    } else if (url.contains("dynamics365Setup") && !isSetupStepsSet("DYNAMICS365")) {
      getSetupStepStatusInternal("DYNAMICS365");
    }

  }
  private void getSetupStepStatusInternal(String type) {
	  // Each case asks the setup service for one type and stores the result under the same key
	  // with setSetupStepsForApp. A type not listed falls through the switch and changes nothing.
	  switch (type) {
	  case "ADMIN_CONSOLE":
		  sessionContext.setSetupStepsForApp("ADMIN_CONSOLE",
				  setupService.getCVOneSetupStepForCurrentUser());
		  break;
	  case "CORE_SETUP":
		  sessionContext.setSetupStepsForApp("CORE_SETUP",
				  setupService.getCoreSetupStepsForCurrentUser());
		  break;
	  case "CORE_SETUP_TENANT_OS":
		  sessionContext.setSetupStepsForApp("CORE_SETUP_TENANT_OS",
				  setupService.getCoreSetupTenantOSStepsForCurrentUser());
		  break;
	  case "VSA":
		  sessionContext.setSetupStepsForApp("VSA",
				  setupService.getVsaSetupStepForCurrentUser());
		  break;
	  case "ENDPOINT":
		  sessionContext.setSetupStepsForApp("ENDPOINT",
				  setupService.getDloSetupStepForCurrentUser());
		  break;
	  case "DBS":
		  sessionContext.setSetupStepsForApp("DBS",
				  setupService.getDbsSetupStepForCurrentUser());
		  break;
	  case "EBS":
		  sessionContext.setSetupStepsForApp("EBS",
				  setupService.getEbsSetupStepForCurrentUser());
		  break;
	  case "EXCHANGE":
		  sessionContext.setSetupStepsForApp("EXCHANGE",
				  setupService.getExchangeSetupStepForCurrentUser());
		  break;
	  case "EXCHANGE_DAG":
		  sessionContext.setSetupStepsForApp("EXCHANGE_DAG",
				  setupService.getExchangeDagSetupStepForCurrentUser());
		  break;
	  case "EXCHANGE_MAILBOX":
		  sessionContext.setSetupStepsForApp("EXCHANGE_MAILBOX",
				  setupService.getExchangeMailboxSetupStepForCurrentUser());
		  break;
	  case "ARCHIVING":
		  sessionContext.setSetupStepsForApp("ARCHIVING",
				  setupService.getArchiveStepForCurrentUser());
		  break;
	  case "GDPR":
		  sessionContext.setSetupStepsForApp("GDPR",
				  setupService.getSDGSetupStepForCurrentUser());
		  break;
	  case "FSO":
		  sessionContext.setSetupStepsForApp("FSO",
				  setupService.getFSOSetupStepForCurrentUser());
		  break;
	  case "CASE_MANAGER":
		  sessionContext.setSetupStepsForApp("CASE_MANAGER",
				  setupService.getCaseManagerSetupStepForCurrentUser());
		  break;
	  case "SHAREPOINT":
		  sessionContext.setSetupStepsForApp("SHAREPOINT",
				  setupService.getSharePointStepForCurrentUser());
		  break;
	  case "ACTIVE_DIRECTORY":
		  sessionContext.setSetupStepsForApp("ACTIVE_DIRECTORY",
				  setupService.getADStepForCurrentUser());
		  break;
	  case "EXCHANGE_ONLINE":
		  sessionContext.setSetupStepsForApp("EXCHANGE_ONLINE",
				  setupService.getExchangeOnlineSetupStepForCurrentUser());
		  break;
	  case "SHAREPOINT_ONLINE":
		  sessionContext.setSetupStepsForApp("SHAREPOINT_ONLINE",
				  setupService.getSharePointOnlineStepForCurrentUser());
		  break;
	  case "AZURE_APP_OFFICE365":
		  sessionContext.setSetupStepsForApp("AZURE_APP_OFFICE365",
				  setupService.getOffice365AzureAppSetupStepForCurrentUser());
		  break;
	  case "ONEDRIVE_FOR_BUSINESS":
		  sessionContext.setSetupStepsForApp("ONEDRIVE_FOR_BUSINESS",
				  setupService.getOffice365OneDriveSetupStepForCurrentUser(null));
		  break;
	  case "OFFICE_365":
		  sessionContext.setSetupStepsForApp("OFFICE_365",
				  setupService.getOffice365StepForCurrentUser());
		  break;
	  // GSUITE needs counts of the existing Google clients, so it goes through a helper instead of
	  // a single setup service call.
	  case "GSUITE":
		  setSessionContextForGSuiteAppsSetup(sessionContext);
		  break;
	  case "OFFICE365":
		  sessionContext.setSetupStepsForApp("OFFICE365",
				  setupService.getOffice365SetupStepForCurrentUser());
		  break;
	  case "BIG_DATA_APPS":
		  sessionContext.setSetupStepsForApp("BIG_DATA_APPS",
				  setupService.getBigDataAppsSetupStepForCurrentUser());
		  break;
	  case "KUBERNETES":
		  sessionContext.setSetupStepsForApp("KUBERNETES",
				  setupService.getK8sSetupStepForCurrentUser());
		  break;
	  case "OBJECT_STORAGE":
		  sessionContext.setSetupStepsForApp("OBJECT_STORAGE",
				  setupService.getObjectStorageSetupStepForCurrentUser());
		  break;
	  // Any of these five types refreshes all five cloud app entries in one pass, because they are
	  // built from a single client list.
	  case "CAPPS":
	  case "SALESFORCE":
	  case "CAPPS_ONEDRIVE":
	  case "AMAZON_SQL":
	  case "AZURE_SQL":
		  setSessionContextForAllCloudAppsSetup(sessionContext);
		  break;
	  case "METALLIC":
		  sessionContext.setSetupStepsForApp("METALLIC",
				  setupService.getMetallicStepForCurrentUser());
		  break;
	  case "EPIC":
		  sessionContext.setSetupStepsForApp("EPIC",
				  setupService.getEpicSetupStepForCurrentUser());
		  break;
	  case "DYNAMICS365":
		  sessionContext.setSetupStepsForApp("DYNAMICS365",
				  setupService.getDynamics365SetupStepForCurrentUser());
		  break;
  }

  }

  @RequestHandlerMethod(url = "refreshSession.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String refreshSession(HttpServletRequest req, HttpServletResponse resp) {

    // The url query parameter chooses which setup steps to load. If it is missing, getAppType
    // takes the core-setup path.
    if (sessionContext != null) {
      getAppType(req.getParameter("url"));
    }
    return sessionContext.toJson();
  }

  @RequestHandlerMethod(url = "getSetupSteps.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String getSetupSteps(HttpServletRequest req, HttpServletResponse resp) throws Exception {
    // Completed setups are read again from the setup service on each call, so the returned JSON
    // reflects setups finished since app.do.
    sessionContext.setCompletedSetups(setupService.getCompletedSetups());
    return sessionContext.toJson();
  }

  private void setSessionContextForGSuiteAppsSetup(CVSessionContext sessionContext) {
    // Only Google mail and Google drive clients are counted. Each client's type string is compared
    // with the enum constant's name, and clients of any other type are ignored.
    List<CAppsClient> clients = cappsClientService.getClients(null);
    int gdriveClientCount = 0;
    int gmailClientCount = 0;
    for (CAppsClient client : clients) {
      if (client.getType().equals(CloudAppsInstanceType.GOOGLE_MAIL.name())) {
        gmailClientCount++;
      } else if (client.getType().equals(CloudAppsInstanceType.GOOGLE_DRIVE.name())) {
        gdriveClientCount++;
      }
    }
    // The setup service receives both counts, drive first and then mail, for the current user's
    // GSUITE steps.
    sessionContext.setSetupStepsForApp("GSUITE",
      setupService.getGSuiteSetupStepForCurrentUser(gdriveClientCount, gmailClientCount));
  }

  private void setSessionContextForAllCloudAppsSetup(CVSessionContext sessionContext) {
    List<CAppsClient> clients = cappsClientService.getClients(null);
    // One pass over the clients fills four counters. A client whose type matches none of the four
    // names is not counted.
    int sfClientCount = 0, odClientCount = 0, sqlAzureClientCount = 0, sqlAmazonClientCount = 0;
    for (CAppsClient client : clients) {
      if (client.getType().equals(CloudAppsInstanceType.SALESFORCE.name())) {
        sfClientCount++;
      } else if (client.getType().equals(CloudAppsInstanceType.ONEDRIVE.name())) {
        odClientCount++;
      } else if (client.getType().equals(CloudAppsInstanceType.AMAZON_SQL.name())) {
        sqlAmazonClientCount++;
      } else if (client.getType().equals(CloudAppsInstanceType.AZURE_SQL.name())) {
        sqlAzureClientCount++;
      }
    }
    // The CAPPS entry takes no count. The other four entries each get the count for their own
    // client type, and ONEDRIVE clients feed the CAPPS_ONEDRIVE entry.
    sessionContext.setSetupStepsForApp("CAPPS", setupService.getCappsSetupStepForCurrentUser());
    sessionContext.setSetupStepsForApp("SALESFORCE",
      setupService.getCappsSalesforceSetupStepForCurrentUser(sfClientCount));
    sessionContext.setSetupStepsForApp("CAPPS_ONEDRIVE",
      setupService.getCappsOneDriveSetupStepForCurrentUser(odClientCount));
    sessionContext.setSetupStepsForApp("AMAZON_SQL",
            setupService.getCappsAmazonSQLSetupStepForCurrentUser(sqlAmazonClientCount));
    sessionContext.setSetupStepsForApp("AZURE_SQL",
            setupService.getCappsAzureSQLSetupStepForCurrentUser(sqlAzureClientCount));
  }
  
  private void setCoreSetupInitApp(HttpServletRequest req, HttpServletResponse resp) throws Exception {
    // The order matters here. OEM init and the cache refresh run first, completed setups are read
    // only after upgradeMarkedAsComplete, and the CSRF cookie is set last.
    cvAppContext.initOem();
    ACApp acApp = ACApp.ADMIN_CONSOLE;
    refreshCachesIfNeeded(req);
    // This local sessionContext comes from a CVCoreUtil lookup and hides the injected field. Lines
    // written as this.sessionContext use the field.
    CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
    sessionContext.setAcApp(acApp);
    String noFrame = req.getParameter("noFrame");
    // noFrame is only switched on here. A later request without the parameter does not turn it off
    // in this method.
    if (noFrame!=null && noFrame.equals("true")) {
			sessionContext.setNoFrame(true);
		}
    UserPref userPrefs = loginContext.getUserPref();
    if (userPrefs.getAdditionalSettingsMap() == null || !userPrefs.getAdditionalSettingsMap().containsKey("AdminConsole") || 
        userPrefs.getAdditionalSettingsMap().get("AdminConsole") == null || !userPrefs.getAdditionalSettingsMap().get("AdminConsole").containsKey("multiCommCellAware") || 
        !((boolean) userPrefs.getAdditionalSettingsMap().get("AdminConsole").get("multiCommCellAware"))) {
      
    } else {
      DataSources dataSource = reportPlusService.fetchDataSourceList(true);
      List<DataSource> dataSourceList = dataSource == null ? null : dataSource.getDataSource();
      List<ComcellInfo> httpDataSource = new ArrayList<>();
      if (dataSourceList != null && !dataSourceList.isEmpty()) {
        for (DataSource d : dataSourceList) {
          // consider only http
          if (d.getEndpoint().getEnumValue() == 1) {
            httpDataSource.add(new ComcellInfo(d.getCommCell().getCommCellId(), d.getCommCell().getCommCellName()));
          }
        }
        this.sessionContext.setDataSourceList(httpDataSource);
      }
    }
    
    // upgradeMarkedAsComplete runs before the read on the next line so that the completed list
    // includes what it marks.
    setupService.upgradeMarkedAsComplete();
    sessionContext.setCompletedSetups(setupService.getCompletedSetups());
    
    Theme theme = settingsService.getTheme(req);
    this.sessionContext.setTheme(theme);
    
    boolean tenantHasDefaultPlan = false;
    // tenantHasDefaultPlan becomes true only for a tenant admin, tenant user or tenant operator
    // whose organization has a default plan for the admin console app. Every other user keeps
    // false.
    PlanUserRole userRole = loginContext.getUserMappings().getUserRole();
    if ((userRole == PlanUserRole.Role_Tenant_Admin || userRole == PlanUserRole.Role_Tenant_User || loginContext.isTenantOperator()) 
            && orgService.isDefaultPlanSetForOrganization(acApp)) {
        tenantHasDefaultPlan = true;
    }

    long startTime = System.currentTimeMillis();
    Nav nav = null;
    // A context path containing global builds navigation for the comet app with recreate off, and
    // skips both the appliance lookup and the default-plan redirect below.
    if (req.getContextPath().contains("global")) {
      nav = navService.getNavForUserAndApp(cvAppContext.getCometApp(), false);
    } else {
      // Appliance information is fetched only for MSP admins. Everyone else keeps whatever
      // environment info the app context already has.
      if (userRole == PlanUserRole.Role_Msp_Admin) {
        initCSApplianceInfo();
      }
      // The session's recreate flag decides whether navigation is rebuilt. The flag is reset to
      // false after this block, so one request that sets it triggers one rebuild.
      nav = navService.getNavForUserAndApp(acApp, this.sessionContext.isRecreateNavigation());
      // The skip flag is true only when the user setting skipDefaultPlanSelectionForTenant equals
      // the string 1. Each null check guards the next lookup.
      boolean skipTenantDefaultPlanModal = (loginContext != null 
              && loginContext.getUserPref() != null 
              && loginContext.getUserPref().getUserSettingsMap() != null
              && loginContext.getUserPref().getUserSettingsMap().get("skipDefaultPlanSelectionForTenant") != null) 
              && loginContext.getUserPref().getUserSettingsMap().get("skipDefaultPlanSelectionForTenant").equals("1");
      
      // Tenant admins or operators with no default plan who have not opted out start on the
      // subscriptions page, which is asked to prompt for a default plan.
      if ((loginContext.isTenantAdmin() || loginContext.isTenantOperator()) && !tenantHasDefaultPlan && !skipTenantDefaultPlanModal && nav != null) {
          nav.setDefaultRoute("/subscriptions?setDefaultPlan=true");
      }
    }
    long endTime   = System.currentTimeMillis();
    // The time covers only the navigation lookup above, measured in milliseconds.
    logger.debug("Time to load navigation items: "+ (endTime - startTime));
    this.sessionContext.setRecreateNavigation(false);
    sessionContext.setNav(nav);
    sessionContext.setDefaultReport(cvConfig.getDefaultReportForAdminConsole());
    sessionContext.addViewOption("showLaptopPlans", Boolean.TRUE); 
    sessionContext.addViewOption("showServerPlans", Boolean.TRUE); 
    sessionContext.addViewOption("hasActivityManagement", loginContext.isUserOnCommcellLevel());
    // Once core setup is complete, every user gets the two-element all-true array. Otherwise the
    // steps are fetched from the setup service.
    if (sessionContext.isCoreSetupComplete()) {
    	if( !(loginContext.isTenantAdmin() || loginContext.isTenantOperator()))
    		sessionContext.setCoreSetupSteps(new Boolean[] { true, true });
    	else
    		sessionContext.setCoreSetupSteps(new Boolean[] { true, true });
    	
    } else {
      sessionContext.setCoreSetupSteps(setupService.getCoreSetupStepsForCurrentUser());
    }
    String nIBMiVTLStorageExists = utilService.getGlobalParam("nIBMiVTLStorageExists");
    // Any stored value other than null or the string 0 counts as true, so 1 or 2 both turn the
    // flag on.
    sessionContext.setIBMiVTLStorageExists(nIBMiVTLStorageExists != null && !"0".equals(nIBMiVTLStorageExists) ? true : false);
    // Preferences, including any changes made during this bootstrap, are saved back only for
    // admins at commcell level.
    if (loginContext.isAdminOnCommcellLevel()) {
      userService.saveUserPrefs(loginContext.getUserEntity().getUserId(), loginContext.getUserPref());
    }
    // The CSRF cookie is added to the same response the template will be written to.
    CVCoreUtil.setCsrfTokenCookie(req, resp);
  }
  
  /**
   * This method acts only when the page-refresh-requested cookie is true. It then tells the
   * configured API cache that the page named by the page cookie was refreshed, and notifies
   * refresh listeners for that page with the pageParams cookie decoded from Base64 and parsed as a
   * JSON map.
   */
  private void refreshCachesIfNeeded(HttpServletRequest req) {
    Cookie[] cookies = req.getCookies();
    RefreshListenerRegistry listenerRegistry = CVCoreUtil.lookup(RefreshListenerRegistry.class);
    String page = null;
    String pageParams = null;
    boolean pageRefreshRequested = false;
    // A null cookie array is replaced by an empty one. If a cookie name appears more than once,
    // the last value wins.
    for (Cookie cookie : cookies != null ? cookies : new Cookie[0]) {
      if ("page".equals(cookie.getName())) {
        page = cookie.getValue();
      }
      if ("page-refresh-requested".equals(cookie.getName())) {
        pageRefreshRequested = "true".equalsIgnoreCase(cookie.getValue());
      }
      if ("pageParams".equals(cookie.getName())) {
        pageParams = cookie.getValue();
      }      
    }
    if (! pageRefreshRequested) {
      logger.debug("Page refresh not requested explicitly");
      return;
    }
    // The API cache implementation is looked up by the name the config gives, so that config
    // decides which cache is told about the refresh.
    APICache apiCache = CVCoreUtil.lookupByName(cvConfig.getApiCacheImpl(), APICache.class);
    apiCache.pageRefreshRequested(page);
    String decodedPageParams = null;
    try {
      // A missing or empty pageParams cookie becomes an empty string, which later gives null
      // params. A decode failure also leaves the params null, and the listeners are still
      // notified.
      decodedPageParams = pageParams == null || pageParams.isEmpty() ? "" : new String(Base64.decode(pageParams.trim()));
    } catch (Exception e) {
      logger.warn("Decoding pageParams unsuccessful", e.getMessage());
      decodedPageParams = null;
    }
    logger.debug("Notifying refresh listeners for state: {} and params: {}", page, decodedPageParams);
    // Without a page cookie the cache is told about the refresh, but no listener is notified.
    if (page != null) {
      Map<String, Object> paramData = null;
      if (decodedPageParams != null && ! decodedPageParams.isEmpty()) {
        try {
          // Gson parses the params into a generic Map. Invalid JSON is logged and leaves paramData
          // null, and the listeners still run with null.
          paramData = new Gson().fromJson(decodedPageParams, Map.class);
        } catch (JsonSyntaxException e) {
          logger.warn("Could not parse param data");
        }
      }
      
      listenerRegistry.notifyListeners(page, paramData);      
    }
      
  }

  @RequestHandlerMethod(url = "resetClient.do", requestMethod = RequestMethod.POST)
  public void refreshCustomProperties(HttpServletRequest req, HttpServletResponse resp) {
    // This resets the client properties util and writes no body.
    clientPropertiesUtil.reset();
  }

  @RequestHandlerMethod(url = "customTabs.do", requestMethod = RequestMethod.GET)
  @RespBody
  public List<String> getCustomTabs(HttpServletRequest req, HttpServletResponse resp) {
    // Tabs depend on the request's locale. A null list is replaced by an empty one, so the client
    // gets an empty JSON array instead of null.
    List<String> tabs = clientPropertiesUtil.getCustomTabsList(req.getLocale());
    if (tabs == null) {
      tabs = new ArrayList<String>(); // Send empty list
    }
    return tabs;
  }

  @RequestHandlerMethod(url = "customTab.do", requestMethod = RequestMethod.GET)
  @RespBody
  public String getCustomTabUrl(@ReqParam(required = true) String tabName, HttpServletRequest req, HttpServletResponse resp) {
    return clientPropertiesUtil.getCustomTabUrl(req.getLocale(), tabName);
  }

  @RequestHandlerMethod(url = "widgets.do", requestMethod = RequestMethod.GET)
  @RespBody
  public List<String> getWidgets(@ReqParam(required = true) String pageName, HttpServletRequest req, HttpServletResponse resp) {
    // Widgets for the page and locale are handled the same way: null becomes an empty list.
    List<String> widgets = clientPropertiesUtil.getWidgetNames(req.getLocale(), pageName);
    if (widgets == null) {
      widgets = new ArrayList<String>();
    }
    return widgets;
  }

  @RequestHandlerMethod(url = "widget.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String getWidget(@ReqParam(required = true) String pageName, @ReqParam(required = true) String widgetName,
  HttpServletRequest req, HttpServletResponse resp) {
  // The widget content is returned as plain text exactly as the util supplies it for the locale,
  // page and widget name.
  return clientPropertiesUtil.getWidgetContent(req.getLocale(), pageName, widgetName);
}

  @RequestHandlerMethod(url = "checkCapability.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public boolean hasCapability(@ReqParam(required = true) int capId) {
    // The capability id comes straight from the request and is checked against the logged-in
    // user's capabilities.
    return loginContext.getCapabilities().isCapabilitySet(capId);
  }

  @RequestHandlerMethod(url = "isMspAdmin.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public boolean hasCapability() {
    // This overload of hasCapability takes no parameters and answers whether the current user is
    // an MSP admin.
    return loginContext.isMspAdmin();
  }
  
  @RequestHandlerMethod(url = "setIsMSPCommcell.do", requestMethod = RequestMethod.POST)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String setIsMSPCommcell(@ReqParam(required=true) boolean isMSPCommcell) {
    // The flag is stored as 1 or 0 and mirrored into the app context. Navigation is then rebuilt
    // with recreate on, and the core setup steps and the activity option are refreshed, because
    // all three depend on it. The handler returns whatever setGlobalParam returned.
    String response = utilService.setGlobalParam(CVAppContext.IS_MSP_COMMCELL, isMSPCommcell ? "1" : "0");
    cvAppContext.setIsMSPCommcell(isMSPCommcell);
    CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
    sessionContext.setNav(navService.getNavForUserAndApp(cvAppContext.getAcApp(), true));
    sessionContext.setCoreSetupSteps(setupService.getCoreSetupStepsForCurrentUser());
    sessionContext.addViewOption("hasActivityManagement", loginContext.isUserOnCommcellLevel());
    return response;
  }
  /**
   * The content type and UTF-8 encoding are set before getWriter, so the writer uses that
   * encoding. IO errors are logged and rethrown unchecked.
   */
  private void write(String content, String contentType, HttpServletResponse response) {
    try {
      response.setContentType(contentType);
      response.setCharacterEncoding("UTF-8");
      PrintWriter writer = response.getWriter();
      writer.write(content);
      writer.flush();
    } catch (IOException e) {
      logger.error("", e);
      throw new RuntimeException(e);
    }
  }

  @RequestHandlerMethod(url = "globalParam.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String getGlobalParam(@ReqParam String key, @ReqParam(required=false) Boolean readFromDb) {
    // A null readFromDb counts as false. Only the database path wraps failures in a
    // ServerException; the other path returns what utilService gives.
    if(readFromDb != null && readFromDb) {
      try {
        return this.cvConfig.readGlobalParamFromDb(key);
      }catch(Exception e) {
        throw new ServerException(e,"Unable to retreive property.",true);
      }
    }
    return utilService.getGlobalParam(key);
  }
  
  @RequestHandlerMethod(url = "dontAskAboutMSP.do", requestMethod = RequestMethod.POST)
  public void dontAskAboutMSP() {
    // This stores the flag as 1 and returns no body.
    utilService.setGlobalParam(CVAppContext.DONT_ASK_ABOUT_MSP, "1");
  }
  
  @RequestHandlerMethod(url = "setGlobalParam.do", requestMethod = RequestMethod.POST)
  public void setGlobalParam(@ReqParam(required=true) String key, @ReqParam(required=true) String value) {
      // Outside debug mode the call is ignored without any error, so the client cannot tell
      // whether the value was stored.
      if (cvConfig.isDebugMode()) {
          utilService.setGlobalParam(key, value);
      }
  }

  @RequestHandlerMethod(url = "getHiddenUserSettings.do", requestMethod = RequestMethod.POST)
  @RespBody
  public List<NameValue> getHiddenUserSettings(@ReqParam String globalParamsList) {
      // Exactly one key is accepted, and which one depends on the organization: organization id 0
      // may read the commcell dropdown key, and ids above 0 may read the company dropdown key.
      // Anything else, including a comma list, returns null.
      if( (!StringUtils.isEmpty(globalParamsList)) && (
              (loginContext.getOrganizationId() == 0 && globalParamsList.equals(ConfigConstants.HIDE_COMMCELL_DROPDOWN.getKey()))
            ||(loginContext.getOrganizationId() > 0 && globalParamsList.equals(ConfigConstants.HIDE_COMPANY_DROPDOWN.getKey())))) {
          // done here because global params can be read as system session and required props are whitelisted
          String[] globalParamsArray = new String[] { globalParamsList };
          return utilService.getGlobalParamsAsSystemUser(globalParamsArray);
      }
      return null;
  }

  @RequestHandlerMethod(url = "feedback.do", requestMethod = RequestMethod.POST)
  @RespBody
  public void handleFeedback(@ReqParam(required=false) String subject, @ReqParam String body) throws Exception {
      // A missing subject is replaced by a fixed default, while the body is passed through as
      // given.
      if(subject == null) {subject = "Default Subject";}
      utilService.submitFeedback(body, subject);
  }

  @RequestHandlerMethod(url = "webconsoleurl.do", requestMethod = RequestMethod.GET)
  @RespBody
  public List<String> getWebConsoleURLs() {
    // The result is a one-element list holding the web console host.
    return Arrays.asList(new String[]{utilService.getWebConsoleHost()});
  }
  @RequestHandlerMethod(url = "redirect.do", requestMethod = RequestMethod.GET)
  @RespBody
  public void redirectPage(@ReqParam String page, HttpServletRequest req, HttpServletResponse res) throws IOException {
    URL url = null;
    // The page parameter is URL-decoded once before it is parsed.
    String target = page == null ? null : URLDecoder.decode(page, "UTF-8");
    try {
      url = new URL(target);
    } catch (MalformedURLException e) {
      logger.warn("URL {} is malformed",page);
      return;
    }
    // The redirect happens only when the target host equals the request's server name, compared
    // case-sensitively. Otherwise nothing is sent.
    if (req.getServerName().equals(url.getHost())) {
      res.sendRedirect(target);
    }
  }
  @RequestHandlerMethod(url = "getLocalelist.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String getLocalelist() {
    List<CvLocaleEntity> cvLocales = new ArrayList<>();
    Map<String, LocaleEntity> localeMap = localeUtil.getLocaleMap();
    // Each LocaleEntity is wrapped in a CvLocaleEntity, and the list follows the map's iteration
    // order.
    for (Map.Entry<String, LocaleEntity> entry : localeMap.entrySet()) {
      CvLocaleEntity temp = new CvLocaleEntity(entry.getValue());
      cvLocales.add(temp);
    }
    // If serialization throws JsonSyntaxException, a warning is logged and the body is an empty
    // string.
    String json = "";
    try {
      Gson gson = new Gson();
      json = gson.toJson(cvLocales);
    } catch (JsonSyntaxException err) {
      logger.warn("Could not parse locale to json.");
    }
    return json;
  }
  
  @RequestHandlerMethod(url = "setLocaleName.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String setLocaleName(@ReqParam String localeStr, HttpServletRequest req, HttpServletResponse res) {
    // The locale string is resolved to a Locale and then to the entity whose JSON is both stored
    // and returned.
    Locale locale = localeUtil.getLocale(localeStr);
    CvLocaleEntity locale_entity = localeUtil.getCvLocaleEntity(locale);
    String json = "";
    try {
      Gson gson = new Gson();
      json = gson.toJson(locale_entity);
      UserPref userPrefs = loginContext.getUserPref();
      // The JSON is stored in the user preference and saved asynchronously. It is also written to
      // the login context's preference and current locale, so this session uses it right away.
      userPrefs.setUserProp("locale", json);
      userService.saveUserPrefsAync(loginContext.getUserEntity().getUserId(), userPrefs);
      loginContext.getUserPref().setUserProp("locale",json);
      loginContext.setCurrentLocale(json);
    } catch (JsonSyntaxException err) {
      logger.warn("Could not parse locale to json.");
    }
    Cookie localeCookie = new Cookie("locale", localeStr);
    localeCookie.setPath("/");
    // 31536000 seconds is 365 days. Path / makes the cookie visible across the whole site, and the
    // Secure flag follows whether the request itself was secure.
    localeCookie.setMaxAge(31536000);
    if (req.isSecure()) {
      localeCookie.setSecure(true);
    }
    res.addCookie(localeCookie);
    // The metadata search maps are rebuilt after the locale changes.
    metaDataSearchHelper.initializeMaps();
    return json;
  }
  
  @RequestHandlerMethod(url = "saveWebDomainsList.do", requestMethod = RequestMethod.POST)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String saveWebDomainsList(@ReqParam(required=true) String list, HttpServletRequest req) {
    HashSet<String> whiteListDomains = new HashSet<>();
    List<String> checkedList = new LinkedList<>();
    JsonObject jo = new JsonObject();
    String failedHosts = "";
    // Entries are split on commas. Empty entries are skipped, and duplicates after normalization
    // are kept once, in first-seen order in checkedList.
    for (String host : list.split(",")) {
      //check if the URL is valid url
      if (!host.equals("")) {
        try {
          URL hUrl = new URL(host);
          // the format will be protocol://host:port. Port is set to protocol default port when not provided in host
          String stringUrl = hUrl.getProtocol() + "://" + hUrl.getHost() + (hUrl.getPort() != -1 ? ":" + hUrl.getPort() : ":" + hUrl.getDefaultPort());
          if (!whiteListDomains.contains(stringUrl)) {
            whiteListDomains.add(stringUrl);
            checkedList.add(stringUrl);
            logger.debug("Web domain name addded: " + stringUrl);
          }
        } catch (MalformedURLException e) {
          failedHosts += (failedHosts.isEmpty() ? "" : ", ") + host;
          logger.debug("Web domain name is malformed: " + host);
        }
      }
    }
    // One malformed entry rejects the whole list. Nothing is stored, and the response has result
    // failed with the bad entries joined by a comma and a space.
    if (!failedHosts.isEmpty()) {
      jo.addProperty("result", "failed");
      jo.addProperty("list", failedHosts);
      return jo.toString();
    }    
    // On success the set goes into a servlet context attribute, and the joined list goes into the
    // webDomainsWhiteList global param that checkValidWhiteListDomain reads.
    req.getServletContext().setAttribute("WHITELIST_DOMAINS", whiteListDomains);
    String finalList = checkedList.stream().map(Object::toString).collect(Collectors.joining(", "));
    utilService.setGlobalParam("webDomainsWhiteList", finalList);
    jo.addProperty("result", "success");
    jo.addProperty("list", finalList);
    return jo.toString();
  }
  
  @RequestHandlerMethod(url = "checkValidWhiteListDomain.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String checkValidWhiteListDomain(@ReqParam(required=true) String domain, HttpServletRequest req) {
    try {
      // The list is read from the database, not from the servlet context attribute that
      // saveWebDomainsList sets.
      String whiteListDomains = this.cvConfig.readGlobalParamFromDb("webDomainsWhiteList");
      if (whiteListDomains == null || whiteListDomains.isEmpty()) {
        return "false";
      }
      for (String host : whiteListDomains.split(",")) {
        // a whole entry (scheme://host:port), or its host with or without the scheme or port
        if (host.trim().matches("(\\w+://)?" + Pattern.quote(domain) + "(:\\d+)?")) {
          return "true";
        }
      }
      return "false";
    } catch (Exception e) {
      // Any failure while reading or matching answers false.
      return "false";
    }
  }
  
  @RequestHandlerMethod(url = "serverHost.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String getServerHost(HttpServletRequest request) throws UnknownHostException {
    // The host name comes from CVCoreUtil, not from the request.
    return CVCoreUtil.getHostName();
  }
  
  @RequestHandlerMethod(url = "maintenanceMode.do", requestMethod = RequestMethod.GET)
  public void goToMaintenanceMode(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    // When maintenance mode is off, the request ends with an empty response.
    if (cvConfig.isMaintenanceModeOn()) {      
      req.getRequestDispatcher("/common/maintenance.jsp").forward(req, resp);
    } else {
      return;
    }
  }

  @RequestHandlerMethod(url = "nwLogger.do", requestMethod = RequestMethod.GET)
  public void nwLogViewer(HttpServletRequest req, HttpServletResponse resp)
    throws ServletException, IOException {
      // The viewer page is forwarded only for the debug user that isAllowedToViewNwLog accepts;
      // anyone else gets an empty response.
      if(isAllowedToViewNwLog()) {
        req.getRequestDispatcher("/nwv.jsp").forward(req, resp);
      }
  }

  @RequestHandlerMethod(url = "deleteNwLog.do", requestMethod = RequestMethod.POST)
  public void delNwLog(@ReqParam String key) throws Exception {
    // deleteNwLog.do removes one entry by key, while delNwLog.do below clears the whole log.
    if(isAllowedToViewNwLog()) {
      RecorderService recorderService = CVCoreUtil.lookup(RecorderService.class);
      recorderService.deleteLogWithKey(key);
    }
  }

  @RequestHandlerMethod(url = "exportNwLog.do", requestMethod = RequestMethod.POST)
  public void exportNwLog(@ReqParam String path) throws Exception {
    // The export target path comes straight from the request parameter.
    if(isAllowedToViewNwLog()) {
      CVCoreUtil.lookup(RecorderService.class).export(path);
    }
  }

  @RequestHandlerMethod(url = "delNwLog.do", requestMethod = RequestMethod.POST)
  public void delNwLog() throws Exception {
    if(isAllowedToViewNwLog()) {
      CVCoreUtil.lookup(RecorderService.class).clear();
    }
  }

  @RequestHandlerMethod(url = "nwl.do", requestMethod = RequestMethod.GET)
  @RespBody
  public List<Map<String, String>> getNwLog(
    @ReqParam(required = false) String api, @ReqParam(required = false, defaultVal = "0") Integer page,
    @ReqParam(required = false, defaultVal = "20") Integer count, @ReqParam(required = false) String sortCol, @ReqParam(required = false, defaultVal = "ASC") String sortOrder,
    @ReqParam(required = false, defaultVal = "false") Boolean includePosts
  ) throws Exception {
    if(isAllowedToViewNwLog()) {
      RecorderService recorderService = CVCoreUtil.lookup(RecorderService.class);
      // When parameters are missing, the defaults are page 0, 20 rows, ascending order and no POST
      // bodies.
      return recorderService.getNwLog(api, page, count, sortCol, sortOrder, includePosts);
    }
    // Users who are not allowed get null instead of an empty list.
    return null;
  }

  @RequestHandlerMethod(url = "nwlResp.do", requestMethod = RequestMethod.GET)
  public void getRespFromNwLog(@ReqParam Long id, HttpServletResponse resp) throws IOException {
    if(isAllowedToViewNwLog()) {
      RecorderService recorderService = CVCoreUtil.lookup(RecorderService.class);
      resp.setHeader("Content-Type", "text/plain");
      // The row-id header echoes the requested id, and println ends the body with a line
      // separator.
      resp.setHeader("row-id", String.valueOf(id));
      resp.getOutputStream().println(recorderService.getResponse(id));
    }
  }
  private boolean isAllowedToViewNwLog() {
    LoginContext loginCtx = CVCoreUtil.lookup(LoginContext.class);
    // The configured debug user value is compared with the current user name as one whole string,
    // ignoring case.
    return (cvConfig.getDebugModeUsers() != null && cvConfig.getDebugModeUsers().equalsIgnoreCase(loginCtx.getUserInfo().getUserName()));
  }

  @RequestHandlerMethod(url = "clearIsNewUserSession.do", requestMethod = RequestMethod.GET)
  public void clearIsNewUserSession() {
    // This clears the new-session flag on the login context and writes no body.
    loginContext.setIsNewUserSession(false);
  }
  
  @RequestHandlerMethod(url = "getDefaultCompany.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public NameValueMap getDefaultCompany() throws Exception {
      return userService.getDefaultCompany();
  }
  
  @RequestHandlerMethod(url = "setDefaultCompany.do", requestMethod = RequestMethod.POST)
  public GenericResp setDefaultCompany(@ReqParam Integer companyId) throws Exception {
      // The default-company prompt is turned off for this session before the choice is saved,
      // whatever the save returns.
      if (sessionContext.isShowDefaultCompanySelection()) {
          sessionContext.setShowDefaultCompanySelection(false);
      }
      return userService.setDefaultCompany(companyId);
  }
  
  @RequestHandlerMethod(url = "auditLog.do", requestMethod = RequestMethod.POST)
  public void doAuditLog(@ReqParam String log) throws Exception {
      // The log parameter is a JSON array of objects. Each entry's page value is written to the
      // audit log for the current user, prefixed with UI.
      List<Map<String, String>> logs = new Gson().fromJson(log, List.class);
      String userName = loginContext.getUserInfo().getUserName();
      logs.forEach(logEntry -> {
        CVCoreUtil.auditLog(userName, "UI " + logEntry.get("page"), 0, 200);
      });
  }
  
  @RequestHandlerMethod(url = "remainActive.do", requestMethod = RequestMethod.GET)
  @RespBody(contentType = RespBody.ContentType.PLAIN)
  public String remainActive() {
    // The body is fixed; the request itself is all the caller needs.
    return "ok";
  }
  
  public void initCSApplianceInfo() {
    JsonObject environmentInfo = new JsonObject();
    // All-false defaults are stored first, so if any step below fails, the app context keeps these
    // three flags false.
    environmentInfo.addProperty("isApplianceCS", false);
    environmentInfo.addProperty("isCSWithApplianceNode", false);
    environmentInfo.addProperty("isRefArchitecture", false);
    cvAppContext.setCsEnvironmentInfo(environmentInfo);
    String api = "commserv/appliancetype";
    RequestObject reqObj = RequestObject.get(api);
    // A cached token, when present, replaces the request's cookie token.
    String token = (String) cacheService.get("QSDK_FOR_CONFIG");
    if(token != null) {
      reqObj.setOverrideCookieToken(token);
    }
    try {
      logger.debug("initCSApplianceInfo():: sending message to the server");
      String stringResponse = reqObj.execute(String.class).getStringResponse();
      logger.debug("initCSApplianceInfo():: Received response from the server");

      Object respObj = null;
      if (stringResponse != null) {
        // The XML reply is decoded against the message package prefix. A null reply string skips
        // decoding and is logged as a null response.
        respObj = XMLDecoder.decode(stringResponse, "telnerex.msgs.web.");
      }

      if (respObj == null) {
      	logger.error("initCSApplianceInfo():: Failed to get commCell appliance info, null response received.");
      } else if (respObj instanceof telnerex.msgs.web.Api.GenericResp) {
        telnerex.msgs.web.Api.GenericResp errResp = (telnerex.msgs.web.Api.GenericResp) respObj;
        logger.error("initCSApplianceInfo():: Received error - " + errResp.getErrorMessage());
      } else if (respObj instanceof CommservApplianceType) {
        // proceed.
        CommservApplianceType resp = (CommservApplianceType) respObj;      
        // Only a successful reply adds the fourth flag, isHwMonitoringSupportedOnAnyNode, before
        // the info is stored again.
        environmentInfo.addProperty("isApplianceCS", resp.getIsApplianceCS());
        environmentInfo.addProperty("isCSWithApplianceNode", resp.getIsCSWithApplianceNode());
        environmentInfo.addProperty("isRefArchitecture", resp.getIsRefArchitecture());
        environmentInfo.addProperty("isHwMonitoringSupportedOnAnyNode", resp.getIsHwMonitoringSupportedOnAnyNode());
        cvAppContext.setCsEnvironmentInfo(environmentInfo);
        logger.debug("initCSApplianceInfo():: Received data from the server and cached.");
      } else {
        logger.error("initCSApplianceInfo():: Received unknown response - " + respObj);
      }
    } catch (ServerException se) {
    	// Server and other errors are logged but not thrown, so the app.do bootstrap that calls
    	// this method carries on.
    	logger.error("initCSApplianceInfo():: Error while getting commcell appliance info: " + se.getMessage());
    } catch (Exception e) {
    	logger.error("initCSApplianceInfo():: Error while getting commcell appliance info: " + e.getMessage());
    }  
  }  

  @RequestHandlerMethod(url = "getSLAConfiguration.do", requestMethod = RequestMethod.POST)
  @RespBody
  public GetSLAPropertyResp getSLAConfiguration(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) GenericEntity entity) {
          // The entity arrives as a JSON body and is passed unchanged to utilService.
          return utilService.getSLAConfiguration(entity);
  }
  
  @RequestHandlerMethod(url = "setSLAConfiguration.do", requestMethod = RequestMethod.POST)
  @RespBody
  public SetSLAPropertyResp setSLAConfiguration(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) EntitySLAProperty prop) {
      // The SLA property arrives as a JSON body, and the update result from utilService is
      // returned as is.
      return utilService.updateSLAConfiguration(prop);
  }
  
}
