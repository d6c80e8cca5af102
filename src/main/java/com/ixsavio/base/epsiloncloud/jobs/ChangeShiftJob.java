/*
 * Holds one shift change submission as public mutable fields that callers fill in directly.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class ChangeShiftJob {

	public String companyid;
	public String companybranchid;

	public String companyname;
	public String companyvat;

	public String employeeid;
	public String employeename;
	public String vat;
	public String branch;
	public String shift;
	public String notes;
	public boolean ispermanent;
	public String pdfpath;
	public String e4ShiftID;
	public long submissiontime;

	/**
	 * Leaves every field at its default: null strings, false and 0.
	 */
	public ChangeShiftJob() {
		// Empty class members
	}

	/**
	 * Copies all fourteen fields; the strings are shared by reference, and since strings are
	 * immutable the copy and the source can still change their fields independently.
	 */
	public ChangeShiftJob(ChangeShiftJob shift) {
		this.companyid = shift.companyid;
		this.companybranchid = shift.companybranchid;
		this.companyname = shift.companyname;
		this.companyvat = shift.companyvat;
		this.employeeid = shift.employeeid;
		this.employeename = shift.employeename;
		this.vat = shift.vat;
		this.branch = shift.branch;
		this.shift = shift.shift;
		this.notes = shift.notes;
		this.ispermanent = shift.ispermanent;
		this.pdfpath = shift.pdfpath;
		this.e4ShiftID = shift.e4ShiftID;
		this.submissiontime = shift.submissiontime;
	}

}
