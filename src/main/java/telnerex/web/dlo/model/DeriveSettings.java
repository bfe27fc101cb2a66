/*
 * Groups one EntityProperties object per settings area, with the subclient areas split into Win,
 * Lin and Mac variants. Each area is a private field with a plain getter and setter. There is no
 * constructor, check or derived value, so a new instance has all 23 fields null until a caller
 * sets them. Setters keep the reference they are given, so later changes to that object show
 * through the matching getter.
 */
package telnerex.web.dlo.model;

import telnerex.msgs.web.Api.EntityProperties;

public class DeriveSettings {
	/**
	 * Each field starts null and stays null until its setter runs; no getter substitutes a
	 * default, so every reader must handle null.
	 */
	private EntityProperties definesAccessPolicies;
	private EntityProperties definesEdgeDriveInfo;
	private EntityProperties definesFeatures;
	/**
	 * The four MB fields are independent of one another: setting archiving does not touch
	 * retention, cleanup or journal.
	 */
	private EntityProperties definesMBArchiving;
	private EntityProperties definesMBRetention;
	private EntityProperties definesMBCleanup;
	private EntityProperties definesMBJournal;
	private EntityProperties definesReplicationTargets;
	/**
	 * Schedule and storage each have a separate log field; nothing links a field to its log, so
	 * one can be set without the other.
	 */
	private EntityProperties definesSchedule;
	private EntityProperties definesScheduleLog;
	private EntityProperties definesStorage;
	private EntityProperties definesStorageLog;
	/**
	 * Subclient base, retention and content settings each exist in Win, Lin and Mac form; nothing
	 * here picks one by platform, so callers must choose the field themselves.
	 */
	private EntityProperties definesSubclientWin;
	private EntityProperties definesSubclientLin;
	private EntityProperties definesSubclientMac;
	/**
	 * Arc rules have only Win and Lin fields, with no Mac counterpart, unlike the other three
	 * subclient groups.
	 */
	private EntityProperties definesSubclientArcRulesWin;
	private EntityProperties definesSubclientArcRulesLin;
	private EntityProperties definesSubclientRetentionWin;
	private EntityProperties definesSubclientRetentionLin;
	private EntityProperties definesSubclientRetentionMac;
	private EntityProperties definesSubclientContentWin;
	private EntityProperties definesSubclientContentLin;
	private EntityProperties definesSubclientContentMac;

	/**
	 * Returns the stored reference as is, or null if setDefinesAccessPolicies was never called.
	 */
	public EntityProperties getDefinesAccessPolicies() {
		return definesAccessPolicies;
	}

	/**
	 * Accepts null, which clears the area; the argument is assigned, not copied, so the caller and
	 * this holder share the same object.
	 */
	public void setDefinesAccessPolicies(EntityProperties definesAccessPolicies) {
		this.definesAccessPolicies = definesAccessPolicies;
	}

	public EntityProperties getDefinesEdgeDriveInfo() {
		return definesEdgeDriveInfo;
	}

	public void setDefinesEdgeDriveInfo(EntityProperties definesEdgeDriveInfo) {
		this.definesEdgeDriveInfo = definesEdgeDriveInfo;
	}

	public EntityProperties getDefinesFeatures() {
		return definesFeatures;
	}

	public void setDefinesFeatures(EntityProperties definesFeatures) {
		this.definesFeatures = definesFeatures;
	}

	public EntityProperties getDefinesMBArchiving() {
		return definesMBArchiving;
	}

	public void setDefinesMBArchiving(EntityProperties definesMBArchiving) {
		this.definesMBArchiving = definesMBArchiving;
	}

	public EntityProperties getDefinesMBRetention() {
		return definesMBRetention;
	}

	public void setDefinesMBRetention(EntityProperties definesMBRetention) {
		this.definesMBRetention = definesMBRetention;
	}

	public EntityProperties getDefinesMBCleanup() {
		return definesMBCleanup;
	}

	public void setDefinesMBCleanup(EntityProperties definesMBCleanup) {
		this.definesMBCleanup = definesMBCleanup;
	}

	public EntityProperties getDefinesMBJournal() {
		return definesMBJournal;
	}

	public void setDefinesMBJournal(EntityProperties definesMBJournal) {
		this.definesMBJournal = definesMBJournal;
	}

	public EntityProperties getDefinesReplicationTargets() {
		return definesReplicationTargets;
	}

	public void setDefinesReplicationTargets(EntityProperties definesReplicationTargets) {
		this.definesReplicationTargets = definesReplicationTargets;
	}

	public EntityProperties getDefinesSchedule() {
		return definesSchedule;
	}

	public void setDefinesSchedule(EntityProperties definesSchedule) {
		this.definesSchedule = definesSchedule;
	}

	public EntityProperties getDefinesScheduleLog() {
		return definesScheduleLog;
	}

	public void setDefinesScheduleLog(EntityProperties definesScheduleLog) {
		this.definesScheduleLog = definesScheduleLog;
	}

	public EntityProperties getDefinesStorage() {
		return definesStorage;
	}

	public void setDefinesStorage(EntityProperties definesStorage) {
		this.definesStorage = definesStorage;
	}

	public EntityProperties getDefinesStorageLog() {
		return definesStorageLog;
	}

	public void setDefinesStorageLog(EntityProperties definesStorageLog) {
		this.definesStorageLog = definesStorageLog;
	}

	/**
	 * Unlike the Win and Lin variants, the Mac subclient field has no arc rules sibling, so code
	 * that loops over platforms cannot treat all three groups alike.
	 */
	public EntityProperties getDefinesSubclientWin() {
		return definesSubclientWin;
	}

	public void setDefinesSubclientWin(EntityProperties definesSubclientWin) {
		this.definesSubclientWin = definesSubclientWin;
	}

	public EntityProperties getDefinesSubclientLin() {
		return definesSubclientLin;
	}

	public void setDefinesSubclientLin(EntityProperties definesSubclientLin) {
		this.definesSubclientLin = definesSubclientLin;
	}

	public EntityProperties getDefinesSubclientMac() {
		return definesSubclientMac;
	}

	public void setDefinesSubclientMac(EntityProperties definesSubclientMac) {
		this.definesSubclientMac = definesSubclientMac;
	}

	/**
	 * Reads only the Win arc rules; a Mac caller looking for arc rules has no getter to use.
	 */
	public EntityProperties getDefinesSubclientArcRulesWin() {
		return definesSubclientArcRulesWin;
	}

	public void setDefinesSubclientArcRulesWin(EntityProperties definesSubclientArcRulesWin) {
		this.definesSubclientArcRulesWin = definesSubclientArcRulesWin;
	}

	public EntityProperties getDefinesSubclientArcRulesLin() {
		return definesSubclientArcRulesLin;
	}

	public void setDefinesSubclientArcRulesLin(EntityProperties definesSubclientArcRulesLin) {
		this.definesSubclientArcRulesLin = definesSubclientArcRulesLin;
	}

	public EntityProperties getDefinesSubclientRetentionWin() {
		return definesSubclientRetentionWin;
	}

	public void setDefinesSubclientRetentionWin(EntityProperties definesSubclientRetentionWin) {
		this.definesSubclientRetentionWin = definesSubclientRetentionWin;
	}

	public EntityProperties getDefinesSubclientRetentionLin() {
		return definesSubclientRetentionLin;
	}

	public void setDefinesSubclientRetentionLin(EntityProperties definesSubclientRetentionLin) {
		this.definesSubclientRetentionLin = definesSubclientRetentionLin;
	}

	/**
	 * Retention, unlike arc rules, does have a Mac variant, so all three platform getters exist
	 * for this group.
	 */
	public EntityProperties getDefinesSubclientRetentionMac() {
		return definesSubclientRetentionMac;
	}

	public void setDefinesSubclientRetentionMac(EntityProperties definesSubclientRetentionMac) {
		this.definesSubclientRetentionMac = definesSubclientRetentionMac;
	}

	public EntityProperties getDefinesSubclientContentWin() {
		return definesSubclientContentWin;
	}

	public void setDefinesSubclientContentWin(EntityProperties definesSubclientContentWin) {
		this.definesSubclientContentWin = definesSubclientContentWin;
	}

	public EntityProperties getDefinesSubclientContentLin() {
		return definesSubclientContentLin;
	}

	public void setDefinesSubclientContentLin(EntityProperties definesSubclientContentLin) {
		this.definesSubclientContentLin = definesSubclientContentLin;
	}

	/**
	 * Same pattern as the other getters: the value that was last set, or null.
	 */
	public EntityProperties getDefinesSubclientContentMac() {
		return definesSubclientContentMac;
	}

	public void setDefinesSubclientContentMac(EntityProperties definesSubclientContentMac) {
		this.definesSubclientContentMac = definesSubclientContentMac;
	}

}
