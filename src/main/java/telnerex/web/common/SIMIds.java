/*
 * Declares integer ids for operating systems, application agents and client OS types as interface
 * constants, which Java makes implicitly public, static and final. The interface has no methods,
 * so code compares against or passes these numbers directly. Several names share one value, so a
 * number cannot be mapped back to a single name.
 */
package telnerex.web.common;

public interface SIMIds
{
	/**
	 * BASE_LINUX_ID holds 70, the same as SIM_ID_AIX5_1_OS, so a check against one also matches
	 * the other.
	 */
	static int BASE_LINUX_ID = 70;

	static int SIM_ID_WINNT_OS = 2;
	static int SIM_ID_WIN2000_OS = 3;
	static int SIM_ID_WIN95_OS = 4;
	static int SIM_ID_WIN98_OS = 5;
	static int SIM_ID_HPUX11_OS = 6;
	static int SIM_ID_SOLARIS56_OS = 7;
	static int SIM_ID_NETWARE312_OS = 8;

	static int SIM_ID_NETWARE32_OS = 9;
	static int SIM_ID_NETWARE410_OS = 10;
	static int SIM_ID_NETWARE411_OS = 11;
	static int SIM_ID_NETWARE42_OS = 12;
	// Agent IDs of all apps supported by Multi I.Data Agent
	static int SIM_ID_MSEXCHANGEMB_APP_AGENT = 12;
	/**
	 * The agent ids sit at 10001 and from 20000 up, well clear of the OS ids listed around them.
	 */
	static int SIM_ID_CI_MSEXCHANGE_APP_AGENT = 10001;
	static int SIM_ID_VM_WARE_APP_AGENT = 20000;
	static int SIM_ID_FILE_ARCHIVER_APP_AGENT = 20001;
	static int SIM_ID_WBA_APP_AGENT = 20002;
	static int SIM_ID_CI_FILESYSTEM_APP_AGENT = 20003;
	// ID defined for datamigrator intergration
	static int SIM_ID_WIN2K_DATAMIGRATOR_4_1 = 472;
	static int SIM_ID_WIN2K_DATAARCHIVER_4_1 = 473;

	static int SIM_ID_NETWARE50_OS = 13;
	static int SIM_ID_SOLARIS57_OS = 14;
	static int SIM_ID_SOLARIS58_OS = 15;
	static int SIM_ID_NAS_OS = 16;
	static int SIM_ID_EMC_CELERRA_OS = 17;
	static int SIM_ID_CHAMELEON_FILER_OS = 18;
	static int SIM_ID_GENERIC_FILER_OS = 19;

	static int SIM_ID_GENERIC_UNIX_OS = 20;
	static int SIM_ID_GENERIC_WINDOWS_OS = 21;
	static int SIM_ID_HPUX_OS = 22;
	static int SIM_ID_SOLARIS_OS = 23;
	static int SIM_ID_WIN2000WHISTLER_OS = 24;
	static int SIM_ID_LINUX_OS = 25;
	static int SIM_ID_HPUX1020_OS = 26;
	static int SIM_ID_WINXP64_OS = 27;
	static int SIM_ID_AIX_OS = 28;
	static int SIM_ID_BLUEARC_FILER_OS = 29;
	static int SIM_ID_TRU64_OS = 30;
	static int SIM_ID_NETWARE51_OS = 31;
	static int SIM_ID_NETWARE60_OS = 32;
	static int SIM_ID_HPUX11I_OS = 33;
	static int SIM_ID_WINNET_OS = 34;
	static int SIM_ID_WINNET64_OS = 35;
	/**
	 * These reuse 34 and 35 from SIM_ID_WINNET_OS and SIM_ID_WINNET64_OS, so each pair compares
	 * equal.
	 */
	static int SIM_ID_MS_WINDOWS_DOTNET_32_OS = 34;
	static int SIM_ID_MS_WINDOWS_DOTNET_64_OS = 35;

	static int SIM_ID_AIX5_OS = 36;
	static int SIM_ID_GENERIC_NETWARE_OS = 37;
	static int SIM_ID_SOLARIS59_OS = 38;
	static int SIM_ID_WINXP64_52OS = 39;
	static int SIM_ID_APPLEMAC67_OS = 40;
	static int SIM_ID_NETWARE65_OS = 41;
	static int SIM_ID_SGI65_OS = 42;

	// ID Defined at DC
	static int SIM_ID_HPUX1123_OS = 44;
	static int SIM_ID_HITACHI_ENAS_OS = 45;

	/**
	 * This is a further name for 12, equal to SIM_ID_NETWARE42_OS and
	 * SIM_ID_MSEXCHANGEMB_APP_AGENT.
	 */
	static int SIM_ID_XCHANGE = 12;

	static int SIM_ID_MS_WINDOWS_X64_OS = 46;
	static int SIM_ID_SOLARIS510_OS = 47;
	static int SIM_ID_MS_WINDOWS_XP_X64_OS = 48;

	static int SIM_ID_OPENVMS_OS = 49;
	static int SIM_ID_LINUX_GLIBC_21_OS = 50;
	static int SIM_ID_LINUX_GLIBC_22_OS = 51;
	static int SIM_ID_LINUX_GLIBC_23_OS = 52;
	static int SIM_ID_LINUX_GLIBC_22_ITANIUM_OS = 53;
	static int SIM_ID_LINUX_GLIBC_23_X86_64_OS = 54;
	static int SIM_ID_EMC_CENTERA_OS = 55;
	static int SIM_ID_ORACLERAC_OS = 56;
	static int SIM_ID_FREE_BSD5_OS = 57;
	static int SIM_ID_LINUX_GLIBC_23_ITANIUM_OS = 58;
	static int SIM_ID_HPUX1123_PARISC_OS = 59;
	static int SIM_ID_SOLARIS510_X86_SOS = 60;
	static int SIM_ID_LINUX_GLIBC_24_OS = 61;

	static int SIM_ID_WINDOWS_VISTA_OS = 62;
	static int SIM_ID_WINDOWS_VISTA_64_OS = 63;
	static int SIM_ID_WINDOWS_VISTA_X64_OS = 64;
	static int SIM_ID_WINDOWS_LONGHORN_OS = 65;
	static int SIM_ID_WINDOWS_LONGHORN_64_OS = 66;
	static int SIM_ID_WINDOWS_LONGHORN_X64_OS = 67;

	static int SIM_ID_LINUX_GLIBC_24_X86_64_OS = 68;
	static int SIM_ID_LINUX_GLIBC_24_ITANIUM_64_OS = 69;

	/**
	 * This equals BASE_LINUX_ID (70).
	 */
	static int SIM_ID_AIX5_1_OS = 70;
	static int SIM_ID_AIX5_2_OS = 71;
	static int SIM_ID_AIX5_3_OS = 72;
	static int SIM_ID_FREE_BSD6_OS = 73;
	static int SIM_ID_HPUX1131_ITANIUM_OS = 74;
	static int SIM_ID_HPUX1131_PARISC_OS = 75;

	static int SIM_ID_LINUX_GLIBC_25_OS = 76;
	static int SIM_ID_LINUX_GLIBC_25_ITANIUM_64_OS = 77;
	static int SIM_ID_LINUX_GLIBC_25_X86_64_OS = 78;

	static int SIM_ID_AIX6_OS = 79;
	static int SIM_ID_LINUX_GLIBC_26_OS = 80;
	static int SIM_ID_LINUX_GLIBC_26_OS_IA64 = 81;
	static int SIM_ID_LINUX_GLIBC_26_OS_X86_64 = 82;
	static int SIM_ID_AIX6_1_OS = 83;

	static int SIM_ID_DB2_DPF_OS = 84;

	static int SIM_ID_LINUX_GLIBC_23_PPC_OS = 85;
	static int SIM_ID_LINUX_GLIBC_23_PPC64_OS = 86;
	static int SIM_ID_LINUX_GLIBC_24_PPC_OS = 87;
	static int SIM_ID_LINUX_GLIBC_24_PPC64_OS = 88;
	static int SIM_ID_LINUX_GLIBC_25_PPC_OS = 89;
	static int SIM_ID_LINUX_GLIBC_25_PPC64_OS = 90;
	static int SIM_ID_LINUX_GLIBC_26_PPC_OS = 91;
	static int SIM_ID_LINUX_GLIBC_26_PPC64_OS = 92;

	static int SIM_ID_GENERIC_NEW_WIN_SERVER_OS = 93;
	static int SIM_ID_GENERIC_NEW_WIN_CLIENT_OS = 94;
	static int SIM_ID_GENERIC_NEW_AIX_OS = 95;
	static int SIM_ID_GENERIC_NEW_FREEBSD_OS = 96;
	static int SIM_ID_GENERIC_NEW_HPUX_OS = 97;
	static int SIM_ID_GENERIC_NEW_LINUX_OS = 98;
	static int SIM_ID_GENERIC_NEW_NETWARE_OS = 99;
	static int SIM_ID_GENERIC_NEW_SUNOS_OS = 100;

	static int SIM_ID_LINUX_GLIBC_27_OS = 101;
	static int SIM_ID_LINUX_GLIBC_28_OS = 102;
	static int SIM_ID_LINUX_GLIBC_29_OS = 103;

	static int SIM_ID_LINUX_GLIBC_27_X86_64_OS = 104;
	static int SIM_ID_LINUX_GLIBC_28_X86_64_OS = 105;
	static int SIM_ID_LINUX_GLIBC_29_X86_64_OS = 106;

	static int SIM_ID_LINUX_GLIBC_27_IA64_OS = 107;
	static int SIM_ID_LINUX_GLIBC_28_IA64_OS = 108;
	static int SIM_ID_LINUX_GLIBC_29_IA64_OS = 109;

	static int SIM_ID_LINUX_GLIBC_210_OS = 110;
	static int SIM_ID_LINUX_GLIBC_210_X86_64_OS = 111;
	static int SIM_ID_LINUX_GLIBC_210_IA64_OS = 112;

	static int SIM_ID_GENERIC_NEW_OSF1_OS = 113;
	static int SIM_ID_GENERIC_NEW_IRIX64_OS = 114;
	static int SIM_ID_GENERIC_NEW_DARWIN_OS = 115;
	static int SIM_ID_GENERIC_NEW_OS = 116;

	static int SIM_ID_IBM_ISERIES_OS = 118; // as400

	static int SIM_CSL_AT_V2_SRM_AGENTLESS_DC = 192; // CSLAtV2SrmAgentlessDataCollector

	// NEW Client Computer OSType Ids
	static int N_CV_OS_ID_WIN_DESKTOP = 200;
	static int N_CV_OS_ID_AIX = 201;
	static int N_CV_OS_ID_FREEBSD = 202;
	static int N_CV_OS_ID_LINUX_IA64 = 203;
	static int N_CV_OS_ID_LINUX_MAIN_FRAME = 204;
	static int N_CV_OS_ID_OSF_ANY = 205;
	static int N_CV_OS_ID_NEW_UNIX = 206;// others

	static int N_CV_OS_ID_FREEBSD7 = 207;

	// Windows platforms genuinely distinct from the ones above
	static int N_CV_OS_ID_NEW_WIN_SERVER_X86 = 208;
	static int N_CV_OS_ID_NEW_WIN_DESKTOP_X86 = 209;
	/**
	 * The name carries the SIM_ID prefix, but the value 210 sits inside the N_CV_OS_ID run from
	 * 208 to 213.
	 */
	static int SIM_ID_WIN_2008_SERVER_X64 = 210;
	static int N_CV_OS_ID_NEW_WIN_DESKTOP_X64 = 211;
	static int N_CV_OS_ID_NEW_WIN_SERVER_IA64 = 212;
	/**
	 * The compiler does not flag repeated values across constants, so any new id must be checked
	 * against those above by hand.
	 */
	static int N_CV_OS_ID_NEW_WIN_DESKTOP_IA64 = 213;
	// Next in line 214
}
