/*
 * Serves HTTP endpoints that list reports, read and edit tag associations for reports, import
 * uploaded custom report XML files, and report whether the current user may manage reports or data
 * sources. The tag endpoints build a TagViewEditReq with the logged-in user's id and post it
 * through serverBroker to "ReportsTagViewEdit". An error string equal to "Success", ignoring case,
 * counts as success, and anything else becomes a ServerException. The upload endpoint writes each
 * "file" part to a temporary file, screens it, then hands its text to
 * reportsPlusHandler.importReport. Capability lookups are cached in the HTTP session, so after one
 * successful lookup later permission checks reuse the cached list.
 */
package telnerex.web.commonForAllAgents;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import telnerex.cte.registry.CvRegistry;
import telnerex.msgs.web.Api.Components;
import telnerex.msgs.web.Api.GetHasAccessToComponentsResponse;
import telnerex.msgs.web.CvEntities.ReportPlusEntity;
import telnerex.msgs.web.ReportPlus.CustomReport;
import telnerex.msgs.web.WebReport.ReportEdit;
import telnerex.msgs.web.WebReport.ReportTagAssoc;
import telnerex.msgs.web.WebReport.Tag;
import telnerex.msgs.web.WebReport.TagViewEditReq;
import telnerex.msgs.web.WebReport.TagViewEditResp;
import telnerex.web.config.CVConfig;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.ReqParamObject;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityServiceImpl;
import telnerex.web.reportsplus.ReportsPlusHandler;
import telnerex.web.reportsplus.common.ReportsPlusException;
import telnerex.web.reportsplus.common.dto.ReportListingResponse;
import telnerex.web.reportsplus.service.ReportsPlusService;
import telnerex.web.vsa.ServerService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@MultiRequestHandler
public class ReportsController {

    @Inject
    CVConfig cvConfig;

    @Inject
    private ServerBroker serverBroker;

    @Inject
    private ReportsPlusService reportsPlusService;

    @Inject
    private ServerService serverService;

    @Inject
    private HttpServletRequest httpRequest;

    @Inject
    private ReportsPlusHandler reportsPlusHandler;


    /**
     * The logger is created for EntityServiceImpl, so this class's log lines appear under that
     * class's logger name.
     */
    private Logger logger = LoggerFactory.getLogger(EntityServiceImpl.class);

    private static final String BUNDLENAME="localization.ReportsPlusMessages";

    public static final String REPORTS_CAPABILITY_LIST = "REPORTS_CAPABILITY_LIST";
    /**
     * Path prefix for the capability query: getReportCapabilities appends the two feature names,
     * separated by a comma.
     */
    public static final String GET_USER_REPORT_CAPABILITY = "User/Components?components=";
	public static final String FEATURE_MANAGE_REPORTS = "Reports.ManageReports";
	public static final String FEATURE_MANAGE_DATASOURCES = "Reports.ManageDataSources";
	public static final String USER_HAS_REPORTS_CAPABILITY = "userHasReportsManagementCapabilities";
    private static final String API_GET_LIC = "getApplicationLicenses";
    public static final String APP_LICENSES = "APP_LICENSES";



    /**
     * Null or empty tags lists every report through getAllReports(false); otherwise the raw tags
     * string goes to getReportsByTag unchanged. Any exception is logged and the endpoint returns
     * null instead of failing.
     */
    @RequestHandlerMethod(url = "reportsList.do", requestMethod = RequestMethod.GET)
    @RespBody
    public ReportListingResponse getReportsList(@ReqParam(required = false) String tags){

        ReportListingResponse resp = null;

        if(tags == null || StringUtils.isEmpty(tags)){
            try{
                resp = reportsPlusService.getAllReports(false);

            }catch(Exception e){
                logger.warn("Failed to retrieve response for reportList.do", e);
            }
        }else{
            try{
                resp = reportsPlusService.getReportsByTag(tags);

            }catch(Exception e){
                logger.warn("Failed to retrieve response for reportList.do", e);
            }
        }

        return resp;
    }


    /**
     * Tag related APIs
     */

    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "updateTags.do")
    @RespBody
    public List<ReportTagAssoc> updateTags(@ReqParam(defaultVal = "0", required = false) Integer id,
                                 @ReqParam(defaultVal = "", required = false) String name,
                                 @ReqParam(defaultVal = "", required = false) String tagListJson){

        // Two input forms are accepted, and tagListJson wins when it is non-empty. For example,
        // [{"id":5,"name":"Sales"}] yields one Tag; without it, id and name form a single Tag.
        List<Tag> list = new ArrayList<>();
        List<ReportTagAssoc> retList = new ArrayList<>();
        Tag newTag = null;

        if(CVCoreUtil.isNullOrEmpty(tagListJson)){
            // id defaults to 0 and name to "", so a request with neither form of input is rejected
            // here.
            if (id == 0 || CVCoreUtil.isNullOrEmpty(name)) {
                logger.error("Invalid input, cannot update tags");
                throw new ServerException(-1, "Invalid request", true);
            }else{
                newTag = new Tag();
                newTag.setTagId(id);
                newTag.setTagName(name);
                list.add(newTag);
            }
        }else{
            // If parsing yields null, the list stays empty and the method returns an empty list
            // without contacting the server.
            JsonElement elem = CVCoreUtil.parseJson(tagListJson);
            if(elem != null){
                // getAsJsonArray throws when the JSON is not an array. An element lacking "id" or
                // "name" makes get return null, the next call on it throws, and the whole request
                // fails.
                JsonArray arr = elem.getAsJsonArray();
                for(JsonElement item: arr){
                    JsonObject tagObj = item.getAsJsonObject();
                    int tagId = tagObj.get("id").getAsInt();
                    String tagName = tagObj.get("name").getAsString();
                    newTag = new Tag();
                    newTag.setTagId(tagId);
                    newTag.setTagName(tagName);
                    list.add(newTag);
                }
            }
        }

        // Each tag is sent in its own request, and the returned associations are appended in
        // order. If one fails, the exception drops the results already collected, although earlier
        // requests in the loop have already been posted.
        if(!list.isEmpty()){
            LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
            int userId = loginContext.getUserEntity().getUserId();
            for(Tag tag: list){
                TagViewEditReq req = new TagViewEditReq();
                req.setTag(tag);
                req.setUserId(userId);
                TagViewEditResp resp = serverBroker.getResponse(RequestObject.post("ReportsTagViewEdit", req), TagViewEditResp.class);
                if(resp.getErrorString().toString().equalsIgnoreCase("Success")){
                    List<ReportTagAssoc> tagList = resp.getTagInfoList();
                    retList.addAll(tagList);
                }else{
                    throw new ServerException(-1, resp.getErrorString(), true);
                }
            }
        }

        return retList;
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getTagReportAssociations.do")
    @RespBody
    public List<ReportTagAssoc> getTagReportAssociations() {
        // The request carries only the user id, with no tag or report edit, and the server's tag
        // association list is returned as is.
        LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
        int userId = loginContext.getUserEntity().getUserId();

        TagViewEditReq req = new TagViewEditReq();
        req.setUserId(userId);

        TagViewEditResp resp = serverBroker.getResponse(RequestObject.post("ReportsTagViewEdit", req), TagViewEditResp.class);

        if(resp.getErrorString().toString().equalsIgnoreCase("Success")){
            return resp.getTagInfoList();
        }else{
            throw new ServerException(-1, resp.getErrorString(), true);
        }
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.POST, url = "addReportTags.do")
    @RespBody
    public List<ReportTagAssoc> addReportTags(@ReqParam Integer reportId,
                                        @ReqParam String reportName,
                                        @ReqParamObject(objectType = ReqParamObject.ObjectType.JSON) List<Tag> tagList,
                                        @ReqParam Integer publishToAll) {

        // The report id, name, publish flag and tag list are wrapped in a ReportEdit typed
        // "custom" and sent together in one ReportsTagViewEdit request.
        LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
        int userId = loginContext.getUserEntity().getUserId();

        TagViewEditReq req = new TagViewEditReq();
        ReportEdit reportEdit = new ReportEdit();

        reportEdit.setId(reportId);
        reportEdit.setReportName(reportName);
        reportEdit.setPublishToAll(publishToAll);
        reportEdit.setTagList(tagList);
        reportEdit.setType("custom");

        req.setReportEdit(reportEdit);
        req.setUserId(userId);
        req.setEntityType(0);


        TagViewEditResp resp = serverBroker.getResponse(RequestObject.post("ReportsTagViewEdit", req), TagViewEditResp.class);

        if(resp.getErrorString().toString().equalsIgnoreCase("Success")){
            return resp.getTagInfoList();
        }else{
            throw new ServerException(-1, resp.getErrorString(), true);
        }
    }

    /**
     * Imports one or more uploaded report XML files. A per-file problem adds a localized message
     * to errorList and processing moves on to the next part. Only a missing manage-reports
     * permission throws for the whole request.
     */
    @RequestHandlerMethod(url = "uploadAndInstallCustomReport.do", requestMethod = RequestMethod.POST)
    @RespBody( contentType = RespBody.ContentType.JSON)
    public ClientResp handleUploadAndInstallCustomReport(HttpServletRequest request) throws Exception{

        String installScript = "";

        String bundleName = "localization.ReportsPlusMessages";

        List<ReportPlusEntity> successList = new ArrayList<>();
        List<String> errorList = new ArrayList<>();

        ClientResp resp = new ClientResp();

        // The permission check runs before anything is read or written, so unauthorized callers
        // never create temporary files.
        if(!reportsPlusHandler.userHasFeatureAccess(FEATURE_MANAGE_REPORTS, request)){
            throw new Exception(getString("report.action.import.error.user_no_access", request));
        }

        String contentType = request.getContentType();
        // A request that is not multipart gets one generic error and an empty success list.
        if ((contentType.indexOf("multipart/form-data") >= 0)) {

            // The upload directory comes from the "dGALAXYTEMPDIR" value under "Base" in the
            // registry. mkdir creates only the last directory level, so a missing parent is not
            // created.
            String filePath = CvRegistry.getInstance(cvConfig.getInstance()).getStringValue("Base", "dGALAXYTEMPDIR");

            File tempDir = new File(filePath);
            if(!tempDir.exists()){
                tempDir.mkdir();
            }

            //process each file
            Collection<Part> parts = request.getParts();

            // Parts whose form name is not "file" are skipped silently.
            if(!CVCoreUtil.isNullOrEmpty(parts)){

                OutputStream out = null;
                InputStream filecontent = null;
                File file = null;

                for (Part part : parts) {

                    if("file".equals(part.getName())){
                        // Paths.get(...).getFileName drops directory parts using the platform
                        // separator, and FilenameUtils.getName below also strips the other
                        // separator style. For example, "C:\\dir\\r.xml" sent to a Unix server
                        // ends up as "r.xml".
                        String fileName = Paths.get(getSubmittedFileName(part)).getFileName().toString();
                        logger.debug("Received request to import file: "+ fileName);

                        // The stream and file references are reset for every part, so the finally
                        // block only closes and deletes what belongs to the current part.
                        out = null;
                        filecontent = null;
                        file = null;
                        try {
                            if (fileName != null) {
                                fileName = FilenameUtils.getName(fileName);
                                // The extension test ignores case, so "R.XML" is accepted while
                                // "r.xml.txt" is rejected.
                                if(fileName.toLowerCase().endsWith(".xml")== false){
                                    logger.error("File: " + fileName + " is not an XML file. Only XML files are supported.");
                                    errorList.add(getString("report.action.import.error.invalid_extension", request));
                                }else{
                                    // createTempFile adds a unique random segment, giving names
                                    // like "report<random>_r.xml". This keeps two uploads with the
                                    // same name from colliding. The canonical-path check confirms
                                    // that the resolved file lies under the temp directory.
                                    file = File.createTempFile("report", "_" + fileName, tempDir);
                                    if(file.getCanonicalPath().startsWith(tempDir.getCanonicalPath())){

                                        out = new FileOutputStream(file);
                                        filecontent = part.getInputStream();

                                        int read = 0;
                                        final byte[] bytes = new byte[1024];

                                        // Copies the upload into the temporary file in chunks of
                                        // up to 1024 bytes until read returns -1.
                                        while ((read = filecontent.read(bytes)) != -1) {
                                            out.write(bytes, 0, read);
                                        }

                                        //file exists, check if this a binary file
                                        if(isBinaryFile(file)){
                                            logger.error("File: " + fileName + " is a binary file and not supported.");
                                            errorList.add(getString("report.action.import.error.invalid_content", request, fileName));
                                        }else{
                                            installScript = FileUtils.readFileToString(file, java.nio.charset.StandardCharsets.UTF_8);

                                            // A file holding only whitespace is treated as empty
                                            // and reported as invalid content.
                                            if(installScript.trim().isEmpty()){
                                                logger.error("File: " + fileName + " is empty. There is nothing to import.");
                                                errorList.add(getString("report.action.import.error.invalid_content", request, fileName));
                                            }else{
                                                // Text must contain one of the two start-tag markers
                                                // to be passed to importReport. If importReport
                                                // returns null, the file appears in neither the
                                                // success list nor the error list.
                                                if(installScript.contains("<customScriptDescription") || installScript.contains("<CustomReport>")){
                                                    CustomReport report = reportsPlusHandler.importReport(installScript, request);

                                                    if(report != null){
                                                        logger.trace("Report: "+report.getReport().getCustomReportName()+" installed successfully");
                                                        successList.add(report.getReport());
                                                    }
                                                }
                                                else{
                                                    logger.error("Failed to install report template: " + file.getName());
                                                    errorList.add(getString("report.action.import.error.invalid_content", request, fileName));
                                                }
                                            }
                                        }
                                    }else{
                                        logger.error("File: " + file.getAbsolutePath()+" is invalid location for upload.");
                                        errorList.add(getString("report.action.import.error.invalid_upload_location", request));
                                    }
                                }
                            }
                        }catch(ReportsPlusException rex){
                            logger.error("Failed to import report", rex);
                            errorList.add(rex.getMessage());
                        }catch(Exception ex){
                            logger.error("Error", ex);
                            errorList.add(getString("report.action.import.error.generic", request));
                        }finally{
                            // The streams are closed before the temporary file is deleted.
                            // deleteQuietly ignores deletion failures, so cleanup never raises an
                            // error of its own.
                            if (out != null) {
                                out.close();
                            }
                            if (filecontent != null) {
                                filecontent.close();
                            }

                            //delete file
                            if(file != null){
                                FileUtils.deleteQuietly(file);
                            }
                        }
                    }
                }

                logger.trace("Import Complete.");
            }
        }else{
            errorList.add(getString("report.action.import.error.generic", request));
        }

        // errorList on the response stays null when there were no errors, while successList is
        // always set, even when it is empty.
        if(!errorList.isEmpty()){
            resp.setErrorList(errorList);
        }

        resp.setSuccessList(successList);
        return resp;
    }

    /**
     * Scans the content-disposition header segments for the first one starting with "filename" and
     * returns the text after '=', trimmed and with quotes removed. For example, form-data;
     * name="file"; filename="r.xml" gives r.xml. Returns null when no such segment exists.
     */
    protected String getSubmittedFileName(Part part) {
        for (String content : part.getHeader("content-disposition").split(";")) {
            if (content.trim().startsWith("filename")) {
                return content.substring(content.indexOf('=') + 1).trim().replace("\"", "");
            }
        }
        return null;
    }
    /**
     * Looks up a localized message for the key through reportsPlusHandler, using this request for
     * the lookup.
     */
    protected String getString(String key, HttpServletRequest request){
        return reportsPlusHandler.getString(key, request);
    }

    /**
     * Same lookup as above, with arguments such as the file name filled into the message.
     */
    protected String getString(String key, HttpServletRequest request, Object... arguments){
        return reportsPlusHandler.getString(key, request, arguments);
    }

    /**
     * The type comes from Files.probeContentType. Any type starting with "text", or the XML types,
     * counts as non-binary, as does a type that cannot be determined; every other type counts as binary.
     */
    protected boolean isBinaryFile(File f)throws FileNotFoundException, IOException {

        boolean isBinary = true;

        String type = Files.probeContentType(f.toPath());
        logger.trace("Media Type: "+type);

        // Of the types listed, only application/xml falls outside the "text" prefix test.
        if(type == null || type.startsWith("text") ||
                type.equalsIgnoreCase("text/xml") ||
                type.equalsIgnoreCase("application/xml") ||
                type.equalsIgnoreCase("text/plain")){
            isBinary = false;
        }

        logger.trace("Is "+f.getName()+" a binary file: "+ isBinary);

        return isBinary;
    }


    /**
     * The session attribute serves as a cache. A failed lookup logs the error and returns null
     * without storing anything, so the next call tries the server again.
     */
    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "getReportCapabilities.do")
    @RespBody
    public List<Components> getReportCapabilities() {
        List<Components> components = (List<Components>) httpRequest.getSession()
                .getAttribute(REPORTS_CAPABILITY_LIST);
        if(components == null) {
            try {
                logger.debug("getting report capabilities for user");

                // The built query is
                // "User/Components?components=Reports.ManageReports,Reports.ManageDataSources".
                RequestObject capReq = RequestObject.get(GET_USER_REPORT_CAPABILITY +FEATURE_MANAGE_REPORTS+","+ FEATURE_MANAGE_DATASOURCES);

                GetHasAccessToComponentsResponse capResp = serverBroker.getResponse(capReq, GetHasAccessToComponentsResponse.class);
                components = capResp.getComponent();

                httpRequest.getSession().setAttribute(REPORTS_CAPABILITY_LIST, components);
                logger.debug("report capabilities are: "+components);
            } catch (Exception e) {
                logger.error("failed to get capabilities", e);
            }
        }
        return components;
    }


    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "canManageReports.do")
    @RespBody
    public boolean canManageReports() {
        return userHasFeatureAccess(FEATURE_MANAGE_REPORTS);
    }

    @RequestHandlerMethod(requestMethod = RequestMethod.GET, url = "canManageDataSources.do")
    @RespBody
    public boolean canManageDataSources() {
        return userHasFeatureAccess(FEATURE_MANAGE_DATASOURCES);
    }

    /**
     * The first component whose name matches the feature, ignoring case, decides the result, and
     * access is granted only when its value is exactly "1". No capability list, or no matching
     * component, means no access. For example, a Reports.ManageReports component with value "0"
     * gives false.
     */
    public boolean userHasFeatureAccess(String featureName) {
        List<Components> components = getReportCapabilities();;
        if(components == null) {
            return false;
        }

        for(Components comp: components){
            if(comp.getName().equalsIgnoreCase(featureName)){
                return  comp.getValue().equals("1");
            }
        }
        return false;
    }



    /**
     * JSON body returned by the upload endpoint: the report entities that installed successfully,
     * plus the localized error messages when there were any.
     */
    private static class ClientResp {

        private List<ReportPlusEntity> successList;
        private List<String> errorList;

        public void setSuccessList(List<ReportPlusEntity> successList) {
            this.successList = successList;
        }

        public void setErrorList(List<String> errorList) {
            this.errorList = errorList;
        }

        public List<ReportPlusEntity> getSuccessList() {
            return successList;
        }

        public List<String> getErrorList() {
            return errorList;
        }
    }
}
