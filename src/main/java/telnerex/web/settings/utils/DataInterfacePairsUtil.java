package telnerex.web.settings.utils;

import telnerex.msgs.web.App.ClientInfo;
import telnerex.msgs.web.App.ServerGroup;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.EVGui.ArchPipeLineInfo;
import telnerex.msgs.web.EVGui.IdName;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.entity.EntityService;
import telnerex.web.settings.model.ArchPipeLineInfoVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/**
 * This class provides set of utility methods for data interface pairs.
 *
 */
public class DataInterfacePairsUtil {
	
	/**
	 * Looked up once, when the class is initialised, and shared by all calls.
	 */
	private static EntityService entityService = CVCoreUtil.lookup(EntityService.class);
	
	/**
	 * Filters the pairs that belong to the given client or client group. For a client group, those are all pairs
	 * whose source group is the given group; for a client, those are all pairs that contain the client, with the
	 * client moved to the first position.
	 */
	
	public static List<ArchPipeLineInfo> filterCommonDataInterfacePairs(List<ArchPipeLineInfo> pipeLinesList, 
														   				final Integer clientOrClientGroupId,
														   				final Boolean isClientGroup){

		// The result holds the same instances as the input list. swapClients changes them in
		// place, so the caller's objects see the swap too.
		final List<ArchPipeLineInfo> commonInterfacePairs = new ArrayList<ArchPipeLineInfo>();

		Consumer<ArchPipeLineInfo> filterCommonInterfacePairsBasedOnClientGroup=new Consumer<ArchPipeLineInfo>(){
			@Override
			public void accept(ArchPipeLineInfo archPipeLineInfo) {
				if(archPipeLineInfo.getSrcGroupId().equals(clientOrClientGroupId)){
					// Make sure which client belongs to selected interface pair is actually source.
					if(archPipeLineInfo.getClient2().getName().isEmpty()
							&& !archPipeLineInfo.getClient1().getName().isEmpty()){
						swapClients(archPipeLineInfo);
					}
					commonInterfacePairs.add(archPipeLineInfo);
				}
			}
		};
		Consumer<ArchPipeLineInfo> filterCommonInterfacePairsBasedOnClient=new Consumer<ArchPipeLineInfo>(){
			@Override
			public void accept(ArchPipeLineInfo archPipeLineInfo) {
				if(archPipeLineInfo.getClient1().getId().equals(clientOrClientGroupId) ||
					archPipeLineInfo.getClient2().getId().equals(clientOrClientGroupId)){
					// Swap both clients if selected client is client2
					if(archPipeLineInfo.getClient2().getId().equals(clientOrClientGroupId)){
						swapClients(archPipeLineInfo);
					}
					commonInterfacePairs.add(archPipeLineInfo);
				}
			}
		};
		
		// Unboxing means a null isClientGroup throws NullPointerException.
		if(isClientGroup){
			pipeLinesList.forEach(filterCommonInterfacePairsBasedOnClientGroup);
		}else{
			pipeLinesList.forEach(filterCommonInterfacePairsBasedOnClient);
		}
		
		return commonInterfacePairs;
	
	}
	
	/**
	 * Swaps client1 and client2 of the given pipeline.
	 */
	private static void swapClients(ArchPipeLineInfo archPipeLineInfo){
		IdName client2 = archPipeLineInfo.getClient1();
		archPipeLineInfo.setClient1(archPipeLineInfo.getClient2());
		archPipeLineInfo.setClient2(client2);		
	}

	/**
	 * This method formats incoming data interface pairs into view object which is 
	 * convenient for UI.
	 */
	public static List<ArchPipeLineInfoVO> formatDataInterfacePairs(List<ArchPipeLineInfo> list) {
		
	    List<ArchPipeLineInfoVO> archPipeLineInfoList = new ArrayList<ArchPipeLineInfoVO>();

		if(null != list){
			// fetchInterfacePairs removes processed items from the list, so a fresh iterator is taken each round
			for(Iterator<ArchPipeLineInfo> pipeLineInfoItr = list.iterator(); pipeLineInfoItr.hasNext(); pipeLineInfoItr = list.iterator()){
				ArchPipeLineInfo pipeLineInfo = pipeLineInfoItr.next();
				ArchPipeLineInfoVO newInfo = new ArchPipeLineInfoVO();

				Integer clientId1 = pipeLineInfo.getClient1().getId();
				Integer clientId2 = pipeLineInfo.getClient2().getId();
				
				// Case: non client group
				if(pipeLineInfo.getSrcGroupId().intValue() == 0 && pipeLineInfo.getDestGroupId().intValue() == 0){
					
					newInfo.setClient1(getClientIdItem(clientId1));
					newInfo.setClient2(getClientIdItem(clientId2));
					
					newInfo.setInterfacePairs(fetchInterfacePairs(clientId1, clientId2, false, list));
					
				// Case : 'Source' client is part of Client group
				}else if(pipeLineInfo.getSrcGroupId().intValue() != 0 && pipeLineInfo.getDestGroupId().intValue() == 0){
					
					Integer clientGroupId = pipeLineInfo.getSrcGroupId();
					newInfo.setIsSourceClientGroup(true);
					newInfo.setClientGroup1(getClientGroupIdItem(clientGroupId));
					
					newInfo.setClient2(getClientIdItem(clientId2));
					
					newInfo.setInterfacePairs(fetchInterfacePairs(clientGroupId, clientId2, true, list));

				// Case: 'Dest' client is part of client group
				}else if(pipeLineInfo.getSrcGroupId().intValue() == 0 && pipeLineInfo.getDestGroupId().intValue() != 0){

					Integer clientGroupId = pipeLineInfo.getDestGroupId();
					newInfo.setIsDestClientGroup(true);
					newInfo.setClientGroup2(getClientGroupIdItem(clientGroupId));
					newInfo.setClient1(getClientIdItem(clientId1));
					
					newInfo.setInterfacePairs(fetchInterfacePairs(clientId1, clientGroupId, true, list));
					
				// Case: both source and dest client are part of client groups
				}else if(pipeLineInfo.getSrcGroupId().intValue() != 0 && pipeLineInfo.getDestGroupId().intValue() != 0){
					Integer clientGroupId1 = pipeLineInfo.getSrcGroupId(); 
					Integer clientGroupId2 = pipeLineInfo.getDestGroupId();
					
					newInfo.setIsSourceClientGroup(true);
					newInfo.setIsDestClientGroup(true);
					
					newInfo.setClientGroup1(getClientGroupIdItem(clientGroupId1));
					newInfo.setClientGroup2(getClientGroupIdItem(clientGroupId2));
					
					newInfo.setInterfacePairs(fetchInterfacePairs(clientGroupId1, clientGroupId2, true, list));
				}
				
				archPipeLineInfoList.add(newInfo);
			}			
		}
		
		return archPipeLineInfoList;
	}
	
	/**
	 * This method formats incoming clientslist into GenericEntity list.
	 */
	public static ArrayList<GenericEntity> formatClients(List<ClientInfo> clientsList) {
		final ArrayList<GenericEntity> clients = new ArrayList<GenericEntity>();
		
		// A null input gives an empty, modifiable list.
		if(null != clientsList){
			clientsList.forEach(new Consumer<ClientInfo>(){
				public void accept(ClientInfo clientInfo){
					GenericEntity entity = new GenericEntity();
					
					entity.setEntityId(clientInfo.getClient().getClientEntity().getClientId());
					entity.setEntityName(clientInfo.getClient().getClientEntity().getClientName());
					entity.setEntityTypeName(EntityType.CLIENT_ENTITY.name());
					clients.add(entity);
				}
			});
		}
		
		return clients;
	}
	
	/**
	 * This method formats incoming client group list into GenericEntity list.
	 */
	public static ArrayList<GenericEntity> formatClientGroups(List<ServerGroup> clientGroupsList) {
		final ArrayList<GenericEntity> clientGroups = new ArrayList<GenericEntity>();
		
		if(null != clientGroupsList){
			clientGroupsList.forEach(new Consumer<ServerGroup>(){
				public void accept(ServerGroup serverGroup){
					GenericEntity entity = new GenericEntity();
					
					entity.setEntityId(serverGroup.getId());
					entity.setEntityName(serverGroup.getName());
					entity.setEntityTypeName(EntityType.CLIENT_GROUP_ENTITY.name());
					clientGroups.add(entity);
				}
			});
		}
		
		return clientGroups;
	}

	/**
	 * Utility method to fetch full client name based on client Id 
	 */
	private static IdName getClientIdItem(Integer clientId){
		ClientInfo clientInfo = null;
		// Id 0 means no client, so no lookup is made. An empty IdName is returned rather than
		// null, so callers never get null here.
		if(clientId.intValue() != 0){
			clientInfo = entityService.getClientForId(clientId);
		}
		
		IdName clientItem = new IdName();
		if(null != clientInfo){
			clientItem.setId(clientInfo.getClient().getClientEntity().getClientId());
			clientItem.setName(clientInfo.getClient().getClientEntity().getClientName());
		}
		
		return clientItem;
	}
	
	/**
	 * Utility method to fetch full client group name based on client group Id. 
	 */
	private static IdName getClientGroupIdItem(Integer clientGroupId){
		// Each call fetches the full group list and scans it linearly.
		List<ServerGroup> clientGroupsList = entityService.getClientGroups();
		if(null != clientGroupsList){
			for(ServerGroup clientGroup : clientGroupsList){
				if(clientGroup.getId().equals(clientGroupId)){
					IdName cgItem = new IdName();
					cgItem.setId(clientGroup.getId());
					cgItem.setName(clientGroup.getName());
					return cgItem;
				}
			}
		}
		// Returns null when the id is not in the list, so the view object gets a null group.
		return null;
	}
	
	/**
	 * Utility method to prepare view object for interface pairs. Note this method removes the matched elements
	 * from the incoming list, so that only the remaining list is processed by later fetches.
	 */
	private static List<ArchPipeLineInfoVO.InterfacePair> fetchInterfacePairs(Integer clientOrClientGroupId1,
																	   Integer clientOrClientGroupId2,
																	   boolean isClientGroup,
																	   List<ArchPipeLineInfo> list){

		List<ArchPipeLineInfo> itemsToBeRemoved = new ArrayList<ArchPipeLineInfo>();
		List<ArchPipeLineInfoVO.InterfacePair> interfacePairs = new ArrayList<ArchPipeLineInfoVO.InterfacePair>();
		for(ArchPipeLineInfo info: list){
			boolean isValidInterface = false;
			if(isClientGroup){
				// && binds tighter than ||, so this is three alternatives. The first is a client
				// in the destination slot plus a matching source group. The second is a client in
				// the source slot plus a matching destination group. The third is both groups
				// matching.
				if( ((info.getClient2().getId().equals(clientOrClientGroupId2))
							|| (info.getClient1().getId().equals(clientOrClientGroupId2)))
							&& (info.getSrcGroupId().equals(clientOrClientGroupId1))
						|| (((info.getClient2().getId().equals(clientOrClientGroupId1))
								|| (info.getClient1().getId().equals(clientOrClientGroupId1)))
							&& (info.getDestGroupId().equals(clientOrClientGroupId2)))
						|| ((info.getSrcGroupId().equals(clientOrClientGroupId1))
								&& (info.getDestGroupId().equals(clientOrClientGroupId2)))
						){
						
						isValidInterface = true;
					}
			}else{
				// Matches the two ids in either order, so pairs (1,2) and (2,1) both land in the
				// same view object.
				if( ((info.getClient1().getId().equals(clientOrClientGroupId1)) 
							|| (info.getClient1().getId().equals(clientOrClientGroupId2)))
						&&
						((info.getClient2().getId().equals(clientOrClientGroupId1)) 
							|| (info.getClient2().getId().equals(clientOrClientGroupId2)))
					){ 
						isValidInterface = true;
					}
			}
			
			if(isValidInterface){
				ArchPipeLineInfoVO.InterfacePair interfacePair = new ArchPipeLineInfoVO.InterfacePair();
				interfacePair.setHostNameA(info.getClient1().getName());
				interfacePair.setHostNameB(info.getClient2().getName());
				// Only the value 1 counts as active; any other value gives false.
				interfacePair.setIsActive(info.getIsActive().intValue()==1);			
				interfacePairs.add(interfacePair);
				itemsToBeRemoved.add(info);
			}
		}
		// removeAll drops every element equal to a matched one, not just the first occurrence.
		list.removeAll(itemsToBeRemoved);
		
		return interfacePairs;
	}
	
	/**
	 * This method formats incoming data interface pairs array into a List
	 * convenient for UI.
	 */
	public static List<ArchPipeLineInfo> formatDataInterfacePairsForClientGroups(ArchPipeLineInfo[] pipelineInfo) {
		// Returns a resizable ArrayList, which formatDataInterfacePairs needs because it removes
		// entries. A null array throws.
		List<ArchPipeLineInfo> pipelineInfoList = new ArrayList<ArchPipeLineInfo>();

		for(ArchPipeLineInfo info:pipelineInfo){
			pipelineInfoList.add(info);
		}
		return pipelineInfoList;		
	}
}
