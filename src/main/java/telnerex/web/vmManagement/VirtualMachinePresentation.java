/*
 * Display wrapper that copies a VirtualMachine and derives its view fields once, in the
 * constructor. The constructor maps the numeric flags to a vendor name, substitutes the client
 * name for an unnamed VM, and reads the live-mount bit. It then uses VMUtil to set the archived or
 * expired state and the formatted expiration. setVendor resolves the label for the vendor column.
 * Owners and capability flags are left for callers to fill in through their setters afterwards.
 */
package telnerex.web.vmManagement;

import telnerex.cte.common.xml.Text;
import telnerex.msgs.web.Common.VSVendor;
import telnerex.msgs.web.Ida.VMState;
import telnerex.msgs.web.Ida.VirtualMachine;
import telnerex.msgs.web.TMMsg.VMUsersResp;

import java.util.Date;

import org.ocpsoft.common.util.Strings;

public class VirtualMachinePresentation extends VirtualMachine {
    
    /**
     * Copied from the VM in the constructor, so later changes to the nested VM do not show in
     * getVmName.
     */
    String vmName;
    String formattedExpirationTime;
    VMUsersResp owners;
    boolean administrativeCapability = false;
    boolean userMgmtCapability = false;
    boolean deleted = false;
    boolean hasBackupData = false;
    String vendor;
    boolean liveMount;
    
    //to display the vendor
    String colVendor;
    
    boolean enableRenew = false;

    public boolean isIsArchived() {
        return getIsArchived();
    }   

    
    public VirtualMachinePresentation(VirtualMachine vm) {
        super(vm);
        setVSVendorFromVSType(vm.getFlags());
        // An empty name marks the machine deleted and writes the client name into the source VM's
        // own nested record.
        if (Strings.isNullOrEmpty(vm.getVm().getVmName())) {
            deleted = true;
            vm.getVm().setVmName(vm.getVm().getClientName());
        }
        
        setVm(vm.getVm());
        setEntity(vm.getEntity());       
        setAdvancedProperties(vm.getAdvancedProperties());
        setLiveMount((vm.getAdvancedProperties().getAdditionalFlags() &
                2L) == 2L);
        // Renew is allowed for a live mount that is not deleted, or for any allocation policy id
        // above 1.
        setEnableRenew((!deleted && isLiveMount()) || vm.getVmAllocPolicyId() > 1);
        vmName = getVm().getVmName();
        new Date().getTime();
        // Archived takes precedence over expired. If neither applies, the state from the source
        // record stays.
        if (getIsArchived()) {
            setVmState(VMState.Archived);
        } else if (VMUtil.isVMExpired(getExpirationTime())) {
            setVmState(VMState.Expired);
        }
        // Live mounts show the date and time, while others show only the date.
        if (isLiveMount()) {
            formattedExpirationTime = VMUtil.formatDateTime(getExpirationTime());
        } else {
            formattedExpirationTime = VMUtil.formatDate(getExpirationTime());
        }
    }
    
    /**
     * Compares the whole flags value for an exact match, and any value without its own branch
     * yields NONE.
     */
    public void setVSVendorFromVSType(int flags) {
        if (flags == VMUtil.VirtualServerInstanceType.VMW.getEnumValue()) {
            setVendor(VSVendor.VMW.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.MICROSOFT.getEnumValue()) {
            setVendor(VSVendor.MICROSOFT.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.AMAZON.getEnumValue()) {
            setVendor(VSVendor.AMAZON.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.AZURE.getEnumValue()) {
            setVendor(VSVendor.AZURE.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.AZURE_V2.getEnumValue()) {
            setVendor(VSVendor.AZURE_V2.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.RHEV.getEnumValue()) {
            setVendor(VSVendor.REDHAT.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.NUTANIX.getEnumValue()) {
            setVendor(VSVendor.NUTANIX.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.ORACLEVM.getEnumValue()) {
            setVendor(VSVendor.ORACLE_VM.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.FUSIONCOMPUTE.getEnumValue()) {
            setVendor(VSVendor.FUSIONCOMPUTE.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.OPENSTACK.getEnumValue()) {
            setVendor(VSVendor.OPENSTACK.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.DOCKER.getEnumValue()) {
            setVendor(VSVendor.DOCKER.name());
        } else if (flags == VMUtil.VirtualServerInstanceType.ORACLE_CLOUD.getEnumValue()) {
            setVendor(VSVendor.ORACLE_CLOUD.name());
        } else {
            setVendor(VSVendor.NONE.name());
        }
    }

    public String getFormattedExpirationTime() {
        return formattedExpirationTime;
    }

    public String getVmName() {
        return vmName;
    }

    /**
     * Integer division drops the remainder: 4096 gives "4" and 1500 gives "1".
     */
    public String getFormattedMemory() {
        return ""+ (getMemory()/1024);
    }

    public VMUsersResp getOwners() {
        return owners;
    }
    
    /**
     * Null owners give an empty string. Otherwise the first and last characters of the users' text
     * form are removed, so a list printed as [a, b] becomes a, b. Text of length 0 or 1 is
     * returned unchanged.
     */
    public String getOwnerList() {
        if(owners == null) {return "";}
        String vmList =  owners.getUsersForVM().toString();
        if(vmList.length() >1 ) return vmList.substring(1, vmList.length()-1);
        return vmList;
    }

    public void setOwners(VMUsersResp owners) {
        this.owners = owners;
    }

    public boolean isAdministrativeCapability() {
        return administrativeCapability;
    }

    public void setAdministrativeCapability(boolean isAdministrativeCapability) {
        this.administrativeCapability = isAdministrativeCapability;
    }

    public boolean isUserMgmtCapability() {
        return userMgmtCapability;
    }

    public void setUserMgmtCapability(boolean isUserMgmtCapability) {
        this.userMgmtCapability = isUserMgmtCapability;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.deleted = isDeleted;
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * The vendor must match a VSVendor field name, as the name() values from setVSVendorFromVSType
     * do. That field's Text annotation supplies the column label. Any failure, such as an unknown
     * name or a missing annotation, leaves the raw name as the label.
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
        String str = vendor;
        try {
            Text txt = VSVendor.class.getDeclaredField(vendor).getAnnotation(Text.class);
            if(txt.text() != null)
                str = txt.text();
        } catch(Exception e) {
            //no display text found: keep the vendor name as it is
        }
        this.setColVendor(str);
    }

    public String getColVendor() {
        return colVendor;
    }
   
    public void setColVendor(String colVendor) {
        this.colVendor = colVendor;
    }
    

    public boolean isEnableRenew() {
        return enableRenew;
    }

    public void setEnableRenew(boolean enableRenew) {
        this.enableRenew = enableRenew;
    }

    public boolean isLiveMount() {
        return liveMount;
    }

    public void setLiveMount(boolean isLiveMount) {
        this.liveMount = isLiveMount;
    }
}
