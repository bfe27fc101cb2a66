/*
 * Builds file-level VM restore tasks and submits them through RestoreServiceUtil, returning its
 * int result. The VMware and Hyper-V entry points only map their arguments onto the private
 * submitVmFileLevelRestoreJob. That method resolves the destination instance, fills guest, server
 * and impersonation credentials, and picks the server and VM names. For Microsoft it overrides
 * those names from inventory JSON or from VmService. The file-system client entry point builds its
 * own request against a client and applies ACL and path strip-level settings instead of VM
 * options.
 */
package telnerex.web.browse;

import telnerex.msgs.web.App.VMStatusInfo;
import telnerex.msgs.web.App.VMStatusInfoResp;
import telnerex.msgs.web.Common.UserPassword;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.CvEntities.ClientEntity;
import telnerex.msgs.web.CvEntities.InstanceEntity;
import telnerex.msgs.web.TMMsg.CreateTaskReq;
import telnerex.msgs.web.TMMsg.FileLevelVMRestoreOption;
import telnerex.msgs.web.TMMsg.FileRstOption;
import telnerex.msgs.web.TMMsg.RestoreACLsType;
import telnerex.msgs.web.TMMsg.RestoreOption;
import telnerex.msgs.web.databrowse.BrowsePath;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.net.CVGson;
import telnerex.web.model.ACLAndStripLevelType;
import telnerex.web.vsa.ServerService;
import telnerex.web.vsa.VmService;
import telnerex.web.vsa.model.VsaInventoryItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class VmFileLevelRestoreService {

	@Inject
	RestoreServiceUtil restoreUtil;

	@Inject
	ServerService serverService;

	@Inject
	VmService vmService;

	private static Logger logger = LoggerFactory.getLogger(VmFileLevelRestoreService.class);

	/**
	 * A proxy client is built only for a non-zero id, so a null or 0 id sends a null destination
	 * client. The same userName/password pair is passed both as guest credentials and as
	 * impersonation credentials.
	 */
	public int submitVMWareFileLevelRestoreJob(Integer subclientId, String destinationPath, List<String> sourceItems,
			boolean overwrite, Integer fromTime, Integer toTime, String userName, String password,
			String sourceServerName, String destinationVmGuid, String serverUser, String serverPassword,
			Integer proxyClientId, String proxyclientName, Integer destinationServerId, Integer destinationInstanceId,
			String vendor, String vsaInventory, Integer copyPrecedence, String vmHost, String destinationVmName,
			List<BrowsePath> browsePaths, boolean notifyUser, boolean impersonateUser) {
		ClientEntity e = null;

		if (proxyClientId != null && proxyClientId != 0) {
			e = new ClientEntity();
			e.setClientId(proxyClientId);
			e.setClientName(proxyclientName);
		}

		return submitVmFileLevelRestoreJob(subclientId, destinationPath, sourceItems, overwrite, fromTime, toTime,
				userName, password, sourceServerName, e, destinationVmGuid, serverUser, serverPassword, userName,
				password, destinationServerId, destinationInstanceId, vendor, vsaInventory, copyPrecedence, vmHost,
				destinationVmName, browsePaths, notifyUser, impersonateUser);
	}

	public int submitHyperVFileLevelRestoreJob(Integer subclientId, String destinationPath, List<String> sourceItems,
			boolean overwrite, Integer fromTime, Integer toTime, String userName, String password,
			String sourceServerName, ClientEntity destinationServer, String serverUser, String serverPassword,
			Integer copyPrecedence, boolean notifyUser) {
		// Fixed arguments for Hyper-V: vendor is MICROSOFT and the VM guid is null. Because
		// impersonateUser is false, the private method always ends with impersonation disabled.
		return submitVmFileLevelRestoreJob(subclientId, destinationPath, sourceItems, overwrite, fromTime, toTime,
				userName, password, sourceServerName, destinationServer, null, null, null, serverUser, serverPassword,
				null, null, VSVendor.MICROSOFT.toString(), null, copyPrecedence, null, null, null, notifyUser, false);
	}

	public int submitVmwareFSClientRestoreJob(Integer subclientId, String destinationPath, List<String> sourceItems,
			boolean overwrite, Integer fromTime, Integer toTime, String impersonationUser,
			String impersonationPassword, Integer fsClientId, String fsClientName, Integer copyPrecedence,
			ACLAndStripLevelType aclAndStripLevelType, List<BrowsePath> browsePaths) {
		// The file-system client becomes the destination client. Unlike the private path, no
		// vCenter instance or completion notification is set.
		ClientEntity destinationClient = new ClientEntity();
		destinationClient.setClientId(fsClientId);
		destinationClient.setClientName(fsClientName);

		CreateTaskReq req = restoreUtil.createVmRestoreTaskRequest(subclientId, destinationClient, null, overwrite,
				fromTime, toTime, false, copyPrecedence, null, null, browsePaths, false);

		RestoreOption rstOptions = req.getTaskInfo().getSubTasks().get(0).getOptions()
				.getRestoreOptions();

		FileRstOption fileOption = new FileRstOption();
		fileOption.setSourceItem(sourceItems);
		rstOptions.setFileOption(fileOption);
		rstOptions.getDestination().setDestPath(CVCoreUtil.createList(destinationPath));
		// Impersonation is enabled for any non-null user, including an empty one.
		// impersonationPassword must then be non-null.
		if (impersonationUser != null) {
			rstOptions.getImpersonation().setUseImpersonation(true);
			UserPassword userPassword = new UserPassword();
			userPassword.setUserName(impersonationUser);
			userPassword.setPassword(impersonationPassword.getBytes());
			rstOptions.getImpersonation().setUser(userPassword);
		}

		rstOptions.getVirtualServerRstOption().setIsFileBrowse(true);
		// set ACL, preserve/remove level
		if (aclAndStripLevelType != null) {
			rstOptions.setRestoreACLsType(aclAndStripLevelType.getRestoreACLsType());
			// DATA_ONLY also turns off the common restore-ACLs flag, so ACLs are not applied.
			if (rstOptions.getRestoreACLsType().equals(RestoreACLsType.DATA_ONLY)) {
				rstOptions.getCommonOptions().setRestoreACLs(false);
			}

			if (aclAndStripLevelType.getStripLevelType() != null) {
				rstOptions.getCommonOptions().setStripLevelType(aclAndStripLevelType.getStripLevelType());
				// The strip type is always recorded. Only the level value matching that type is
				// copied, and other types carry no level.
				switch (aclAndStripLevelType.getStripLevelType()) {
				case PRESERVE_LEVEL: {
					rstOptions.getCommonOptions().setPreserveLevel(aclAndStripLevelType.getPreserveLevel());
					break;
				}
				case REMOVE_LEVEL: {
					rstOptions.getCommonOptions().setStripLevel(aclAndStripLevelType.getStripLevel());
					break;
				}
				default: {
					// no need for processing
				}
				}
			}
		}
		return restoreUtil.submitRestoreJob(req);
	}

	private int submitVmFileLevelRestoreJob(Integer subclientId, String destinationPath, List<String> sourceItems,
			boolean overwrite, Integer fromTime, Integer toTime, String userName, String password,
			String sourceServerName, ClientEntity destinationClient, String destinationVmGuid, String serverUser,
			String serverPassword, String impersonationUserName, String impersonationPassword, Integer destinationServerId,
			Integer destinationInstanceId, String vendor, String vsaInventory, Integer copyPrecedence, String vmHost,
			String destinationVmName, List<BrowsePath> browsePaths, boolean notifyUser, boolean impersonateUser) {

		// Same resolution as the disk-level path, except that errors are logged. A failed or null
		// lookup sets the id to 0.
		if ((destinationInstanceId == null || destinationInstanceId == 0) && destinationServerId != null
				&& destinationServerId != 0) {
			InstanceEntity instance = null;
			try {
				instance = serverService.getInstanceProperties(destinationServerId);
			} catch (Exception e) {
				logger.error("Error getting instance ", e.getMessage());
			}

			destinationInstanceId = instance == null ? 0 : instance.getInstanceId().intValue();
		}

		CreateTaskReq req = restoreUtil.createVmRestoreTaskRequest(subclientId, destinationClient, null, overwrite,
				fromTime, toTime, false, copyPrecedence, null, null, browsePaths, false);

		req.getTaskInfo().getSubTasks().get(0).getOptions().getCommonOpts().setNotifyUserOnJobCompletion(notifyUser);
		// restore options
		RestoreOption rstOptions = req.getTaskInfo().getSubTasks().get(0).getOptions()
				.getRestoreOptions();

		FileRstOption fileOption = new FileRstOption();
		fileOption.setSourceItem(sourceItems);
		rstOptions.setFileOption(fileOption);
		rstOptions.getDestination().setDestPath(CVCoreUtil.createList(destinationPath));

		FileLevelVMRestoreOption fileLevelVMRestoreOption = rstOptions.getVirtualServerRstOption()
				.getFileLevelVMRestoreOption();
		UserPassword userPassword = new UserPassword();
		// Guest OS credentials are set only for a non-empty user name, and password must then be
		// non-null.
		if (userName != null && !userName.isEmpty()) {
			userPassword.setUserName(userName);
			userPassword.setPassword(password.getBytes());
			fileLevelVMRestoreOption.setGuestUserPassword(userPassword);
		}

		// A server user of exactly "root" skips setting server credentials. A null user also skips
		// them.
		if (serverUser != null && !serverUser.equals("root")) {
			userPassword = new UserPassword();
			userPassword.setUserName(serverUser);
			userPassword.setPassword(serverPassword.getBytes());
			fileLevelVMRestoreOption.setUserPassword(userPassword);
		}

		// for Amazon, the vm host is used as server name when given
		if (VSVendor.AMAZON.name().equals(vendor) && vmHost != null && !vmHost.isEmpty()) {
			fileLevelVMRestoreOption.setServerName(vmHost);
		} else {
			fileLevelVMRestoreOption.setServerName(sourceServerName);
		}

		// setting destination vm details
		fileLevelVMRestoreOption.setVmGuid(destinationVmGuid);
		fileLevelVMRestoreOption.setVmName(destinationVmName);

		// This block and the next combine, since && binds tighter than ||. A name of "svc" with
		// impersonateUser true ends enabled with "svc". The same name with impersonateUser false
		// ends disabled with user name "". An empty name ends disabled with "". A null name with
		// impersonateUser true leaves the impersonation options untouched.
		if (impersonationUserName != null && !impersonationUserName.isEmpty()) {
			rstOptions.getImpersonation().setUseImpersonation(true);
			userPassword = new UserPassword();
			userPassword.setUserName(impersonationUserName);
			userPassword.setPassword(impersonationPassword.getBytes());
			rstOptions.getImpersonation().setUser(userPassword);
		}
		
		if(impersonationUserName != null && impersonationUserName.isEmpty() || !impersonateUser) {
			rstOptions.getImpersonation().setUseImpersonation(false);
			userPassword = new UserPassword();
			userPassword.setUserName(impersonateUser ? impersonationUserName : "");
			rstOptions.getImpersonation().setUser(userPassword);
		}

		// Overriding server/vm name for Hyper-V sub client restore or Hyper-V
		// server restore
		if (vendor.equalsIgnoreCase(VSVendor.MICROSOFT.toString())) {
			rstOptions.getVirtualServerRstOption().setDiskLevelVMRestoreOption(null);
			rstOptions.getVirtualServerRstOption().setUserPassword(null);

			try {
				if (vsaInventory != null) {
					VsaInventoryItem item = CVGson.buildGson().fromJson(vsaInventory, VsaInventoryItem.class);

					if (!StringUtils.isEmpty(item.getDisplayName())) {
						fileLevelVMRestoreOption.setVmName(item.getDisplayName());
					}

					if (!StringUtils.isEmpty(item.getInventoryPath())) {
						// The inventory path is split on backslashes, and each segment is read as
						// KEY:value. The first SERVER segment sets the server name. For example,
						// "\SERVER:hv01\VM:a" gives "hv01". Because ":" is also a split point,
						// "SERVER:h:1" gives only "h".
						String[] pathSegments = item.getInventoryPath().split("\\\\");
						for (String inv : pathSegments) {
							if (!StringUtils.isEmpty(inv)) {
								String[] paths = inv.split("\\:");
								if (paths.length > 1) {
									if (paths[0].equals("SERVER")) {
										fileLevelVMRestoreOption.setServerName(paths[1]);
										break;
									}
								}
							}
						}
					}
				} else {

					// With no inventory JSON, the destination VM guid is looked up. The first
					// status entry's non-empty name and host override the VM name and server name.
					VMStatusInfoResp vmResp = vmService.getVmDetails(destinationVmGuid);
					List<VMStatusInfo> vmStatusList = vmResp.getVmStatusInfoList();

					if (vmStatusList.size() > 0) {
						VMStatusInfo vmDetails = vmStatusList.get(0);
						if (!(vmDetails.getName().isEmpty())) {
							fileLevelVMRestoreOption.setVmName(vmDetails.getName());
						}
						if (!(vmDetails.getVmHost().isEmpty())) {
							fileLevelVMRestoreOption.setServerName(vmDetails.getVmHost());
						}
					}
				}
			} catch (Exception e) {
				logger.error("Error getting vm details ", e.getMessage());
			}

		}

		rstOptions.getVirtualServerRstOption().setIsFileBrowse(true);

		// Overriding v center details
		if (destinationInstanceId != null) {
			rstOptions.getVirtualServerRstOption().getVCenterInstance().setInstanceId(destinationInstanceId);
			rstOptions.getVirtualServerRstOption().getVCenterInstance().setClientId(destinationServerId);
			rstOptions.getVirtualServerRstOption().getVCenterInstance().setClientName(sourceServerName);
			rstOptions.getVirtualServerRstOption().getVCenterInstance().setApplicationId(106);
		}

		return restoreUtil.submitRestoreJob(req);

	}
}
