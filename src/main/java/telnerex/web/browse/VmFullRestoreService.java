/*
 * Builds and submits full virtual machine restore jobs as task requests. In one path,
 * submitVmFullRestoreJob fills in a missing destination instance id from the destination server.
 * It then calls createVmFullRestoreTaskRequest, which takes a base request from RestoreServiceUtil
 * and adds disk-level, vendor, instant-recovery, credential and vCenter settings to that request's
 * first subtask before RestoreServiceUtil submits it. The other path, submitVMFullInPlaceRestore,
 * looks up VM details by GUID and builds a whole request by hand, with one association and one
 * subtask. It submits through a separate RestoreServiceUtil method and returns the first job id.
 */
package telnerex.web.browse;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.TransportModeForVMWare;
import telnerex.msgs.web.App.VMStatusInfo;
import telnerex.msgs.web.App.VMStatusInfoResp;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.BackupSetEntity;
import telnerex.msgs.web.CvEntities.CVTimeRange;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.CvEntities.VMAllocationPolicyEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.EVGui.VirtaulServerInstanceInfo;
import telnerex.msgs.web.Ida.VirtualMachine;
import telnerex.msgs.web.TMMsg.BrowseOption;
import telnerex.msgs.web.TMMsg.CopyPrecedence;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.CreateTaskResp;
import telnerex.msgs.web.TMMsg.DiskLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.DiskOption;
import telnerex.msgs.web.TMMsg.FileRstOption;
import telnerex.msgs.web.TMMsg.JobOption;
import telnerex.msgs.web.TMMsg.MediaBrowseOption;
import telnerex.msgs.web.TMMsg.RestoreCommonOptions;
import telnerex.msgs.web.TMMsg.RestoreDestination;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.TMMsg.SubTask;
import telnerex.msgs.web.TMMsg.SubTaskInfo;
import telnerex.msgs.web.TMMsg.SubTaskType;
import telnerex.msgs.web.TMMsg.Task;
import telnerex.msgs.web.TMMsg.TaskInfo;
import telnerex.msgs.web.TMMsg.TaskOperationType;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptions;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VmWareTransportMode;
import telnerex.msgs.web.TMMsg.VolumeLevelRestoreType;
import telnerex.msgs.web.TMMsg.VolumeRestoreOption;
import telnerex.web.core.CVUtil;
import telnerex.web.core.net.ServerException;
import telnerex.web.entity.EntityService;
import telnerex.web.vsa.ServerService;
import telnerex.web.vsa.VmService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class VmFullRestoreService {
    @Inject
    RestoreServiceUtil restoreUtil;
    @Inject
    ServerService serverService;
    @Inject
    EntityService entityService;
    @Inject
    CVUtil cvUtil;
    @Inject
    VmService vmService;
    
    /**
     * Changes only the first subtask of the request built by restoreUtil, so that request must
     * already hold the restore, virtual server, disk-level, volume, file and browse/media options,
     * and this method reaches them through getters. Later steps can overwrite earlier ones: the
     * looked-up vCenter host and user replace the explicit ones only when no host was passed, and
     * a Microsoft destination clears the ESX server name at the very end.
     */
    private CreateTaskReq createVmFullRestoreTaskRequest(
            BackupSetEntity sourceBackupSet, int subclientId, int parentSubclientId, boolean powerOn,
            boolean overwrite, boolean failover, Integer fromTime, Integer toTime,
            List<VMWAdvancedRestoreOptions> advRestoreOptions, ClientEntity destinationClient,
            String userName, String password, String destinationVcenterHost, String destinationVcenter,
            Integer destinationServerId, Integer destinationInstanceId, boolean inPlaceRestore, boolean restoreToDefaultHost,
            String transportMode, Integer diskProvision, String destVendor,
            Integer copyPrecedence, Integer delayMigration, String redirectWritesToDatastore, Boolean liveRecovery,Boolean useAllocationPolicyForRestore,VMAllocationPolicyEntity allocationPolicy, boolean notifyUser){
        
        CreateTaskReq req = restoreUtil 
               .createVmRestoreTaskRequest(subclientId, destinationClient, sourceBackupSet, overwrite, fromTime, toTime,
                        inPlaceRestore,copyPrecedence, useAllocationPolicyForRestore,allocationPolicy, null, false);
               
        // Assumes the base request has at least one subtask; every option below is edited in place
        // on that same subtask.
        req.getTaskInfo().getSubTasks().get(0).getOptions().getCommonOpts().setNotifyUserOnJobCompletion(notifyUser);
        
        RestoreOption  rstOptions = 
                req.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions();
        
        VirtualServerRestoreOption vstOption =
                rstOptions.getVirtualServerRstOption();
        
        vstOption.setIsDiskBrowse(true);
        
        // Applies only to a Microsoft destination with a positive parent subclient. If the parent
        // subclient has snap backup enabled and its instance has a default FBR Windows media agent
        // with a positive id, that agent is set as the snap-client proxy on the media browse
        // option. Any exception from these lookups is swallowed.
        if(VSVendor.MICROSOFT.name().equals(destVendor)&& parentSubclientId > 0) {
            try{
                SubClientInfo subclientInfo = entityService.getSubclientForId(parentSubclientId);
                subclientInfo.getVsaSubclientProp();
                
                if(null != subclientInfo.getCommonProperties().getSnapCopyInfo(false) && subclientInfo.getCommonProperties().getSnapCopyInfo(false).getIsSnapBackupEnabled()){
                    int instanceId = subclientInfo.getSubClientEntity().getInstanceId();
                    ApplicationProp appProp = entityService.getAppPropsForInstance((long)instanceId);
                    VirtaulServerInstanceInfo virtualServerInfo = appProp.getVirtualServerInfo();
                    if(virtualServerInfo.getDefaultFBRWindowsMediaAgent(false) != null && virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentId()>0) {
                            ClientEntity proxyForSnapClients = new ClientEntity();
                            proxyForSnapClients.setClientId(virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentId());
                            proxyForSnapClients.setClientName(virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentName());
                            rstOptions.getBrowseOption().getMediaOption().setProxyForSnapClients(proxyForSnapClients);
                        }
                    }
            }catch(Exception e){
                // on failure the proxy for snap clients is left unset
            }
        }
        
        
        VSVendor vsVendor = null;
        
        // An empty destVendor leaves the vendor unset. A non-empty value must match a VSVendor
        // constant name exactly, or Enum.valueOf throws IllegalArgumentException.
        if(!cvUtil.isNullOrEmpty(destVendor)) {
            vsVendor = VSVendor.valueOf(destVendor);
        }
        
        if(vsVendor != null) {
            rstOptions.getVolumeRstOption().setDestinationVendor(vsVendor);
        }
        
        
        DiskLevelVMRestoreOption diskRestoreOption =
                vstOption.getDiskLevelVMRestoreOption();
        
        // Instant VM is chosen if any one of these holds: live recovery is true, a non-blank
        // redirect datastore is given, or delayMigration is non-null and at least 0. A delay of 0
        // still selects instant VM but stores 0. A positive delay is multiplied by 60, so 2
        // becomes 120. A negative delay with no other trigger falls through to a plain virtual
        // machine restore.
        if ((liveRecovery != null && liveRecovery)|| (StringUtils.isNotBlank(redirectWritesToDatastore)) || (delayMigration != null && delayMigration >= 0)) {
            rstOptions.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.INSTANT_VM);
            if (delayMigration != null && delayMigration > 0) {
                diskRestoreOption.setDelayMigrationMinutes(delayMigration*60);
            } else {
                diskRestoreOption.setDelayMigrationMinutes(0);
            }
            diskRestoreOption.setRedirectWritesToDatastore(redirectWritesToDatastore);
            
        } else {
            rstOptions.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.VIRTUAL_MACHINE);
        }

        // transportMode must be the exact name of a TransportModeForVMWare constant; a null or
        // unknown name makes valueOf throw. Its numeric enum value is then mapped to the matching
        // VmWareTransportMode through EnumUtil.
        VmWareTransportMode transMode = EnumUtil.getEnum(VmWareTransportMode.class,TransportModeForVMWare.valueOf(transportMode).getEnumValue());
        // The disk provisioning option is left as the base request set it unless a numeric value
        // is given, which is mapped to DiskOption by number.
        if(diskProvision != null) {
            DiskOption diskOption = EnumUtil.getEnum(DiskOption.class, diskProvision);
            diskRestoreOption.setDiskOption(diskOption);
        }
     
        diskRestoreOption.setTransportMode(transMode);
        diskRestoreOption.setUseVcloudCredentials(true);
        diskRestoreOption.setPassUnconditionalOverride(overwrite);
        diskRestoreOption.setPowerOnVmAfterRestore(powerOn);
        
        diskRestoreOption.setRestoreToDefaultHost(restoreToDefaultHost);
        
        // An explicit host is applied here; the instance lookup further down only runs when this
        // value is empty.
        if (!cvUtil.isNullOrEmpty(destinationVcenterHost)) {
            diskRestoreOption.setEsxServerName(destinationVcenterHost);
        }
        
        // When a user name is given, password must be non-null, since its bytes are taken with the
        // platform default charset. With no user name, the credentials are cleared on the virtual
        // server option rather than on the disk-level option.
        if(!cvUtil.isNullOrEmpty(userName)){
            UserPassword userPassword = new UserPassword();
            userPassword.setUserName(userName);
            userPassword.setPassword(password.getBytes());
            diskRestoreOption.setUserPassword(userPassword);
        }
        else {
            vstOption.setUserPassword(null);
        }
        diskRestoreOption.setAdvancedRestoreOptions(advRestoreOptions);
        FileRstOption fileOption = rstOptions.getFileOption();
        List<String> sourceItems = fileOption.getSourceItem();
        
        // advRestoreOptions must be non-null. Each entry adds a source item formed as a backslash
        // plus the VM GUID, so a GUID abc becomes \abc. Each entry also gets the failover-cluster
        // flag.
        for(VMWAdvancedRestoreOptions adv : advRestoreOptions){
            sourceItems.add("\\" + adv.getGuid());
            adv.setAddToFailoverCluster(failover);
        }

        // Destination instance and server ids are copied only when present; otherwise the base
        // request's vCenter instance values stay as they are.
        if(destinationInstanceId != null) {
            vstOption.getVCenterInstance().setInstanceId(destinationInstanceId);
        }
        
        if(destinationServerId != null) {
            vstOption.getVCenterInstance().setClientId(destinationServerId);
            
        }
      
        vstOption.getVCenterInstance().setApplicationId(106);
        // Runs only when no host was passed and the instance id is non-zero. A failed property
        // lookup is treated like no properties. A non-empty host name becomes both the vCenter
        // client name and the ESX server name. A non-empty vCenter user replaces any disk-level
        // credentials set above with a user-name-only entry that carries no password.
        if(cvUtil.isNullOrEmpty(destinationVcenterHost) && destinationInstanceId != null && destinationInstanceId != 0) {
            
          ApplicationProp applicationProp;
          try{ applicationProp = serverService.getAppPropertiesForInstance(destinationInstanceId); }
          catch(Exception e) {applicationProp = null;}
          if(applicationProp != null){
              String hostName = applicationProp.getVirtualServerInfo().getHostName();
              String user = applicationProp.getVirtualServerInfo().getVcPassword().getUserName();
              if (!StringUtils.isEmpty(hostName)) {
                  vstOption.getVCenterInstance().setClientName(applicationProp.getVirtualServerInfo().getHostName());
                  diskRestoreOption.setEsxServerName(applicationProp.getVirtualServerInfo().getHostName());
              }
              if (!StringUtils.isEmpty(user)) {
                  UserPassword userPassword = new UserPassword();
                  userPassword.setUserName(user);
                  diskRestoreOption.setUserPassword(userPassword);
              }
          }
        }
        
        // Done last so that a Microsoft destination ends with an empty ESX server name, whether
        // the host came from the caller or from the instance lookup.
        if(vsVendor == VSVendor.MICROSOFT){
            diskRestoreOption.setEsxServerName("");
        }
        return req;
    }
    
    /**
     * subclientId and parentSubclientId are unboxed into int parameters, so a null for either
     * throws NullPointerException. The result is the job id returned by
     * restoreUtil.submitRestoreJob.
     */
    protected int submitVmFullRestoreJob(BackupSetEntity sourceBackupSet, Integer subclientId, Integer parentSubclientId,
            boolean powerOn, boolean overwrite, boolean failover, Integer fromTime, Integer toTime,
            List<VMWAdvancedRestoreOptions> advRestoreOptions,
            ClientEntity destinationClient, String userName, String password, String destinationVCenterHost, String destinationVCenter,
            Integer destinationServerId, Integer destinationInstanceId, boolean inPlaceRestore, boolean restoreToDefaultHost,
            String transportMode,Integer diskProvision, String destVendor,
            Integer copyPrecedence, Integer delayMigration, String redirectWritesToDatastore, Boolean liveRecovery,Boolean useAllocationPolicyForRestore,VMAllocationPolicyEntity allocationPolicy, boolean notifyUser) {
       
        // Resolves the destination instance from the destination server only when the instance id
        // is null or 0 and the server id is non-zero. A null instance gives 0. An exception leaves
        // the id unchanged, and with null or 0 the request builder skips its vCenter host lookup.
        if((destinationInstanceId == null || destinationInstanceId == 0)
                && destinationServerId != null && destinationServerId != 0) {
            try{
                InstanceEntity instance = serverService.getInstanceProperties(destinationServerId);
                destinationInstanceId = instance == null ? 0: instance.getInstanceId();
            }catch(Exception e){}
        }
        
        CreateTaskReq taskReq = createVmFullRestoreTaskRequest(
                        sourceBackupSet, subclientId, parentSubclientId, powerOn, overwrite, failover, fromTime, toTime,
                        advRestoreOptions, destinationClient, userName, password,
                        destinationVCenterHost, destinationVCenter, destinationServerId, destinationInstanceId , inPlaceRestore, restoreToDefaultHost,
                        transportMode, diskProvision, destVendor,
                        copyPrecedence, delayMigration, redirectWritesToDatastore, liveRecovery,useAllocationPolicyForRestore,allocationPolicy, notifyUser);
        
        return restoreUtil.submitRestoreJob(taskReq);
    }

    /**
     * Restores the VM with GUID vmGuid, either over itself or, when destVM differs from
     * clientName, as a new VM named destVM. clientName must be non-null because it is compared
     * with equals. The first VM status entry supplies the client, subclient and proxy.
     */
    public String submitVMFullInPlaceRestore(String vmGuid,String clientName,String destVM,Boolean powerOn, Boolean overwrite,Integer toTime, Integer copyPrecedence) {

        VMStatusInfoResp vmResp = vmService.getVmDetails(vmGuid);
        List<VMStatusInfo> vmStatusList = vmResp.getVmStatusInfoList();

        if (vmStatusList != null && vmStatusList.size() > 0) {
            VMStatusInfo vmStatusInfo = vmStatusList.get(0);
            ClientEntity proxyClient = vmStatusInfo.getProxyClient();
            Integer subClientId = vmStatusInfo.getSubclientId();
            Integer clientId = vmStatusInfo.getPseudoClient().getClientId();
            // A non-zero subclient id on the VM's own subclient entity takes precedence over the
            // status's subclient id. In that case the client id switches from the pseudo client to
            // the VM's client.
            if (vmStatusInfo.getVmSubClientEntity().getSubclientId() != 0) {
                subClientId = vmStatusInfo.getVmSubClientEntity().getSubclientId();
                clientId = vmStatusInfo.getClient().getClientId();
            }
            VirtualMachine machine = new VirtualMachine();

            machine.getVm().setClientName(clientName);
            machine.getVm().setVmGUID(vmGuid);
            machine.getVm().setVmName(clientName);

            CreateTaskReq req = new CreateTaskReq();
            TaskInfo taskInfo = new TaskInfo();
            List<GenericEntity> associations = new ArrayList<GenericEntity>();
            GenericEntity ge = new GenericEntity();
            // The single association ties the task to the resolved client and subclient, with the
            // same application id 106 that the other path sets on the vCenter instance.
            ge.setClientId(clientId);
            ge.setClientName(clientName);
            ge.setApplicationId(106);
            ge.setSubclientId(subClientId);
            associations.add(ge);
            taskInfo.setAssociations(associations);
            List<SubTaskInfo> subTasks = new ArrayList<SubTaskInfo>();

            SubTaskInfo task = new SubTaskInfo();
            SubTask subTask = new SubTask();
            subTask.setSubTaskType(SubTaskType.RESTORE);
            subTask.setOperationType(TaskOperationType.RESTORE);
            task.setSubTask(subTask);

            JobOption options = new JobOption();
            RestoreOption restoreOption = new RestoreOption();
            FileRstOption fileOption = new FileRstOption();
            List<String> sourceItemList = new ArrayList<String>();
            // Uses the same source item form as the other path: a backslash followed by the VM
            // GUID.
            sourceItemList.add("\\" + vmGuid);
            fileOption.setSourceItem(sourceItemList);
            restoreOption.setFileOption(fileOption);

            BrowseOption browseOption = new BrowseOption();

            browseOption.setCommCellId(2);
            BackupSetEntity backupset = new BackupSetEntity();
            backupset.setClientId(clientId);

            browseOption.setBackupset(backupset);
            restoreOption.setBrowseOption(browseOption);

            // toTime is unboxed here, so null throws NullPointerException. A non-zero value sets
            // both the browse end time and a TIME_RANGE with that end. Zero attaches an empty time
            // range instead.
            if (0 != toTime) {
                browseOption.setToTime(toTime);
                CVTimeRange cvTimeRange = new CVTimeRange();
                cvTimeRange.set_type_(EntityType.TIME_RANGE);
                cvTimeRange.setToTime(toTime);
                browseOption.setTimeRange(cvTimeRange);
            } else {
                browseOption.setTimeRange(new CVTimeRange());
            }

            MediaBrowseOption mediaOption = new MediaBrowseOption();
            CopyPrecedence cp = new CopyPrecedence();
            // The media browse option is attached only when a copy precedence is given, and it is
            // then marked applicable.
            if (copyPrecedence != null) {
                cp.setCopyPrecedence(copyPrecedence);
                cp.setCopyPrecedenceApplicable(true);
                mediaOption.setCopyPrecedence(cp);
                browseOption.setMediaOption(mediaOption);
            }


            VirtualServerRestoreOption virtualServerRstOption = new VirtualServerRestoreOption();
            virtualServerRstOption.setIsDiskBrowse(Boolean.TRUE);

            DiskLevelVMRestoreOption diskLevelVMRestoreOption = new DiskLevelVMRestoreOption();

            diskLevelVMRestoreOption.setVmName(destVM);
            diskLevelVMRestoreOption.setVmClientId(0);
            // Power-on defaults to true and is replaced only by a non-null powerOn.
            diskLevelVMRestoreOption.setPowerOnVmAfterRestore(Boolean.TRUE);
            if (powerOn != null) {
                diskLevelVMRestoreOption.setPowerOnVmAfterRestore(powerOn);
            }
            diskLevelVMRestoreOption.setEndUserVMRestore(true);
            diskLevelVMRestoreOption.setUseVcloudCredentials(true);
            // The override flag starts true, becomes false when the VM is restored under a
            // different name, and is finally set to overwrite when that is non-null. For example,
            // restoring vm1 as vm1-copy with overwrite null gives false, and with overwrite true
            // gives true.
            diskLevelVMRestoreOption.setPassUnconditionalOverride(Boolean.TRUE);

            if (!clientName.equals(destVM)) {
                diskLevelVMRestoreOption.setPassUnconditionalOverride(Boolean.FALSE);
            }

            if (overwrite != null) {
                // A non-null overwrite also sets both the file overwrite and the unconditional
                // overwrite on the common restore options.
                RestoreCommonOptions commonOptions = restoreOption.getCommonOptions();
                commonOptions.setOverwriteFiles(overwrite);
                commonOptions.setUnconditionalOverwrite(overwrite);
                diskLevelVMRestoreOption.setPassUnconditionalOverride(overwrite);
            }

            // One advanced option maps the source VM, by GUID, from its current name to destVM.
            VMWAdvancedRestoreOptions advancedRestoreOption = new VMWAdvancedRestoreOptions();
            advancedRestoreOption.setName(clientName);
            advancedRestoreOption.setNewName(destVM);
            advancedRestoreOption.setGuid(vmGuid);
            List<VMWAdvancedRestoreOptions> advRestoreOptions = new ArrayList<VMWAdvancedRestoreOptions>();
            advRestoreOptions.add(advancedRestoreOption);
            diskLevelVMRestoreOption.setAdvancedRestoreOptions(advRestoreOptions);

            virtualServerRstOption.setDiskLevelVMRestoreOption(diskLevelVMRestoreOption);
            restoreOption.setVirtualServerRstOption(virtualServerRstOption);

            RestoreDestination restoreDestination = new RestoreDestination();
            ClientEntity destClient = new ClientEntity();
            // The restore runs on the VM's proxy client when one with a non-zero id exists, and
            // otherwise on the resolved client.
            if (null != proxyClient && proxyClient.getClientId() != 0) {
                destClient.setClientId(proxyClient.getClientId());
            } else {
                destClient.setClientId(clientId);
            }
            restoreDestination.setDestClient(destClient);
            restoreOption.setDestination(restoreDestination);
            // The restore is marked in place only when the destination VM name equals the source
            // client name.
            restoreDestination.setInPlace(true);
            if (!clientName.equals(destVM)) {
                restoreDestination.setInPlace(false);
            }

            VolumeRestoreOption volumeRstOption = new VolumeRestoreOption();

            volumeRstOption.setVolumeLevelRestoreType(VolumeLevelRestoreType.VIRTUAL_MACHINE);
            restoreOption.setVolumeRstOption(volumeRstOption);
            options.setRestoreOptions(restoreOption);
            task.setOptions(options);
            subTasks.add(task);
            taskInfo.setSubTasks(subTasks);
            Task mainTask = new Task();
            taskInfo.setTask(mainTask);

            req.setTaskInfo(taskInfo);

            // Only the first job id in the response is returned, so the response must carry at
            // least one.
            CreateTaskResp resp = restoreUtil.submitVMFullInPlaceRestore(req);
            return resp.getJobIds().get(0);
        } else {
            // A null or empty status list from the VM lookup is reported as a ServerException
            // about missing capability.
            throw new ServerException("User does not have required capability");
        }
    }

    

}
