/*
 * Maps settings-page URLs to handler methods. These cover email, DR backup, proxy, cloud and
 * CommCell registration, license, theme, SNMPv3, survey, owner permissions, data interface pairs,
 * additional settings and SSO bookkeeping. Most handlers only adapt request input and delegate to
 * the injected SettingsService. The framework binds JSON bodies through @ReqParamObject, and JSON
 * text parameters are parsed with CVCoreUtil.getRespObjectFromJson. Account passwords are turned
 * into byte-array UserPassword credentials before the service sees them. State outside the request
 * lives in CVSessionContext (cached theme, CV cache), in HttpSession attributes keyed by cloud
 * host, and in AdditionalSettingsUtil, whose saved-keys flag decides whether key lists are
 * reloaded first.
 */
package telnerex.web.settings;

import telnerex.msgs.web.Api.DRBackupProperties;
import telnerex.msgs.web.Api.GetDRBackupPropertiesResp;
import telnerex.msgs.web.App.AdvanceKeyInfo;
import telnerex.msgs.web.App.EncryptionAlgorithm;
import telnerex.msgs.web.App.GetAdditionalSettingsResponse;
import telnerex.msgs.web.App.GetSNMPV3ConfigResp;
import telnerex.msgs.web.App.PrivacyAlgorithm;
import telnerex.msgs.web.App.SetSNMPV3ConfigReq;
import telnerex.msgs.web.CVGui.GenericResp;
import telnerex.msgs.web.Common.OperationType;
import telnerex.msgs.web.Common.UserAccount;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.PermissionEntity;
import telnerex.msgs.web.EVGui.ArchPipeLineInfo;
import telnerex.msgs.web.EVGui.ClientSummary;
import telnerex.msgs.web.EVGui.CommCellSurveyConfiguration;
import telnerex.msgs.web.EVGui.GetProxyClientResp;
import telnerex.msgs.web.EVGui.GetRegistrationInfoResp;
import telnerex.msgs.web.EVGui.ProxyClientConfiguration;
import telnerex.msgs.web.EVGui.RegistrationInformation;
import telnerex.msgs.web.Security.Category;
import telnerex.msgs.web.TMMsg.BackupLevel;
import telnerex.msgs.web.TMMsg.CommcellDRBackupReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.FreqType;
import telnerex.msgs.web.TMMsg.Pattern;
import telnerex.msgs.web.TMMsg.TaskType;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.config.ServerUtil;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.ServerException;
import telnerex.web.login.LoginConstants;
import telnerex.web.login.SSOLoginUtils;
import telnerex.web.settings.model.ArchPipeLineInfoVO;
import telnerex.web.settings.model.CategoryPermissionsTreeNode;
import telnerex.web.settings.model.CountryInfo;
import telnerex.web.settings.model.EmailSettings;
import telnerex.web.settings.model.LicenseAndRegistrationVO;
import telnerex.web.settings.model.Settings;
import telnerex.web.settings.model.Theme;
import telnerex.web.settings.utils.AdditionalSettingsUtil;
import telnerex.web.settings.utils.DataInterfacePairsUtil;
import telnerex.web.settings.utils.OwnerPermissionsUtil;
import telnerex.web.users.CompanySettingsService;
import telnerex.web.users.OrganizationService;
import telnerex.web.users.UserService;
import telnerex.web.util.UtilService;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.Part;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This controller handles the operations related to overall settings page
 *
 *
 */
@MultiRequestHandler
public class SettingsController {
    /**
     * Main delegate: nearly every handler forwards its converted input here and returns the
     * service result unchanged.
     */
    @Inject private SettingsService settingsService;
    @Inject private CompanySettingsService companySettingsService;
    @Inject private OrganizationService orgService;
    /**
     * Source of the operator company list returned by getOperatorCompanies.
     */
    @Inject private LoginContext loginContext;
    @Inject private CVConfig cvConfig;
    /**
     * Supplies the role categories that form the skeleton of the owner permissions tree.
     */
    @Inject private UserService userService;
    /**
     * Used only to write the global parameter that skips the initial setup.
     */
    @Inject private UtilService utilService;

    /**
     * Holds the theme cached for getTheme, which takes precedence over the service, and the CV
     * cache emptied by clearCache.
     */
    @Inject private CVSessionContext cvSessionContext;


    /**
     * Keeps the general and entity additional-setting key lists; its saved flag lets the GET
     * handlers return stored keys without reloading them.
     */
    @Inject private AdditionalSettingsUtil additionalSettingsUtil;
    private static Logger logger = LoggerFactory.getLogger(SettingsController.class);

    /**
     * Invoked for get Email settings
     * @return {@link Settings}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "emailSettings.do")
    @RespBody
    public  Settings getSettings() {
        return settingsService.getSettings();
    }

    /**
     * Invoked for set Email Settings
     * @param emailSettings {@link EmailSettings}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "emailSettings.do")
    public  void setSettings(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) EmailSettings emailSettings) {
        // Has no @RespBody, so nothing is serialized back; any exception from the service
        // propagates to the framework unchanged.
        settingsService.setEmailSettings(emailSettings);
    }

    /**
     * Invoked to get DR backup Settings
     * @return {@link GetDRBackupPropertiesResp}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "drBackSettings.do")
    @RespBody
    public  GetDRBackupPropertiesResp getDRBackupSettings(){

        return settingsService.getDBBackupSettings();
    }

    /**
     * Invoked to set DR Backup Settings
     * @param drBackupInfo
     * @param cloudUserPassword
     * @param userInfo
     * @param patternInfo
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "drBackSettings.do")
    @RespBody
    public  void setDRBackupSettings(
            @ReqParamObject(required=false, objectType = ReqParamObject.ObjectType.JSON) DRBackupProperties drBackupInfo,
            @ReqParamObject(required=false, objectType = ReqParamObject.ObjectType.JSON) UserAccount cloudUserPassword,
            @ReqParamObject(required=false, objectType = ReqParamObject.ObjectType.JSON) UserAccount userInfo,
            @ReqParamObject(required=false, objectType = ReqParamObject.ObjectType.JSON) Pattern patternInfo
    ){
        // Remains null when neither drBackupInfo nor patternInfo is sent, because all four
        // parameters are optional; that null is then passed to the service as is.
        DRBackupProperties drBackup = null ;


        if(drBackupInfo != null){
            // drBackup refers to the same bound object as drBackupInfo, so the setters below
            // change the request object itself instead of a copy.
            drBackup =  drBackupInfo;
            UserPassword user = null;
            // Credentials are built only when userInfo is present. The password String is
            // converted with getBytes(), which uses the platform default charset, and the same
            // bytes fill both password and confirmation.
            if(userInfo != null) {
                user = new UserPassword()
                        .setUserName(userInfo.getUserName())
                        .setPassword(userInfo.getPassword().getBytes())
                        .setConfirmPassword(userInfo.getPassword().getBytes()) ;
            }

            // The null check comes first so a missing flag does not throw on equals. If the flag
            // is TRUE but no userInfo was sent, user is still null and setUserPassword(null) is
            // called.
            if (drBackupInfo.getIsUserAccountEnabled(false) != null &&
                    drBackupInfo.getIsUserAccountEnabled(false).equals(Boolean.TRUE)){
                drBackup.setUserPassword(user);
            }
            // Cloud credentials are set only when metadata upload to cloud is TRUE. As above, a
            // TRUE flag without cloudUserPassword stores a null credential.
            if (drBackupInfo.getUploadBackupMetadataToCloud(false) != null
                    && drBackupInfo.getUploadBackupMetadataToCloud(false).equals(Boolean.TRUE)){
                UserPassword cloud = null;
                if(cloudUserPassword != null) {
                    cloud = new UserPassword()
                            .setUserName(cloudUserPassword.getUserName())
                            .setPassword(cloudUserPassword.getPassword().getBytes())
                            .setConfirmPassword(cloudUserPassword.getPassword().getBytes()) ;
                }
                drBackup.setCloudCredentials(cloud);
            }
        }

        // The schedule pattern is handled independently of drBackupInfo, so a request carrying
        // only a pattern still updates the schedule.
        if( patternInfo != null ){

            if(drBackup == null){
                // A bare properties object is created when only the pattern was sent, so the
                // request carries just the schedule.
                drBackup = new DRBackupProperties() ;

            }
            // Whatever frequency the client sent is overwritten: the DR backup schedule is always
            // submitted as Daily.
            patternInfo.setFreq_type(FreqType.Daily);

            drBackup.setPattern(patternInfo) ;

        }

        settingsService.setDRBackupSettings(drBackup);

    }

    /**
     * Invoked to set disaster recovery backup option
     * @param DRBackup
     * @param compression
     * @return {@link CreateTaskResp}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "disasterDRbackup.do")
    @RespBody
    public CreateTaskResp getDisasterDRBackup(@ReqParam String DRBackup, @ReqParam Boolean compression){

        // The comparison is exact and case-sensitive: "FULL" selects a full backup, while any
        // other text, such as "full" or "DIFF", gives DIFFERENTIAL. The job is always submitted as
        // IMMEDIATE, and the compression flag is passed through as received.
        CommcellDRBackupReq drBackupOtion = new CommcellDRBackupReq()
                .setIsCompressionEnabled(compression)
                .setBackupType(DRBackup.equals("FULL") ? BackupLevel.FULL : BackupLevel.DIFFERENTIAL)
                .setJobType(TaskType.IMMEDIATE);

        // Despite the get prefix, this POST starts a DR backup job and returns the service's
        // task-creation response.
        return settingsService.getDisasterDRBackup(drBackupOtion);
    }

    /**
     * Invoked for get proxy settings
     * @return {@link GetProxyClientResp}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "proxySettings.do")
    @RespBody
    public GetProxyClientResp getProxySettings(){

        return settingsService.getProxySettings();
    }

    /**
     * Invoked for set proxy Settings
     * @param proxyInfo
     * @param userInfo
     * @return String
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "proxySettings.do")
    public String setProxySettings(
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) ProxyClientConfiguration proxyInfo,
            @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) UserAccount userInfo){

        // Credentials from userInfo are attached only when proxy authentication is enabled;
        // otherwise userInfo is ignored and the proxy configuration goes out without them.
        if( proxyInfo.getUseProxyAuthentication()) {
            // Same conversion as for DR backup: password bytes come from getBytes() and are reused
            // for the confirmation field.
            UserPassword users = new UserPassword()
                    .setUserName(userInfo.getUserName())
                    .setPassword(userInfo.getPassword().getBytes())
                    .setConfirmPassword(userInfo.getPassword().getBytes());
            proxyInfo.setProxyCredentials(users);
        }
        return settingsService.setProxySettings(proxyInfo);
    }

    /**
     * Invoked to register on Cloud
     * @param email
     * @param password
     * @param activationCode
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "registerWithCloud.do")
    public void registerWithCloud(
            @ReqParam String email,
            @ReqParam String password,
            @ReqParam(required = false) String activationCode){

        // activationCode is optional and may reach the service as null.
        settingsService.registerWithCloud(email, password, activationCode);

    }

    /**
     * Invoked to get cloud registration status
     * @return the registered email address
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "registerWithCloud.do")
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public String getCloudRegistrationSettings(){

        GetRegistrationInfoResp cloudSettings = settingsService.getCloudSettings();

        // Only the registered email address is returned as plain text, not the rest of the
        // registration response.
        return cloudSettings.getRegistrationInformation().getEmailAddress();

    }

    /**
     * Invoked to get license information
     * @return {@link LicenseAndRegistrationVO}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getLicenseInfo.do")
    @RespBody
    public LicenseAndRegistrationVO getLicenseAndRegistration()
    {
        LicenseAndRegistrationVO licenseInfo = settingsService.getLicenseInfo(true);
            return licenseInfo;
    }

    /**
      * Invoked to update License
      * @param request
      * @param response
      * @return integer
      */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateLicense.do")
    @RespBody
    public int updateLicense(HttpServletRequest request, HttpServletResponse response)
    {
            Part file = null;
            try {
                // Reads the multipart part named "file"; under the Servlet API the result is null
                // if the request is multipart but has no such part, and that null goes on to the
                // service.
                file = request.getPart("file");
            } catch (IOException e) {
                // Failures while reading the part are reported as a ServerException with code 1
                // and a message localized from the settings bundle for the request locale.
                throw new ServerException(1, CVCoreUtil.getLocalizedStringForBundle("error.getLicenseFileError", "localization.settings", request.getLocale()), true);

            } catch (ServletException e) {
                // A ServletException, for example a request that is not multipart, gets the same
                // error code and message as an IOException.
                throw new ServerException(1, CVCoreUtil.getLocalizedStringForBundle("error.getLicenseFileError", "localization.settings", request.getLocale()), true);

            }

        // The locale is passed on so the service can localize the result of the license update.
        return settingsService.updateLicense(file, request.getLocale());
    }

    /**
     * Invoked to set Metallic eula
     * @param request
     * @param response
     * @return integer
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.PUT, url = "setMetallicEula.do")
    @RespBody
    public int setMetallicEula(HttpServletRequest request, HttpServletResponse response)
    {
            // Only the request locale is used; the PUT carries no body for this handler.
            return settingsService.setMetallicEula(request.getLocale());

    }

    /**
     * This method is invoked for getting Theme based upon User or Company
     * @param request
     * @param response
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "customTheme.do")
    @RespBody
    public void getTheme(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
            /* Special to get theme.jsp through web endpoint */
            Theme theme = new Theme();
            // A theme cached in the session context wins; only when none is cached is it derived
            // from the request by the service.
            if(cvSessionContext.getTheme() != null) {
              theme = cvSessionContext.getTheme();
            }else {
              theme = settingsService.getTheme(request);
            }
            // The theme is handed to the JSP as a request attribute, so theme.jsp renders it
            // without another service call.
            request.setAttribute("theme", theme);
            // The no-cache headers make the browser fetch the theme again on every load instead of
            // keeping a stale copy. They are set before the forward because the JSP output commits
            // the response.
            response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
            response.setHeader("Pragma", "no-cache");
            request.getRequestDispatcher("/common/theme.jsp").forward(request, response);
    }

    /**
     * Invoked to get commcell registration status
     * @return Integer
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "isCommCellRegistered.do")
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public Integer isCommCellRegistered() {
        return settingsService.getCommcellRegistrationStatus();
    }

    /**
     * Invoked for registering and linking commcell
     * @param registrationInfo
     * @return {@link GenericResp}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "registerAndLinkCommCell.do")
    @RespBody
    public GenericResp registerAndLinkCommcell(@ReqParam String registrationInfo){
        // registrationInfo arrives as a JSON string and is parsed here, not bound by the
        // framework.
        RegistrationInformation registrationInformation = CVCoreUtil.getRespObjectFromJson(RegistrationInformation.class, registrationInfo);
        return settingsService.registerAndLinkCommcell(registrationInformation);
    }

    /**
     * Invoked for getting the OEM id
     * @return Integer
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getOemId.do")
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public Integer getOemId(){
        return settingsService.getOemId();
    }

    /**
     * Invoked for getting country information
     * @return {@link List<CountryInfo>}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getCountries.do")
    @RespBody
    public List<CountryInfo> getCountries()
    {
        return  settingsService.getCountries();
    }

    /**
     * Invoked for get SNMPv3 Configuration
     * @return {@link GetSNMPV3ConfigResp}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getSNMPv3Configuration.do")
    @RespBody
    public GetSNMPV3ConfigResp getSNMPv3Configuration()
    {
        return  settingsService.getSNMPv3Configuration();
    }

    /**
     * Invoked to update SNMPv3 Configuration
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateSNMPv3Configuration.do")
    @RespBody
    public void updateSNMPv3Configuration(@ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) SetSNMPV3ConfigReq request)
    {
        settingsService.updateSNMPv3Configuration(request);
    }

    /**
     * Invoked for get PrivacyAlgorithms
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getPrivacyAlgorithms.do")
    @RespBody
    public List<String> getPrivacyAlgorithms()
    {
        List<String> algorithms = new ArrayList<String>();
        // values() lists the constants in declaration order, so the client receives the names in
        // that order.
        for (PrivacyAlgorithm pAlgorithm :  PrivacyAlgorithm.values()) {
            algorithms.add(pAlgorithm.toString());
        }
        return algorithms;
    }

    /**
     * Invoked for get Encryption Algorithms
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getEncryptionAlgorithms.do")
    @RespBody
    public List<String> getEncryptionAlgorithms()
    {
        List<String> algorithms = new ArrayList<String>();
        // Same pattern as getPrivacyAlgorithms: enum constants are returned by their toString
        // names in declaration order.
        for (EncryptionAlgorithm eAlgorithm :  EncryptionAlgorithm.values()) {
            algorithms.add(eAlgorithm.toString());
        }
        return algorithms;
    }


    /**
     * Invoked for getting commcell survey configuration
     * @param isPrivateCloud
     * @return {@link CommCellSurveyConfiguration}
     */

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getCommcellSurveyConfiguration.do")
    @RespBody
    public CommCellSurveyConfiguration getCommcellSurveyConfiguration(@ReqParam(required = false, defaultVal = "false") Boolean isPrivateCloud)
    {
        // isPrivateCloud defaults to false when absent and is sent to the service as the text
        // "true" or "false".
        return  settingsService.getCommcellSurveyConfiguration(isPrivateCloud.toString());
    }

    /**
     * Invoked for updating commcell survey configuration
     * @param commcellSurveyConfiguration
     * @param isPrivateCloud
     * @return {@link GenericResp}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateCommcellSurveyConfiguration.do")
    @RespBody
    public GenericResp updateCommcellSurveyConfiguration(@ReqParam String commcellSurveyConfiguration, @ReqParam boolean isPrivateCloud){
        // Unlike the GET, isPrivateCloud is a required primitive here and is passed as a boolean.
        // The configuration itself arrives as a JSON string.
        CommCellSurveyConfiguration configuration = CVCoreUtil.getRespObjectFromJson(CommCellSurveyConfiguration.class, commcellSurveyConfiguration);
        return  settingsService.updateCommcellSurveyConfiguration(configuration, isPrivateCloud);
    }

    /**
     * Invoked to get Owner Permissions
     * @return {@link List<GenericEntity>}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getOwnerPermissions.do")
    @RespBody
    public List<GenericEntity> getOwnerPermissions(){
        List<GenericEntity> formattedOwnerPermissions = settingsService.getOwnerPermissions();
        // The service's category and permission entities are merged by OwnerPermissionsUtil into
        // one flat list for the client.
        return OwnerPermissionsUtil.formatCategoriesAndPermissionsAsASingleList(formattedOwnerPermissions);
    }

    /**
     * Invoked to get Category Permissions Tree
     * @return {@link ArrayList<CategoryPermissionsTreeNode>}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getOwnerPermissionsTree.do")
    @RespBody
    public ArrayList<CategoryPermissionsTreeNode> getCategoryPermissionsTree(){
        // Every role category forms the tree, and the owner's current permissions mark which nodes
        // are selected.
        List<Category> categories = userService.getRoleCategories();
        List<GenericEntity> selectedPermissions = settingsService.getOwnerPermissions();
        return OwnerPermissionsUtil.createCategoryPermissionsTree(categories, selectedPermissions);
    }

    /**
     * Invoked to update Owner Permissions
     * @param categoriesPermissionList
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateOwnerPermissions.do")
    @RespBody
    public void updateOwnerPermissions(@ReqParam String categoriesPermissionList)
    {
        // The body is a JSON array parsed straight into an array of GenericEntity and passed to
        // the service.
        GenericEntity[] categoryPermissions = CVCoreUtil.getRespObjectFromJson(GenericEntity[].class, categoriesPermissionList);
        settingsService.updateOwnerPermissions(categoryPermissions);
    }

    /**
     * Invoked to get clients who has internet gateway enabled
     * @return {@link List<ClientSummary>}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getInternetGatewayClients.do")
    @RespBody
    public List<ClientSummary> getInternetGatewayClients(){
        return settingsService.getInternetGatewayClients();
    }

    /**
     * Invoked to get data interfaces for source and destination clients/clientgroups
     * @param sourceClientOrClientGroupId
     * @param destClientOrClientGroupId
     * @param isSourceClientGroup
     * @param isDestClientGroup
     * @return {@link List<ArchPipeLineInfo>}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getDataInterfacePairsForClients.do")
    @RespBody
    public List<ArchPipeLineInfo> getDataInterfacePairsForClients (@ReqParam Integer sourceClientOrClientGroupId, @ReqParam Integer destClientOrClientGroupId,
            @ReqParam (required=false,defaultVal="false") Boolean isSourceClientGroup, @ReqParam (required=false,defaultVal="false") Boolean isDestClientGroup){
        // Both group flags default to false, so the two IDs are treated as client IDs unless a
        // flag marks one as a client group.
        return settingsService.getDataInterfacePairs(sourceClientOrClientGroupId, destClientOrClientGroupId, isSourceClientGroup, isDestClientGroup);
    }

    /**
     * Invoked to get data interfaces for client
     * @param clientId
     * @return {@link List<String>}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getInterfacesForClient.do")
    @RespBody
    public List<String> getInterfacesForClient(@ReqParam Integer clientId){
        return settingsService.getInterfacesForClient(clientId);
    }

    /**
     * Invoked to get data interfaces for all clients
     * @return {@link List<ArchPipeLineInfoVO>}
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getDataInterfacePairsForAllClients.do")
    @RespBody
    public List<ArchPipeLineInfoVO> getDataInterfacePairsForAllClients() {
        // The service's pairs for all clients are reformatted by DataInterfacePairsUtil into view
        // objects before being returned.
        return DataInterfacePairsUtil.formatDataInterfacePairs(settingsService.getAllDataInterfacePairs(0));
    }

    /**
     * Invoked to update data interface pairs
     * @param operationType
     * @param pipeLineInfoList
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateDataInterfacePairs.do")
    @RespBody
    public void updateDataInterfacePairs(@ReqParam String pipeLineInfoList, @ReqParam String operationType){
        // pipeLineInfoList is a JSON array of pipeline entries, parsed into an array.
        ArchPipeLineInfo [] pipelineInfo  = CVCoreUtil.getRespObjectFromJson(ArchPipeLineInfo[].class, pipeLineInfoList);
        // The pairs are reformatted for client groups before the update. operationType must
        // exactly match an OperationType constant name, since valueOf throws
        // IllegalArgumentException otherwise.
        settingsService.updateDataInterfacePairs(DataInterfacePairsUtil.formatDataInterfacePairsForClientGroups(pipelineInfo), OperationType.valueOf(operationType));
    }


    /**
     * This method tests if email server defined is configured properly
     * @param emailSettings
     * @return void
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "testEmailSettings.do")
    public void testEmailSettings( @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) EmailSettings emailSettings) {
        // Passes the unsaved settings from the request to the service for testing; nothing is
        // returned to the client.
        settingsService.testEmailSettings(emailSettings);
    }

    /**
     * Used to retrieve the CV entity capabilities
     * @return  The List of PermissionEntity objects from downstream system
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getEntityCapabilities.do")
    @RespBody
    public List<PermissionEntity> getEntityCapabilities(
            @ReqParam (required = false) Integer entityId,
            @ReqParam (required = false) String entityType,
            @ReqParam (required = false) Boolean includeNotMappedPermissions) {

        // All three filters are optional and are forwarded as null when absent.
        return settingsService.getEntityCapabilities(entityId, entityType, includeNotMappedPermissions);
    }

    /**
     * Used to clear the CVCache map
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "clearCache.do")
    @RespBody
    public void clearCache() {
        // Empties the cache held in the session context, so later reads go back to the service.
        cvSessionContext.clearCVCache();
        logger.debug("Cache cleared");
    }
    /**
     * Invoked to get operator companies in a List
     * @return String which represents a JSON array
     */
    @RequestHandlerMethod(url = "getOperatorCompanies.do", requestMethod = RequestMethod.GET)
    @RespBody
    public String getOperatorCompanies() {
        // Returns the provider list from the login context unchanged.
        return loginContext.getProviderList();
    }

    /**
     * Sets the global parameter skipInitialSetup to "true" and returns whatever String the utility
     * service gives back.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "skipInitialSetup.do")
    public String skipInitialSetup() {
        return utilService.setGlobalParam("skipInitialSetup", "true");
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "additionalSettings.do")
    @RespBody
    public List<AdvanceKeyInfo> additionalSettings(@ReqParam(required = false, defaultVal = "false") Boolean refresh) {
        // Stored keys are returned only when settings were saved and refresh is false. When
        // nothing was saved, or refresh=true, the keys are reloaded first and then read; for
        // example refresh=true always reloads.
        if(additionalSettingsUtil.isAdditionalSettingsSaved() && !refresh) {
            return additionalSettingsUtil.getAllKeys();
        }else {
            //Update the list of settings
            additionalSettingsUtil.refreshKeys();
            return additionalSettingsUtil.getAllKeys();
        }
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "entitySettings.do")
    @RespBody
    public List<AdvanceKeyInfo> entitySettings(@ReqParam(required = false, defaultVal = "false") Boolean refresh) {
        // Uses the same saved flag as additionalSettings but reloads and reads the entity key list
        // instead.
        if(additionalSettingsUtil.isAdditionalSettingsSaved() && !refresh) {
            return additionalSettingsUtil.getAllEntityKeys();
        }else {
            //Update the list of settings
            additionalSettingsUtil.refreshEntityKeys();
            return additionalSettingsUtil.getAllEntityKeys();
        }
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "addedEntitySettings.do")
    @RespBody
    public GetAdditionalSettingsResponse addedEntitySettings(){
       // Returns the entity settings that have been added, straight from AdditionalSettingsUtil,
       // with no refresh step.
       return additionalSettingsUtil.getAddedEntitySettings();
    }

	/*
	 *  Stores the sessionIndex and SP url for IDP SSO logout bookkeeping,
	 *  once per cloud service host in this session
	 */
    @RequestHandlerMethod(url="saveSessionIndexAndCloudServiceUrl.do", requestMethod = RequestMethod.POST)
    @RespBody
    public String validateAndLogoutAsRequestedByRemoteServer(HttpSession session,
        @ReqParam(required=true) String cloudServiceUrl,
        @ReqParam(required=true) String sessionIndex) {
        // Defaults to false, so a host with no session attribute yet is treated as not stored.
        boolean sessionIndexAlreadyStored = false;
        try {
            // Only the host of the URL keys the session flag. A malformed URL throws here and is
            // wrapped by the catch below.
            URL cloudUrl = new URL(cloudServiceUrl);
            String cloudServiceHost = cloudUrl.getHost();
            // The flag attribute is named host + "_sessionIndexAlreadyStored"; for host h it is
            // "h_sessionIndexAlreadyStored". The stored Boolean is unboxed by the cast.
            if(session.getAttribute(cloudServiceHost + "_" + "sessionIndexAlreadyStored") != null ) {
                sessionIndexAlreadyStored = (boolean) session.getAttribute(cloudServiceHost + "_" + "sessionIndexAlreadyStored");
            }
            if(!sessionIndexAlreadyStored) {
                // Records the session index and URL for IDP SSO logout in the session, and only
                // once per host.
                SSOLoginUtils.bookkeepSIDAndUrlForLogout(cloudServiceUrl, sessionIndex, LoginConstants.SSOConstants.REDIRECT_AFTER_LOGIN_TYPE.IDP_SSO, session, false);
                // The flag is set only after bookkeeping returns, so if bookkeeping throws, a
                // later request for the same host tries again.
                session.setAttribute(cloudServiceHost + "_" + "sessionIndexAlreadyStored", true);
            }
        } catch (Exception e) {
            // Every failure, including a malformed URL, is logged with the URL and rethrown
            // unchecked, so the caller gets an error instead of the session index.
            logger.error("Failed to store session index for cloud service url " + cloudServiceUrl, e);
            throw new RuntimeException(e);
        }
        // The session index is echoed back when it is stored or was already stored.
        return sessionIndex;
    }

    /**
     * Looks up ServerUtil and reinitializes its multi-CommCell information; nothing is returned to
     * the client.
     */
    @RequestHandlerMethod(url = "synchronizeDynamicApps.do", requestMethod = RequestMethod.POST)
    public void synchronizeDynamicApps() {
        //reload the dynamic apps to refresh the list
        CVCoreUtil.lookup(ServerUtil.class).initializeMultiCommCellInfo();
    }


}
