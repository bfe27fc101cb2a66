/*
 * Serves HTTP endpoints that read and change per-application setup flags, handing all storage to
 * the injected SetupService. Each step endpoint asks the service for one fixed application key and
 * returns its Boolean array. getStepsForApp.do and getAllSteps.do reuse those same methods, either
 * to choose one by key or to collect several at once. After the service marks a setup complete or
 * incomplete, the controller re-reads the full completed list into the CVSessionContext found
 * through CVCoreUtil.lookup, so the session copy matches the service.
 */
package telnerex.web.users;

import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;
import telnerex.web.core.RequestMethod;
import telnerex.web.core.ann.MultiRequestHandler;
import telnerex.web.core.ann.ReqParam;
import telnerex.web.core.ann.RequestHandlerMethod;
import telnerex.web.core.ann.RespBody;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Controller for reading and setting the setup step flags of the current user.
 */

@MultiRequestHandler
public class SetupController {

    /**
     * Holds the setup flags; every endpoint here reads or writes through it, and the controller
     * keeps no flag state of its own.
     */
    @Inject
    SetupService setUpService;

    @Inject
    LoginContext loginContext;

    @Inject
    CVConfig cvConfig;

    @RequestHandlerMethod(url = "isGatewayConfigured.do", requestMethod = RequestMethod.GET)
    @RespBody(contentType = RespBody.ContentType.PLAIN)
    public boolean isGatewayConfigured(){
        // The PLAIN content type sends this boolean back as plain text.
        return setUpService.isGatewayConfigured();
    }

    @RequestHandlerMethod(url = "markSetupAsComplete.do", requestMethod = RequestMethod.POST)
    @RespBody
    public void markSetupAsComplete(@ReqParam(required = true) String appName){
        setUpService.markSetupAsComplete(appName);
        // The session copy of the completed list is refreshed only after the service call, so it
        // already includes the new flag. When no session context is found, the mark is still
        // stored and only the session copy is left unchanged.
        CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
        if (sessionContext != null) {
            sessionContext.setCompletedSetups(setUpService.getCompletedSetups());
        }
    }

    @RequestHandlerMethod(url = "markSetupAsIncomplete.do", requestMethod = RequestMethod.POST)
    @RespBody
    public void markSetupAsIncomplete(@ReqParam(required = true) String appName){
        // Outside debug mode the request is accepted but nothing changes, so a setup can be
        // reverted only while CVConfig reports debug mode.
        if(cvConfig.isDebugMode()){
            setUpService.markSetupAsIncomplete(appName);
            CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
            if(sessionContext != null){
                sessionContext.setCompletedSetups(setUpService.getCompletedSetups());
            }
        }
    }

    @RequestHandlerMethod(url = "getStepsForApp.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getSetupStepsForApp(@ReqParam(required = true) String appName){
        // An appName that matches no case leaves steps null, and the caller gets a null body; for
        // example, "FOO" falls through every case and returns null. Switching on a null String
        // throws NullPointerException, so appName must not be null.
        Boolean[] steps = null;
        switch (appName){
            case "ADMIN_CONSOLE":
                steps = getCVOneStepForCurrentUser();
                break;
            case "VSA":
                steps = getVsaStepForCurrentUser();
                break;
            case "ENDPOINT":
                steps = getDloStepForCurrentUser();
                break;
            case "DBS":
                steps = getDbsStepForCurrentUser();
                break;
            case "EBS":
                steps = getEbsStepForCurrentUser();
                break;
            case "CAPPS":
                steps = getCappsStepForCurrentUser();
                break;
            case "EXCHANGE":
                steps = getExchangeStepForCurrentUser();
                break;
            case "EXCHANGE_DAG":
                steps = getExchangeDagStepForCurrentUser();
                break;
            case "EXCHANGE_MAILBOX":
                steps = getExchangeMailboxStepForCurrentUser();
                break;
            case "GSUITE":
                steps = getGSuiteStepsForCurrentUser();
                break;
            case "OFFICE365":
                steps = getOffice365StepsForCurrentUser();
                break;
            case "METALLIC":
                steps = getMetallicStepForCurrentUser();
                break;
        }
        return  steps;
    }

    @RequestHandlerMethod(url = "getAllSteps.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Map<String, Boolean[]> getAllStepsForCurrentUser(){
        // Nine keys are filled, each by the same method its own endpoint uses. The three Exchange
        // keys are not put here and are reached through getStepsForApp.do or their own endpoints.
        Map<String, Boolean[]> map = new HashMap<>();
        map.put("ADMIN_CONSOLE", getCVOneStepForCurrentUser());
        map.put("VSA", getVsaStepForCurrentUser());
        map.put("ENDPOINT", getDloStepForCurrentUser());
        map.put("DBS", getDbsStepForCurrentUser());
        map.put("EBS", getEbsStepForCurrentUser());
        map.put("CAPPS", getCappsStepForCurrentUser());
        map.put("GSUITE", getGSuiteStepsForCurrentUser());
        map.put("OFFICE365", getOffice365StepsForCurrentUser());
        map.put("METALLIC", getMetallicStepForCurrentUser());
        return map;
    }

    @RequestHandlerMethod(url = "getCoreStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getCoreStepForCurrentUser(){
        // Uses a separate service method rather than getSetupStep with a key, and neither dispatch
        // method above includes it.
        return setUpService.getCoreSetupStepsForCurrentUser();
    }

    @RequestHandlerMethod(url = "getVsaStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getVsaStepForCurrentUser(){
        // Each per-application method below passes the same key string that getStepsForApp.do
        // switches on, so a key renamed in one place must be renamed in both.
        return setUpService.getSetupStep("VSA");
    }

    @RequestHandlerMethod(url = "getCVOneStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getCVOneStepForCurrentUser(){
        return setUpService.getSetupStep("ADMIN_CONSOLE");
    }

    @RequestHandlerMethod(url = "getDloStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getDloStepForCurrentUser(){
        return setUpService.getSetupStep("ENDPOINT");
    }

    @RequestHandlerMethod(url = "getDbsStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getDbsStepForCurrentUser(){
        return setUpService.getSetupStep("DBS");
    }

    @RequestHandlerMethod(url = "getEbsStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getEbsStepForCurrentUser(){
        return setUpService.getSetupStep("EBS");
    }

    @RequestHandlerMethod(url = "getCappsStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getCappsStepForCurrentUser(){
        return setUpService.getSetupStep("CAPPS");
    }

    @RequestHandlerMethod(url = "getGSuiteSteps.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getGSuiteStepsForCurrentUser(){
        return setUpService.getSetupStep("GSUITE");
    }

    @RequestHandlerMethod(url = "getOffice365Steps.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getOffice365StepsForCurrentUser(){
        return setUpService.getSetupStep("OFFICE365");
    }

    @RequestHandlerMethod(url = "getExchangeStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getExchangeStepForCurrentUser(){
        return setUpService.getSetupStep("EXCHANGE");
    }

    @RequestHandlerMethod(url = "getExchangeDagStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getExchangeDagStepForCurrentUser(){
        return setUpService.getSetupStep("EXCHANGE_DAG");
    }

    @RequestHandlerMethod(url = "getExchangeMailboxStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getExchangeMailboxStepForCurrentUser(){
        return setUpService.getSetupStep("EXCHANGE_MAILBOX");
    }

    @RequestHandlerMethod(url = "setShowPlanConfig.do", requestMethod = RequestMethod.GET)
    @RespBody
    public void setShowPlanConfig(@ReqParam(required = true) Boolean showPlans){
        // Stores the flag only in the session context and sends nothing to the service. The call
        // does nothing when no context is found.
        CVSessionContext sessionContext = CVCoreUtil.lookup(CVSessionContext.class);
        if (sessionContext != null) {
            sessionContext.setShowPlans(showPlans);
        }
    }

	 @RequestHandlerMethod(url = "getMetallicStep.do", requestMethod = RequestMethod.GET)
    @RespBody
    public Boolean[] getMetallicStepForCurrentUser(){
        // The METALLIC key is listed in both dispatch methods above.
        return setUpService.getSetupStep("METALLIC");
    }
  

}
