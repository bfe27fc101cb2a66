/*
 * Converts CVDate values, which hold epoch seconds, to and from display strings, and decides when
 * an expiration has passed. It also wraps VirtualMachine records for display. getPresentation
 * marks live mounts through bit 2 of the additional flags, which the VirtualMachinePresentation
 * constructor reads back.
 */
package telnerex.web.vmManagement;

import telnerex.msgs.web.CvEntities.CVDate;
import telnerex.msgs.web.Ida.VirtualMachine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VMUtil {

    private static final Logger logger = LoggerFactory.getLogger(VMUtil.class);

    
    /**
     * Integer codes that VirtualMachinePresentation compares with a VM's flags to choose a vendor
     * name.
     */
    public static enum VirtualServerInstanceType {
        VMW(101),
        MICROSOFT(102),
        AMAZON(301),
        AZURE(401),
        AZURE_V2(402),
        RHEV(501),
        NUTANIX(601),
        ORACLEVM(701),
        FUSIONCOMPUTE(801),
        OPENSTACK(901),
        DOCKER (1001),
        ORACLE_CLOUD(1101),
        ORACLE_CLOUD_INFRASTRUCTURE(1102),
        NONE(0);
        
        int value;
        private VirtualServerInstanceType (int enumVal) {
            value = enumVal;
        }
        public int getEnumValue() {
            return value;
        }
    }
    
    public static String getDateFormat() {
        return "MM/dd/yyyy";
    }

    public static String getDateTimeFormat() {
        return "MM/dd/yyyy HH:mm";
    }

    public static String getDisplayDateFormat() {
        return "dd-MMM-yy";
    }

    public static String getDisplayDateTimeFormat() {
        return "dd-MMM-yy hh:mm a";
    }

    /**
     * A zero or absent time yields an empty string. The seconds are scaled to milliseconds, so a
     * time of 86400 formats as 02-Jan-70 when the default time zone is UTC.
     */
    public static String formatDate(CVDate cvDate) {
        if (cvDate == null || cvDate.getTime() == null || cvDate.getTime() == 0) {
            return "";
        }
        return new SimpleDateFormat(getDisplayDateFormat()).format(new Date((long)cvDate.getTime() * 1000L));
    }

    public static String formatDateTime(CVDate cvDate) {
        if (cvDate == null || cvDate.getTime() == null || cvDate.getTime() == 0) {
            return "";
        }
        return new SimpleDateFormat(getDisplayDateTimeFormat()).format(new Date((long)cvDate.getTime() * 1000L));
    }

    /**
     * The parsed midnight, in the default time zone, is truncated to whole seconds and narrowed to
     * int. A string that can't be parsed raises ParseException.
     */
    public static CVDate parseDate(String date) throws ParseException {
        CVDate cvdate =  new CVDate();
        cvdate.setTime((int)(new SimpleDateFormat(getDateFormat()).parse(date).getTime()/1000));
        return cvdate;
    }

    public static CVDate parseHours(int hours) throws ParseException {
        CVDate cvdate =  new CVDate();
        Date today = new Date();
        // Adds the hours as seconds to now: 2 hours adds 7200.
        cvdate.setTime((int)((today.getTime()/ 1000) + (hours * 60 * 60)));
        return cvdate;
    }

    /**
     * A zero or absent time never counts as expired. Otherwise the VM expires one day after the
     * stored time: for a time of 1000 the cutoff is 87400, and a now of exactly 87400 gives zero
     * seconds, which returns true.
     */
    public static boolean isVMExpired(CVDate cvDate) {
        if (cvDate == null || cvDate.getTime() == null || cvDate.getTime() == 0) {
            return false;
        }

        Instant currentTimeStamp = Instant.now();
        long expirationTime = cvDate.getTime();
        Instant expirationTimeStamp = Instant.ofEpochSecond(expirationTime);
        expirationTimeStamp = expirationTimeStamp.plus(1, ChronoUnit.DAYS);

        Duration betweenCurrentAndExpiration = Duration.between(expirationTimeStamp, currentTimeStamp);
        if (betweenCurrentAndExpiration.getSeconds() >= 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Changes the passed VMs in place, so the wrapper's constructor sees the live-mount bit.
     */
    public static List<? extends VirtualMachine> getPresentation(List<VirtualMachine> machines, boolean isLiveMount) {    
        List<VirtualMachinePresentation> presentation = new ArrayList<>();
        for(VirtualMachine vm: machines) {
            // flag 2 marks a live-mounted VM
            if (isLiveMount && ((vm.getAdvancedProperties().getAdditionalFlags() &
                    2L) == 0)) {
                vm.getAdvancedProperties().setAdditionalFlags(2L | 
                        vm.getAdvancedProperties().getAdditionalFlags());
            }
            presentation.add(new VirtualMachinePresentation(vm));
        }
        return presentation;
    }
}
