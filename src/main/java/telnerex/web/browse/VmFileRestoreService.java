/*
 * Builds and submits a restore task that copies individual files out of a virtual machine backup
 * to a destination path. The public entry point hands every argument to a private builder. The
 * builder asks RestoreServiceUtil for a VM restore request and fills in the file list, the
 * destination, a disk type chosen by hypervisor vendor, optional impersonation credentials and the
 * destination instance's host details. For Microsoft hypervisors it also calls the snap-proxy
 * helper, which reads the parent subclient's snapshot settings to pick a proxy media agent.
 */
package telnerex.web.browse;

import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.EVGui.VirtaulServerInstanceInfo;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.DiskLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.FileRstOption;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VolumeLevelRestoreType;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.entity.EntityService;
import telnerex.web.vsa.ServerService;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class VmFileRestoreService {

	/**
	 * Used twice per job: once to create the base request and once to submit the finished request.
	 */
	@Inject
	RestoreServiceUtil restoreUtil;
	
	@Inject 
	ServerService serverService;
	
	@Inject
	EntityService entityService;
	
	@Inject
	CVUtil cvUtil;
	
	
		/**
		 * @param parentSubclientId - for example, in the case of VM file restore 
		 * the parentSubclientId would be file-level subclient ID, while the subclientId
		 * will be vm level subclientId.
		 */
		public int submitFileRestoreJob(Integer subclientId, Integer parentSubclientId, String destinationPath, List<String> sourceItems, boolean overwrite,
				Integer fromTime,Integer toTime, String userName, String password, String sourceServerName, ClientEntity destinationServer, VSVendor vendor, Integer instanceId, Integer copyPrecedence, boolean notifyUser) {
			
			// Passes every argument through unchanged and returns whatever
			// restoreUtil.submitRestoreJob returns.
			return submitVmFileLevelRestoreJob(subclientId, parentSubclientId, destinationPath, sourceItems, overwrite, fromTime, toTime, userName, password, sourceServerName, destinationServer, vendor, instanceId, copyPrecedence, notifyUser);
		}
		
		/*
		 * Set proxy for Snap based FBR.
		 */
		public void setProxyForSnapClientsInRestoreRequest(RestoreOption rstOptions,int subclientId){
			// A zero id means there is no subclient to look up, so the request is left without a
			// snap proxy.
			if(subclientId == 0) return;
			// Any exception raised during the lookups is caught and ignored, so the restore goes
			// ahead without a snap proxy instead of failing.
			try {
				SubClientInfo subclientInfo = entityService.getSubclientForId(subclientId);
				subclientInfo.getVsaSubclientProp();
				// A proxy is considered only when snapshot copy info exists and snap backup is
				// enabled on that subclient.
				if(subclientInfo.getCommonProperties().getSnapCopyInfo(false) != null && subclientInfo.getCommonProperties().getSnapCopyInfo(false).getIsSnapBackupEnabled()){
					/* Get the attached proxy client from VSA Details */
					int instanceId = subclientInfo.getSubClientEntity().getInstanceId();
					ApplicationProp appProp = entityService.getAppPropsForInstance((long) instanceId);
					VirtaulServerInstanceInfo virtualServerInfo = appProp.getVirtualServerInfo();
					// A media agent id of zero or less is treated as no default agent, and nothing
					// is set.
					if(virtualServerInfo.getDefaultFBRWindowsMediaAgent(false) != null && virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentId() > 0){
						ClientEntity proxyForSnapClients = new ClientEntity();
						proxyForSnapClients.setClientId(virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentId());
						proxyForSnapClients.setClientName(virtualServerInfo.getDefaultFBRWindowsMediaAgent(false).getMediaAgentName());
						rstOptions.getBrowseOption().getMediaOption().setProxyForSnapClients(proxyForSnapClients);
					}
				}
			} catch (Exception exp) {
			}
		}
		
		/**
		 * parentSubclientId is used to look up the snap proxy for Microsoft restores.
		 */
		private int  submitVmFileLevelRestoreJob(Integer subclientId, Integer parentSubclientId, String destinationPath, List<String> sourceItems, boolean overwrite, Integer fromTime,Integer toTime, String userName, String password, String sourceServerName, ClientEntity destinationClient, VSVendor vendor, Integer instanceId, Integer copyPrecedence, boolean notifyUser) {
			// Only the first sub-task of the created request is configured here, so the steps
			// below depend on index 0 existing.
			CreateTaskReq req= restoreUtil.createVmRestoreTaskRequest(subclientId, destinationClient, null, overwrite, fromTime,toTime, false, copyPrecedence, null, null, null, false);
			RestoreOption rstOptions = req.getTaskInfo().getSubTasks().get(0).getOptions().getRestoreOptions();
			FileRstOption  fileOption = new FileRstOption();
			req.getTaskInfo().getSubTasks().get(0).getOptions().getCommonOpts().setNotifyUserOnJobCompletion(notifyUser);
			fileOption.setSourceItem(sourceItems);
			rstOptions.setFileOption(fileOption);
			rstOptions.getDestination().setDestPath(CVCoreUtil.createList(destinationPath));
			VirtualServerRestoreOption vstOption = rstOptions.getVirtualServerRstOption();
			vstOption.setIsDiskBrowse(false);
			DiskLevelVMRestoreOption diskLevelVMRestoreOption = rstOptions.getVirtualServerRstOption().getDiskLevelVMRestoreOption();
			// VMware takes the ESX name from sourceServerName, uses vCloud credentials and
			// restores VMDK files; every other vendor restores virtual hard disks.
			if(vendor == VSVendor.VMW){
				diskLevelVMRestoreOption.setEsxServerName(sourceServerName);
				diskLevelVMRestoreOption.setUseVcloudCredentials(true);
				rstOptions.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.VMDK_FILES);
			}else{
				rstOptions.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.VIRTUAL_HARD_DISKS);

			}
			// Uses parentSubclientId rather than subclientId, because snapshot settings are read
			// from the file-level subclient.
			if(vendor == VSVendor.MICROSOFT){
				setProxyForSnapClientsInRestoreRequest(rstOptions,parentSubclientId);
			}
			// Credentials are added only when a user name is given; the password is optional. The
			// same UserPassword object serves both the disk-level option and impersonation.
			// getBytes uses the platform default charset.
			if(userName != null && !userName.isEmpty()){
				UserPassword userPassword = new UserPassword();
				userPassword.setUserName(userName);
				if(password != null && !password.isEmpty()){
					userPassword.setPassword(password.getBytes());
				}
				diskLevelVMRestoreOption.setUserPassword(userPassword);
				rstOptions.getImpersonation().setUseImpersonation(true);
				rstOptions.getImpersonation().setUser(userPassword);
			}

			// The disk-browse flag ends up true, replacing the false value set earlier.
			rstOptions.getVirtualServerRstOption().setIsDiskBrowse(true);
			Integer destinationInstanceId = instanceId;

			// A null or zero instance id skips the destination lookup and keeps the values set
			// above.
			if(destinationInstanceId!=null && destinationInstanceId != 0) {
				ApplicationProp applicationProp = serverService.getAppPropertiesForInstance(destinationInstanceId);
				if(applicationProp!=null){
					String user = applicationProp.getVirtualServerInfo().getVcPassword().getUserName();
					String hostName = applicationProp.getVirtualServerInfo().getHostName();
					// A non-empty host name replaces any ESX server name taken from
					// sourceServerName.
					if (!StringUtils.isEmpty(hostName)) {
						vstOption.getVCenterInstance()
						.setClientName(applicationProp.getVirtualServerInfo().getHostName());
						diskLevelVMRestoreOption.setEsxServerName(applicationProp.getVirtualServerInfo().getHostName());
					}

					// Replaces the disk-level credentials with a UserPassword that holds only the
					// instance's user name. The impersonation user set above is left unchanged.
					if (!StringUtils.isEmpty(user)) {
						UserPassword userPassword = new UserPassword();
						userPassword.setUserName(user);
						diskLevelVMRestoreOption.setUserPassword(userPassword);
					}
				}
			}

			return restoreUtil.submitRestoreJob(req);
		}
		
	}
