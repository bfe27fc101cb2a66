/*
 * Describes an installable package and expands it into the PackageInformation entries to install.
 * The Builder collects an id, name, code, OS type, group flag and any number of required packages,
 * and build() hands them to the item. getAllPackages then returns the package itself, unless it is
 * a group, followed by its required packages.
 */
package telnerex.web.model;

import telnerex.msgs.web.CVInstallManager.PackageInformation;

import java.util.ArrayList;
import java.util.Collection;

public class PackageItem {
	private int packageId;
	private String packageName;
	private String code;
	private String osType;
	private ArrayList<PackageInformation> requiredPackages;
	private boolean isGroupedPackage;
	
	private PackageItem(Builder builder) {
		this.packageId = builder.packageId;
		this.packageName = builder.packageName;
		this.code = builder.code;
		this.osType = builder.osType;
		// The builder's list is shared, not copied, so withRequiredPackageInfo calls made on the
		// same Builder after build() also change this item.
		this.requiredPackages = builder.requiredPackages;
		this.isGroupedPackage = builder.isGroupedPackage;
	}
	
	/**
	 * Replaces a null name with an empty string on first call, so callers never receive null.
	 */
	public String getPackageName() {
		if (packageName == null) {
			packageName = "";
		}
		
		return packageName;
	}
	
	/**
	 * Builds a new list on each call. Example: a non-grouped item with id 5 and required packages
	 * 7 and 9 gives 5, 7, 9; the same item built as a group gives only 7, 9.
	 */
	public ArrayList<PackageInformation> getAllPackages() {
		ArrayList<PackageInformation> allPackages = new ArrayList<> ();
        PackageInformation pi = new PackageInformation ();
		pi.setComponentId(packageId);
		pi.setOsType (osType);
		// A grouped item adds only its required packages, never an entry for its own id.
		if (!isGroupedPackage) {
			allPackages.add(pi);
		}
		allPackages.addAll(getRequiredPackages());
	
		return allPackages;
	}
	
	private Collection<? extends PackageInformation> getRequiredPackages() {
		if (requiredPackages == null) {
			requiredPackages = new ArrayList<>();
		}
		return requiredPackages;
	}
	
	public static class Builder {
		private int packageId;
		private String packageName;
		private String code;
		private String osType;
		private ArrayList<PackageInformation> requiredPackages;
		private boolean isGroupedPackage;
		
		public Builder withPackageInfo (int packageId, String packageName) {
			this.packageId = packageId;
			this.packageName = packageName;
			return this;
		}
		
		/**
		 * Leaves packageId at its default of 0 when only a name is given.
		 */
		public Builder withPackageInfo (String packageName) {
			this.packageName = packageName;
			return this;
		}
		
		public Builder withCode (String code) {
			this.code = code;
			return this;
		}
		
		public Builder withOsType (String osType) {
			this.osType = osType;
			return this;
		}
		
		/**
		 * Creates the list on first use and appends one entry per call; duplicate ids are not
		 * filtered.
		 */
		public Builder withRequiredPackageInfo (int packageId, String osType) {
			if (requiredPackages == null) {
				requiredPackages = new ArrayList<>();
			}
			PackageInformation packageInfo = new PackageInformation ();
			packageInfo.setComponentId (packageId);
			packageInfo.setOsType (osType);
			requiredPackages.add(packageInfo);
			return this;
		}
		
		public Builder withSetAsGroup (boolean isGroupedPackage) {
			this.isGroupedPackage = isGroupedPackage;
			return this;
		}
		
		public PackageItem build() {
			return new PackageItem(this);
		}
	}
}
