/*
 * Builds a disk-level VM restore task from a base VM restore request made by RestoreServiceUtil
 * and submits it through the same utility, returning that utility's int result. All settings go
 * into the first subtask: file source items, the disk-level option (transport mode, disk
 * provisioning, credentials, merged advanced disk options), a browse path node and the vCenter
 * instance. ServerService is used twice. It resolves a missing destination instance id from the
 * destination server id, and the instance's application properties can then override the host name
 * and user already set from the arguments.
 */
package telnerex.web.browse;

import telnerex.cte.util.EnumUtil;
import telnerex.msgs.web.App.TransportModeForVMWare;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.EVGui.ApplicationProp;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.DiskLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.DiskOption;
import telnerex.msgs.web.TMMsg.FileRstOption;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.TMMsg.VMBrowsePathNode;
import telnerex.msgs.web.TMMsg.VMWAdvancedRestoreOptions;
import telnerex.msgs.web.TMMsg.VirtualServerRestoreOption;
import telnerex.msgs.web.TMMsg.VmWareTransportMode;
import telnerex.msgs.web.TMMsg.VolumeLevelRestoreType;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CVUtil;
import telnerex.web.vsa.ServerService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class VmDiskLevelRestoreService {

	@Inject
	RestoreServiceUtil restoreUtil;

	@Inject
	ServerService serverService;

	@Inject
	CVUtil cvUtil;

	/**
	 * Preconditions: transportMode must name a TransportModeForVMWare constant, or valueOf throws
	 * IllegalArgumentException. advRestoreOptions and sourceItems must be non-empty, and the
	 * merged disk list must hold at least one disk, because each is read with get(0).
	 */
	public int submitRestoreJob(Integer subclientId, List<String> sourceItems, boolean overwrite, Integer fromTime,
			Integer toTime, String userName, String password, String destinationServerName,
			List<VMWAdvancedRestoreOptions> advRestoreOptions, Integer proxyClientId, String proxyclientName,
			Integer destinationServerId, Integer destinationInstanceId, String transportMode,
			Integer diskProvision, Integer copyPrecedence, Boolean endUser, Boolean isAttachToNewVM,
			Boolean powerOn, Boolean isApplicationVendor, String destinationPath, String appUserName,
			String appPassword, boolean isInPlaceRestore, boolean showDeletedItems, boolean isFSRestore, boolean notifyUser) {
		// The proxy client is passed to the base request as its destination client.
		ClientEntity e = new ClientEntity();
		e.setClientId(proxyClientId);
		e.setClientName(proxyclientName);
		CreateTaskReq req = restoreUtil.createVmRestoreTaskRequest(subclientId, e, null, overwrite, fromTime, toTime, isInPlaceRestore, copyPrecedence, null, null, null, showDeletedItems);
		// The base request is expected to carry at least one subtask. Every option below is
		// written into subtask 0.
		req.getTaskInfo().getSubTasks().get(0).getOptions().getCommonOpts().setNotifyUserOnJobCompletion(notifyUser);
		// restore options
		RestoreOption rstOptions = req.getTaskInfo().getSubTasks().get(0).getOptions()
				.getRestoreOptions();

		FileRstOption fileOption = new FileRstOption();
		fileOption.setSourceItem(sourceItems);
		rstOptions.getDestination().setDestPath(CVCoreUtil.createList(destinationPath));
		rstOptions.setFileOption(fileOption);

		// options for VM
		VirtualServerRestoreOption vstOption = rstOptions.getVirtualServerRstOption();
		vstOption.setIsDiskBrowse(true);
		if(isAttachToNewVM != null)
			vstOption.setIsAttachToNewVM(isAttachToNewVM);
		// Two steps turn the name into the message enum: the name gives a TransportModeForVMWare
		// constant, its numeric enum value is then looked up in VmWareTransportMode.
		VmWareTransportMode transMode = EnumUtil.getEnum(VmWareTransportMode.class,
				TransportModeForVMWare.valueOf(transportMode).getEnumValue());

		DiskLevelVMRestoreOption diskRestoreOption = vstOption.getDiskLevelVMRestoreOption();
		// A null diskProvision leaves whatever disk option the base request already had. Otherwise
		// the number is mapped to a DiskOption by value.
		if (diskProvision != null) {
			DiskOption diskOption = EnumUtil.getEnum(DiskOption.class, diskProvision);
			diskRestoreOption.setDiskOption(diskOption);
		}
		diskRestoreOption.setTransportMode(transMode);
		diskRestoreOption.setEsxServerName(destinationServerName);
		diskRestoreOption.setPassUnconditionalOverride(overwrite);
		if (powerOn != null) {
			diskRestoreOption.setPowerOnVmAfterRestore(powerOn);
		}
		diskRestoreOption.setUseVcloudCredentials(true);
		if (endUser != null) {
			diskRestoreOption.setEndUserVMRestore(endUser);
		}

		// The credential source depends on isApplicationVendor. The plain user/password pair is
		// used for non-vendor restores, and the app user/password pair for vendor restores. If the
		// chosen name is empty, no credentials are set here.
		if (!cvUtil.isNullOrEmpty(userName) && !isApplicationVendor) {
			UserPassword userPassword = new UserPassword();
			userPassword.setUserName(userName);
			userPassword.setPassword(password.getBytes());
			diskRestoreOption.setUserPassword(userPassword);
		}
		if (!cvUtil.isNullOrEmpty(appUserName) && isApplicationVendor) {
			UserPassword userPassword = new UserPassword();
			userPassword.setUserName(appUserName);
			userPassword.setPassword(appPassword.getBytes());
			diskRestoreOption.setUserPassword(userPassword);
		}
		// Every entry's disks are appended to the first entry, which is the only one sent. For
		// example, entries with 2, 1 and 3 disks become one entry with 6 disks in list order. The
		// first element of the caller's list is changed in place.
		VMWAdvancedRestoreOptions advRestoreOption = advRestoreOptions.get(0);
		for (int i = 1; i < advRestoreOptions.size(); i++) {
			advRestoreOption.getDisks().addAll(advRestoreOptions.get(i).getDisks());
		}
		List<VMWAdvancedRestoreOptions> advRestoreOptionsNew = new ArrayList<>();
		advRestoreOptionsNew.add(advRestoreOption);
		diskRestoreOption.setAdvancedRestoreOptions(advRestoreOptionsNew);

		// The node uses only the first source item and the datastore of the first disk after
		// merging.
		VMBrowsePathNode node = new VMBrowsePathNode();
		node.setBrowsePath(sourceItems.get(0));
		node.setDatastore(advRestoreOption.getDisks().get(0).getDatastore());
		node.setVmDataStore(advRestoreOption.getDatastore());
		node.setVmGUID(advRestoreOption.getGuid());
		req.getTaskInfo().getSubTasks().get(0).getOptions().getVmBrowsePathNodes().add(node);

		// A destination instance id that is null or 0 is looked up from a non-zero server id. A
		// null result gives 0. A thrown exception leaves the id as passed.
		if ((destinationInstanceId == null || destinationInstanceId == 0) && destinationServerId != null
				&& destinationServerId != 0) {
			try {
				InstanceEntity instance = null;
				instance = serverService.getInstanceProperties(destinationServerId);
				destinationInstanceId = instance == null ? 0 : instance.getInstanceId().intValue();
			} catch (Exception e1) {

			}
		}

		vstOption.getVCenterInstance().setInstanceId(destinationInstanceId);
		vstOption.getVCenterInstance().setClientId(destinationServerId);
		vstOption.getVCenterInstance().setClientName(destinationServerName);
		vstOption.getVCenterInstance().setApplicationId(106);
		
		vstOption.getVCenterInstance().setClientId(destinationServerId);
		vstOption.getVCenterInstance().setClientName(destinationServerName);
		
		// Restoring as files needs both an application vendor and an FS restore. Every other
		// combination attaches the disk.
		if(isApplicationVendor && isFSRestore) {
			rstOptions.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.RESTORE_AS_FILE);			
		} else {
			rstOptions.getVolumeRstOption().setVolumeLevelRestoreType(VolumeLevelRestoreType.DISK_ATTACH);			
		}
		
		// Instance properties take precedence over the arguments. A non-empty host name replaces
		// both the vCenter client name and the ESX server name. A non-empty user replaces any
		// credentials set above with a name-only UserPassword, so no password is carried.
		if (destinationInstanceId != null && destinationInstanceId != 0) {
			ApplicationProp applicationProp = serverService.getAppPropertiesForInstance(destinationInstanceId);
			if (applicationProp != null) {
				String user = applicationProp.getVirtualServerInfo().getVcPassword().getUserName();
				String hostName = applicationProp.getVirtualServerInfo().getHostName();

				if (!StringUtils.isEmpty(hostName)) {
					vstOption.getVCenterInstance().setClientName(applicationProp.getVirtualServerInfo().getHostName());
					diskRestoreOption.setEsxServerName(applicationProp.getVirtualServerInfo().getHostName());
				}

				if (!StringUtils.isEmpty(user)) {
					UserPassword userPassword1 = new UserPassword();
					userPassword1.setUserName(user);
					diskRestoreOption.setUserPassword(userPassword1);
				}
			}
		}
		return restoreUtil.submitRestoreJob(req);
	}

}
