/*
 * Holds a mass shift change submission as public fields: company and branch, a protocol number and
 * date, head counts for men, women and children, and an array of per-employee entries.
 */
package com.ixsavio.base.epsiloncloud.jobs;

public class MassChangeShiftJob {

	public String companyid;
	public String companybranchid;
	public String companyname;
	public String branch;

	public String protnumber;
	public Long protdate;
	public int totalmen;
	public int totalwomen;
	public int totalchildren;

	public String legalVat;


	public MassChangeShiftJobEmployee[] employees;

	public String pdfpath;
	public String e4ShiftID;
	public long submissiontime;

	/**
	 * Leaves employees and the other reference fields null and the three counts at 0.
	 */
	public MassChangeShiftJob(){
		//empty class members
	}
	
	/**
	 * Copies the scalar fields, then builds a new employees array of the source's length and
	 * passes each source entry to the MassChangeShiftJobEmployee copy constructor.
	 */
	public MassChangeShiftJob (MassChangeShiftJob shift){
		this.companyid = shift.companyid;
		this.companybranchid = shift.companybranchid;
		this.companyname = shift.companyname;
		this.branch = shift.branch;
		this.protnumber = shift.protnumber;
		this.protdate = shift.protdate;
		this.totalmen = shift.totalmen;
		this.totalwomen = shift.totalwomen;
		this.totalchildren = shift.totalchildren;
		this.legalVat = shift.legalVat;
		this.pdfpath = shift.pdfpath;
		this.e4ShiftID = shift.e4ShiftID;
		this.submissiontime = shift.submissiontime;
		employees = new MassChangeShiftJobEmployee[shift.employees.length];
		for (int i = 0; i < shift.employees.length; ++i)
			employees[i] = new MassChangeShiftJobEmployee(shift.employees[i]);
	}

}
