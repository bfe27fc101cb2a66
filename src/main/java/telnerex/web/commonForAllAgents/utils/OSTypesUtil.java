/*
 * Names numeric OS type ids as constants and groups them with two switch checks, each of which
 * returns false for any id it does not list.
 */
package telnerex.web.commonForAllAgents.utils;

public class OSTypesUtil {

	/**
	 * These constants serve as case labels in isHPOS, so they must stay distinct compile-time
	 * constants or the switch will not compile.
	 */
	public static final int SIM_ID_HPUX11_OS = 6;
	public static final int SIM_ID_HPUX_OS = 22;
	public static final int SIM_ID_HPUX1020_OS = 26;
	public static final int SIM_ID_HPUX11I_OS = 33;
	public static final int SIM_ID_HPUX1123_OS = 44;
	public static final int SIM_ID_HPUX1123_PARISC_OS = 59;
	public static final int SIM_ID_HPUX1131_ITANIUM_OS = 74;
	public static final int SIM_ID_HPUX1131_PARISC_OS = 75;
	public static final int SIM_ID_GENERIC_NEW_HPUX_OS = 97;
	
	public static final int SIM_ID_OPENVMS_OS = 49;
	
	public static final int SIM_ID_IBM_ISERIES_OS = 118;
	
	public static boolean isHPOS(int osType) {
	    switch(osType) {
	        case SIM_ID_HPUX11_OS:
	        case SIM_ID_HPUX_OS:
	        case SIM_ID_HPUX1020_OS:
	        case SIM_ID_HPUX11I_OS:
	        case SIM_ID_HPUX1123_OS:
	        case SIM_ID_HPUX1123_PARISC_OS:
	        case SIM_ID_HPUX1131_ITANIUM_OS:
	        case SIM_ID_HPUX1131_PARISC_OS:
	        case SIM_ID_GENERIC_NEW_HPUX_OS:
                
	            return true;
	    }
	    
	    return false;
	} 
	
	/**
	 * True only for 49 and 118; an HPUX id such as 6 is true in isHPOS but false here.
	 */
	public static boolean isUnixOS(int osType) {
        switch(osType) {
            case SIM_ID_OPENVMS_OS:
            case SIM_ID_IBM_ISERIES_OS:
                return true;
        }
        
        return false;
    }
	
}
